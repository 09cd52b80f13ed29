package di

/** A Koin scope, under the name the dynamic shipping screen uses. */
typealias KoinScope = org.koin.core.scope.Scope
