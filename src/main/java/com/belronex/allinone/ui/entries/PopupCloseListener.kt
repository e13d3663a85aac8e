/*
 * Closes the popup window it holds when the clicked view is tapped.
 */
package com.belronex.allinone.ui.entries

import android.view.View
import android.widget.PopupWindow

class PopupCloseListener(private val popupWindow: PopupWindow) : View.OnClickListener {

    override fun onClick(it: View) {

        popupWindow.dismiss()
    }
}
