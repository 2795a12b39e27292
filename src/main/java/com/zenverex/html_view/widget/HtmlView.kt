/*
 * Shows HTML as a scrolling list of text and media items: a layout holding a RecyclerView is
 * inflated into this ConstraintLayout, submitted HTML is parsed on the IO dispatcher, and the
 * resulting items go to a FlexibleAdapter. The adapter gets its binders and is attached to the
 * RecyclerView only in onFinishInflate, which Android calls after XML inflation. Parsing reads the
 * config captured at construction and runs in viewScope, so only the newest submission reaches the
 * adapter.
 */
package com.zenverex.html_view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenverex.adapter.FlexibleAdapter
import com.zenverex.html_view.HtmlViewConfig
import com.zenverex.html_view.binder.BinderAudioItemView
import com.zenverex.html_view.binder.BinderImageItemView
import com.zenverex.html_view.binder.BinderTextItemView
import com.zenverex.html_view.binder.BinderVideoItemView
import com.zenverex.html_view.databinding.LayoutHtmlViewBinding
import com.zenverex.html_view.ext.viewScope
import com.zenverex.html_view.model.MultiMedia
import com.zenverex.html_view.model.Text
import com.zenverex.html_view.repository.IParseHtmlRepository
import com.zenverex.html_view.repository.ParseHtmlRepositoryImpl
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HtmlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Read from the constructor's attrs and style defaults once, while attrs is still readable.
     */
    internal val config = HtmlViewConfig.create(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view at
     * once.
     */
    private val mRootView = LayoutHtmlViewBinding.inflate(LayoutInflater.from(context), this, true)

    internal val mRepository: IParseHtmlRepository = ParseHtmlRepositoryImpl()

    private val mAdapter = FlexibleAdapter()

    /**
     * A failed parse is only printed; submit never runs, so the adapter keeps its previous items.
     */
    private val mCoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mAdapter.register(Text::class, BinderTextItemView())
        // multimedia items pick their binder by the item's own view type
        mAdapter.register(MultiMedia::class)
            .to(BinderImageItemView(), BinderVideoItemView(), BinderAudioItemView())
            .withKotlinClassLinker { _, item -> item.getViewType() }
        mRootView.recyclerView.apply {
            adapter = mAdapter
            // Gives this list its own pool rather than sharing recycled views with other lists.
            setRecycledViewPool(RecyclerView.RecycledViewPool())
            // Keeps up to 50 off-screen item views ready to rebind without going through the pool.
            setItemViewCacheSize(50)
        }
    }

    private var mSubmitJob: Job? = null

    fun submitTo(html: String) {
        // Each call cancels the previous parse, so the adapter shows the latest submission.
        mSubmitJob?.cancel()
        mSubmitJob = viewScope.launch(mCoroutineExceptionHandler) {
            val items = withContext(Dispatchers.IO) {
                // No url is passed, so the interface's default url is used for resolving relative
                // links.
                mRepository.parse(html = html, config = config)
            }
            // Runs after withContext returns, back in viewScope's own context, handing over the
            // full parsed list in one submit.
            mAdapter.submit(items)
        }
    }
}
