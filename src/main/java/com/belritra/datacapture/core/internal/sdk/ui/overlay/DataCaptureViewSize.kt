/*
 * Pairs a view size with a rotation value, compared by contents.
 */
package com.belritra.datacapture.core.internal.sdk.ui.overlay

import com.belritra.datacapture.core.common.geometry.Size2

data class DataCaptureViewSize(val size: Size2, val rotation: Int)
