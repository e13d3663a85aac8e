/*
 * Decides what the help popup's body button does, based on a stored payment flag and how many
 * feeds the user has.
 */
package com.belronex.allinone.ui.entries

import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.Toast
import com.belronex.allinone.ui.main.FeedSearchDialog

class UnlockClickListener(private val helpPopup: HelpPopupClickListener, private val unLock: Button, private val popupWindow: PopupWindow) : View.OnClickListener {

    override fun onClick(it: View) {

        val pm = helpPopup.fragment.sharedPreferences
        // Only the exact stored value "paid" counts as paid, so a missing key or null preferences
        // take the unpaid branch.
        if (pm?.getString("pay", "0") == "paid") {

            unLock.visibility
            FeedSearchDialog(helpPopup.fragment.activity!!).show()
            popupWindow.dismiss()
        } else {

            unLock.visibility
            // The unlock button is set to start payment and close the popup, replacing any
            // listener it had before.
            unLock.setOnClickListener {
                helpPopup.fragment.getPayment()
                popupWindow.dismiss()
            }
            // Unpaid users are limited by feed count. With 4 feeds they are asked to pay, while
            // with 3 or fewer they can still add a feed.
            if (helpPopup.fragment.feedAdapter.itemCount > 3) {
                Toast.makeText(helpPopup.fragment.context, "You need to unlock a premium membership to access unlimited websites", Toast.LENGTH_LONG).show()
                helpPopup.fragment.getPayment()
                popupWindow.dismiss()
            } else {
                FeedSearchDialog(helpPopup.fragment.activity!!).show()
                popupWindow.dismiss()
            }
        }
    }
}
