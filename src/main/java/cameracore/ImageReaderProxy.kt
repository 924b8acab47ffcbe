/*
 * Wraps an image reader so callers can take its newest image.
 */
package cameracore

import android.media.ImageReader

class ImageReaderProxy(val reader: ImageReader) {
    fun acquireLatestImage() = reader.acquireLatestImage()
}
