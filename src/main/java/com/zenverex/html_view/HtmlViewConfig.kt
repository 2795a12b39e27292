/*
 * Builds an immutable, parcelable set of HtmlView text defaults from XML attributes and styles.
 * The companion create reads the HtmlView styleable once and copies every value into the data
 * class, so the TypedArray can be released straight away.
 */
package com.zenverex.html_view

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcelable
import android.util.AttributeSet
import androidx.annotation.StyleRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class HtmlViewConfig(
    @StyleRes
    val defaultTextAppearance: Int,
    val defaultTextSize: Float,
    val fontFamily: Int
) : Parcelable {
    companion object {
        fun create(
            context: Context,
            attrs: AttributeSet?,
            defAttr: Int,
            defRes: Int
        ): HtmlViewConfig {
            // Each value is looked up first in the XML attrs, then in the style that the theme
            // attribute defAttr points to, then in defRes.
            val typedArray: TypedArray = context
                .obtainStyledAttributes(
                    attrs,
                    R.styleable.HtmlView,
                    defAttr,
                    defRes
                )
            // getDimension converts the value to pixels, so textSize="16sp" at a font scale of 2
            // gives 32f. The 16f fallback is used unchanged, as pixels.
            val htmlViewConfig = HtmlViewConfig(
                defaultTextAppearance = typedArray.getResourceId(
                    R.styleable.HtmlView_default_text_appearance,
                    R.style.HtmlViewAppearance
                ),
                defaultTextSize = typedArray.getDimension(
                    R.styleable.HtmlView_android_textSize,
                    16f
                ),
                fontFamily = typedArray.getResourceId(
                    R.styleable.HtmlView_android_fontFamily,
                    R.font.noto_sans_tc_regular
                )
            )
            // Recycled only after all three values are copied, because the TypedArray must not be
            // read after recycle.
            typedArray.recycle()
            return htmlViewConfig
        }
    }
}
