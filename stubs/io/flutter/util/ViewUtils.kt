// Stand-in for the Flutter engine's ViewUtils, which is not served here.
package io.flutter.util

import android.view.View

object ViewUtils {
    fun interface ViewVisitor {
        fun run(p0: View?): Boolean
    }

    // True when the view is an instance of one of the classes.
    fun b(classes: Array<Class<*>>, view: View?) = classes.any { it.isInstance(view) }
}
