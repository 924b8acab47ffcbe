/*
 * Declares sample timing data, a period's sample, and a position clamping contract.
 */
package seeking

import source.PeriodId

class Sample(val period: PeriodId)

class SampleTiming(val timescale: Long, val sampleCount: Int)

interface PositionClamper {
    fun clampPosition(value: Long): Long
}
