/*
 * Builds and shows a centred help popup over the entries fragment, dims the screen behind it, and
 * connects its close and body buttons. The popup's buttons and the dismiss handler are objects in
 * this package. The body button receives this listener, the unlock button and the window, so it
 * can reach the fragment and close the popup.
 */
package com.belronex.allinone.ui.entries

import android.content.Context
import android.os.Build
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.belronex.allinone.R

class HelpPopupClickListener(internal val fragment: EntriesFragment) : View.OnClickListener {

    override fun onClick(it: View) {

        // This throws if the fragment is not attached to a context.
        val inflater = fragment.context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val popupView = inflater.inflate(R.layout.all_entry_popup, null)

        val w = LinearLayout.LayoutParams.WRAP_CONTENT
        val h = LinearLayout.LayoutParams.WRAP_CONTENT
        val focusable = false
        // The window is not focusable, so it does not take key focus away from the screen.
        val popupWindow = PopupWindow(popupView, w, h, focusable)
        // Elevation only exists from Lollipop on, so older devices show the popup without a
        // shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.elevation = 10.0f;
        }
        // Slide transitions are set only on Marshmallow and later. The popup enters from the top
        // edge and leaves toward the right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val enterTransition = Slide()
            enterTransition.slideEdge = Gravity.TOP
            popupWindow.enterTransition = enterTransition

            // set up screen exiting animation
            val exitTransition = Slide()
            exitTransition.slideEdge = Gravity.RIGHT
            popupWindow.exitTransition = exitTransition
        }
        val closeButton = popupView.findViewById<ImageView>(R.id.ib_close)

        val unLock = popupView.findViewById<Button>(R.id.unLockButton)
        val bodyButton = popupView.findViewById<Button>(R.id.tv_body)
        //Close the window when clicked
        closeButton.setOnClickListener(PopupCloseListener(popupWindow))
        //Set a dismiss listener for the popup window
        popupWindow.setOnDismissListener(PopupDismissListener)
        // The popup must be shown before the dimming below, because the root view's layout params
        // are only window params once the window is attached.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        // The body button, not the unlock button, starts the paid or unpaid flow.
        bodyButton.setOnClickListener(UnlockClickListener(this, unLock, popupWindow))

        //Dim the activity behind the popupwindow
        val container = popupWindow.contentView.rootView
        // The shown view's root is the popup window itself, so changing its flags dims only what
        // lies behind the popup.
        if (container != null) {
            val context = fragment.context
            val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val p = container.layoutParams as WindowManager.LayoutParams
            p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            // 0.3 darkens the background slightly, where 0 means no dim and 1 means fully black.
            p.dimAmount = 0.3f
            wm.updateViewLayout(container, p)
        }
    }
}
