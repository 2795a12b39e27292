/*
 * Converts an HTML string into a flat list of items: text entries with inline styles, and image,
 * video or audio entries. The raw content is parsed into a jsoup Document, and the nodes matching
 * a CSS selector are picked out. If a list of expected tags is given and none of them is among the
 * matches, a fallback selector is used instead. Each matched node then goes to parse, which
 * dispatches on its tag name to helpers that build Text or MultiMedia items. Nothing is kept
 * between calls except the selector fixed at construction.
 */
package com.zenverex.html_view.parser

import com.zenverex.adapter.base.IFlexibleItem
import com.zenverex.html_view.HtmlViewConfig
import com.zenverex.html_view.R
import com.zenverex.html_view.model.MultiMedia
import com.zenverex.html_view.model.Style
import com.zenverex.html_view.model.Text
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

/**
 * The selector given here both picks the nodes to parse and, for a div, names the descendants
 * stripped from it.
 */
class HtmlToTextParser(
    private val elementSelector: String = ELEMENT_SELECTOR
) {
    companion object {
        const val ELEMENT_SELECTOR: String = "p, iframe, figure, img, ul, ol, h1, h2, h3"
    }

    fun from(
        url: String,
        rawContent: String,
        tags: List<String> = emptyList(),
        alternativeTag: String = "",
        config: HtmlViewConfig
    ): List<IFlexibleItem> = mutableListOf<IFlexibleItem>().apply {
        if (rawContent.isNotEmpty()) {
            val document = Document(url).apply {
                // Only the exact "<br>" form becomes a newline, before parsing; pretty printing
                // would fold it back into a space in outerHtml.
                outputSettings().prettyPrint(false)
                append(rawContent.replace(oldValue = "<br>", newValue = "\n"))
            }

            // Matches come back in document order and include nested ones, so an img inside a p or
            // figure is matched on its own as well as inside its parent.
            var elements = document.select(elementSelector)

            // The fallback applies only when both arguments are given. For example, with tags
            // ["P"] and no p among the matches, the alternative selector replaces the whole
            // result.
            if (tags.isNotEmpty() && alternativeTag.isNotEmpty()) {
                if (!elements.containsTag(tags)) {
                    elements = document.select(alternativeTag)
                }
            }

            elements.forEach {
                addAll(parse(it, config))
            }
        }
    }

    /**
     * Each tag is lowercased before it is compared with a node name, and the lowercased list is
     * rebuilt for every element tested.
     */
    private fun Elements.containsTag(tags: List<String>): Boolean =
        any { element ->
            tags.map { it.lowercase() }.contains(element.nodeName())
        }

    private fun Element.removeTags(tagsToRemove: String): Element =
        this.also { element ->
            if (tagsToRemove.isNotEmpty()) {
                // Removing an ancestor detaches its matched descendants, so nodes with no parent
                // are skipped rather than removed twice.
                element
                    .select(tagsToRemove)
                    .filterNot { el -> el.parentNode() == null }
                    .forEach { el -> el.remove() }
            }
        }

    /**
     * The default Style(config) is returned when there is no style attribute or no usable pair;
     * otherwise the parsed pairs are applied to it.
     */
    private fun extractStyle(config: HtmlViewConfig, element: Element): Style {
        return element.attr("style").let {
            if (it.isNotEmpty()) {
                val styleAttr = it.split(";")
                if (styleAttr.isNotEmpty()) {
                    val attrs = HashMap<String, String>()
                    for (str in styleAttr) {
                        val values = str.split(":")
                        // Only "key:value" pairs with exactly one colon are kept, trimmed, so
                        // values containing ':' are dropped. For example, "color: red; top:0" gives
                        // {"color"="red", "top"="0"}.
                        if (values.size == 2) {
                            attrs[values[0].trim()] = values[1].trim()
                        }
                    }

                    if (attrs.size > 0) {
                        Style(config).apply { parseFromMap(attrs) }
                    } else {
                        Style(config)
                    }
                } else {
                    Style(config)
                }
            } else {
                Style(config)
            }
        }
    }

    private fun parse(
        element: Element,
        config: HtmlViewConfig
    ): List<IFlexibleItem> = mutableListOf<IFlexibleItem>().apply {
        // Selected nodes not listed here, such as ol, add nothing.
        when (element.nodeName()) {
            "iframe" -> add(extractMultiMedia(element, MultiMedia.VIDEO))
            "strong", "h1", "h2", "h3" -> {
                extractTextItem(config, element)?.let { add(it) }
            }

            "p" -> addAll(extractBigTag(config, element))
            "ul" -> addAll(extractULNode(config, element))
            "div" -> addAll(extractBigTag(config, element.removeTags(elementSelector)))
            "img" -> add(extractMultiMedia(element, MultiMedia.IMAGE))
            "figure" -> extractMultiMediaFromFigureTag(element)?.let { add(it) }
        }
    }

    /**
     * Only text held directly by the element counts. For example, <p><img></p> yields nothing
     * here, while its img is still matched separately. When there is such text, the whole outer
     * HTML is kept.
     */
    private fun extractBigTag(
        config: HtmlViewConfig,
        element: Element
    ): List<IFlexibleItem> =
        if (element.ownText().isNotEmpty()) {
            extractTextItem(config, element)?.let { listOf(it) } ?: emptyList()
        } else {
            emptyList()
        }

    private fun extractULNode(
        config: HtmlViewConfig,
        parent: Element
    ): List<IFlexibleItem> = mutableListOf<IFlexibleItem>().apply {
        // Only direct li children are used. Each one is flattened to plain text and marked with a
        // dot drawable. A nested ul is also matched by the selector and parsed again on its own.
        parent.children().forEach { element ->
            if (element.nodeName().equals("li", true)) {
                extractTextItem(
                    config = config,
                    element = element,
                    isRemoveTag = true
                )?.also { textItem ->
                    textItem.drawable = R.drawable.ic_dot
                    add(textItem)
                }
            }
        }
    }

    private fun extractTextItem(
        config: HtmlViewConfig,
        element: Element,
        isRemoveTag: Boolean = false
    ): Text? {
        val htmlText = when (isRemoveTag) {
            true -> element.text()
            // Markup is kept, and "&nbsp;" is removed rather than turned into a space.
            false -> element.outerHtml().replace("&nbsp;", "")
        }

        // The style is read from this element's own attribute only, not from its children.
        val style = extractStyle(config, element)
        return htmlText?.let {
            Text(htmlText, style)
        }
    }

    private fun extractMultiMediaFromFigureTag(element: Element): MultiMedia? = when {
        // data-video is checked before data-audio, so a figure that has both becomes a video. A
        // figure with neither is dropped, but an img inside it is still matched separately.
        element.hasAttr("data-video") -> {
            MultiMedia(element.attr("data-video"), MultiMedia.VIDEO)
        }

        element.hasAttr("data-audio") -> {
            MultiMedia(element.attr("data-audio"), MultiMedia.AUDIO)
        }

        else -> null
    }

    private fun extractMultiMedia(
        element: Element,
        type: Int,
        src: String = "src"
    ): MultiMedia {
        // A missing attribute reads as an empty string, so an item is still created with an empty
        // source.
        return MultiMedia(element.attr(src), type)
    }
}
