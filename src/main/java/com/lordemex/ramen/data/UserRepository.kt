package com.lordemex.ramen.data

/** The signed-in user's source, under the name the ID verification page uses. */
typealias UserRepository = login.LoginStateSource
