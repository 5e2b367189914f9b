package com.bravemex.core.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/** Child i measured at 50(i+1) square (at least the 48dp touch target, which touchBoundsInRoot pads up to), placed side by side from (0, 0). */
object SideBySidePolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Every child is measured at a fixed 50(i+1) square whatever the incoming constraints, so
        // three children get 50, 100 and 150.
        val placeables = measurables.mapIndexed { i, m -> m.measure(Constraints.fixed(50 * (i + 1), 50 * (i + 1))) }
        return layout(constraints.maxWidth, constraints.maxHeight) {
            var x = 0
            // Each child starts where the previous one ended, so three children sit at x = 0, 50
            // and 150.
            placeables.forEach { it.place(x, 0); x += it.width }
        }
    }
}
