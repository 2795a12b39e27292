/*
 * Implements the parse contract by passing url, html and config straight to an HtmlToTextParser,
 * which callers may swap through the constructor.
 */
package com.zenverex.html_view.repository

import com.zenverex.adapter.base.IFlexibleItem
import com.zenverex.html_view.HtmlViewConfig
import com.zenverex.html_view.parser.HtmlToTextParser

/**
 * @see HtmlToTextParser
 *
 */
class ParseHtmlRepositoryImpl(
    private val parser: HtmlToTextParser = HtmlToTextParser()
) : IParseHtmlRepository {

    /**
     * Returns the parser's item list unchanged, with no extra filtering.
     */
    override suspend fun parse(
        url: String,
        html: String,
        config: HtmlViewConfig
    ): List<IFlexibleItem> = parser.from(url, html, config = config)
}
