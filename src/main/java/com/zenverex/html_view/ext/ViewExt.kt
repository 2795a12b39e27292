/*
 * Gives each View one coroutine scope, created on first use and cached in the view's tag under
 * view_coroutine_scope, so later reads return the same instance.
 */
package com.zenverex.html_view.ext

import android.view.View
import com.zenverex.html_view.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal val View.viewScope: ViewCoroutineScope
    get() {
        // The scope is cached in a view tag, giving one scope per view.
        return getTag(R.id.view_coroutine_scope) as ViewCoroutineScope? ?: run {
            // SupervisorJob keeps one failing child from cancelling the others. Main.immediate
            // runs work at once when the caller is already on the main thread.
            val viewScope = ViewCoroutineScope(this,
                SupervisorJob() + Dispatchers.Main.immediate
            )

            setTag(R.id.view_coroutine_scope, viewScope)

            viewScope
        }
    }
