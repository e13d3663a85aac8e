/*
 * Adapts a Kotlin lambda to View.OnClickListener by passing the clicked view straight through.
 */
package com.belronex.allinone.ui.entries

import android.view.View

class ViewClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = function(v)
}
