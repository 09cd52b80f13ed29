package red.infinite.reactnativemlkit.objectdetection

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/** The object detector's options as JavaScript gives them; fields it leaves out keep these. */
class RNMLKitObjectDetectorOptions : Record {
  @Field
  var shouldEnableClassification: Boolean = false

  @Field
  var shouldEnableMultipleObjects: Boolean = false

  @Field
  var detectorMode: String = "singleImage"

  @Field
  var classificationConfidenceThreshold: Float? = null

  @Field
  var maxPerObjectLabelCount: Int? = null
}
