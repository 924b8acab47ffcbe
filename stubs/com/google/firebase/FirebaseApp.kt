// Stand-in for a Firebase app, which is not served here: apps are kept by name.
package com.google.firebase

class FirebaseApp(val name: String) {
    init {
        // A repeated name silently replaces the earlier app here; the real initializeApp throws
        // instead.
        apps[name] = this
    }

    companion object {
        val apps = HashMap<String, FirebaseApp>()
    }
}
