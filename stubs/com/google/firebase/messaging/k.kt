// Stand-in for the Firebase Messaging classes that the project calls; the real ones are not served here.
package com.google.firebase.messaging

import android.content.Intent

// Handles incoming message intents; keeps each one it is given.
class k {
    val handled = mutableListOf<Intent>()

    fun a(intent: Intent) { handled.add(intent) }
}

// A call run as a task.
class r_2(private val call: () -> Any?) {
    fun a() = call()
}

// Ends the wakeful work held for an intent.
object G_2 {
    val pending = mutableSetOf<Intent>()

    fun b(intent: Intent) { pending.remove(intent) }
}

class I_2(val b: Completer = Completer()) {
    class Completer {
        var completed = false
        var value: Any? = null

        fun d(value: Any?) {
            this.value = value
            completed = true
        }
    }
}
