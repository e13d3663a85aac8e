package com.belronex.allinone

import android.content.Intent
import android.os.Looper
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Scope
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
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

/**
 * Play services reads the app's manifest version once per test sandbox and keeps it. A sign-in screen has its client thread
 * read it, which may fall in Robolectric's reset after a short test; tests that open one read it first, on their own thread.
 */
fun readPlayServicesVersion() {
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RuntimeEnvironment.getApplication())
}

/** What Play services' account picker returns for the Google account of [email]: the library's own account, id gid-[email]. */
fun pickedAccount(email: String, name: String): Intent = Intent().putExtra("googleSignInAccount",
    GoogleSignInAccount.zaa("gid-$email", "token-$email", email, name, null, null, null, 0L, "gid-$email", emptySet<Scope>()))


/** Runs [block] while connections to addresses ending in [path] take the proxies that [route] gives. */
private fun <T> routing(path: String, route: (URI, ProxySelector) -> List<Proxy>, block: () -> T): T {
    val default = ProxySelector.getDefault()
    ProxySelector.setDefault(object : ProxySelector() {
        override fun select(uri: URI) = if (uri.path.orEmpty().endsWith(path)) route(uri, default) else default.select(uri)
        override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) {}
    })
    try {
        return block()
    } finally {
        ProxySelector.setDefault(default)
    }
}

/** Runs [block] while requests to addresses ending in [path] fail to connect, as over a lost connection. */
fun <T> unreachable(path: String, block: () -> T): T =
    routing(path, { _, _ -> listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 1))) }, block)

/** Runs [block] while requests to addresses ending in [path] wait, so that they are answered only after it. */
fun <T> late(path: String, block: () -> T): T {
    val ended = CountDownLatch(1)
    return routing(path, { uri, default -> ended.await(); default.select(uri) }, { try { block() } finally { ended.countDown() } })
}
