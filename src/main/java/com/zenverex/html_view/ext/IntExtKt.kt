/*
 * Converts units using the system display density, or a given context's display metrics for sp.
 */
package com.zenverex.html_view.ext

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * Divides pixels by density and truncates the result, so 50f at density 3 gives 16.
 */
inline val Float.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

inline val Float.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()


inline fun Float.spToPixelSize(context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        context.resources.displayMetrics
    )
}
