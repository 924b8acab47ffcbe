package androidx.media3.exoplayer

// Decoder counters, used as a lock.
class g_2

// An argument that the receiver ignores.
class h_2
