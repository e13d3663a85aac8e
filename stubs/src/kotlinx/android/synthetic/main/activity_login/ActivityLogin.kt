// Stand-in for what the retired Kotlin Android Extensions plugin generated for activity_login:
// a synthetic property that finds the view by its id.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.ProgressBar
import com.belronex.allinone.R

val Activity.progressBar: ProgressBar
    get() = findViewById(R.id.progressBar)
