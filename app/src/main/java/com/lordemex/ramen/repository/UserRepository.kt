package com.lordemex.ramen.repository

/** The signed-in user's source, under the name the shipping screen's view model uses. */
typealias UserRepository = login.LoginStateSource
