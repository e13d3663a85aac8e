package com.belronex.allinone.ui.main

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.google.android.material.textfield.TextInputEditText
import com.belronex.allinone.App
import com.belronex.allinone.R
import com.belronex.allinone.data.entities.Feed
import org.jetbrains.anko.doAsync

/**
 * The add-website dialog: a name and an address (prefilled with text). Like the edit dialogs it
 * adds nothing when either is blank; else the website is inserted as a feed.
 */
class FeedSearchDialog(activity: Activity, text: String = "") : AlertDialog(activity) {

    init {
        val feedView = activity.layoutInflater.inflate(R.layout.dialog_edit_feed, null, false)
        feedView.findViewById<TextInputEditText>(R.id.feed_link).setText(text)
        setTitle(R.string.add_website)
        setView(feedView)
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok)) { _, _ ->
            val feedName = feedView.findViewById<TextInputEditText>(R.id.feed_name).text.toString()
            val feedLink = feedView.findViewById<TextInputEditText>(R.id.feed_link).text.toString()
            if (!feedName.isBlank() && !feedLink.isBlank()) {
                doAsync {
                    App.db.feedDao().insert(Feed(link = feedLink.trim(), title = feedName.trim()))
                }
            }
        }
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel)) { _, _ -> }
    }
}
