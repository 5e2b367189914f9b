/*
 * Builds a BarcodeCountFeedback from JSON. It starts from the default feedback and replaces only
 * the success, unrecognized and failure entries that the JSON holds as objects, parsing each one
 * with the shared FeedbackDeserializer.
 */
package com.belritra.datacapture.barcode.internal.sdk.feedback

import com.belritra.datacapture.barcode.count.feedback.BarcodeCountFeedback
import com.belritra.datacapture.core.internal.sdk.common.feedback.FeedbackDeserializer
import com.belritra.datacapture.core.json.JsonValue

object BarcodeCountFeedbackDeserializer {
    @JvmStatic
    fun fromJson(json: JsonValue): BarcodeCountFeedback {
        val feedback = BarcodeCountFeedback.defaultFeedback()
        // With a null default, a missing key yields null, so that entry keeps its default value.
        json.getByKeyAsObject("success", null)?.let {
            feedback.success = FeedbackDeserializer.fromJson(it)
        }
        json.getByKeyAsObject("unrecognized", null)?.let {
            feedback.unrecognized = FeedbackDeserializer.fromJson(it)
        }
        json.getByKeyAsObject("failure", null)?.let {
            feedback.failure = FeedbackDeserializer.fromJson(it)
        }
        return feedback
    }
}
