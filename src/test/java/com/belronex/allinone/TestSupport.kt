package com.belronex.allinone

import android.os.Looper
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
