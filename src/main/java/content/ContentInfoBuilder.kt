/*
 * Defines a content payload builder; below API 31 the implementation only stores the fields and
 * returns itself as the payload.
 */
package content

import android.content.ClipData
import android.net.Uri
import android.os.Bundle

interface ContentInfoBuilder {
    fun setLinkUri(uri: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): Any
}

// The payload below API 31, filled by hand.
class ContentInfoBuilderImpl : ContentInfoBuilder {
    var clip: ClipData? = null
    var source = 0
    var linkUri: Uri? = null
        private set
    var extras: Bundle? = null
        private set

    override fun setLinkUri(uri: Uri?) { linkUri = uri }

    override fun setExtras(extras: Bundle?) { this.extras = extras }

    /**
     * The payload is this same object, so setters called after build still change it.
     */
    override fun build(): Any = this
}
