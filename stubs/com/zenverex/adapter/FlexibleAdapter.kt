/*
 * Stand-in for the maker's adapter library, which no registry serves: the members that HtmlView
 * calls. Registration is multitype's, handed on as it is; submit diffs the shown items against the
 * new ones with DiffUtil through IFlexibleItem, sets the new items and dispatches the updates.
 */
package com.zenverex.adapter

import androidx.recyclerview.widget.DiffUtil
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverex.adapter.base.IFlexibleItem

class FlexibleAdapter : MultiTypeAdapter() {
    fun submit(newItems: List<IFlexibleItem>) {
        @Suppress("UNCHECKED_CAST")
        val oldItems = items as List<IFlexibleItem>
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].areItemsTheSame(newItems[newPosition])

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].areContentsTheSame(newItems[newPosition])
        })
        items = newItems
        diff.dispatchUpdatesTo(this)
    }
}
