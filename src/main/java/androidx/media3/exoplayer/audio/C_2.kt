package androidx.media3.exoplayer.audio

import android.os.Handler
import playback.PlayerListener

// The renderer; y1 is its event dispatcher.
class C_2(val y1: h_2)

// Sends events to listener b on handler a; with no handler they are dropped.
class h_2(val a: Handler?, val b: PlayerListener)

fun interface i_2 {
    fun a(dispatcher: h_2)
}

// An event posted by h_2, picked by c.
class g_2(val a: Any?, val b: Any?, val c: Int) : Runnable {
    override fun run() { if (c == 2) (b as i_2).a(a as h_2) }
}
