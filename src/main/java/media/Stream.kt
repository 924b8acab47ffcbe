package media

// A stream format.
class Stream

class SequenceInfo(val count: Int)
