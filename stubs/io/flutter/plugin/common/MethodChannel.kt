// Stand-in for the Flutter engine's channel replies, which the host hands in; not served here.
package io.flutter.plugin.common

class MethodChannel {
    interface Result {
        fun success(result: Any?)

        fun error(code: String, message: String?, details: Any?)

        fun notImplemented()
    }
}

class EventChannel {
    interface EventSink {
        fun success(event: Any?)

        fun error(code: String, message: String?, details: Any?)
    }
}
