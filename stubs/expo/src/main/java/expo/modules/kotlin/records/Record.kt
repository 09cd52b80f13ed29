package expo.modules.kotlin.records

/** Stand-in for Expo's record: a class whose fields Expo fills from a JavaScript object. */
interface Record
