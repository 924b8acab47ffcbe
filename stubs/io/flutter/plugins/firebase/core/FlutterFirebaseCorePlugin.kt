// Stand-in for the Flutter Firebase core plugin, which is not served here.
package io.flutter.plugins.firebase.core

import com.google.firebase.FirebaseApp
import tasks.Completion
import tasks.TaskCallback

object FlutterFirebaseCorePlugin {
    fun m(appName: String, callback: TaskCallback) {
        val app = FirebaseApp.apps[appName]
        if (app != null) callback.setResult(app) else callback.setError(IllegalStateException("No Firebase app named $appName"))
    }

    fun h(result: GeneratedAndroidFirebaseCore.VoidResult, completion: Completion?) {
        val error = completion?.error
        if (error == null) result.success() else result.error(error)
    }

    fun o(result: GeneratedAndroidFirebaseCore.Result<*>, completion: Completion?) {
        val error = completion?.error
        if (error == null) (result as GeneratedAndroidFirebaseCore.Result<Any?>).success(completion?.result) else result.error(error)
    }
}

// Each registered plugin's constants for an app, by plugin name.
object FlutterFirebasePluginRegistry {
    val plugins = HashMap<String, (FirebaseApp) -> Any?>()

    fun b(app: FirebaseApp, callback: TaskCallback) {
        try {
            callback.setResult(plugins.mapValues { it.value(app) })
        } catch (e: Exception) {
            callback.setError(e)
        }
    }
}

// The replies that the Flutter host hands in.
class GeneratedAndroidFirebaseCore {
    interface VoidResult {
        fun success()

        fun error(error: Throwable)
    }

    interface Result<T> {
        fun success(result: T)

        fun error(error: Throwable)
    }
}
