/*
 * A styled text list entry: equal content marks the same item, and a changed style marks changed
 * contents. drawable is not compared.
 */
package com.zenverex.html_view.model

import com.zenverex.adapter.base.IFlexibleItem

data class Text(val content: String, val style: Style, var drawable: Int = -1) : IFlexibleItem {

    override fun areItemsTheSame(iFlexibleItem: IFlexibleItem): Boolean {
        return iFlexibleItem is Text && iFlexibleItem.content == content
    }

    override fun areContentsTheSame(iFlexibleItem: IFlexibleItem): Boolean {
        return iFlexibleItem is Text && iFlexibleItem.content == content && iFlexibleItem.style == style
    }
}
