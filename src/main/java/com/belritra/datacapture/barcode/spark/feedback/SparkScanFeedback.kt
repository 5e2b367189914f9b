/*
 * Holds replaceable success and error feedback. The default both vibrates and sounds for each, so
 * the two start out identical.
 */
package com.belritra.datacapture.barcode.spark.feedback

import com.belritra.datacapture.core.common.feedback.Feedback

class SparkScanFeedback private constructor(var success: Feedback, var error: Feedback) {
    companion object {
        @JvmStatic
        fun defaultFeedback() = SparkScanFeedback(
            success = Feedback(vibration = true, sound = true),
            error = Feedback(vibration = true, sound = true)
        )
    }
}
