package R2

// A zero-shutter-lag control; f is its image ring buffer, an S2.k.
class b_2(val f: Any)
