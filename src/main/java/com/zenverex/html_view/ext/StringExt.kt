/*
 * Parses a string as HTML into a Spanned. It uses the legacy mode flag on API 24 and later, and
 * the older single-argument call below that.
 */
package com.zenverex.html_view.ext

import android.os.Build
import android.text.Html
import android.text.Spanned

internal fun String.toHtml(): Spanned? {
    // Legacy mode keeps the same result as the older single-argument call.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(
            this,
            Html.FROM_HTML_MODE_LEGACY
        )
    } else {
        @Suppress("deprecation")
        Html.fromHtml(this)
    }
}
