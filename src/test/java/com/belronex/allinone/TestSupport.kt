package com.belronex.allinone

import android.content.Intent
import android.os.Looper
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Shared steps of the tests: the app's data off the main thread (Room refuses the main thread), and waiting. */
private val io = Executors.newSingleThreadExecutor()

fun <T> db(block: () -> T): T = io.submit(Callable(block)).get()

/** Runs the main looper and its clock while background threads and the server work, up to 20 s. */
fun waitFor(what: String, done: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(50)
    }
    fail("timed out waiting for $what")
}

/** What Play services' account picker returns for the Google account of [email]: the library's own account, id gid-[email]. */
fun pickedAccount(email: String, name: String): Intent = Intent().putExtra("googleSignInAccount",
    GoogleSignInAccount.zaa("gid-$email", "token-$email", email, name, null, null, null, 0L, "gid-$email", emptySet<Scope>()))
