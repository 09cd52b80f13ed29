package com.lordemex.ramen.home

/** The item screen's way home (its `homeNavigator`): the home navigator. */
typealias ItemDetailDependencyThree = HomeNavigator
