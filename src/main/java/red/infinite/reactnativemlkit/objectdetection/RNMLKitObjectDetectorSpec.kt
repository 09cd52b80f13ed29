/*
 * Holds a detector configuration that Expo fills from a JavaScript object.
 */
package red.infinite.reactnativemlkit.objectdetection

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class RNMLKitObjectDetectorSpec : Record {
    @Field
    var options: RNMLKitObjectDetectorOptions? = null

    /**
     * Both string fields default to empty, so an omitted key gives a blank value, not null.
     */
    @Field
    var modelName: String = ""

    @Field
    var modelPath: String = ""
}
