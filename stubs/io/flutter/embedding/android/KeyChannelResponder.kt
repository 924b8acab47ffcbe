// Stand-in for the Flutter engine's key handling, which is not served here.
package io.flutter.embedding.android

object KeyChannelResponder {
    fun a(callback: KeyboardManager.Responder.OnKeyEventHandledCallback, handled: Boolean) {
        callback.onKeyEventHandled(handled)
    }
}

class KeyboardManager {
    interface Responder {
        fun interface OnKeyEventHandledCallback {
            fun onKeyEventHandled(handled: Boolean)
        }
    }
}
