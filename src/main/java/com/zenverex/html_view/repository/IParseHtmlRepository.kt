package com.zenverex.html_view.repository

import com.zenverex.adapter.base.IFlexibleItem
import com.zenverex.html_view.HtmlViewConfig

/**
 * Contract that parse html content to list of items
 */
interface IParseHtmlRepository {

    /**
     * parse html [html] content to list of items which is to be shown by html view
     *
     * @param url is used to resolve any relative url in the html content
     * @param html content
     * @param config config of html view
     *
     * @return a list of flexible items
     */
    suspend fun parse(
        url: String = "",
        html: String,
        config: HtmlViewConfig
    ): List<IFlexibleItem>
}
