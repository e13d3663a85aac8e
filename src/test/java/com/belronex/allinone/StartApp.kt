package com.belronex.allinone

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The start command (README): runs the app the way its host does, under Robolectric, against the
 * stand-in server of stubs/server. It creates App, launches the launcher activity and, given an
 * account email (-Daccount=...), returns that account from the account picker, so the app signs in
 * and goes on to its main screen. Each screen shown is saved as a PNG under the build directory.
 * Left out of the test run: `mvn -o test -Dtest=StartApp [-Daccount=someone@example.com]`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {
    private val screens = File(System.getProperty("javax.net.ssl.trustStore")).parentFile.parentFile.resolve("screens")
    private var shown = 0

    @Test
    fun start() {
        StubServer.ensureRunning()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val context = RuntimeEnvironment.getApplication() as App
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val login = show(launcher)
        val email = System.getProperty("account").orEmpty()
        if (email.isBlank()) return

        login.findViewById<ViewGroup>(R.id.google_button).getChildAt(0).performClick()
        val picker = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK, pickedAccount(email, email.substringBefore('@')))
        val next = (1..200).firstNotNullOfOrNull {
            idle(100)
            // the picker (the library's SignInHubActivity) was started too
            generateSequence { shadowOf(login).nextStartedActivity }.firstOrNull { it.component != null && !it.filterEquals(picker.intent) }
        }
        show(next ?: error("no screen after the sign-in: ${ShadowToast.getTextOfLatestToast()}"))
    }

    /** Starts the activity the intent names, lets it load for 3 s and saves its window as a PNG. */
    private fun show(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle(3000)
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        screens.mkdirs()
        val file = File(screens, "${++shown}-${type.simpleName}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved: $file")
        return activity
    }

    /** Runs the main looper (and its clock) while background threads and the server answer. */
    private fun idle(ms: Long) {
        for (i in 0 until ms / 100) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
    }
}
