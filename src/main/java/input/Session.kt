package input

class Session {
    var closed = false

    fun close() { closed = true }
}

// Content that the keyboard commits; info is an r0.f_2.
class InputContent(val info: Any?)
