package com.belritra.datacapture.core.common.feedback

/** What the device does on an event: vibrate, play a sound. */
data class Feedback(val vibration: Boolean, val sound: Boolean)
