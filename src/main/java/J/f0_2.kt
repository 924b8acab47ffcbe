package J

import android.media.ImageReader

class f0_2(val reader: ImageReader) {
    fun acquireLatestImage() = reader.acquireLatestImage()
}
