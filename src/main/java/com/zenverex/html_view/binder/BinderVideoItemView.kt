/*
 * Provides the video row type for a RecyclerView adapter built on ItemViewBinder.
 * onCreateViewHolder inflates the video layout binding and keeps only its root view, and each bind
 * passes the MultiMedia item to the holder's setData.
 */
package com.zenverex.html_view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenverex.adapter.base.ItemViewBinder
import com.zenverex.html_view.databinding.BinderVideoItemViewBinding
import com.zenverex.html_view.model.MultiMedia

class BinderVideoItemView : ItemViewBinder<MultiMedia, BinderVideoItemView.ViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        // Only the root is handed to the holder, so the holder holds no binding reference to the
        // inner views.
        return ViewHolder(BinderVideoItemViewBinding.inflate(inflater, parent, false).root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MultiMedia) {
        holder.setData(item)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun setData(item: MultiMedia) {}
    }
}
