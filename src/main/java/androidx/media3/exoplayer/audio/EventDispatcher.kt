package androidx.media3.exoplayer.audio

import android.os.Handler
import playback.PlayerListener

// The renderer and its event dispatcher.
class AudioRenderer(val eventDispatcher: EventDispatcher)

// Sends events to the listener on the handler; with no handler they are dropped.
class EventDispatcher(val handler: Handler?, val listener: PlayerListener)

fun interface SinkListener {
    fun onEvent(dispatcher: EventDispatcher)
}

// An event posted by EventDispatcher, picked by type.
class EventRunnable(val arg1: Any?, val arg2: Any?, val type: Int) : Runnable {
    /**
     * Only type 2 acts: arg2 must be a SinkListener and arg1 an EventDispatcher, or the cast
     * throws. Other types do nothing.
     */
    override fun run() { if (type == 2) (arg2 as SinkListener).onEvent(arg1 as EventDispatcher) }
}
