/*
 * Checks how Style.parseFromMap turns CSS-like pairs into gravity, color and text style. It also
 * checks that HtmlViewConfig and Style come back equal after a Parcel round trip. Each parse
 * starts from gravity 1, color 2 and style 3, so the expected values show which fields the map
 * changed.
 */
package com.zenverex.html_view

import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import com.zenverex.html_view.model.Style
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StyleTest {
    private val config = HtmlViewConfig(R.style.HtmlViewAppearance, 16f, R.font.noto_sans_tc_regular)

    private fun parsed(vararg pairs: Pair<String, String>) = Style(config, 1, 2, 3).apply { parseFromMap(hashMapOf(*pairs)) }

    @Test
    fun parseFromMap_readsColorAlignmentAndFontStyle() {
        assertEquals(
            Style(config, Gravity.CENTER, Color.RED, Typeface.BOLD),
            parsed("color" to "#ff0000", "text-align" to "center", "font-style" to "bold")
        )
        // left maps to START. The expected value leaves color at Style's default, not at the
        // starting 2, although the map has no color key.
        assertEquals(Style(config, Gravity.START, textStyle = Typeface.ITALIC), parsed("text-align" to "left", "font-style" to "italic"))
        assertEquals(Gravity.END, parsed("text-align" to "right").gravity)
    }

    @Test
    fun parseFromMap_unknownOrMalformedGiveInvalid_emptyChangesNothing() {
        // Unknown or malformed values give the same result as a Style with only the config.
        assertEquals(Style(config), parsed("color" to "nonsense", "text-align" to "middle", "font-style" to "thin"))
        // An empty map leaves all three starting values as they were.
        assertEquals(Style(config, 1, 2, 3), parsed())
    }

    @Test
    fun configAndStyle_surviveAParcel() {
        val style = Style(config, Gravity.CENTER, Color.RED, Typeface.BOLD, 18f)
        assertEquals(config, roundTrip(config, HtmlViewConfig::class.java))
        assertEquals(style, roundTrip(style, Style::class.java))
    }

    /**
     * Writes the value, rewinds to position 0 and reads it back with the type's class loader, then
     * recycles the parcel.
     */
    private fun <T : Parcelable> roundTrip(value: T, type: Class<T>): T {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        parcel.setDataPosition(0)
        return parcel.readParcelable(type.classLoader, type)!!.also { parcel.recycle() }
    }
}
