// Stand-in for media3-common's Consumer and Util, which are not served here.
package androidx.media3.common.util

import android.os.Build

fun interface Consumer<T> {
    fun accept(t: T)
}

object Util {
    val SDK_INT = Build.VERSION.SDK_INT

    fun constrainValue(value: Long, min: Long, max: Long) = maxOf(min, minOf(value, max))
}
