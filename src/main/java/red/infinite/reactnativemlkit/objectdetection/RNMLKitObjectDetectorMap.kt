/*
 * Defines one log tag string shared by this package's object detection code.
 */
package red.infinite.reactnativemlkit.objectdetection

const val LOG_TAG = "RNMLKitObjDetectMap"
