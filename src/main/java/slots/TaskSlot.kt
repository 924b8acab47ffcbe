/*
 * Task slots carry a refresh runnable and a payload made of a prepare step, a wrapped value and a
 * key.
 */
package slots

class TaskSlot(val afterUpdate: Runnable) {
    var payload: Payload? = null
}

class Payload(val prepare: Runnable, val wrapper: Wrapper?, private val key: Any?) {
    fun key() = key
}

class Wrapper(val value: Any?)

class Handle(private val retained: Boolean) {
    fun isRetained() = retained
}
