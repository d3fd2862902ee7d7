package com.velmeza.tradeloomkay.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

object ImageUtils {

    private const val TAG = "ImageUtils"

    /**
     * Decodes an image from an http(s) URL, a base64 data URI, a content/file URI or a plain file
     * path. Returns null when the source is empty, unreachable or not an image.
     */
    suspend fun loadImageFromAnySource(context: Context, path: String?): Bitmap? =
        withContext(Dispatchers.IO) {
            if (path.isNullOrEmpty()) return@withContext null
            try {
                when {
                    path.startsWith("data:image") -> {
                        val bytes = Base64.decode(path.substringAfter("base64,"), Base64.DEFAULT)
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    }
                    path.startsWith("http://") || path.startsWith("https://") ->
                        URL(path).openStream().use { BitmapFactory.decodeStream(it) }
                    path.startsWith("content://") || path.startsWith("file://") ->
                        context.contentResolver.openInputStream(Uri.parse(path))
                            ?.use { BitmapFactory.decodeStream(it) }
                    else -> File(path).takeIf { it.isFile }
                        ?.let { BitmapFactory.decodeFile(it.absolutePath) }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Image load failed: ${e.message}")
                null
            }
        }
}
