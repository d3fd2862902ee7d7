/*
 * Suspends while ImageUtils loads the bitmap at productImagePath; the result may be null.
 */
package com.velmeza.tradeloomkay

import com.velmeza.tradeloomkay.utils.ImageUtils

suspend fun MainActivity.loadProductImagesBitmap(): android.graphics.Bitmap? {
    return ImageUtils.loadImageFromAnySource(this,productImagePath)
}
