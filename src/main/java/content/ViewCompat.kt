package content

import android.os.Build
import android.view.ContentInfo
import android.view.View

/**
 * From API 31 the payload must be a ContentInfo, or the cast throws.
 */
object ViewCompat {
    // Hands the payload to the view and returns what it leaves; below API 31 it comes back unconsumed.
    fun performReceiveContent(view: View, payload: Any): Any? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) view.performReceiveContent(payload as ContentInfo) else payload
}
