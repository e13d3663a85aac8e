/*
 * Volley string request that posts a payment record made of user id, date, amount, Google id and
 * message as form fields.
 */
package com.belronex.allinone.ui.entries

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

internal class InsertGPayDetailsRequest(fragment: EntriesFragment, private val userid: String, private val currentDate: String, private val amount: String, private val googleid: String, private val message: String, s: String, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val p = hashMapOf<String,String>()
        p["userid"] = userid
        p["paymentdate"] = currentDate
        p["amount"] = amount
        p["googleid"] = googleid
        p["message"] = message
        return p
    }
}
