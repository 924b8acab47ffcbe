/*
 * Declares the session error callback, its error kinds, and use case attach state kept by name in
 * insertion order.
 */
package cameracore

fun interface SessionCallbacks {
    fun onError(state: ProcessorState?, error: SessionError)
}

class ProcessorState

enum class SessionError { SESSION_ERROR_SURFACE_NEEDS_RESET }

class UseCaseState(var active: Boolean, var attached: Boolean)

class UseCaseAttachState {
    val useCases = LinkedHashMap<String, UseCaseState>()
}

interface ImageAvailableListener {
    fun onImageAvailable(p0: ImageReaderProxy)
}
