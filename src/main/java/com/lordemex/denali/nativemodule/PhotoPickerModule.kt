/*
 * Bridges the Android system photo picker to React Native JavaScript through a promise. openPicker
 * checks that the picker is available, that an activity exists and that the maxNumberOfImages
 * option is valid, then launches ACTION_PICK_IMAGES with request code IMAGE_PICKER_REQUEST and
 * keeps the promise in onComplete. The listener registered in init receives the activity result,
 * matches the request code and settles that stored promise. It rejects on cancel, a null intent or
 * an unexpected result code, and otherwise resolves with an array of status maps. The error codes
 * are exposed to JavaScript through getConstants.
 */
package com.lordemex.denali.nativemodule

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.ext.SdkExtensions
import android.provider.MediaStore
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.lordemex.denali.Image
import java.io.FileNotFoundException

class PhotoPickerModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val E_PICKER_CANCELED: String = "E_PICKER_CANCELED"
        const val E_PICKER_UNKNOWN: String = "E_PICKER_UNKNOWN"
        const val E_PICKER_FAILED_TO_SHOW: String = "E_PICKER_FAILED_TO_SHOW"
        const val E_PICKER_ACTIVITY_DOES_NOT_EXIST: String =
            "E_PICKER_ACTIVITY_DOES_NOT_EXIST"
        const val E_PICKER_INVALID_OPTION: String = "E_PICKER_INVALID_OPTION"
        /**
         * The listener uses this value to recognise results for the launch made by openPicker and
         * to ignore other activity results.
         */
        const val IMAGE_PICKER_REQUEST: Int = 1
    }

    @ReactMethod
    fun openPicker(options: ReadableMap, onComplete: Promise) {
        // The promise is stored before any check runs, so the listener settles whichever promise
        // the most recent call supplied.
        this.onComplete = onComplete
        if (!isPhotoPickerAvailable) {
            onComplete.reject(E_PICKER_FAILED_TO_SHOW, "Picker not available to show")
            return
        }

        val currentActivity = this.currentActivity
        if (currentActivity == null) {
            onComplete.reject(E_PICKER_ACTIVITY_DOES_NOT_EXIST, "Picker activity does not exist")
            return
        }
        try {
            // If the key is missing or not a number, getInt throws, and the catch below rejects
            // with E_PICKER_UNKNOWN.
            val maxNumberOfImages = options.getInt("maxNumberOfImages")
            if (maxNumberOfImages < 0) {
                onComplete.reject(E_PICKER_INVALID_OPTION, "maxNumberOfImages was $maxNumberOfImages. Must be positive integer.")
                return
            }

            val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
            intent.setType("image/*")

            // For example, 5 adds a maximum of 5 and allows several selections, while 1 or 0 adds
            // no extra, so the picker stays in single-selection mode.
            if (1 < maxNumberOfImages) {
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxNumberOfImages)
            }
            currentActivity.startActivityForResult(intent, IMAGE_PICKER_REQUEST)

        } catch (e: kotlin.Throwable) {
            onComplete.reject(E_PICKER_UNKNOWN, e.message)
        }
    }

    override fun getName(): String {
        return "PhotoPicker"
    }

    /**
     * JavaScript can read these constants on the module and compare them with the code of a
     * rejected promise.
     */
    override fun getConstants(): HashMap<String, String> {
        return hashMapOf(
            E_PICKER_CANCELED to E_PICKER_CANCELED,
            E_PICKER_UNKNOWN to E_PICKER_UNKNOWN,
            E_PICKER_FAILED_TO_SHOW to E_PICKER_FAILED_TO_SHOW,
            E_PICKER_ACTIVITY_DOES_NOT_EXIST to E_PICKER_ACTIVITY_DOES_NOT_EXIST,
            E_PICKER_INVALID_OPTION to E_PICKER_INVALID_OPTION,
        )
    }

    /**
     * Produces the same shape as makeReactImageResult but with status "failure", so each entry in
     * a multi-selection array can be checked through its status field.
     */
    private fun makeReactErrorResult(message: String): WritableMap {
        val map = Arguments.createMap()
        map.putString("status", "failure")

        val error: WritableMap = Arguments.createMap()
        error.putString("code", E_PICKER_UNKNOWN)
        error.putString("message", message)
        map.putMap("error", error)
        return map
    }

    private fun makeReactImageResult(image: Image): WritableMap {
        val map = Arguments.createMap()
        map.putString("status", "success")

        map.putMap("image", image.toReactImage())
        return map
    }

    /**
     * Registered in init, this listener turns the picker result into the outcome of the stored
     * promise.
     */
    private val activityResultListener: BaseActivityEventListener =
        object : BaseActivityEventListener() {
            override fun onActivityResult(
                activity: Activity,
                requestCode: Int,
                resultCode: Int,
                data: Intent?,
            ) {
                if (requestCode != IMAGE_PICKER_REQUEST) {
                    return
                }

                // If no openPicker call has stored a promise, the result is dropped.
                onComplete?.let { promise ->
                    when (resultCode) {
                        Activity.RESULT_CANCELED ->
                            promise.reject(
                                E_PICKER_CANCELED,
                                "User cancelled image selection",
                            )
                        Activity.RESULT_OK -> {
                            if (data == null) {
                                promise.reject(
                                    E_PICKER_UNKNOWN,
                                    "Unknown error occurred. Intent was null.",
                                )
                                return
                            }

                            // The picker returns a single pick in data and several picks in
                            // clipData. The checks below try data first, so clipData is used only
                            // when data is null.
                            val single = data.data
                            val multiple = data.clipData

                            this@PhotoPickerModule.run pickerModule@ {
                                if (single != null) {
                                    try {
                                        // Even a single image resolves as a one-element array, so
                                        // JavaScript receives the same shape as for a multiple
                                        // selection.
                                        promise.resolve(
                                            Arguments.makeNativeArray<Any>(
                                                arrayOf(
                                                    makeReactImageResult(
                                                        Image.makeImage(
                                                            single,
                                                            activity.contentResolver,
                                                        ),
                                                    ),
                                                ),
                                            ),
                                        )
                                    } catch (ex: FileNotFoundException) {
                                        // Unlike the multiple branch, a failed single image
                                        // rejects the whole promise rather than returning a
                                        // failure entry.
                                        promise.reject(E_PICKER_UNKNOWN, ex.message ?: "FileNotFound")
                                    }
                                } else if (multiple != null) {
                                    // Each item reports its own success or failure
                                    val items = Arguments.createArray()
                                    // For example, with three items where the second cannot be
                                    // opened, the array holds success, failure, success in the
                                    // picker's order.
                                    for (i in 0 until multiple.itemCount) {
                                        val item: ClipData.Item = multiple.getItemAt(i)
                                        try {
                                            val image: Image = Image.makeImage(item.uri, activity.contentResolver)
                                            items.pushMap(makeReactImageResult(image))
                                        } catch (ex: FileNotFoundException) {
                                            items.pushMap(makeReactErrorResult(ex.message ?: "FileNotFound"))
                                        }
                                    }
                                    // The promise resolves even when every entry is a failure, so
                                    // callers must check each status.
                                    promise.resolve(items)
                                } else {
                                    promise.reject(
                                        E_PICKER_UNKNOWN,
                                        "Unknown error occurred.",
                                    )
                                }
                            }
                        }
                        else ->
                            promise.reject(
                                E_PICKER_UNKNOWN,
                                "Unknown error occurred.",
                            )
                    }
                }
            }
        }

    /**
     * Shared between openPicker, which writes it, and the activity listener, which reads it when
     * the result arrives.
     */
    private var onComplete: Promise? = null

    init {
        // Registering here means that results from the picker can reach the listener for as long
        // as this module is registered with the context.
        reactContext.addActivityEventListener(activityResultListener)
    }

    // The system photo picker exists on API 33+, or on API 30+ with extension version 2
    private val isPhotoPickerAvailable: Boolean
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                true
            } else {
                // SdkExtensions exists only from API 30, so the SDK_INT check must short-circuit
                // before getExtensionVersion runs on older devices.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2
            }
        }
}
