/*
 * Volley string request that sends the user id and entries as form parameters.
 */
package com.belronex.allinone.ui.entries

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

internal class DeleteWepLinkRequest(private val email: String?, private val entries: String, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val p = hashMapOf<String,String>()
        // Volley calls this when it builds the body, so a null email throws here.
        p["userid"] = email!!
        p["entries"] = entries
        return p
    }
}
