/*
 * Describes one media entry of a list (an image, video or audio source) and picks the binder class
 * that renders it from its numeric type. List diffing calls areItemsTheSame and then
 * areContentsTheSame, and both are keyed on src.
 */
package com.zenverex.html_view.model

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenverex.adapter.base.IFlexibleItem
import com.zenverex.adapter.base.ItemViewBinder
import com.zenverex.html_view.binder.BinderAudioItemView
import com.zenverex.html_view.binder.BinderImageItemView
import com.zenverex.html_view.binder.BinderVideoItemView
import kotlin.reflect.KClass

data class MultiMedia(
    val src: String,
    val type: Int = IMAGE,
    val scaleType: ImageView.ScaleType = ImageView.ScaleType.MATRIX
) : IFlexibleItem {

    /**
     * Identity rests on src alone, so two entries with the same src but different types count as
     * one item.
     */
    override fun areItemsTheSame(iFlexibleItem: IFlexibleItem) = iFlexibleItem is MultiMedia && iFlexibleItem.src == src

    override fun areContentsTheSame(iFlexibleItem: IFlexibleItem) =
        iFlexibleItem is MultiMedia && iFlexibleItem.src == src && iFlexibleItem.type == type

    /**
     * Any type other than VIDEO or AUDIO, including IMAGE and unknown values, falls back to the
     * image binder.
     */
    fun getViewType(): KClass<out ItemViewBinder<MultiMedia, out RecyclerView.ViewHolder>> = when (type) {
        VIDEO -> BinderVideoItemView::class
        AUDIO -> BinderAudioItemView::class
        else -> BinderImageItemView::class
    }

    companion object {
        const val VIDEO = 1
        const val IMAGE = 2
        const val AUDIO = 3
    }
}
