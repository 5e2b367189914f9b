/*
 * Groups the feedback for success, unrecognized and failure outcomes, each replaceable after
 * creation. The default sounds on success, stays silent and still on unrecognized codes, and both
 * vibrates and sounds on failure.
 */
package com.belritra.datacapture.barcode.count.feedback

import com.belritra.datacapture.core.common.feedback.Feedback

class BarcodeCountFeedback private constructor(
    var success: Feedback,
    var unrecognized: Feedback,
    var failure: Feedback
) {
    companion object {
        @JvmStatic
        fun defaultFeedback() = BarcodeCountFeedback(
            success = Feedback(vibration = false, sound = true),
            unrecognized = Feedback(vibration = false, sound = false),
            failure = Feedback(vibration = true, sound = true)
        )
    }
}
