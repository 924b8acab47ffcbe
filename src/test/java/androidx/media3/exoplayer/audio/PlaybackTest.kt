/*
 * Pins what DispatchRunnable and TaggedCallback do for playback kinds: posting sink listener
 * calls, storing and then announcing video size and stream changes, handing values to consumers,
 * building sample sequences and clamping positions. All tests share a player whose analytics
 * collector reads the tracker's playing period, and every analytics dispatch lands in events.
 */
package androidx.media3.exoplayer.audio

import analytics.*
import android.os.Handler
import android.os.Looper
import androidx.media3.common.util.Consumer
import capture.ActionCallback
import media.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.*
import seeking.*
import selection.*
import source.*

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private val tracker = Tracker()
    private val player = Player(Collector(tracker))
    // Built with no handler, so anything it must post is dropped.
    private val dispatcher = EventDispatcher(null, PlayerListener(player))
    private val events = mutableListOf<Triple<EventTime, Int, Any>>()

    init {
        player.analytics.listeners.add { time, flag, event -> events.add(Triple(time, flag, event)) }
    }

    @Test
    fun sinkListenerIsCalledOnTheHandlerOrDropped() {
        val called = mutableListOf<EventDispatcher>()
        val withHandler = EventDispatcher(Handler(Looper.getMainLooper()), PlayerListener(player))
        DispatchRunnable(0, Holder(AudioRenderer(withHandler)), SinkListener { called.add(it) }).run()
        DispatchRunnable(0, Holder(AudioRenderer(dispatcher)), SinkListener { called.add(it) }).run()
        // Nothing has run before the main looper idles, so the call is posted rather than made
        // directly.
        assertEquals(0, called.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(withHandler), called)
    }

    @Test
    fun videoSizeIsStoredThenSent() {
        val size = VideoSize()
        val sent = mutableListOf<Pair<Int, Any>>()
        // Asserts inside the listener that the size is stored before listeners hear of it.
        player.listeners.listeners.add { flag, event -> sent.add(flag to event); assertSame(size, player.videoSize) }
        DispatchRunnable(9, dispatcher, size).run()
        assertEquals(listOf(25 to SizeEvent(size)), sent)
    }

    @Test
    fun streamChangeIsStoredAndSentAtTheCurrentTime() {
        val stream = Stream()
        // This form takes no kind; it stores the stream, then sends its analytics event.
        DispatchRunnable(dispatcher, stream, null).run()
        assertSame(stream, player.stream)
        assertEquals(1017 to ListenerEvent(17), events.single().run { second to third })
    }

    @Test
    fun streamIsClearedAfterTheDisabledEvent() {
        val period = PeriodId()
        val counters = androidx.media3.exoplayer.DecoderCounters()
        // Kind 5 applies the sample, so the event time must carry this period.
        DispatchRunnable(5, tracker, Sample(period)).run()
        player.stream = Stream()
        // The stream must still be set while analytics listeners run, so it is cleared only after
        // dispatch.
        player.analytics.listeners.add { _, _, _ -> assertNotNull(player.stream) }
        DispatchRunnable(11, dispatcher, counters).run()
        val (time, flag, event) = events.single()
        assertSame(period, time.period)
        assertEquals(1020 to ActionCallback(time, counters, 14), flag to event)
        assertNull(player.stream)
    }

    @Test
    fun consumerGetsTheValue() {
        val got = mutableListOf<Any?>()
        DispatchRunnable(4, Consumer<Any?> { got.add(it) }, "v").run()
        assertEquals(listOf<Any?>("v"), got)
    }

    @Test
    fun sampleSequenceHasOneItemPerEntry() {
        val source = SampleSource()
        val sequence = SequenceInfo(3)
        // Kind 0 on a source makes one item per entry, pairing item index i with sample index 7 +
        // i.
        val items = TaggedCallback(source, 0).buildSampleSequence(4, sequence, intArrayOf(7, 8, 9))
        assertEquals((0..2).map { SampleItem(4, sequence, it, source, 7 + it) }, items)
        // A one-entry array against a sequence count of 3 must fail.
        assertThrows(IndexOutOfBoundsException::class.java) {
            TaggedCallback(source, 0).buildSampleSequence(4, sequence, intArrayOf(7))
        }
    }

    @Test
    fun positionIsClampedToTheSamples() {
        val clamper = TaggedCallback(SampleTiming(30, 100), 0)
        // The expected values fit position × 30 / 1,000,000: 45 here, then 300 clamped to the last
        // index 99, and negatives clamped to 0.
        assertEquals(45L, clamper.clampPosition(1_500_000))
        assertEquals(99L, clamper.clampPosition(10_000_000))
        assertEquals(0L, clamper.clampPosition(-5))
    }
}
