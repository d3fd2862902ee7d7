/*
 * Holds per-symbol trade settings, with mutable count, lot size and selection.
 */
package com.velmeza.tradeloomkay

data class TradingPair(
    val symbol: String,
    var numberOfTrades: Int = 1,
    var lotSize: Double = 0.01,
    var isSelected: Boolean = false
)
