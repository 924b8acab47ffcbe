// Stand-in for the Flutter engine's key event channel, which is not served here.
package io.flutter.embedding.engine.systemchannels

class KeyEventChannel {
    interface EventResponseHandler {
        fun onFrameworkResponse(p0: Boolean)
    }
}
