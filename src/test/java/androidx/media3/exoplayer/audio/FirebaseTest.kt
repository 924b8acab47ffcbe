/*
 * Pins what DispatchRunnable and TaggedCallback do for each kind used by messaging, font, back
 * handling, Firebase core and keyboard code. A DispatchRunnable step often fills a TaskCallback
 * with a result or error, and a TaggedCallback kind then reads it to answer a Flutter result. That
 * result object records every answer in replies in call order, so tests compare the whole
 * sequence.
 */
package androidx.media3.exoplayer.audio

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import backpress.OnBackPressedInvoker
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.*
import fonts.TypefaceHolder
import input.Session
import io.flutter.embedding.android.KeyboardManager
import io.flutter.plugins.firebase.core.*
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tasks.TaskCallback

@RunWith(RobolectricTestRunner::class)
class FirebaseTest {
    private val replies = mutableListOf<Any?>()
    /**
     * One object serves both result interfaces; a success with no value is recorded as the string
     * success.
     */
    private val result = object : GeneratedAndroidFirebaseCore.Result<Any?>, GeneratedAndroidFirebaseCore.VoidResult {
        override fun success(result: Any?) { replies.add(result) }
        override fun success() { replies.add("success") }
        override fun error(error: Throwable) { replies.add(error) }
    }

    @Test
    fun messageIntentIsHandled() {
        val handler = k()
        val intent = Intent("message")
        DispatchRunnable(1, handler, intent).run()
        assertEquals(listOf(intent), handler.handled)
    }

    @Test
    fun callValueOrExceptionReachesTheCallback() {
        val ok = TaskCallback()
        // Kind 2 keeps the returned 42 as the result; a thrown exception is kept as error, as the
        // same object.
        DispatchRunnable(2, r_2 { 42 }, ok).run()
        assertEquals(42, ok.result)
        val failed = TaskCallback()
        val error = IllegalStateException("boom")
        DispatchRunnable(2, r_2 { throw error }, failed).run()
        assertSame(error, failed.error)
    }

    @Test
    fun typefaceIsDelivered() {
        val holder = TypefaceHolder()
        DispatchRunnable(3, holder, Typeface.DEFAULT).run()
        assertSame(Typeface.DEFAULT, holder.typeface)
    }

    @Test
    fun invokerIsBoundToTheActivityDispatcher() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        val invoker = OnBackPressedInvoker()
        DispatchRunnable(6, activity, invoker).run()
        assertSame(activity.onBackInvokedDispatcher, invoker.dispatcher)
    }

    @Test
    fun appLookupAnswersTheFlutterResult() {
        // The app registered under this name is what kind 7 must find.
        val app = FirebaseApp("named")
        val found = TaskCallback()
        // Kind 7 puts the app found by name, or a lookup error, into the TaskCallback; kind 8 then
        // answers the result with it.
        DispatchRunnable(7, "named", found).run()
        TaggedCallback(result, 8).onComplete(found)
        val missing = TaskCallback()
        DispatchRunnable(7, "unknown", missing).run()
        TaggedCallback(result, 8).onComplete(missing)
        assertEquals(listOf(app, missing.error), replies)
        assertNotNull(missing.error)
    }

    @Test
    fun pluginConstantsAreCollectedOrFail() {
        val app = FirebaseApp("plugins")
        // Kind 8 runs each registered plugin's function on the app and keys the constants it
        // returns by plugin name.
        FlutterFirebasePluginRegistry.plugins["auth"] = { mapOf("app" to it.name) }
        val constants = TaskCallback()
        DispatchRunnable(8, app, constants).run()
        assertEquals(mapOf("auth" to mapOf("app" to "plugins")), constants.result)
        val error = RuntimeException("plugin failed")
        FlutterFirebasePluginRegistry.plugins["broken"] = { throw error }
        val failed = TaskCallback()
        DispatchRunnable(8, app, failed).run()
        // The registry is shared, so it is cleared before asserting to keep the broken plugin out
        // of later tests even if the check fails.
        FlutterFirebasePluginRegistry.plugins.clear()
        // One throwing plugin fails the whole collection with that exception.
        assertSame(error, failed.error)
    }

    @Test
    fun voidResultGetsSuccessOrError() {
        val failed = TaskCallback()
        failed.setError(Exception("failed"))
        // Kind 7 answers a void result: success when the task has no error, otherwise that error.
        TaggedCallback(result, 7).onComplete(TaskCallback())
        TaggedCallback(result, 7).onComplete(failed)
        assertEquals(listOf("success", failed.error), replies)
    }

    @Test
    fun completionActsByKind() {
        val intent = Intent()
        G_2.pending.add(intent)
        // On completion each kind finishes its own object, whatever the task holds: the intent
        // leaves pending, the future is cancelled, the session is closed.
        TaggedCallback(intent, 1).onComplete(null)
        assertTrue(intent !in G_2.pending)
        val completer = I_2()
        TaggedCallback(completer, 2).onComplete(null)
        assertTrue(completer.b.completed)
        // The one-hour delay keeps the future pending, so cancelling it succeeds.
        val future = Executors.newSingleThreadScheduledExecutor().schedule({}, 1, TimeUnit.HOURS)
        TaggedCallback(future, 3).onComplete(null)
        assertTrue(future.isCancelled)
        val session = Session()
        TaggedCallback(session, 4).onComplete(null)
        assertTrue(session.closed)
    }

    @Test
    fun frameworkResponseReachesTheKeyCallback() {
        val handled = mutableListOf<Boolean>()
        // Kind 0 passes each framework answer on to the key event callback, in order.
        val callback = TaggedCallback(KeyboardManager.Responder.OnKeyEventHandledCallback { handled.add(it) }, 0)
        listOf(true, false).forEach(callback::onFrameworkResponse)
        assertEquals(listOf(true, false), handled)
    }

    @Test
    fun visitorMatchesTheGivenClasses() {
        val context = RuntimeEnvironment.getApplication()
        // Kind 0 on a class array gives a visitor that accepts a TextView, but neither a plain
        // View nor null.
        val visitor = TaggedCallback(arrayOf<Class<*>>(TextView::class.java), 0)
        assertEquals(listOf(true, false, false), listOf(TextView(context), View(context), null).map { visitor.run(it) })
    }
}
