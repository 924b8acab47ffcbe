package S2

import android.media.Image

// The ring buffer of images.
class k {
    val queue = ArrayDeque<Image>()

    fun r(image: Image) { queue.add(image) }
}
