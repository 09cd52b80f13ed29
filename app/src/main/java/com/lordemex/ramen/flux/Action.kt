package com.lordemex.ramen.flux

/** The base of a flux screen's actions, which its store reduces into its state. */
abstract class Action
