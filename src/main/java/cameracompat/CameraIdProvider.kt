/*
 * Lists camera IDs from the camera service, wrapping access failures in its own exception type.
 */
package cameracompat

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager

class CameraLookupException(cause: Throwable) : Exception(cause)

class CameraIdProvider(val manager: CameraManager) {
    fun cameraIdList(): List<String> = try {
        manager.cameraIdList.toList()
    } catch (e: CameraAccessException) {
        // The access error stays as the cause.
        throw CameraLookupException(e)
    }
}
