/*
 * Reads the edited name and link from the dialog view, checks them, and then hands them to a
 * background rename task.
 */
package com.belronex.allinone.ui.entries

import android.content.DialogInterface
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.belronex.allinone.R
import org.jetbrains.anko.doAsync

internal class FeedEditClickListener(internal val menu: NotificationFeedMenu, private val input: View) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

        val newName = input.findViewById<TextInputEditText>(R.id.feed_name).text.toString()
        val newLink = input.findViewById<TextInputEditText>(R.id.feed_link).text.toString()
        // The name is always required, but a group may keep a blank link. For example, a group
        // named "News" with no link goes ahead, while a plain feed with no link is dropped.
        if (newName.isBlank() || (newLink.isBlank() && !menu.feedWithCount.feed.isGroup)) {
            return
        }
        menu.popupMenu.doAsync(null, FeedRenameTask(this, newName, newLink))
    }
}
