/*
 * Converts units using the system display density, or a given context's display metrics for sp.
 */
package com.zenverex.html_view.ext

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * Divides by system density and truncates, e.g. 33f at density 2.0 gives 16.
 */
internal val Float.dp: Int get() = (this / Resources.getSystem().displayMetrics.density).toInt()

internal val Float.px: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Uses the context's metrics, so font scaling applies.
 */
internal fun Float.spToPixelSize(context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        context.resources.displayMetrics
    )
}
