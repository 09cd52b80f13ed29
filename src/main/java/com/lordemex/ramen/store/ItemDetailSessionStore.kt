package com.lordemex.ramen.store

/** The item screen's session store (its `sessionStore`): the login state. */
typealias ItemDetailSessionStore = login.LoginStateSource
