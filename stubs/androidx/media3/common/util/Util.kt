// Stand-in for media3-common's Consumer and Util, served only as an .aar that the compile classpath can't take.
package androidx.media3.common.util

fun interface Consumer<T> {
    fun accept(t: T)
}

object Util {
    fun constrainValue(value: Long, min: Long, max: Long) = maxOf(min, minOf(value, max))
}
