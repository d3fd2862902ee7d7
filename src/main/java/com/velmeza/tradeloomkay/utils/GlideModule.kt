/*
 * Loads a product image into an ImageView with Glide, expanding relative values into full image
 * addresses first.
 */
package com.velmeza.tradeloomkay.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

fun loadImageWithGlide(
    context: Context,
    imageUrl: String?,
    imageView: ImageView,
    placeholderRes: Int,
    errorRes: Int
) {
    // Null or empty input shows the error drawable without calling Glide.
    if (imageUrl.isNullOrEmpty()) {
        imageView.setImageResource(errorRes)
        return
    }

    // Relative paths are resolved against the image host
    val fullUrl = when {
        imageUrl.startsWith("http") -> imageUrl
        // A value like "/x.png" gets only the host prefixed, while a bare "x.png" goes under the
        // uploads folder.
        imageUrl.startsWith("/") -> "https://market-site.example$imageUrl"
        else -> "https://market-site.example/assets/uploads/products/$imageUrl"
    }

    Glide.with(context)
        .load(fullUrl)
        .placeholder(placeholderRes)
        .error(errorRes)
        .into(imageView)
}
