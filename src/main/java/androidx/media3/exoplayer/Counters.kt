package androidx.media3.exoplayer

// Used as a lock.
class DecoderCounters

// An argument that the receiver ignores.
class h_2
