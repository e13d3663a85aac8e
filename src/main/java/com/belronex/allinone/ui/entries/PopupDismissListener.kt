/*
 * Dismiss callback for the help popup that takes no action when it closes.
 */
package com.belronex.allinone.ui.entries

import android.widget.PopupWindow

internal object PopupDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}
