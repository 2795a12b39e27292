package com.zenverex.html_view.ext

import android.view.View
import com.zenverex.html_view.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal val View.viewScope: ViewCoroutineScope
    get() {
        // The scope is cached in a view tag, giving one scope per view.
        return getTag(R.id.view_coroutine_scope) as ViewCoroutineScope? ?: run {
            // SupervisorJob keeps one failing child from cancelling the others.
            val viewScope = ViewCoroutineScope(this,
                SupervisorJob() + Dispatchers.Main.immediate
            )

            setTag(R.id.view_coroutine_scope, viewScope)

            viewScope
        }
    }
