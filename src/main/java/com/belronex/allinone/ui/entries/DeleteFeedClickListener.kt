/*
 * Runs a background task that deletes the feed held by the menu, once the dialog is confirmed.
 */
package com.belronex.allinone.ui.entries

import android.content.DialogInterface
import org.jetbrains.anko.doAsync

internal class DeleteFeedClickListener(internal val menu: NotificationFeedMenu) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

        // The button index is ignored, so any confirming button starts the deletion.
        menu.popupMenu.doAsync(null, DeleteFeedTask(this))
    }
}
