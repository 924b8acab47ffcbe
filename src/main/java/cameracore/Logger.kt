/*
 * Forwards warning messages to the Android log under the given tag.
 */
package cameracore

import android.util.Log

object Logger {
    fun w(tag: String, message: String) { Log.w(tag, message) }
}
