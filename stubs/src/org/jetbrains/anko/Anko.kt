// Stand-in for the parts of Anko (org.jetbrains.anko, not served by any registry) that the app calls:
// doAsync on a background executor, View.find, startActivity<T>() and Context.notificationManager.
package org.jetbrains.anko

import android.app.Fragment
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

object BackgroundExecutor {
    var executor: ExecutorService = Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors())
}

fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = null, task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return BackgroundExecutor.executor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            exceptionHandler?.invoke(t) ?: throw t
        }
    }
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T

inline fun <reified T : Any> Context.startActivity() = startActivity(Intent(this, T::class.java))

inline fun <reified T : Any> Fragment.startActivity() = startActivity(Intent(activity, T::class.java))

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
