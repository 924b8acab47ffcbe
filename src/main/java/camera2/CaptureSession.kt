/*
 * Tracks only whether a capture session was closed; closing twice is harmless.
 */
package camera2

class CaptureSession {
    var closed = false

    fun close() { closed = true }
}
