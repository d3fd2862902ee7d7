package com.velmeza.tradeloomkay.api.models

/**
 * One trade signal as the signal endpoint serves it.
 */
data class Signal(
    val id: Long,
    val signalId: Long,
    val symbol: String,
    val type: String,
    val price: Double,
    val tp: Double,
    val sl: Double,
    val lots: Double,
    val comment: String,
    val productName: String,
    val createdAt: String
)
