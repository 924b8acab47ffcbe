package camera2

import android.hardware.camera2.TotalCaptureResult
import android.media.ImageWriter
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

// A capture session: each applied config gets the next update number, reached once a capture shows it.
class Camera2Session(val executor: Executor) {
    var pendingConfig: Any? = null
    var config: Any? = null
    var updates = 0
    var reachedUpdate = 0

    /**
     * Promotes the pending config and returns its update number: 1 on the first call, 2 on the
     * next. reachedUpdate is not touched here.
     */
    fun applySessionConfig(): Int {
        config = pendingConfig
        return ++updates
    }
}

fun interface CaptureResultCallback {
    fun onResult(result: TotalCaptureResult): Boolean
}

class Releasable(val active: AtomicBoolean, val imageWriter: ImageWriter?)
