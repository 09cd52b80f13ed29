/*
 * Runs a TensorFlow Lite model on a bitmap to produce eight corner scores for card-like objects.
 * recognizeImage returns an empty list when the classifier is inactive. Otherwise it writes the
 * bitmap into the shared imgData buffer, runs inference into cornerScores and wraps each score in
 * a Recognition. Synchronization keeps calls on one instance from overlapping on that shared
 * buffer and score array.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import android.graphics.Bitmap
import com.ixrerex.commons.log.Log
import java.nio.ByteBuffer
import java.util.Locale

/**
 * This TensorFlowLite classifier works for detecting corners of card-like objects.
 */
class CornerDetectionClassifier(
    tfliteModel: ByteBuffer,
    numThreads: Int,
    inputImageSizeX: Int = IMAGE_SIZE_X,
    inputImageSizeY: Int = IMAGE_SIZE_Y,
) : Classifier(tfliteModel, numThreads, inputImageSizeX, inputImageSizeY) {

    /** Stores the confidence value of corner detection results. */
    private val cornerScores = arrayOf(FloatArray(8))

    /** The model type used for classification.  */
    override val currentModelType = ModelType.CORNER_DETECTION

    /** Runs corners detection.  */
    @Synchronized
    fun recognizeImage(bitmap: Bitmap): List<Recognition> {
        val recognitions = mutableListOf<Recognition>()
        if (!isActive()) {
            return recognitions
        }

        convertBitmapToByteBuffer(bitmap)
        // Run the inference call.
        val startTime = System.currentTimeMillis()
        runInference()
        val endTime = System.currentTimeMillis()
        Log.v("CornerDetectionClassifier", "Running inference took " + (endTime - startTime) + "ms")

        // Each index from 0 to 7 gives one Recognition, so index 3 yields id "3" with confidence
        // cornerScores[0][3]. The log reads the values as x and y pairs for TL, TR, BR and BL.
        cornerIndices.forEach { i ->
            recognitions += Recognition("$i", confidence = cornerScores[0][i])
        }
        return recognitions
    }

    override fun runInference() {
        try {
            // When tflite is null the call is skipped and cornerScores keeps whatever it held
            // before.
            tflite?.run(this.imgData, cornerScores)

            val text = String.format(
                Locale.US,
                "TL(%f, %f), TR(%f, %f), BR(%f, %f), BL(%f, %f)",
                cornerScores[0][0], cornerScores[0][1],
                cornerScores[0][2], cornerScores[0][3],
                cornerScores[0][4], cornerScores[0][5],
                cornerScores[0][6], cornerScores[0][7])
            Log.d("CornerDetectionClassifier", text)
        } catch (e: IllegalArgumentException) {
            Log.w("CornerDetectionClassifier", "Error on running inference", e)
        }
    }

    companion object {
        /** Default input image size.  */
        const val IMAGE_SIZE_X = 224
        const val IMAGE_SIZE_Y = 224

        val cornerIndices = 0..7
    }
}
