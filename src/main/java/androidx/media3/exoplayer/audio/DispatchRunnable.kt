/*
 * Packs many small actions into one Runnable so a caller can hand it to a handler or executor. The
 * integer type picks a branch in run, and arg1 and arg2 are cast to whatever that branch expects.
 * The branches relay audio and video events to a player and its analytics, register task slots,
 * send scanner results to a Flutter event sink or method result, and apply, close or release
 * camera sessions, capture callbacks and surfaces. No state is kept between runs, and every branch
 * works only on objects reached through the two arguments. A caller must therefore pair each type
 * with arguments of the matching classes, or the cast fails when the runnable runs.
 */
package androidx.media3.exoplayer.audio

import analytics.ListenerEvent
import analytics.SizeEvent
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.TotalCaptureResult
import android.util.Log
import android.view.Surface
import androidx.activity.ComponentActivity
import androidx.media3.common.util.Consumer
import backpress.OnBackPressedInvoker
import camera.CameraAvailabilityFetcher
import camera.CameraEntry
import camera.CameraError
import camera2.Camera2Session
import camera2.CaptureResultCallback
import camera2.CaptureSession
import camera2.Releasable
import camera2.UseCaseManager
import cameracompat.CameraIdProvider
import cameracompat.CameraLookupException
import cameracore.ProcessorState
import cameracore.SessionCallbacks
import cameracore.SessionError
import cameracore.UseCaseState
import capture.ActionCallback
import capture.CaptureCallbacks
import concurrent.Task
import configupdate.CaptureRunnable
import fonts.TypefaceHolder
import futures.FutureCallbacks
import futures.Futures
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import media.Stream
import media.VideoSize
import playback.Holder
import registry.Registry
import scanner.AlreadyStartedException
import scanner.CameraException
import scanner.EventSinkHolder
import scanner.NoCameraException
import scanner.ScannerHolder
import seeking.Sample
import slots.Handle
import slots.Payload
import slots.TaskSlot
import source.PeriodId
import source.Tracker
import state.CameraState
import tasks.TaskCallback

// Runs the action selected by [type] on the two captured arguments.
class DispatchRunnable(val type: Int, val arg1: Any?, val arg2: Any?) : Runnable {
    /**
     * Casts are checked only when run executes, so a wrong argument type shows up as a
     * ClassCastException on the executing thread, not where the runnable was built. Any type
     * outside 0 to 25 falls into the final capture session branch.
     */
    override fun run() {
        when (type) {
            0 -> {
                with(arg1 as Holder) {
                    val sinkListener = arg2 as SinkListener
                    // The holder's target must be an AudioRenderer. Its event dispatcher supplies
                    // both the handler used for posting and the dispatcher handed to
                    // EventRunnable.
                    val dispatcher = (target as AudioRenderer).eventDispatcher
                    val handler = dispatcher.handler
                    // The event is posted only when the dispatcher has a handler; otherwise it is
                    // dropped.
                    if (handler != null) {
                        handler.post(EventRunnable(dispatcher, sinkListener, 2))
                    }
                }
            }
            1 -> (arg1 as com.google.firebase.messaging.k).a(arg2 as Intent)
            2 -> {
                val task = arg1 as com.google.firebase.messaging.r_2
                val callback = arg2 as TaskCallback
                // An Exception thrown while the result is computed or delivered goes to setError,
                // so the callback hears of a failure instead of the exception escaping the
                // runnable.
                try {
                    callback.setResult(task.a())
                } catch (e: Exception) {
                    callback.setError(e)
                }
            }
            3 -> (arg1 as TypefaceHolder).deliver(arg2 as Typeface)
            // Hands arg2 to the consumer unchanged, null included.
            4 -> (arg1 as Consumer<Any?>).accept(arg2)
            5 -> with(arg1 as Tracker) { applySample(arg2 as Sample) }
            6 -> ComponentActivity.`access$addObserverForBackInvoker`(arg1 as ComponentActivity, arg2 as OnBackPressedInvoker)
            7 -> FlutterFirebaseCorePlugin.m(arg1 as String, arg2 as TaskCallback)
            8 -> FlutterFirebasePluginRegistry.b(arg1 as com.google.firebase.FirebaseApp, arg2 as TaskCallback)
            9 -> {
                val dispatcher = arg1 as EventDispatcher
                val videoSize = arg2 as VideoSize
                val listener = dispatcher.listener
                val player = listener.player
                // The video size is stored on the player before listeners are told, so they read the
                // new value.
                player.videoSize = videoSize
                player.listeners.sendEvent(25, SizeEvent(videoSize))
            }
            10 -> {
                val dispatcher = arg1 as EventDispatcher
                val descriptor = arg2 as Stream
                val listener = dispatcher.listener
                val player = listener.player
                // As in type 9, the value is stored on the player first. The analytics event then
                // carries the event time read at that moment.
                player.stream = descriptor
                val analytics = player.analytics
                analytics.dispatch(analytics.currentEventTime(), 1017, ListenerEvent(17))
            }
            11 -> {
                val dispatcher = arg1 as EventDispatcher
                val counters = arg2 as androidx.media3.exoplayer.DecoderCounters
                // Entering and leaving the monitor at once waits for any thread that holds the
                // lock on counters.
                synchronized(counters) { }
                val listener = dispatcher.listener
                val player = listener.player
                val analytics = player.analytics
                // The event time is taken for the period that the tracker reports as playing. The
                // cast requires that period to be a PeriodId.
                val event = analytics.eventTimeFor(analytics.periodTracker.playingPeriod as PeriodId)
                analytics.dispatch(event, 1020, ActionCallback(event, counters, 14))
                // The stream is cleared only after the decoder event is dispatched, the reverse of
                // type 10, which sets it before dispatching.
                player.stream = null
            }
            12 -> {
                val slot = arg1 as TaskSlot
                val payload = arg2 as Payload
                // prepare runs before the payload is attached, and afterUpdate runs only once the
                // slot holds the new payload.
                payload.prepare.run()
                slot.payload = payload
                slot.afterUpdate.run()
            }
            13 -> {
                val registry = arg1 as Registry
                val slot = arg2 as TaskSlot
                // Moving the slot from waiting to slots and all the refreshes happen under the
                // registry lock, so code that synchronizes on the registry sees the whole change
                // at once.
                synchronized(registry) {
                    // The copy is taken before the add, so the loop below refreshes the slots that
                    // were registered earlier. For example, with slots {A} and new slot B, refresh
                    // runs on B and then on A. If B was already registered, it is refreshed twice.
                    val previousSlots = HashSet<TaskSlot>(registry.slots)
                    registry.waiting.remove(slot)
                    registry.slots.add(slot)
                    val payload = slot.payload
                    val wrapper = payload?.wrapper
                    // The key mapping is dropped when there is no payload, no wrapper, or a
                    // wrapped handle that is not retained. A retained handle keeps its entry in
                    // slotsByKey.
                    if (payload == null || wrapper == null || !(wrapper.value as Handle).isRetained()) {
                        if (slot.payload?.key() != null) {
                            registry.slotsByKey.remove(slot.payload?.key())
                        }
                    }
                    registry.refresh(slot)
                    for (previous in previousSlots) {
                        registry.refresh(previous)
                    }
                }
            }
            14 -> {
                val sink = arg1 as EventSinkHolder
                val device = arg2
                // The device value is sent as it is, and nothing is sent when no event sink is
                // attached.
                sink.eventSink?.success(device)
            }
            15 -> {
                val sink = arg1 as EventSinkHolder
                val error = arg2 as String
                sink.eventSink?.error("MOBILE_SCANNER_BARCODE_ERROR", error, null)
            }
            16 -> {
                val error = arg1 as Exception
                val result = arg2 as MethodChannel.Result
                // The exception class picks the code and message. The three known scanner
                // exceptions each get their own, and any other exception is reported as a generic
                // error.
                when (error) {
                    is AlreadyStartedException -> {
                        result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null)
                    }
                    is CameraException -> result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null)
                    is NoCameraException -> result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null)
                    else -> result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null)
                }
            }
            17 -> {
                val plugin = arg1 as ScannerHolder
                val error = arg2 as String
                plugin.pendingResult?.error("MOBILE_SCANNER_BARCODE_ERROR", error, null)
                // Clearing pendingResult after the reply means that a later error or barcode finds
                // no result to answer, and the safe call skips it.
                plugin.pendingResult = null
            }
            18 -> {
                val result = arg1 as MethodChannel.Result
                val cameraState = arg2 as CameraState
                // The reply is a nested map holding the texture id, a size map with width and
                // height, the torch state and the number of cameras.
                result.success(
                        mapOf(
                                "textureId" to cameraState.textureId,
                                "size" to mapOf("width" to cameraState.width, "height" to cameraState.height),
                                "currentTorchState" to cameraState.torchState,
                                "numberOfCameras" to cameraState.cameraCount
                        )
                )
            }
            19 -> {
                val plugin = arg1 as ScannerHolder
                val barcode = arg2 as List<*>
                plugin.pendingResult?.success(
                        mapOf(
                                "name" to "barcode",
                                "data" to barcode
                        )
                )
                plugin.pendingResult = null
            }
            20 -> {
                val session = arg1 as Camera2Session
                val task = arg2 as Task
                // The session config is applied on the thread running this branch. The returned
                // update then goes to an async runnable, whose future's outcome is propagated to
                // the caller's task.
                val update = session.applySessionConfig()
                FutureCallbacks.propagate(
                        Futures.runAsync(CaptureRunnable(session, update)),
                        task
                )
            }
            21 -> {
                val callbacks = arg1 as CaptureCallbacks
                val cameraCaptureResult = arg2 as TotalCaptureResult
                // Callbacks that return true from onResult are collected and removed only after
                // the loop, so the collection is not changed while it is being iterated. A
                // callback that returns false stays and receives later results.
                val toBeRemoved = HashSet<CaptureResultCallback>()
                val pending = callbacks.callbacks
                for (callback in pending) {
                    if (callback.onResult(cameraCaptureResult)) {
                        toBeRemoved.add(callback)
                    }
                }
                if (!toBeRemoved.isEmpty()) {
                    pending.removeAll(toBeRemoved)
                }
            }
            // The processor state may be null. This branch always reports
            // SESSION_ERROR_SURFACE_NEEDS_RESET.
            22 -> (arg1 as SessionCallbacks).onError(
                    (arg2 as ProcessorState?),
                    SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET
            )
            23 -> {
                val cameraSurface = arg1 as Surface
                val surfaceTexture = arg2 as SurfaceTexture
                // The Surface is released first, then the SurfaceTexture it was paired with.
                cameraSurface.release()
                surfaceTexture.release()
            }
            24 -> {
                val manager = arg1 as UseCaseManager
                val useCaseId = arg2 as String
                manager.log("Use case $useCaseId INACTIVE", null)
                val useCases = manager.attachState.useCases
                // An inactive use case is removed from the map only when it is also detached, and
                // an attached one stays with active set to false. The session is updated in every
                // case, even for an id that was not tracked.
                if (useCases.containsKey(useCaseId)) {
                    val state: UseCaseState = useCases[useCaseId]!!
                    state.active = false
                    if (!state.attached) {
                        useCases.remove(useCaseId)
                    }
                }
                manager.updateSession()
            }
            25 -> {
                val fetcher = arg1 as CameraAvailabilityFetcher
                val listener = arg2 as Task
                try {
                    val cameraIds = (fetcher.cameraIdSource as CameraIdProvider).cameraIdList()
                    // Each camera id becomes one CameraEntry whose id list holds just that id,
                    // with null as the second field. For example, ids "0" and "1" give two
                    // entries.
                    val availabilityEntries = cameraIds.map {
                        val logicalIds: MutableList<String> = mutableListOf(it)
                        CameraEntry(logicalIds, null)
                    }
                    Log.d(
                            "Camera2PresenceSrc",
                            "[FetchData] Refreshed camera list: ${availabilityEntries.joinToString()}"
                    )
                    // The fetcher's data is updated before the task is resolved, and likewise
                    // before it is rejected below, so anything woken by the task finds the new
                    // list or the error already stored.
                    fetcher.updateData(availabilityEntries, null)
                    listener.resolve(availabilityEntries)
                } catch (e: CameraLookupException) {
                    Log.e(
                            "Camera2PresenceSrc",
                            "[FetchData] Failed to get camera list for refresh.",
                            e
                    )
                    // The same CameraError both replaces the fetcher's data and rejects the task.
                    // Only CameraLookupException is caught here, so other exceptions propagate out
                    // of run.
                    val error = CameraError(e)
                    fetcher.updateData(null, error)
                    listener.reject(error)
                }
            }
            else -> {
                val session = arg1 as CaptureSession
                val sessionToClose = arg2 as Releasable
                // The session is closed first. The releasable is then marked inactive, and its
                // image writer, if it has one, is closed.
                session.close()
                sessionToClose.active.set(false)
                sessionToClose.imageWriter?.close()
            }
        }
    }

    /**
     * Secondary constructor that always selects type 10, the branch that stores the stream on the
     * player and reports it to analytics.
     */
    constructor(
            h: EventDispatcher,
            p: Stream,
            unused: androidx.media3.exoplayer.h_2?
    ) : this(10, h, p) {
    }
}
