// Stand-in for androidx.activity's ComponentActivity, served only as an .aar that the compile classpath can't take.
package androidx.activity

import android.app.Activity
import backpress.OnBackPressedInvoker

open class ComponentActivity : Activity() {
    companion object {
        // Binds the invoker to the activity's back dispatcher.
        fun `access$addObserverForBackInvoker`(activity: ComponentActivity, invoker: OnBackPressedInvoker) {
            invoker.dispatcher = activity.onBackInvokedDispatcher
        }
    }
}
