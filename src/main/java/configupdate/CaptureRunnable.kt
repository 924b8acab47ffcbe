/*
 * Marks a session's config update number as reached when run.
 */
package configupdate

import camera2.Camera2Session

class CaptureRunnable(val session: Camera2Session, val update: Int) : Runnable {
    override fun run() { session.reachedUpdate = update }
}
