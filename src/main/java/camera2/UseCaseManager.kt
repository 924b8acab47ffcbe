/*
 * Derives the session's use cases from the attach state map.
 */
package camera2

import android.util.Log
import cameracore.UseCaseAttachState

class UseCaseManager {
    val attachState = UseCaseAttachState()
    var sessionUseCases: List<String> = emptyList()

    fun log(message: String, error: Throwable?) { Log.d("UseCaseManager", message, error) }

    fun updateSession() {
        // Keeps names that are both active and attached, in the map's insertion order.
        sessionUseCases = attachState.useCases.filterValues { it.active && it.attached }.keys.toList()
    }
}
