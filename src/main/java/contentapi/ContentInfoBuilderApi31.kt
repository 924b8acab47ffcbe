/*
 * Builds the platform ContentInfo on API 31 and up, passing each setter straight to the framework
 * builder.
 */
package contentapi

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import content.ContentInfoBuilder

class ContentInfoBuilderApi31(clip: ClipData, source: Int) : ContentInfoBuilder {
    /**
     * Clip and source are fixed at construction; only link and extras are set later.
     */
    private val builder = ContentInfo.Builder(clip, source)

    override fun setLinkUri(uri: Uri?) { builder.setLinkUri(uri) }

    override fun setExtras(extras: Bundle?) { builder.setExtras(extras) }

    override fun build(): Any = builder.build()
}
