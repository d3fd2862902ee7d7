/*
 * Checks two image helpers. loadImageWithGlide falls back to its error drawable when the URL is
 * null or empty. ImageUtils.loadImageFromAnySource decodes a base64 data URI or a file path and
 * returns null for a missing file or a null source.
 */
package com.velmeza.tradeloomkay.utils

import android.widget.ImageView
import com.velmeza.tradeloomkay.R
import java.io.File
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageLoadingTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Base64 image bytes, used inline in a data URI and written to a file.
     */
    private val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="

    @Test
    fun glideLoaderShowsTheErrorImageForNoUrl() {
        for (url in listOf(null, "")) {
            val view = ImageView(context)
            loadImageWithGlide(context, url, view, R.drawable.robot_avatar, R.drawable.ic_stop)
            // createdFromResId shows the view ended on the error drawable (the last argument), not
            // the placeholder.
            assertEquals(R.drawable.ic_stop, shadowOf(view.drawable).createdFromResId)
        }
    }

    @Test
    fun imageUtilsDecodesDataUriAndFileAndGivesNullOnFailure() = runBlocking {
        assertNotNull(ImageUtils.loadImageFromAnySource(context, "data:image/png;base64,$png"))

        // The same bytes are decoded and written under cacheDir so the file-path branch reads a
        // real file.
        val file = File(context.cacheDir, "robot.png").apply { writeBytes(Base64.getDecoder().decode(png)) }
        assertNotNull(ImageUtils.loadImageFromAnySource(context, file.absolutePath))

        // A path to a file that was never written gives null rather than throwing.
        assertNull(ImageUtils.loadImageFromAnySource(context, File(context.cacheDir, "none.png").absolutePath))
        assertNull(ImageUtils.loadImageFromAnySource(context, null))
    }
}
