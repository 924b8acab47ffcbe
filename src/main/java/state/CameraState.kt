/*
 * A camera state snapshot that is sent to the scanner as a map.
 */
package state

class CameraState(val textureId: Long, val width: Double, val height: Double, val torchState: Int, val cameraCount: Int)
