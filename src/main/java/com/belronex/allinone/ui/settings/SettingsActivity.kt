/*
 * Shows the signed-in user's stored profile and offers sign-out and a contact email. Name, email
 * and photo URL come from the "allappsprefs" preferences; the photo is loaded by Picasso through
 * RoundedCornersTransform. Sign-out removes the stored account keys, signs out of Firebase and
 * Google, and opens LoginActivity in a fresh task. The contact link builds an email whose
 * recipient and subject are also read from "allappsprefs".
 */
package com.belronex.allinone.ui.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.belronex.allinone.LoginActivity
import com.belronex.allinone.R
import com.belronex.allinone.utils.setupTheme
import com.squareup.picasso.Picasso

class SettingsActivity: AppCompatActivity() {

    lateinit var mGoogleSignInClient: GoogleSignInClient
    lateinit var mGoogleSignInOptions:GoogleSignInOptions

    public override fun onCreate(savedInstanceState: Bundle?) {
        setupTheme(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        var sharedpreference = getSharedPreferences("allappsprefs", MODE_PRIVATE)
        // Each read falls back to the text "0" when its key is absent, so a missing name or email
        // is shown as "0".
        var url=sharedpreference.getString("photo","0")
        var username=sharedpreference.getString("name","0")
        var email=sharedpreference.getString("email","0")


        val transformation = RoundedCornersTransform()

        Picasso.get().load(Uri.parse(url)).transform(transformation).into(
            findViewById<ImageView>
                (R.id.profilephoto))

        findViewById<TextView>(R.id.username).text=username

        findViewById<TextView>(R.id.email).text=email

        var signout= findViewById<Button>(R.id.signout)

        signout.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // forget the stored account data
                var editor=this@SettingsActivity.getSharedPreferences("allappsprefs", MODE_PRIVATE).edit()
                // Keys are case-sensitive, so "Username" and "name" are separate entries and both
                // are removed.
                editor.remove("Username")
                editor.remove("email")
                editor.remove("photo")
                editor.remove("googleid")
                editor.remove("name")
                editor.remove("pay")
                // commit writes synchronously, so the removals are stored before LoginActivity
                // starts.
                editor.commit()

                var auth=FirebaseAuth.getInstance()
                auth.signOut()

                // The lateinit fields are assigned only here, so reading them before the first
                // sign-out click throws UninitializedPropertyAccessException.
                mGoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
                mGoogleSignInClient = GoogleSignIn .getClient(this@SettingsActivity, mGoogleSignInOptions);

                // The returned Task is not awaited; the login screen is started immediately.
                mGoogleSignInClient.signOut();
                var intent=Intent(this@SettingsActivity,LoginActivity::class.java)
                // CLEAR_TASK together with NEW_TASK removes every existing activity in the task,
                // so back cannot return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent)
                finish()

            }
        })

        var contactus=findViewById<TextView>(R.id.contacts)
        contactus.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                sendEmail()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Returning true marks every item as handled, not only the home item.
        return true
    }
    @SuppressLint("LongLogTag")
    protected fun sendEmail()
    {
        var sharedPreferences=getSharedPreferences("allappsprefs", MODE_PRIVATE)

        // Acting as the selector, this mailto: intent limits the choice to email apps, while the
        // ACTION_SEND intent carries the extras.
        val selectorIntent = Intent(Intent.ACTION_SENDTO)
        selectorIntent.data = Uri.parse("mailto:")

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(sharedPreferences.getString("to_email","")))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, sharedPreferences.getString("email_subject", ""))
        emailIntent.putExtra(Intent.EXTRA_TEXT, "")
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        emailIntent.selector = selectorIntent
        // When no app can handle the intent, nothing happens instead of startActivity throwing
        // ActivityNotFoundException.
        if (emailIntent.resolveActivity(packageManager) != null) {
            startActivity(emailIntent)
        }
    }
}
