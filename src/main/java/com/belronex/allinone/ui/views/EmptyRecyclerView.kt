/*
 * Keeps emptyView's visibility in step with the list. checkIfEmpty runs whenever the empty view,
 * the adapter or this view's visibility is set, and when the adapter reports a change, insert or
 * removal.
 */
package com.belronex.allinone.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that shows emptyView instead of itself while its adapter has no items.
 */
class EmptyRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    var emptyView: View? = null
        set(value) {
            field = value
            checkIfEmpty()
        }

    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = checkIfEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkIfEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkIfEmpty()
    }

    private fun checkIfEmpty() {
        // The empty view shows only while this list is itself visible and has no items, with a
        // missing adapter counting as none; hiding the list hides both.
        emptyView?.visibility = if (visibility == View.VISIBLE && (adapter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // The observer is detached from the old adapter first, so that adapter's later changes no
        // longer toggle the empty view.
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        checkIfEmpty()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        checkIfEmpty()
    }
}
