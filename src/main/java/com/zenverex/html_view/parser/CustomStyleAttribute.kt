/*
 * Contract for turning a raw style source string into a Style value.
 */
package com.zenverex.html_view.parser

import com.zenverex.html_view.model.Style

interface CustomStyleAttribute {
    fun onHandleStyle(src: String): Style
}
