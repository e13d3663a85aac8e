/*
 * Hosts the app's main screen and receives the result of a UPI payment app. onActivityResult
 * matches request code UPI_PAYMENT, wraps a response string in a list and hands it to
 * upipaymentoperation. upipaymentoperation checks connectivity, splits the response into
 * '&'-separated parts and shows toasts from what it finds. The companion arrays give other classes
 * eight parallel colour and drawable resources.
 */
package com.belronex.allinone.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.belronex.allinone.R
import com.belronex.allinone.utils.setupTheme

class MainActivity: AppCompatActivity() {
    companion object {
        // Category colours, indexed by position % 8 in CategoryAdapter and TopBarCategoryAdapter.
        @JvmField val colors = intArrayOf(R.color.cat_color1, R.color.cat_color2, R.color.cat_color3, R.color.cat_color4,
                R.color.cat_color5, R.color.cat_color6, R.color.cat_color7, R.color.cat_color8)
        /**
         * Like colors, each of these arrays has eight entries in the same order, so one index
         * picks matching entries from all four.
         */
        @JvmField val colorsTranty = intArrayOf(R.color.cat_tranty1, R.color.cat_tranty2, R.color.cat_tranty3, R.color.cat_tranty4,
                R.color.cat_tranty5, R.color.cat_tranty6, R.color.cat_tranty7, R.color.cat_tranty8)
        @JvmField val colorsRoundImg = intArrayOf(R.drawable.round_img1, R.drawable.round_img2, R.drawable.round_img3, R.drawable.round_img4,
                R.drawable.round_img5, R.drawable.round_img6, R.drawable.round_img7, R.drawable.round_img8)
        @JvmField val ButtonColors = intArrayOf(R.drawable.button_bg1, R.drawable.button_bg2, R.drawable.button_bg3, R.drawable.button_bg4,
                R.drawable.button_bg5, R.drawable.button_bg6, R.drawable.button_bg7, R.drawable.button_bg8)
    }

    /**
     * Request code compared in onActivityResult; it must match the code the payment intent was
     * started with.
     */
    private var UPI_PAYMENT = 0
    private fun isConnectionAvailable(context: Context?): Boolean {
        // The !! throws a NullPointerException when context is null; it is not converted to false.
        val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no active network, so the method returns false
        // in that case.
        val netInfo = connectivityManager.activeNetworkInfo
        return netInfo != null && netInfo.isConnected
                && netInfo.isConnectedOrConnecting
                && netInfo.isAvailable

    }

    private fun upipaymentoperation(paymentresposneid:ArrayList<String>)
    {
        if (isConnectionAvailable(this))
        {
            // Only the first list element is read; an empty list throws IndexOutOfBoundsException.
            var paymentresponse=paymentresposneid[0]
            Log.d("UPLPAY", "upipeymentoperation$paymentresponse")
            var status = ""
            var txnRef = ""
            val response = paymentresponse.split("&")
            for (i in response.indices) {
                val equalStr = response[i].split("=")
                // Taken only when the part splits on '=' into three or more pieces; for "k=v=w",
                // equalStr[0] is "k" and equalStr[1] is "v".
                if (equalStr.size - 1 >= 2) {
                    // Both sides are lowercased, so keys match case-insensitively, and status is
                    // stored lowercased for the comparison in the branch below.
                    if (equalStr[0].toLowerCase() == "Status".toLowerCase()) {
                        status = equalStr[1].toLowerCase()
                    } else if (equalStr[0].toLowerCase() == "approval Ref".toLowerCase()) {
                        txnRef = equalStr[1]
                    } else if (equalStr[0].toLowerCase() == "txtnRef".toLowerCase()) {
                        txnRef = equalStr[1]
                    }
                } else if (status == "sucess") {
                    // the result is reported for each part that is not a key/value pair
                    Toast.makeText(this, "Transection Sucess", Toast.LENGTH_LONG).show()
                    Log.d("UPI", "reponsestr$txnRef")
                } else {
                    Toast.makeText(this, "Payment cancel by user", Toast.LENGTH_LONG).show()
                }
            }

        }
        else
        {
            Toast.makeText(this, "Internet connection is not available", Toast.LENGTH_LONG).show()
        }
    }

    override fun onActivityResult( requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch below passes the same one-element list holding "nothing"; they differ only
        // in what they log.
        when (requestCode) {
            UPI_PAYMENT -> {
                // Result code 11 is handled the same way as RESULT_OK.
                if (Activity.RESULT_OK == resultCode || resultCode == 11) {
                    if (data != null) {
                        // The extra is read only for logging.
                        val trxt = data.getStringExtra("response")
                        Log.d("UPI", "onActivityResult:$trxt")

                        var upiIntentResponse=ArrayList<String>()
                        upiIntentResponse.add("nothing")
                        // Trace: "nothing" has no '&' or '=', so it gives one part of one piece,
                        // status is still empty, and a single cancel toast is shown when a
                        // connection is available.
                        upipaymentoperation(upiIntentResponse)
                    } else {
                        Log.d("UPI", "onActivityResult:" + "Result data is null")
                        var upiIntentResponse=ArrayList<String>()
                        upiIntentResponse.add("nothing")
                        upipaymentoperation(upiIntentResponse)
                    }
                } else {
                    Log.d("UPI", "onActivityResult:" + "Result data is null")
                    var upiIntentResponse=ArrayList<String>()
                    upiIntentResponse.add("nothing")
                    upipaymentoperation(upiIntentResponse)
                }
            }
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        setupTheme(this)
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContentView(R.layout.activity_main_for_fragment)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        when (item?.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Returning false lets the framework continue its normal handling of the item, including
        // the home item after onBackPressed.
        return false;
    }

}
