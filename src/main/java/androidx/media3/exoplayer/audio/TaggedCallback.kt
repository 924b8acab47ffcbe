/*
 * Lets one class stand in for many single-method interfaces. target holds the object each callback
 * works on and is cast on every call, while kind picks the branch for callbacks shared by several
 * kinds of target. The scheduling method wraps work in a DispatchRunnable, posts it to the
 * target's executor and returns a label for that work. The other methods relay values, failures
 * and completions, pull camera images into a ring buffer, build sample lists, clamp positions and
 * commit content from an input method to a view. Each kind and target must match the interface
 * that will be invoked, since a mismatch only shows as a ClassCastException at call time.
 */
package androidx.media3.exoplayer.audio

import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputConnection
import androidx.media3.common.util.Util
import callback.ValueCallback
import camera.CameraAvailabilityFetcher
import camera2.Camera2Session
import camera2.ImageRingBuffer
import camera2.ZslControl
import cameracore.ImageAvailableListener
import cameracore.ImageReaderProxy
import cameracore.Logger
import com.google.common.collect.ImmutableList
import com.google.firebase.messaging.G_2
import com.google.firebase.messaging.I_2
import concurrent.Task
import concurrent.TaskScheduler
import content.ContentInfoBuilder
import content.ContentInfoBuilderImpl
import content.ViewCompat
import contentapi.ContentInfoBuilderApi31
import input.InputContent
import input.InputContentInfoCompat
import input.InputView
import input.Session
import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.util.ViewUtils
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import media.SequenceInfo
import scanner.ErrorListener
import scanner.ResultCallback
import seeking.PositionClamper
import seeking.SampleTiming
import selection.CompletionCallback
import selection.SampleItem
import selection.SampleSource
import tasks.Acceptor
import tasks.Completion
import tasks.FailureCallback
import tasks.SequenceBuilder

// Shared callback whose behaviour for some interfaces is selected by [kind].
class TaggedCallback(val target: Any, val kind: Int) : FailureCallback, CompletionCallback, KeyEventChannel.EventResponseHandler, PositionClamper, Acceptor, SequenceBuilder, ViewUtils.ViewVisitor, TaskScheduler, ImageAvailableListener {
    override fun run(p0: View?): Boolean = ViewUtils.b(target as Array<Class<*>>, p0)

    /**
     * kind 17 posts a type 20 DispatchRunnable to the session's executor. Any other kind posts a
     * type 25 one to the fetcher's executor. The returned string only labels the scheduled work
     * and is not its result.
     */
    override fun scheduleTask(p0: Task?): Any? = when (kind) {
        17 -> {
            val session = target as Camera2Session
            val executor = session.executor
            executor.execute(DispatchRunnable(20, session, p0))
            "updateSessionConfigAsync"
        }
        else -> {
            val fetcher = target as CameraAvailabilityFetcher
            (fetcher.executor as Executor).execute(DispatchRunnable(25, fetcher, p0))
            "FetchData for CameraAvailability"
        }
    }

    override fun onImageAvailable(p0: ImageReaderProxy) {
        val control = target as ZslControl
        try {
            // A null image leaves the ring buffer unchanged. An IllegalStateException from the
            // reader is logged and swallowed, so it never leaves the listener.
            val image = p0.acquireLatestImage()
            if (image != null) {
                (control.imageRingBuffer as ImageRingBuffer).enqueue(image)
            }
        } catch (e: IllegalStateException) {
            Logger.w("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
        }
    }

    override fun accept(p0: Any?) {
        when (kind) {
            // kind 12 routes the value to a ResultCallback, and every other kind to a
            // ValueCallback.
            12 -> (target as ResultCallback).invoke(p0)
            else -> (target as ValueCallback).invoke(p0)
        }
    }

    override fun buildSampleSequence(
        startSampleStreamIndex: Int,
        sequence: SequenceInfo,
        sampleIndices: IntArray
    ): ImmutableList<Any> {
        val source = target as SampleSource
        val builder: ImmutableList.Builder<Any> = ImmutableList.builder()
        // Adds one SampleItem per position in the sequence. Each item shares the start index,
        // sequence and source, plus its own position i and sampleIndices[i], so sampleIndices
        // needs at least sequence.count entries.
        for (i in 0 until sequence.count) {
            builder.add(SampleItem(startSampleStreamIndex, sequence, i, source, sampleIndices[i]))
        }
        return builder.build()
    }

    override fun clampPosition(value: Long): Long {
        val timing = target as SampleTiming
        // The value is multiplied by timescale, divided by 1,000,000 and clamped to 0 through
        // sampleCount minus 1. For example, 2,500,000 with timescale 1000 gives 2500, which
        // becomes 99 when sampleCount is 100. Negative values become 0.
        return Util.constrainValue(value * timing.timescale / 1_000_000L, 0L, timing.sampleCount - 1L)
    }

    override fun onComplete(p0: Completion?) {
        when (kind) {
            1 -> G_2.b(target as Intent)
            2 -> (target as I_2).b.d(null)
            // kind 3 cancels the future without interrupting it if it is already running. Kinds
            // not listed close the target Session.
            3 -> (target as ScheduledFuture<*>).cancel(false)
            7 -> FlutterFirebaseCorePlugin.h(target as GeneratedAndroidFirebaseCore.VoidResult, p0)
            8 -> FlutterFirebaseCorePlugin.o(target as GeneratedAndroidFirebaseCore.Result<*>, p0)
            else -> (target as Session).close()
        }
    }

    override fun onFailure(p0: Exception) {
        val listener = target as ErrorListener
        val localizedMessage = p0.localizedMessage
        // localizedMessage can be null, in which case the listener receives the exception's
        // toString text.
        val message = localizedMessage ?: p0.toString()
        listener.invoke(message)
    }

    override fun onFrameworkResponse(p0: Boolean) {
        KeyChannelResponder.a(target as KeyboardManager.Responder.OnKeyEventHandledCallback, p0)
    }

    fun commitContentFromIme(inputContent: InputContent, flags: Int, optsBundle: Bundle?): Boolean {
        val view = target as InputView
        val sdkInt = Build.VERSION.SDK_INT
        var supportLibBundle = optsBundle
        // Read permission is requested only on API 25 and later, and only when the grant flag is
        // set. If the request fails, false is returned before anything reaches the view.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (inputContent.info as InputContentInfoCompat).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // The content info is put into a copy of the options bundle, or into a new bundle when
            // none was given, so the caller's bundle is not modified.
            val pInfo = (inputContent.info as InputContentInfoCompat).unwrap() as Parcelable
            val b = if (supportLibBundle == null) Bundle() else Bundle(supportLibBundle)
            b.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", pInfo)
            supportLibBundle = b
        }
        val info = inputContent.info as InputContentInfoCompat
        // The clip pairs the content description with a single item for the content URI.
        val clip = ClipData(info.description(), ClipData.Item(info.contentUri()))
        val builder: ContentInfoBuilder
        // API 31 and later build the payload through the platform builder. Older versions fill the
        // fields by hand. Both use the input method source.
        if (sdkInt >= Build.VERSION_CODES.S) {
            builder = ContentInfoBuilderApi31(clip, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            val impl = ContentInfoBuilderImpl()
            builder = impl
            impl.clip = clip
            impl.source = ContentInfo.SOURCE_INPUT_METHOD
        }
        builder.setLinkUri(info.linkUri())
        builder.setExtras(supportLibBundle)
        // The commit counts as successful only when performReceiveContent returns null.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }
}
