package com.belronex.allinone.ui.entries

import android.content.DialogInterface
import org.jetbrains.anko.doAsync

internal class DeleteFeedClickListener(internal val outer: NotificationFeedMenu) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

        outer.popupMenu.doAsync(null, DeleteFeedTask(this))
    }
}
