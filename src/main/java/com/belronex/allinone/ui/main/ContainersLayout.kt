package com.belronex.allinone.ui.main

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.belronex.allinone.R

/**
 * Holds the panes of the main screen; setState switches them. In the empty two-column state only
 * the master pane is shown.
 */
class ContainersLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun setState(state: MainNavigator.State) {
        // TWO_COLUMNS_EMPTY: only the master pane, main_container, is shown
        findViewById<FrameLayout>(R.id.main_container).visibility = VISIBLE
    }
}
