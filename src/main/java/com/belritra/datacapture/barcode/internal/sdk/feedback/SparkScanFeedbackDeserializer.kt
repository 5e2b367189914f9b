/*
 * Builds a SparkScanFeedback from JSON. It takes the default feedback, then replaces its success
 * and error entries with FeedbackDeserializer results for whichever of those keys the JSON holds
 * as objects, leaving the rest at their defaults.
 */
package com.belritra.datacapture.barcode.internal.sdk.feedback

import com.belritra.datacapture.barcode.spark.feedback.SparkScanFeedback
import com.belritra.datacapture.core.internal.sdk.common.feedback.FeedbackDeserializer
import com.belritra.datacapture.core.json.JsonValue

object SparkScanFeedbackDeserializer {

    @JvmStatic
    fun fromJson(json: JsonValue): SparkScanFeedback {
        val feedback: SparkScanFeedback = SparkScanFeedback.defaultFeedback()
        json.getByKeyAsObject("success", null)?.let {
            feedback.success = FeedbackDeserializer.fromJson(it)
        }
        json.getByKeyAsObject("error", null)?.let {
            feedback.error = FeedbackDeserializer.fromJson(it)
        }
        return feedback
    }
}
