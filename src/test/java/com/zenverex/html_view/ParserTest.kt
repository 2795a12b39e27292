/*
 * Calls HtmlToTextParser.from directly with an empty url and a 16 px config. The tests check which
 * elements become Text or MultiMedia items and in what order, the alternative-tag fallback, a
 * custom selector, br and nbsp handling, and inline style parsing. One test also checks that
 * ParseHtmlRepositoryImpl returns the same list as the parser.
 */
package com.zenverex.html_view

import android.view.Gravity
import com.zenverex.html_view.model.MultiMedia
import com.zenverex.html_view.model.Style
import com.zenverex.html_view.model.Text
import com.zenverex.html_view.parser.HtmlToTextParser
import com.zenverex.html_view.repository.ParseHtmlRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParserTest {
    private val config = HtmlViewConfig(R.style.HtmlViewAppearance, 16f, R.font.noto_sans_tc_regular)
    private val parser = HtmlToTextParser()

    /**
     * By default no extra tags are selected and the alternative tag is empty.
     */
    private fun from(html: String, tags: List<String> = emptyList(), alternativeTag: String = "") =
        parser.from("", html, tags, alternativeTag, config)

    @Test
    fun from_givesItemsForTheSelectedElements_inOrder() {
        val html = """<p>para</p><h2>head</h2><ul><li>one</li></ul><ol><li>no</li></ol><img src="i.png">
            <iframe src="v.mp4"></iframe><figure data-video="f.mp4"></figure><figure data-audio="a.mp3"></figure>"""
        // p and h2 keep their outer HTML, and a ul li gives its inner text with the dot drawable.
        // The ol li gives no item, and img, iframe and both figures become MultiMedia items of
        // their kind.
        assertEquals(
            listOf(
                Text("<p>para</p>", Style(config)), Text("<h2>head</h2>", Style(config)),
                Text("one", Style(config), R.drawable.ic_dot), MultiMedia("i.png", MultiMedia.IMAGE),
                MultiMedia("v.mp4", MultiMedia.VIDEO), MultiMedia("f.mp4", MultiMedia.VIDEO),
                MultiMedia("a.mp3", MultiMedia.AUDIO)
            ), from(html)
        )
        // Empty input gives an empty list.
        assertEquals(emptyList<Any>(), from(""))
        assertEquals(from(html), runBlocking { ParseHtmlRepositoryImpl().parse(html = html, config = config) })
    }

    @Test
    fun alternativeTag_onlyWhenNoSelectedElementIsATag() {
        val html = "<div>own<p>para</p></div>"
        // With P selected and present in the input, only the p item is given. With table selected
        // and absent, the div is used instead and keeps only its own text, without the nested p.
        assertEquals(listOf(Text("<p>para</p>", Style(config))), from(html, listOf("P"), "div"))
        assertEquals(listOf(Text("<div>own</div>", Style(config))), from(html, listOf("table"), "div"))
    }

    @Test
    fun customSelector_divGivesItsOwnText_strongATextRow() {
        val items = HtmlToTextParser("div, strong").from("", "<div>own<strong>s</strong></div>", config = config)
        assertEquals(listOf(Text("<div>own</div>", Style(config)), Text("<strong>s</strong>", Style(config))), items)
    }

    @Test
    fun brBecomesANewline_nbspIsDropped() {
        // br becomes a newline and &nbsp; is removed, so b&nbsp;c turns into bc.
        assertEquals(listOf(Text("<p>a\nbc</p>", Style(config))), from("<p>a<br>b&nbsp;c</p>"))
    }

    @Test
    fun style_keysAndValuesAreTrimmed_valuesHoldingAColonAreDropped() {
        // Spaces around keys and values are trimmed. The font-style value a:b holds a colon and is
        // dropped, so textStyle keeps its default.
        val style = (from("""<p style="color: #ff0000; text-align : center;font-style:a:b">x</p>""")[0] as Text).style
        assertEquals(Style(config, Gravity.CENTER, 0xffff0000.toInt()), style)
    }
}
