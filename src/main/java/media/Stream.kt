package media

// A stream format.
class Stream

/**
 * A plain class, so two sizes are equal only if they are the same object.
 */
class VideoSize

class SequenceInfo(val count: Int)
