/*
 * Stand-in for the maker's adapter library (see FlexibleAdapter): a row binder, multitype's.
 */
package com.zenverex.adapter.base

typealias ItemViewBinder<T, VH> = com.drakeet.multitype.ItemViewBinder<T, VH>
