package input

class Session {
    var closed = false

    /**
     * Only sets the flag, so a second call changes nothing.
     */
    fun close() { closed = true }
}

// Content that the keyboard commits; info is an InputContentInfoCompat.
class InputContent(val info: Any?)
