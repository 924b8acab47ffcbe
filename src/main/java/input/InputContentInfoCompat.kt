/*
 * Exposes the keyboard content's URIs, description and permission request, and unwraps to the
 * platform object.
 */
package input

import android.view.inputmethod.InputContentInfo

// The content that a keyboard offers.
class InputContentInfoCompat(val info: InputContentInfo) {
    fun description() = info.description

    fun unwrap(): Any = info

    fun contentUri() = info.contentUri

    fun requestPermission() = info.requestPermission()

    fun linkUri() = info.linkUri
}
