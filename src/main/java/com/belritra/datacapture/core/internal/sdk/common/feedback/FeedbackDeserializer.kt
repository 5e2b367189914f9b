package com.belritra.datacapture.core.internal.sdk.common.feedback

import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.json.JsonValue

/** `{"vibration": bool, "sound": bool}`; an absent key means off. */
object FeedbackDeserializer {
    fun fromJson(json: JsonValue) = Feedback(
        vibration = json.getByKeyAsBoolean("vibration", false),
        sound = json.getByKeyAsBoolean("sound", false)
    )
}
