/*
 * Tracks the playing period, set from each applied sample.
 */
package source

import seeking.Sample

class PeriodId

class Tracker {
    var playingPeriod: Any? = null

    fun applySample(sample: Sample) { playingPeriod = sample.period }
}
