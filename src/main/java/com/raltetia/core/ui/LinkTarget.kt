package com.raltetia.core.ui

/** Where a link of an offer opens: inside the app or in the external browser. */
enum class LinkTarget { INTERNAL, EXTERNAL, PASSTHROUGH }
