package com.lordemex.denali.nativemodule

/**
 * Log tag for messages from this file.
 */
private const val TAG = "PasskeyModule"
