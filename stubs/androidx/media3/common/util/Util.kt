// Stand-in for media3-common's Consumer and Util, which are not served here.
package androidx.media3.common.util

fun interface Consumer<T> {
    fun accept(t: T)
}

object Util {
    fun constrainValue(value: Long, min: Long, max: Long) = maxOf(min, minOf(value, max))
}
