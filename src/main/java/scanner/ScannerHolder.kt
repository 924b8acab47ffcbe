/*
 * Holds the scanner's event sink and pending method call result, plus callback aliases and the
 * exception types it reports.
 */
package scanner

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

typealias ResultCallback = (Any?) -> Unit

typealias ErrorListener = (String) -> Unit

class EventSinkHolder {
    var eventSink: EventChannel.EventSink? = null
}

class ScannerHolder {
    var pendingResult: MethodChannel.Result? = null
}

class AlreadyStartedException : Exception()

class CameraException : Exception()

class NoCameraException : Exception()
