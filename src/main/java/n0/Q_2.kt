package n0

import android.os.Build
import android.view.ContentInfo
import android.view.View

object Q_2 {
    // Hands the payload to the view and returns what it leaves; below API 31 it comes back unconsumed.
    fun f(view: View, payload: Any): Any? =
        if (Build.VERSION.SDK_INT >= 31) view.performReceiveContent(payload as ContentInfo) else payload
}
