/*
 * Ties a coroutine scope to a view. The scope registers itself as the view's attach-state listener
 * when it is built. On detach it cancels the children of its context's job but leaves the job
 * itself active, so the same scope can launch again after the view is reattached.
 */
package com.zenverex.html_view.ext

import android.util.Log
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

class ViewCoroutineScope(
    view: View,
    override val coroutineContext: CoroutineContext
) :
    CoroutineScope, View.OnAttachStateChangeListener {

    init {
        view.addOnAttachStateChangeListener(this)
    }

    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        Log.d("ViewCoroutineScope", "coroutineContext cancelled.")
        coroutineContext.cancelChildren()
    }
}
