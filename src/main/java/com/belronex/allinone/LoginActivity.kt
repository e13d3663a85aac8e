/*
 * Signs the user in with a Google account, passes that account to Firebase, and then registers it
 * with a backend before opening MainActivity. The flow starts at onCreate, which builds the
 * sign-in client and wires the button. A click checks connectivity and launches the Google picker.
 * onActivityResult hands the account to firebaseAuthWithGoogle, which saves the profile to the
 * "allappsprefs" preferences. insertLoginDetails then posts those saved values with Volley. The
 * progress bar is shown when sign-in begins and hidden on each failure path; on success the
 * activity finishes instead.
 */
package com.belronex.allinone

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.belronex.allinone.ui.main.MainActivity

import kotlinx.android.synthetic.main.activity_login.progressBar

import org.json.JSONException
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {

    lateinit var google_button: SignInButton
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result.
     */
    private val RC_SIGN_IN = 1
    lateinit var mGoogleSignInClient: GoogleSignInClient
    lateinit var mGoogleSignInOptions: GoogleSignInOptions
    lateinit var sharedPreferences: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    /**
     * The same file name is also written out literally in insertLoginDetails and onCreate, so all
     * of them read and write one preferences file.
     */
    val MY_PREFS_NAME = "allappsprefs"


    private fun configureGoogleSignIn() {
        // The ID token is requested because firebaseAuthWithGoogle builds the Firebase credential
        // from it; the email is what later gets saved and posted.
        mGoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, mGoogleSignInOptions)

    }

    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount?) {
        // The credential is built from the ID token alone; the access-token argument is null.
        val credential = GoogleAuthProvider.getCredential(acct?.idToken, null)
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener(object : OnCompleteListener<AuthResult> {
                override fun onComplete(task: Task<AuthResult>) {
                    if (task.isSuccessful) {
                        sharedPreferences =
                            getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE)
                        editor = sharedPreferences.edit()
                        // When the account or a field is null, toString stores the text "null" for
                        // email, id and name, while the photo falls back to an empty string.
                        editor.putString("email", acct?.email.toString())
                        editor.putString("photo", acct?.photoUrl?.toString() ?: "")
                        editor.putString("googleid", acct?.id.toString())
                        editor.putString("name", acct?.displayName.toString())
                        // The flag goes from "0" (or absent) to "1" only once; an existing "1" is
                        // left unchanged.
                        if (sharedPreferences.getString("firsttime", "0") == "0") editor.putString("firsttime", "1")
                        // commit writes synchronously, so the values are already on disk when
                        // insertLoginDetails reads them back in getParams.
                        editor.commit()
                        insertLoginDetails()
                    } else {
                        Toast.makeText(
                            this@LoginActivity,
                            "Google sign in failed:(",
                            Toast.LENGTH_LONG
                        ).show()
                        progressBar.visibility = View.GONE
                    }
                }
            })
    }

    private fun insertLoginDetails() {
        try {
            // Captured here but read only inside getParams, which Volley calls when it builds the
            // request body.
            val prefs: SharedPreferences = getSharedPreferences("allappsprefs", MODE_PRIVATE)
            // Each login attempt creates a new request queue bound to the application context
            // rather than the activity.
            val queue = Volley.newRequestQueue(App.context)
            val url = "https://backend.example/developer/api/addnewuser"

            // Request a string response from the provided URL.
            val postRequest: StringRequest =
                object : StringRequest(Request.Method.POST, url,
                    Response.Listener { response ->
                        println("vollrescatdbcheck$response")
                        try {
                            val jsonObject = JSONObject(response)
                            // Any status other than "success" (compared case-insensitively) is
                            // treated as a blocked account.
                            if (jsonObject.getString("status").equals("success", ignoreCase = true)) {
                                // The paid flag is only ever set to "paid" here and is never
                                // cleared, so an earlier "paid" stays in place when paid_status is
                                // not SUCCESS.
                                if (jsonObject.getString("paid_status").equals("SUCCESS",true)) {
                                    sharedPreferences =
                                        getSharedPreferences("allappsprefs", Context.MODE_PRIVATE)
                                    editor = sharedPreferences.edit()
                                    editor.putString("pay", "paid")
                                    editor.commit()
                                }

                                // finish removes the login screen, so pressing back from
                                // MainActivity does not return to it.
                                val intent = Intent(this@LoginActivity, MainActivity::class.java)
                                startActivity(intent)
                                finish()
                                Toast.makeText(App.context, "Logged in successfully", Toast.LENGTH_SHORT).show()
                            } else {
                                progressBar.visibility = View.GONE
                                Toast.makeText(
                                    App.context,
                                    "Your Id is blocked! contact administrator!",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    },
                    Response.ErrorListener { error ->
                        Log.e("VOLLEY", error.toString())
                        // A network or HTTP error hides the progress bar so the user can try
                        // again.
                        progressBar.visibility = View.GONE
                        Toast.makeText(App.context, "Google sign in failed:(", Toast.LENGTH_LONG).show()
                    }) {
                    @Throws(AuthFailureError::class)
                    override fun getParams(): Map<String, String> {
                        // Each value falls back to "0" when its key is missing, for example if the
                        // Firebase step never saved a profile.
                        val image = prefs.getString("photo", "0")
                        val email = prefs.getString("email", "0")
                        val googleId = prefs.getString("googleid", "0")
                        val params: MutableMap<String, String> = HashMap()
                        params["emailid"] = email!!
                        params["profile_picture"] = image!!
                        params["googleid"] = googleId!!
                        return params
                    }
                }
            queue.add(postRequest)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun setupUI() {
        google_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val connManager =
                    App.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connManager.activeNetworkInfo
                // A network that is still connecting also counts, so sign-in can begin before the
                // link is fully up.
                if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                    signIn()
                    // The progress bar is shown only after the sign-in intent is launched, and it
                    // stays visible until one of the result or error paths hides it.
                    progressBar.visibility = View.VISIBLE
                } else {
                    Toast.makeText(
                        this@LoginActivity, "Check your network connection",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

        })
    }

    private fun signIn() {
        val signInIntent: Intent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are only passed to the superclass.
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when the picker is cancelled or sign-in fails; the
                // catch below reports this and hides the progress bar.
                val account = task.getResult(ApiException::class.java)
                firebaseAuthWithGoogle(account)
            } catch (e: ApiException) {
                Toast.makeText(this, "Google sign in failed:($e", Toast.LENGTH_LONG).show()
                progressBar.visibility = View.GONE
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        progressBar.visibility = View.GONE
        val login = getSharedPreferences("allappsprefs", Context.MODE_PRIVATE)

        google_button = findViewById(R.id.google_button)
        val termsconditions: TextView = findViewById(R.id.termsconditions)
        firebaseAuth = FirebaseAuth.getInstance()
        termsconditions.setOnClickListener {
            // The terms link comes from the stored "Terms" value, and the backend root is used
            // when none has been saved.
            val termsUrl = login.getString("Terms", "https://backend.example/")
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(termsUrl)
            startActivity(i)
        }

        // The client must be built before setupUI wires the button, because signIn reads
        // mGoogleSignInClient when the button is clicked.
        configureGoogleSignIn()
        setupUI()
    }


}
