/*
 * Volley error handler for the web link deletion, which only logs the failure.
 */
package com.belronex.allinone.ui.entries

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError

internal object DeleteWepLinkErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {

        Log.e("VOLLEY", error.toString())
    }
}
