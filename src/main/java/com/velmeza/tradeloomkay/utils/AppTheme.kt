package com.velmeza.tradeloomkay.utils

/**
 * Theme configuration; every colour is held as a colour string.
 */
data class AppTheme(
    val name: String,
    val primaryColor: String,
    val secondaryColor: String,
    val backgroundColor: String,
    val backgroundGradientStart: String,
    val backgroundGradientEnd: String,

    val cardBackgroundColor: String,
    val textPrimaryColor: String,
    val textSecondaryColor: String,
    val accentColor: String
)
