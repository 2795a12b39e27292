/*
 * Binds Text items into recycler list rows: the adapter base inflates a row in onCreateViewHolder,
 * then onBindViewHolder hands each item to the holder's setData. setData applies the style
 * config's defaults first, then any per-item Style overrides, where -1 marks a value as unset.
 */
package com.zenverex.html_view.binder

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenverex.adapter.base.ItemViewBinder
import com.zenverex.html_view.databinding.BinderTextItemViewBinding
import com.zenverex.html_view.ext.handleUrlClicks
import com.zenverex.html_view.ext.toHtml
import com.zenverex.html_view.model.Style
import com.zenverex.html_view.model.Text

class BinderTextItemView : ItemViewBinder<Text, BinderTextItemView.ViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return ViewHolder(BinderTextItemViewBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Text) {
        holder.setData(item)
    }

    class ViewHolder(private val view: BinderTextItemViewBinding) :
        RecyclerView.ViewHolder(view.root) {

        init {
            view.tvContent.handleUrlClicks { }
        }

        fun setData(item: Text) {
            view.tvContent.apply {
                // Text appearance goes first because it can set size and color, which the later
                // calls must overwrite.
                setTextAppearance(item.style.config.defaultTextAppearance)
                text = item.content.toHtml()
                // The config's size is in pixels (HtmlViewConfig.create reads it with getDimension).
                setTextSize(TypedValue.COMPLEX_UNIT_PX, item.style.config.defaultTextSize)
                typeface = ResourcesCompat.getFont(context, item.style.config.fontFamily)
            }
            // The dot shows only when a drawable is given; -1 means none.
            view.icDot.isVisible = item.drawable != -1
            // Runs last so per-item values win over config defaults; e.g. textSize 18f replaces
            // the default size, while -1f keeps it.
            setTextStyleIfNeeded(item.style)
        }

        private fun setTextStyleIfNeeded(style: Style) {
            view.tvContent.apply {
                if (style.textSize != Style.INVALID.toFloat()) {
                    setTextSize(style.textSize)
                }
                // color holds the ARGB value that Color.parseColor gave.
                if (style.color != Style.INVALID) {
                    setTextColor(style.color)
                }
                if (style.textStyle != Style.INVALID) {
                    setTypeface(typeface, style.textStyle)
                }
                if (style.gravity != Style.INVALID) {
                    gravity = style.gravity
                } else {
                    // A recycled row goes back to TextView's default gravity.
                    gravity = Gravity.TOP or Gravity.START
                }
            }
        }
    }
}
