/*
 * Drives HtmlView under Robolectric at xhdpi, where 1 sp is 2 px. The tests check the config read
 * from XML and style attributes, which row binder each element gets, how a second submit diffs
 * rows, that a failed parse keeps the shown rows, link handling, and the viewScope lifecycle. Each
 * test instance inflates example_html_view and sets it as content in init, so its rows are laid
 * out and their holders can be inspected. Every submit waits until the view's coroutines have
 * finished and the adapter has no pending updates.
 */
package com.zenverex.html_view

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverex.html_view.binder.BinderAudioItemView
import com.zenverex.html_view.binder.BinderImageItemView
import com.zenverex.html_view.binder.BinderTextItemView
import com.zenverex.html_view.binder.BinderVideoItemView
import com.zenverex.html_view.ext.handleUrlClicks
import com.zenverex.html_view.ext.toHtml
import com.zenverex.html_view.ext.viewScope
import com.zenverex.html_view.repository.IParseHtmlRepository
import com.zenverex.html_view.widget.HtmlView
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
class HtmlViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val htmlView = activity.layoutInflater.inflate(R.layout.example_html_view, null) as HtmlView
    /**
     * Reads child 0 on each access, which relies on the RecyclerView being HtmlView's first child.
     */
    private val list get() = htmlView.getChildAt(0) as RecyclerView

    init {
        activity.setContentView(htmlView)
    }

    private fun submit(html: String) {
        htmlView.submitTo(html)
        // waitUntil stops silently after 10 s. A parse that hangs therefore shows up as a later
        // assertion failure, not as a timeout.
        waitUntil { htmlView.viewScope.coroutineContext.job.children.none() && !list.hasPendingAdapterUpdates() }
    }

    /**
     * Returns null for rows that are not laid out. The 1000dp screen height keeps every row of
     * these tests on screen.
     */
    private fun holder(position: Int) = list.findViewHolderForAdapterPosition(position)!!
    private fun text(position: Int) = holder(position).itemView.findViewById<TextView>(R.id.tvContent)!!
    private fun dotShown(position: Int) = holder(position).itemView.findViewById<View>(R.id.icDot)!!.visibility == View.VISIBLE

    @Test
    fun declaredInXml_textRowsTakeTheLayoutsDefaults() {
        // textSize="20sp" at xhdpi is 40 px
        assertEquals(HtmlViewConfig(R.style.ExampleAppearance, 40f, R.font.noto_sans_tc_regular), htmlView.config)
        submit("<p>plain</p>")
        assertEquals(40f, text(0).textSize)
        assertEquals(Color.BLUE, text(0).currentTextColor)
        // A view built with only the ExampleHtmlView style resource takes HtmlViewAppearance and
        // 24 px from it. A view with no attributes at all falls back to 16 px.
        assertEquals(
            HtmlViewConfig(R.style.HtmlViewAppearance, 24f, R.font.noto_sans_tc_regular),
            HtmlView(activity, null, 0, R.style.ExampleHtmlView).config
        )
        assertEquals(16f, HtmlView(activity).config.defaultTextSize)
    }

    @Test
    fun submitTo_showsARowPerElement_styledAsItSays() {
        // Seven selected elements give seven rows in document order: two p, h1, li, img, iframe,
        // an audio figure, and a p with an unreadable color.
        submit(
            """<p style="color:#ff0000;text-align:center;font-style:bold">red</p><h1>head</h1>
            <ul><li>one</li></ul><img src="example/dot.png"><iframe src="v.mp4"></iframe>
            <figure data-audio="a.mp3"></figure><p style="color:nonsense">plain</p>"""
        )
        // Each holder class is nested in its binder, so enclosingClass names the binder that made
        // the row.
        val binders = (0 until list.adapter!!.itemCount).map { holder(it).javaClass.enclosingClass }
        assertEquals(
            listOf(
                BinderTextItemView::class.java, BinderTextItemView::class.java, BinderTextItemView::class.java,
                BinderImageItemView::class.java, BinderVideoItemView::class.java, BinderAudioItemView::class.java,
                BinderTextItemView::class.java
            ), binders
        )
        assertEquals(Color.RED, text(0).currentTextColor)
        assertEquals(Gravity.CENTER, text(0).gravity)
        // Masking with BOLD_ITALIC keeps only the style bits, so the row must be bold and not
        // italic.
        assertEquals(Typeface.BOLD, text(0).typeface.style and Typeface.BOLD_ITALIC)
        assertEquals(40f, text(0).textSize)
        assertEquals("head", text(1).text.toString().trim())
        // Only the li row, at position 2, shows the dot.
        assertEquals(listOf(false, false, true, false), listOf(0, 1, 2, 6).map { dotShown(it) })
        // An unparsable color falls back to the layout's blue instead of failing the row.
        assertEquals(Color.BLUE, text(6).currentTextColor)
        // The image loads off the main thread, so the test waits for the drawable before
        // asserting.
        waitUntil { (holder(3).itemView as ImageView).drawable != null }
        assertNotNull((holder(3).itemView as ImageView).drawable)
    }

    @Test
    fun secondSubmit_keepsTheUnchangedRow_andReplacesTheOthers() {
        submit("<p>same</p><p>old</p>")
        // The first row is equal in both lists, so DiffUtil keeps its holder. Overwriting its text
        // proves the holder is not rebound, while rows 1 and 2 are bound fresh.
        val kept = holder(0)
        text(0).text = "not rebound"
        submit("<p>same</p><p>new</p><p>more</p>")
        assertSame(kept, holder(0))
        assertEquals(listOf("not rebound", "new", "more"), (0..2).map { text(it).text.toString().trim() })
    }

    @Test
    fun failedParse_rowsStay() {
        submit("<p>shown</p>")
        // Swaps the private mRepository by reflection for one whose parse throws. The field name
        // has to match HtmlView's.
        HtmlView::class.java.getDeclaredField("mRepository").apply { isAccessible = true }
            .set(htmlView, object : IParseHtmlRepository {
                override suspend fun parse(url: String, html: String, config: HtmlViewConfig) = error("broken")
            })
        submit("<p>lost</p>")
        // After the failure the adapter still holds the single earlier row; "lost" never appears.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("shown", text(0).text.toString().trim())
    }

    @Test
    fun links_areTappable_andHandUrlClicksTheUrl() {
        submit("""<p>see <a href="https://a.test/">link</a></p>""")
        assertTrue(text(0).movementMethod is LinkMovementMethod)
        val row = text(0).text as Spanned
        assertEquals("https://a.test/", row.getSpans(0, row.length, URLSpan::class.java).single().url)
        // handleUrlClicks swaps each URLSpan for a ClickableSpan that passes the link's url to the
        // callback, so no URLSpan is left.
        val textView = TextView(activity).apply { text = """<a href="https://b.test/">b</a>""".toHtml() }
        var clicked: String? = null
        textView.handleUrlClicks { clicked = it }
        val spanned = textView.text as Spanned
        assertEquals(0, spanned.getSpans(0, spanned.length, URLSpan::class.java).size)
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java).single().onClick(textView)
        assertEquals("https://b.test/", clicked)
    }

    @Test
    fun viewScope_onePerView_detachCancelsChildren_reattachLaunchesAgain() {
        val view = View(activity)
        // viewScope is cached per view, so two reads give the same scope.
        assertSame(view.viewScope, view.viewScope)
        activity.setContentView(view)
        val first: Job = view.viewScope.launch { awaitCancellation() }
        // Replacing the content detaches the view, which cancels the jobs launched in its scope.
        activity.setContentView(View(activity))
        assertTrue(first.isCancelled)
        activity.setContentView(view)
        // After reattaching, the scope launches active jobs again.
        assertTrue(view.viewScope.launch { awaitCancellation() }.isActive)
    }
}
