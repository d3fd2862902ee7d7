package com.velmeza.tradeloomkay.utils

/**
 * One saved trading account; credentialId tells saved accounts apart.
 */
data class TradingCredentials(
    val credentialId: String,
    val platformType: String,
    val accountId: String,
    val password: String,
    val server: String,
    val broker: String
)
