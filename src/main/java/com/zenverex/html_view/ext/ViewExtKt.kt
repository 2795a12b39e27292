/*
 * Gives each View one coroutine scope, created on first use and cached in the view's tag under
 * view_coroutine_scope, so later reads return the same instance.
 */
package com.zenverex.html_view.ext

import android.view.View
import com.zenverex.html_view.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

inline val View.viewScope: ViewCoroutineScope
    get() {
        var scope = getTag(R.id.view_coroutine_scope) as ViewCoroutineScope?
        if (scope != null) {
            return scope
        }
        // SupervisorJob keeps one failing child from cancelling its siblings. Main.immediate runs
        // work at once when the caller is already on the main thread.
        scope = ViewCoroutineScope(
            this,
            SupervisorJob() + Dispatchers.Main.immediate
        )
        setTag(R.id.view_coroutine_scope, scope)
        return scope
    }
