/*
 * Rewires the links in a TextView so that a tap on a URL goes to a callback instead of the default
 * URL handling.
 */
package com.zenverex.html_view.ext

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/**
 * Each URLSpan becomes a ClickableSpan that passes its URL to onClicked; with a null callback,
 * links do nothing.
 */
internal fun TextView.handleUrlClicks(onClicked: ((String) -> Unit)? = null) {
    val builder = SpannableStringBuilder.valueOf(text)
    // Each ClickableSpan covers the same start and end as the URLSpan it replaces. Those positions
    // are read before removeSpan, which would otherwise make them -1.
    builder.getSpans(0, builder.length, URLSpan::class.java).forEach { span ->
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClicked?.invoke(span.url)
                }
            },
            builder.getSpanStart(span),
            builder.getSpanEnd(span),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        // Removing the URLSpan keeps its default link opening from also running.
        builder.removeSpan(span)
    }
    text = builder
    // Spans only receive clicks with LinkMovementMethod.
    movementMethod = LinkMovementMethod.getInstance()
}
