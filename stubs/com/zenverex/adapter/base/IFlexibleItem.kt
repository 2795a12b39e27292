/*
 * Stand-in for the maker's adapter library (see FlexibleAdapter): an item that FlexibleAdapter.submit
 * can diff.
 */
package com.zenverex.adapter.base

interface IFlexibleItem {
    fun areItemsTheSame(iFlexibleItem: IFlexibleItem): Boolean

    fun areContentsTheSame(iFlexibleItem: IFlexibleItem): Boolean
}
