/*
 * Describes one item of a sample sequence, plus a completion callback contract.
 */
package selection

import media.SequenceInfo
import tasks.Completion

data class SampleItem(val startIndex: Int, val sequence: SequenceInfo, val index: Int, val source: SampleSource, val sampleIndex: Int)

class SampleSource

interface CompletionCallback {
    fun onComplete(p0: Completion?)
}
