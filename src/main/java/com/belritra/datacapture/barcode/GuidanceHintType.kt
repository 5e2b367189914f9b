/*
 * The two directions a guidance hint can ask the user to move.
 */
package com.belritra.datacapture.barcode

enum class GuidanceHintType {
    MoveCloser,
    MoveAway,
}
