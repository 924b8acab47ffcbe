package D

// A capture session that g() closes.
class t0_2 {
    var closed = false

    fun g() { closed = true }
}
