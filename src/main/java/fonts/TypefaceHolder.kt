/*
 * Keeps the last typeface delivered to it, null before any.
 */
package fonts

import android.graphics.Typeface

class TypefaceHolder {
    var typeface: Typeface? = null

    fun deliver(typeface: Typeface) { this.typeface = typeface }
}
