/*
 * Checks how TaggedCallback, built on a view, commits keyboard content: the info becomes a
 * ContentInfo for the view's receive listener, flag 1 requests URI permission first, and the
 * result tells whether the view consumed it. The info's URI token runs onTake, so tests can count
 * permission grants or make them fail.
 */
package androidx.media3.exoplayer.audio

import android.content.ClipDescription
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.inputmethod.InputContentInfo
import com.android.internal.inputmethod.IInputContentUriToken
import input.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContentTest {
    private val uri = Uri.parse("content://images/1")
    private val link = Uri.parse("https://example.com/1")
    private val info = InputContentInfo(uri, ClipDescription("image", arrayOf("image/png")), link)
    private val view = InputView(RuntimeEnvironment.getApplication())
    private val received = mutableListOf<ContentInfo>()
    private var taken = 0
    private var onTake = { taken++ }

    init {
        // requestPermission takes this token, so each grant runs onTake.
        info.setUriToken(object : IInputContentUriToken.Default() {
            override fun take() { onTake() }
        })
    }

    private fun commit(flags: Int, bundle: Bundle?, consume: Boolean): Boolean {
        // Returning null consumes the payload and returning it leaves it, which decides the result
        // of commit.
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, payload -> received.add(payload); if (consume) null else payload }
        return TaggedCallback(view, 0).commitContentFromIme(InputContent(InputContentInfoCompat(info)), flags, bundle)
    }

    @Test
    fun contentReachesTheViewWithItsPermission() {
        val bundle = Bundle().apply { putString("k", "v") }
        assertTrue(commit(1, bundle, consume = true))
        val payload = received.single()
        assertEquals(listOf(uri, "image", link, 2), listOf(payload.clip.getItemAt(0).uri, payload.clip.description.label, payload.linkUri, payload.source))
        assertEquals("v", payload.extras!!.getString("k"))
        // The payload's extras are a copy holding the caller's key plus the original info, while
        // the caller's bundle stays unchanged.
        assertSame(info, payload.extras!!.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", InputContentInfo::class.java))
        assertEquals(setOf("k"), bundle.keySet())
        assertEquals(1, taken)
        // Flag 0 skips the permission request and passes the bundle itself as extras.
        assertFalse(commit(0, bundle, consume = false))
        assertSame(bundle, received[1].extras)
        assertEquals(1, taken)
    }

    @Test
    fun failedPermissionRejectsTheContent() {
        onTake = { throw SecurityException("denied") }
        // A refused grant fails the commit before the view gets anything.
        assertFalse(commit(1, null, consume = true))
        assertEquals(0, received.size)
    }
}
