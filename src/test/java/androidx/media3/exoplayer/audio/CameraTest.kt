/*
 * Pins, under Robolectric, what TaggedCallback and DispatchRunnable do for each numeric kind on
 * camera objects, from session config updates and camera list fetches to capture callbacks,
 * surfaces, use cases and image buffering. JUnit builds a fresh instance for each test, so the
 * camera service, fetcher and task start empty each time. FailingCameraManager makes every ID
 * lookup throw in the one test that uses it.
 */
package androidx.media3.exoplayer.audio

import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageReader
import android.view.Surface
import camera.*
import camera2.*
import cameracompat.CameraIdProvider
import cameracore.*
import capture.CaptureCallbacks
import concurrent.Task
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

// A camera service that refuses every lookup.
@Implements(CameraManager::class)
class FailingCameraManager {
    /**
     * Takes the place of CameraManager.getCameraIdList while this shadow is active, failing each
     * call with CAMERA_ERROR.
     */
    @Implementation
    fun getCameraIdList(): Array<String> = throw CameraAccessException(CameraAccessException.CAMERA_ERROR)
}

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    private val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)!!
    private val fetcher = CameraAvailabilityFetcher(CameraIdProvider(manager), Executor { it.run() })
    private val task = Task()

    @Test
    fun sessionConfigIsAppliedAndItsUpdateReached() {
        val session = Camera2Session { it.run() }
        session.pendingConfig = "config"
        // Kind 17 returns its tag at once; the update counter starts at 0, so this first apply is
        // update 1, which the capture must mark as reached.
        assertEquals("updateSessionConfigAsync", TaggedCallback(session, 17).scheduleTask(task))
        task.future.get(5, TimeUnit.SECONDS)
        assertEquals(listOf<Any?>("config", 1), listOf(session.config, session.reachedUpdate))
    }

    @Test
    fun cameraListIsFetchedAndKept() {
        listOf("0", "1").forEach { shadowOf(manager).addCamera(it, ShadowCameraCharacteristics.newCameraCharacteristics()) }
        assertEquals("FetchData for CameraAvailability", TaggedCallback(fetcher, 0).scheduleTask(task))
        val entries = listOf(CameraEntry(listOf("0"), null), CameraEntry(listOf("1"), null))
        assertEquals(entries, task.future.get())
        assertEquals(listOf(entries, null), listOf(fetcher.entries, fetcher.error))
    }

    @Test
    @Config(shadows = [FailingCameraManager::class])
    fun failedLookupRejectsTheTask() {
        // The lookup throws under the shadow, yet this call must not; the failure only rejects the
        // task.
        TaggedCallback(fetcher, 0).scheduleTask(task)
        // CompletableFuture.get wraps the rejection in ExecutionException, so its cause is the
        // error itself.
        val error = assertThrows(ExecutionException::class.java) { task.future.get() }.cause
        assertTrue(error is CameraError)
        assertSame(error, fetcher.error)
        assertNull(fetcher.entries)
    }

    @Test
    fun finishedCaptureCallbacksLeave() {
        val result = ReflectionHelpers.callConstructor(TotalCaptureResult::class.java)
        val seen = mutableListOf<TotalCaptureResult>()
        val done = CaptureResultCallback { seen.add(it) }
        // The add still runs and returns true, but && false makes this callback report not done.
        val waiting = CaptureResultCallback { seen.add(it) && false }
        val callbacks = CaptureCallbacks(hashSetOf(done, waiting))
        // Kind 21 gives the result to every callback and drops those that answer true; HashSet
        // order does not change seen, since both get the same result.
        DispatchRunnable(21, callbacks, result).run()
        assertEquals(listOf(result, result), seen)
        assertEquals(setOf(waiting), callbacks.callbacks)
    }

    @Test
    fun surfaceErrorIsReported() {
        val state = ProcessorState()
        var got: Any? = null
        DispatchRunnable(22, SessionCallbacks { s, e -> got = s to e }, state).run()
        assertEquals(state to SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET, got)
    }

    @Test
    fun surfaceAndTextureAreReleased() {
        var released = false
        val texture = object : SurfaceTexture(0) {
            override fun release() { released = true }
        }
        val surface = Surface(texture)
        DispatchRunnable(23, surface, texture).run()
        assertFalse(surface.isValid)
        assertTrue(released)
    }

    @Test
    fun inactiveUseCaseStaysOnlyWhileAttached() {
        val console = UseCaseManager()
        val useCases = console.attachState.useCases
        useCases.putAll(listOf("attached", "detached", "other").associateWith { UseCaseState(true, it != "detached") })
        // Kind 24 marks the use case inactive and removes it once it is also detached; the unknown
        // name changes nothing and must not throw.
        listOf("attached", "detached", "unknown").forEach { DispatchRunnable(24, console, it).run() }
        assertEquals(listOf("attached", "other"), useCases.keys.toList())
        assertFalse(useCases["attached"]!!.active)
        assertEquals(listOf("other"), console.sessionUseCases)
    }

    @Test
    fun sessionIsClosedAndReleasableDeactivated() {
        val session = CaptureSession()
        val active = AtomicBoolean(true)
        // Kind 26 closes the session and clears the releasable's active flag; this releasable has
        // no image writer.
        DispatchRunnable(26, session, Releasable(active, null)).run()
        assertTrue(session.closed)
        assertFalse(active.get())
    }

    @Test
    fun latestImageJoinsTheBuffer() {
        val reader = ImageReader.newInstance(4, 4, ImageFormat.PRIVATE, 1)
        val buffer = ImageRingBuffer()
        // Kind 0 on a ZslControl gives an image listener that adds the reader's newest image to
        // its ring buffer.
        val listener = TaggedCallback(ZslControl(buffer), 0)
        // No frame is queued yet, so no image is acquired and nothing joins the buffer.
        listener.onImageAvailable(ImageReaderProxy(reader))
        reader.surface.run { unlockCanvasAndPost(lockCanvas(null)) }
        listener.onImageAvailable(ImageReaderProxy(reader))
        assertEquals(1, buffer.queue.size)
        reader.surface.run { unlockCanvasAndPost(lockCanvas(null)) }
        // The buffered image still counts against the one-image limit, so acquiring fails; the
        // listener must log one warning under ZslControlImpl and add nothing.
        listener.onImageAvailable(ImageReaderProxy(reader))
        assertEquals(1, buffer.queue.size)
        assertEquals(1, ShadowLog.getLogsForTag("ZslControlImpl").size)
    }
}
