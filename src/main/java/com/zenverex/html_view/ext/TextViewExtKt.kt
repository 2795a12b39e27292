/*
 * Rewires the links in a TextView so that a tap on a URL goes to a callback instead of the default
 * URL handling.
 */
package com.zenverex.html_view.ext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

fun TextView.handleUrlClicks(onClicked: ((String) -> Unit)? = null) {
    val spannableString = SpannableStringBuilder.valueOf(this.text)
    // Each ClickableSpan covers the same start and end as the URLSpan it replaces. Those positions
    // are read before removeSpan, which would otherwise make them -1. If onClicked is null, the
    // links stay tappable but do nothing.
    spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
        .forEach { span ->
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onClicked?.invoke(span.url)
                    }
                },
                spannableString.getSpanStart(span),
                spannableString.getSpanEnd(span),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.removeSpan(span)
        }
    this.text = spannableString
    // Without LinkMovementMethod, the TextView does not send taps to ClickableSpan.
    this.movementMethod = LinkMovementMethod.getInstance()
}
