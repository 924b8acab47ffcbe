package playback

import analytics.Collector
import analytics.ListenerSet
import media.Stream
import media.VideoSize

// The player whose state the events change.
class Player(val analytics: Collector) {
    /**
     * Stays null until a video size has been set.
     */
    var videoSize: VideoSize? = null
    val listeners = ListenerSet()
    var stream: Stream? = null
}

class PlayerListener(val player: Player)

class Holder(val target: Any?)
