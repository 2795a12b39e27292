/*
 * The example: a host app's part, under Robolectric. It inflates a layout that declares HtmlView,
 * submits the HTML file that -Dhtml names and prints one line per row that the RecyclerView shows.
 * Run: mvn test -Dtest=HtmlViewExample -Dhtml=example/sample.html
 */
package com.zenverex.html_view

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverex.html_view.widget.HtmlView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp") // tall enough to show every row of the sample
class HtmlViewExample {
    @Test
    fun show() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val htmlView = activity.layoutInflater.inflate(R.layout.example_html_view, null) as HtmlView
        activity.setContentView(htmlView)
        val list = htmlView.getChildAt(0) as RecyclerView
        htmlView.submitTo(File(System.getProperty("html")!!).readText())
        waitUntil { list.adapter!!.itemCount > 0 && list.childCount > 0 }
        waitUntil { rows(list).none { it is ImageView && it.drawable == null } }
        for (i in 0 until list.childCount) println(describe(list, list.getChildAt(i)))
    }

    private fun rows(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.ivContent) }

    private fun describe(list: RecyclerView, row: View): String {
        val binder = list.getChildViewHolder(row).javaClass.enclosingClass!!.simpleName
            .removePrefix("Binder").removeSuffix("ItemView").lowercase()
        val text = row.findViewById<TextView>(R.id.tvContent)
        val image = row.findViewById<ImageView>(R.id.ivContent)
        return when {
            text != null -> "$binder: \"${text.text.toString().replace("\n", "\\n")}\" color=#%08x gravity=%d style=%s size=%.1fpx dot=%b".format(
                text.currentTextColor, text.gravity,
                listOf("normal", "bold", "italic", "bold_italic")[(text.typeface?.style ?: 0) and 3],
                text.textSize, row.findViewById<View>(R.id.icDot)!!.visibility == View.VISIBLE
            )
            image != null -> "$binder: drawable=${image.drawable?.let { "${it.intrinsicWidth}x${it.intrinsicHeight}" }}"
            else -> binder
        }
    }
}

/** Idles the main looper until the condition holds, for 10 s at most: parse and Glide run off it. */
internal fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
    }
}
