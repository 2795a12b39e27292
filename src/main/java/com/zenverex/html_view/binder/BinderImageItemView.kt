/*
 * Shows a MultiMedia item as an image row in a RecyclerView. onCreateViewHolder inflates the
 * multimedia layout, and each bind passes the item to the holder, which loads item.src into
 * ivContent with Glide.
 */
package com.zenverex.html_view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenverex.adapter.base.ItemViewBinder
import com.zenverex.html_view.databinding.BinderMultimediaItemViewBinding
import com.zenverex.html_view.model.MultiMedia

class BinderImageItemView : ItemViewBinder<MultiMedia, BinderImageItemView.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: MultiMedia) {
        holder.setData(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(BinderMultimediaItemViewBinding.inflate(inflater, parent, false))
    }

    class ViewHolder(private val mRootView: BinderMultimediaItemViewBinding) :
        RecyclerView.ViewHolder(mRootView.root) {
        fun setData(item: MultiMedia) {
            // An empty src skips both the scale type change and the image load, and clears the
            // image that a recycled row still shows.
            if (item.src.isNotEmpty()) {
                mRootView.ivContent.scaleType = item.scaleType
                // Glide is tied to itemView's context, and fitCenter is set as the default request
                // option before the source is loaded into the ImageView.
                Glide.with(itemView.context)
                    .applyDefaultRequestOptions(RequestOptions().fitCenter())
                    .load(item.src)
                    .into(mRootView.ivContent)
            } else {
                Glide.with(itemView.context).clear(mRootView.ivContent)
            }
        }
    }
}
