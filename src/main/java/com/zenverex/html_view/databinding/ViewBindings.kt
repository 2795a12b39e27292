/*
 * The view binding classes that the Android build generates from the layouts, written out since
 * this build has no view binding: each inflates its layout and finds its views by id.
 */
package com.zenverex.html_view.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverex.html_view.R

private fun inflate(layout: Int, inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): View =
    inflater.inflate(layout, parent, false).also { if (attach) parent?.addView(it) }

/**
 * Binds layout_html_view. It can only be built through the companion inflate, which keeps root and
 * the lookups below in step.
 */
class LayoutHtmlViewBinding private constructor(val root: View) {
    /**
     * The lookup runs once, at construction. If the layout lacks the id, the !! makes construction
     * throw here instead of failing at first use.
     */
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            LayoutHtmlViewBinding(inflate(R.layout.layout_html_view, inflater, parent, attachToParent))
    }
}

/**
 * Binds a text row: the content TextView and the dot ImageView that marks list items.
 */
class BinderTextItemViewBinding private constructor(val root: View) {
    val tvContent: TextView = root.findViewById(R.id.tvContent)!!
    val icDot: ImageView = root.findViewById(R.id.icDot)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            BinderTextItemViewBinding(inflate(R.layout.binder_text_item_view, inflater, parent, attachToParent))
    }
}

/**
 * Binds an image row, whose only looked-up view is ivContent.
 */
class BinderMultimediaItemViewBinding private constructor(val root: View) {
    val ivContent: ImageView = root.findViewById(R.id.ivContent)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            BinderMultimediaItemViewBinding(inflate(R.layout.binder_multimedia_item_view, inflater, parent, attachToParent))
    }
}

/**
 * Binds an audio row; it exposes only root, since no view inside the layout is looked up.
 */
class BinderAudioItemViewBinding private constructor(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            BinderAudioItemViewBinding(inflate(R.layout.binder_audio_item_view, inflater, parent, attachToParent))
    }
}

/**
 * Binds a video row. Like the audio binding, it holds only the inflated root.
 */
class BinderVideoItemViewBinding private constructor(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            BinderVideoItemViewBinding(inflate(R.layout.binder_video_item_view, inflater, parent, attachToParent))
    }
}
