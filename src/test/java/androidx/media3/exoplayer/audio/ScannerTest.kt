/*
 * Pins what DispatchRunnable and TaggedCallback do for the scanner plugin and the task slot
 * registry: preparing and registering slots, sending devices, errors, barcodes and camera state
 * over Flutter channels, and mapping exceptions to error codes. One object acts as both
 * MethodChannel.Result and EventSink and logs each reply in calls: a one-item list for success,
 * code, message and details for error, and an empty list for notImplemented.
 */
package androidx.media3.exoplayer.audio

import io.flutter.plugin.common.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import registry.Registry
import scanner.*
import slots.*
import state.CameraState

@RunWith(RobolectricTestRunner::class)
class ScannerTest {
    private val calls = mutableListOf<List<Any?>>()
    private val result = object : MethodChannel.Result, EventChannel.EventSink {
        override fun success(result: Any?) { calls.add(listOf(result)) }
        override fun error(code: String, message: String?, details: Any?) { calls.add(listOf(code, message, details)) }
        override fun notImplemented() { calls.add(emptyList()) }
    }

    @Test
    fun payloadIsPreparedBeforeAndUpdatedAfterItIsSet() {
        val order = mutableListOf<Any?>()
        lateinit var slot: TaskSlot
        // lateinit lets the refresh runnable read its own slot's payload when it runs.
        slot = TaskSlot { order.add(slot.payload) }
        val payload = Payload({ order.add(slot.payload) }, null, null)
        // Kind 12 runs the prepare step while the slot is still empty, sets the payload, then
        // refreshes, which gives null and then the payload.
        DispatchRunnable(12, slot, payload).run()
        assertEquals(listOf(null, payload), order)
    }

    @Test
    fun slotJoinsAndKeepsItsKeyOnlyWhileRetained() {
        val registry = Registry()
        val refreshed = mutableListOf<String>()
        val old = TaskSlot { refreshed.add("old") }
        val retained = TaskSlot { refreshed.add("retained") }
        val released = TaskSlot { refreshed.add("released") }
        retained.payload = Payload({}, Wrapper(Handle(true)), "a")
        released.payload = Payload({}, Wrapper(Handle(false)), "b")
        registry.slots.add(old)
        registry.waiting.addAll(listOf(retained, released))
        registry.slotsByKey.putAll(mapOf("a" to retained, "b" to released))
        // Kind 13 moves each slot from waiting into slots, drops its key unless its handle is
        // retained, and refreshes the slots.
        DispatchRunnable(13, registry, retained).run()
        DispatchRunnable(13, registry, released).run()
        assertEquals(setOf(old, retained, released), registry.slots)
        assertEquals(emptySet<TaskSlot>(), registry.waiting)
        assertEquals(mapOf("a" to retained), registry.slotsByKey)
        // Each run refreshes the new slot first, then each slot that was there before it.
        assertEquals(listOf("retained", "old", "released"), refreshed.take(3))
        // Sorted because the second run refreshes old and retained in HashSet order.
        assertEquals(listOf("old", "retained"), refreshed.drop(3).sorted())
    }

    @Test
    fun eventSinkGetsDevicesAndErrors() {
        val holder = EventSinkHolder()
        // With no sink yet, the device is dropped.
        DispatchRunnable(14, holder, "dropped").run()
        holder.eventSink = result
        DispatchRunnable(14, holder, "device").run()
        // Kind 15 sends the barcode error code with the message and no details.
        DispatchRunnable(15, holder, "message").run()
        assertEquals(listOf(listOf("device"), listOf("MOBILE_SCANNER_BARCODE_ERROR", "message", null)), calls)
    }

    @Test
    fun exceptionsMapToTheirCodes() {
        // Kind 16 answers with one code per exception type; any other type maps to GENERIC.
        listOf(AlreadyStartedException(), CameraException(), NoCameraException(), RuntimeException())
            .forEach { DispatchRunnable(16, it, result).run() }
        assertEquals(
            listOf("ALREADY_STARTED", "CAMERA", "NO_CAMERA", "GENERIC").map { "MOBILE_SCANNER_${it}_ERROR" },
            calls.map { it[0] }
        )
        assertEquals("No cameras available.", calls[2][1])
    }

    @Test
    fun pendingResultIsAnsweredOnce() {
        val scanner = ScannerHolder()
        // Nothing is pending, so the message is dropped.
        DispatchRunnable(17, scanner, "nothing pending").run()
        scanner.pendingResult = result
        // Kind 17 sends the barcode error and clears the pending result, so the barcode right
        // after it is dropped.
        DispatchRunnable(17, scanner, "message").run()
        DispatchRunnable(19, scanner, listOf("late")).run()
        scanner.pendingResult = result
        // Kind 19 answers with a map named barcode holding the list, then clears the pending
        // result.
        DispatchRunnable(19, scanner, listOf("code")).run()
        assertNull(scanner.pendingResult)
        assertEquals(
            listOf(listOf("MOBILE_SCANNER_BARCODE_ERROR", "message", null), listOf(mapOf("name" to "barcode", "data" to listOf("code")))),
            calls
        )
    }

    @Test
    fun cameraStateIsSentAsAMap() {
        // Kind 18 sends one map, with width and height nested under size.
        DispatchRunnable(18, result, CameraState(5, 640.0, 480.0, 1, 2)).run()
        val expected = mapOf(
            "textureId" to 5L,
            "size" to mapOf("width" to 640.0, "height" to 480.0),
            "currentTorchState" to 1,
            "numberOfCameras" to 2
        )
        assertEquals(listOf(listOf(expected)), calls)
    }

    @Test
    fun acceptedValuesAndFailuresReachTheirCallbacks() {
        val got = mutableListOf<Any?>()
        // Kinds 12 and 0 both hand the accepted value to the wrapped function.
        TaggedCallback({ v: Any? -> got.add("result $v") }, 12).accept(1)
        TaggedCallback({ v: Any? -> got.add("value $v") }, 0).accept(2)
        val listener = { message: String -> got.add(message) }
        TaggedCallback(listener, 0).onFailure(Exception("localized"))
        // With no message, the exception's string form is used, which is just its class name.
        TaggedCallback(listener, 0).onFailure(IllegalStateException())
        assertEquals(listOf("result 1", "value 2", "localized", "java.lang.IllegalStateException"), got)
    }
}
