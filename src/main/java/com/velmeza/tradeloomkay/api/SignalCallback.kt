package com.velmeza.tradeloomkay.api

import com.velmeza.tradeloomkay.api.models.Signal

/**
 * Receives SignalListener's results, always on the main thread.
 */
interface SignalCallback {
    fun onNewSignal(signal: Signal)
    fun onError(message: String)
    fun onPollSucceeded() {}
}
