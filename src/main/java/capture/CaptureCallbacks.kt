/*
 * Holds capture result callbacks, and an action record with its kind.
 */
package capture

import camera2.CaptureResultCallback

data class ActionCallback(val eventTime: Any?, val target: Any?, val kind: Int)

class CaptureCallbacks(val callbacks: HashSet<CaptureResultCallback>)
