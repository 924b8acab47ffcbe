package r0

import android.view.inputmethod.InputContentInfo

// The content that a keyboard offers.
class f_2(val info: InputContentInfo) {
    fun a() = info.description

    fun b(): Any = info

    fun c() = info.contentUri

    fun d() = info.requestPermission()

    fun e() = info.linkUri
}
