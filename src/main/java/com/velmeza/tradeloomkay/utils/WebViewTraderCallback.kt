/*
 * Receives the outcome of a login and of a trade: success, or failure with an error message.
 */
package com.velmeza.tradeloomkay.utils

/**
 * What WebViewTrader reports, always on the main thread.
 */
interface WebViewTraderCallback {
    fun onLoginSuccess()
    fun onLoginFailure(errorMessage: String)
    fun onTradeSuccess(message: String)
    fun onTradeFailure(errorMessage: String)
}
