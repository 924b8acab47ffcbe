/*
 * Holds the back-invoked dispatcher once one is bound, null until then.
 */
package backpress

import android.window.OnBackInvokedDispatcher

class OnBackPressedInvoker {
    var dispatcher: OnBackInvokedDispatcher? = null
}
