package playback

import K0.e0_2
import analytics.Collector
import analytics.ListenerSet
import media.Stream

// The player whose state the events change: video size Z, stream L, its listeners l and analytics r.
class Player(val r: Collector) {
    var Z: e0_2? = null
    val l = ListenerSet()
    var L: Stream? = null
}

class PlayerListener(val a: Player)

class Holder(val target: Any?)
