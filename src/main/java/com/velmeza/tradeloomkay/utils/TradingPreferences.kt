/*
 * Stores one flag that chooses whether trades run on the visible trading screen. It reads as true
 * until setShowTradingUI writes a value, and each call overwrites the previous one.
 */
package com.velmeza.tradeloomkay.utils

import android.content.Context

/**
 * Whether trades run on the visible trading screen (the default) or in the background.
 */
class TradingPreferences(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun shouldShowTradingUI(): Boolean = prefs.getBoolean(KEY_SHOW_TRADING_UI, true)

    fun setShowTradingUI(show: Boolean) {
        prefs.edit().putBoolean(KEY_SHOW_TRADING_UI, show).apply()
    }

    companion object {
        private const val PREFS_NAME = "trading_prefs"
        private const val KEY_SHOW_TRADING_UI = "show_trading_ui"
    }
}
