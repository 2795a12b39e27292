/*
 * Holds text styling read from a map of CSS-like keys, with INVALID (-1) meaning unset for each
 * field. parseFromMap fills color, gravity and text style in one pass, and leaves textSize as it
 * was.
 */
package com.zenverex.html_view.model

import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcelable
import android.view.Gravity
import com.zenverex.html_view.HtmlViewConfig
import kotlinx.parcelize.Parcelize
import java.util.HashMap

@Parcelize
data class Style(
    val config: HtmlViewConfig,
    var gravity: Int = Style.INVALID,
    var color: Int = Style.INVALID,
    var textStyle: Int = Style.INVALID,
    var textSize: Float = Style.INVALID.toFloat()
) : Parcelable {

    /**
     * An empty map returns early and leaves every field unchanged. Otherwise all three fields are
     * overwritten, getting INVALID when their key is missing or unrecognised.
     */
    fun parseFromMap(map: HashMap<String, String>) {
        if (map.size < 1) return
        color = parseColor(map[Style.COLOR])
        setGravity(map[Style.GRAVITY])
        setFontStyle(map[Style.FONT_STYLE])
    }

    private fun setGravity(gravity: String?) {
        // The value "center" sets both axes, giving horizontal and vertical centering.
        this.gravity = when (gravity) {
            "center" -> Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            "left" -> Gravity.START
            "right" -> Gravity.END
            else -> Style.INVALID
        }

    }

    private fun setFontStyle(fontStyle: String?) {
        textStyle = when (fontStyle) {
            "bold" -> Typeface.BOLD
            "italic" -> Typeface.ITALIC
            else -> Style.INVALID
        }
    }

    /**
     * Any exception from Color.parseColor, such as an unknown color name, yields INVALID.
     */
    private fun parseColor(colorStr: String?): Int {
        return try {
            Color.parseColor(colorStr)
        } catch (ex: Exception) {
            Style.INVALID
        }
    }

    companion object {
        const val INVALID = -1
        const val COLOR = "color"
        const val GRAVITY = "text-align"
        const val FONT_STYLE = "font-style"
        const val TEXT_SIZE = "text-size"
    }
}
