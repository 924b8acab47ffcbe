package o3

import android.util.Log

object t_2 {
    fun c(tag: String, message: String) { Log.w(tag, message) }
}
