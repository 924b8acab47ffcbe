/*
 * Defines a finished task's result or error, with a settable implementation and small callback
 * contracts for failures, values and sample sequences.
 */
package tasks

import com.google.common.collect.ImmutableList
import media.SequenceInfo

// A finished task: its result, or the error it failed with.
interface Completion {
    val result: Any?
    val error: Exception?
}

class TaskCallback : Completion {
    override var result: Any? = null
        private set
    override var error: Exception? = null
        private set

    /**
     * Neither setter clears the other field, so one callback can end up holding both a result and
     * an error.
     */
    fun setResult(value: Any?) { result = value }

    fun setError(e: Exception) { error = e }
}

interface FailureCallback {
    fun onFailure(p0: Exception)
}

interface Acceptor {
    fun accept(p0: Any?)
}

interface SequenceBuilder {
    fun buildSampleSequence(startSampleStreamIndex: Int, sequence: SequenceInfo, sampleIndices: IntArray): ImmutableList<Any>
}
