package cameracore

import J.f0_2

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
    fun onImageAvailable(p0: f0_2)
}
