package camera2

import android.media.Image

// A zero-shutter-lag control; imageRingBuffer is an ImageRingBuffer.
class ZslControl(val imageRingBuffer: Any)

class ImageRingBuffer {
    val queue = ArrayDeque<Image>()

    /**
     * Appends at the tail, so the oldest image stays at the head.
     */
    fun enqueue(image: Image) { queue.add(image) }
}
