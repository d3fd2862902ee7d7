/*
 * Persists the user's symbol choice as a boolean, a string set and two JSON objects keyed by
 * symbol, and rebuilds a SymbolPreferences from them on every read. tradesToExecute consults the
 * stored choice to decide how many orders one signal produces.
 */
package com.velmeza.tradeloomkay.utils

import android.content.Context
import org.json.JSONObject

/**
 * The symbols the user trades: all of them, or the selected ones with a trade count and lot size
 * each.
 */
data class SymbolPreferences(
    val useAllSymbols: Boolean = false,
    val selectedSymbols: Set<String> = emptySet(),
    val symbolTrades: Map<String, Int> = emptyMap(),
    val symbolLotSizes: Map<String, Double> = emptyMap()
)

class SymbolsManager(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Read from and written to storage on every access, so all instances agree. */
    var symbolPreferences: SymbolPreferences
        get() = SymbolPreferences(
            useAllSymbols = prefs.getBoolean(KEY_USE_ALL, false),
            selectedSymbols = prefs.getStringSet(KEY_SELECTED, emptySet())!!.toSet(),
            symbolTrades = readMap(KEY_TRADES) { o, k -> o.getInt(k) },
            symbolLotSizes = readMap(KEY_LOT_SIZES) { o, k -> o.getDouble(k) }
        )
        set(value) {
            // The whole preference set is rewritten at once. A partial change must therefore start
            // from the current value, for example symbolPreferences.copy(...), or the other fields
            // are reset. Counts and lot sizes are stored as JSON object strings mapping each
            // symbol to its number.
            prefs.edit()
                .putBoolean(KEY_USE_ALL, value.useAllSymbols)
                .putStringSet(KEY_SELECTED, value.selectedSymbols)
                .putString(KEY_TRADES, JSONObject(value.symbolTrades).toString())
                .putString(KEY_LOT_SIZES, JSONObject(value.symbolLotSizes).toString())
                .apply()
        }

    /** Trades one signal runs: exactly one with all symbols, else [requested] clamped to 1..100. */
    fun tradesToExecute(requested: Int): Int =
        if (symbolPreferences.useAllSymbols) 1 else requested.coerceIn(1, 100)

    /**
     * Returns an empty map when the key was never written. Otherwise it reads every key of the
     * stored JSON object with the given reader, so the trades map yields Ints and the lot-size map
     * yields Doubles.
     */
    private fun <T> readMap(key: String, read: (JSONObject, String) -> T): Map<String, T> {
        val o = JSONObject(prefs.getString(key, null) ?: return emptyMap())
        return o.keys().asSequence().associateWith { read(o, it) }
    }

    companion object {
        private const val PREFS_NAME = "symbols_prefs"
        private const val KEY_USE_ALL = "use_all_symbols"
        private const val KEY_SELECTED = "selected_symbols"
        private const val KEY_TRADES = "symbol_trades"
        private const val KEY_LOT_SIZES = "symbol_lot_sizes"
    }
}
