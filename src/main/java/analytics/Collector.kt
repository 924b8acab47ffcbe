/*
 * Stamps analytics events with elapsed realtime and the tracker's playing period, and fans events
 * out to listeners in the order they were added.
 */
package analytics

import android.os.SystemClock
import media.VideoSize
import source.PeriodId
import source.Tracker

data class EventTime(val realtimeMs: Long, val period: PeriodId?)

data class ListenerEvent(val kind: Int)

data class SizeEvent(val size: VideoSize)

class ListenerSet {
    val listeners: MutableList<(Int, Any) -> Unit> = mutableListOf()

    fun sendEvent(flag: Int, event: Any) = listeners.forEach { it(flag, event) }
}

// Sends analytics events stamped with the time and the period that plays.
class Collector(val periodTracker: Tracker) {
    val listeners: MutableList<(EventTime, Int, Any) -> Unit> = mutableListOf()

    /**
     * Reads the period when called, so it reflects the last applied sample; any value that is not
     * a PeriodId fails the cast.
     */
    fun currentEventTime() = eventTimeFor(periodTracker.playingPeriod as PeriodId?)

    fun eventTimeFor(period: PeriodId?) = EventTime(SystemClock.elapsedRealtime(), period)

    fun dispatch(time: EventTime, flag: Int, event: Any) = listeners.forEach { it(time, flag, event) }
}
