/*
 * Holds the views of one pair card so they travel together as a single value.
 */
package com.velmeza.tradeloomkay

data class PairCardViews(
    val card:        androidx.cardview.widget.CardView,
    val accentBar:   android.view.View,
    val statusDot:   android.view.View,
    val infoText:    android.widget.TextView,
    val signalBadge: android.widget.TextView
)
