/*
 * Volley success handler that parses the deletion reply as JSON and shows a toast on success.
 */
package com.belronex.allinone.ui.entries

import android.widget.Toast
import com.android.volley.Response
import com.belronex.allinone.App
import org.json.JSONException
import org.json.JSONObject

internal object DeleteWepLinkSuccessListener : Response.Listener<String> {
    override fun onResponse(response: String?) {

        println("vollrescatdbcheck$response")
        try {
            // A null response throws here and is not caught, since only JSONException is handled
            // below.
            val obj = JSONObject(response!!)
            // Matched ignoring case, so "SUCCESS" counts; other statuses do nothing, and a missing
            // key is caught below.
            if (obj.getString("status").equals("success", true)) {
                Toast.makeText(App.context, "success", Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
