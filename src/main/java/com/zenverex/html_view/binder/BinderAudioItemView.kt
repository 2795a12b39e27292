/*
 * Supplies the audio row type for a RecyclerView adapter built on ItemViewBinder. Each holder
 * inflates its own audio layout binding without attaching it to the parent, since RecyclerView
 * adds the view itself, and the holder keeps that binding.
 */
package com.zenverex.html_view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenverex.adapter.base.ItemViewBinder
import com.zenverex.html_view.databinding.BinderAudioItemViewBinding
import com.zenverex.html_view.model.MultiMedia

class BinderAudioItemView : ItemViewBinder<MultiMedia, BinderAudioItemView.ViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(BinderAudioItemViewBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MultiMedia) {
    }

    class ViewHolder(private val view: BinderAudioItemViewBinding) :
        RecyclerView.ViewHolder(view.root)
}
