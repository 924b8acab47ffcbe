package camera

// Keeps the last camera list fetched, or the error that the fetch gave.
class CameraAvailabilityFetcher(val cameraIdSource: Any, val executor: Any) {
    var entries: List<CameraEntry>? = null
    var error: Throwable? = null

    /**
     * Replaces both fields together, so null entries passed after a failure drop the earlier list.
     */
    fun updateData(entries: List<CameraEntry>?, error: Throwable?) {
        this.entries = entries
        this.error = error
    }
}

data class CameraEntry(val logicalIds: List<String>, val physicalIds: Any?)

class CameraError(cause: Throwable) : Exception(cause)
