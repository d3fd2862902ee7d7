package com.velmeza.tradeloomkay.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Polls the signal endpoint for one product on a background thread and hands every signal newer
 * than the last one seen to the callback on the main thread. The first poll of each run only takes
 * the newest id as the last one seen, so signals stored before monitoring started are not traded.
 */
class SignalListener(
    context: Context,
    private val callback: SignalCallback,
    @Volatile private var productName: String
) {
    private val TAG = "SignalListener"
    private val apiService = ApiService.create(context, true)
    private val mainHandler = Handler(Looper.getMainLooper())

    private var executor: ScheduledExecutorService? = null
    @Volatile private var isListening = false
    @Volatile private var lastSeenId = 0L
    @Volatile private var firstPollDone = false

    fun startListening(intervalSeconds: Int) {
        stopListening()
        isListening = true
        firstPollDone = false
        executor = Executors.newSingleThreadScheduledExecutor().also {
            it.scheduleWithFixedDelay({ poll() }, 0, intervalSeconds.toLong(), TimeUnit.SECONDS)
        }
        Log.d(TAG, "Listening for '$productName' every ${intervalSeconds}s")
    }

    fun stopListening() {
        isListening = false
        executor?.shutdownNow()
        executor = null
    }

    fun updateProductName(name: String) {
        productName = name
    }

    fun setApiKey(key: String) = ApiService.setApiKey(key)

    fun setLicenseKey(key: String) = ApiService.setLicenseKey(key)

    private fun poll() {
        try {
            val response = apiService.getSignals(productName, lastSeenId).execute()
            val body = response.body()
            if (!response.isSuccessful) {
                report("HTTP ${response.code()}")
                return
            }
            if (body == null || !body.success) {
                report("Signal endpoint returned no signals (success=false)")
                return
            }
            mainHandler.post { if (isListening) callback.onPollSucceeded() }
            val newSignals = body.signals.orEmpty().filter { it.id > lastSeenId }.sortedBy { it.id }
            newSignals.lastOrNull()?.let { lastSeenId = it.id }
            if (!firstPollDone) {
                firstPollDone = true
                return
            }
            newSignals.forEach { signal ->
                mainHandler.post { if (isListening) callback.onNewSignal(signal) }
            }
        } catch (e: MalformedJsonException) {
            report("Non-JSON response: ${e.message}")
        } catch (e: JsonParseException) {
            report("Non-JSON response: ${e.message}")
        } catch (e: IOException) {
            report("Network error: ${e.message}")
        } catch (e: Exception) {
            report("Signal polling failed: ${e.message}")
        }
    }

    private fun report(message: String) {
        Log.w(TAG, message)
        mainHandler.post { if (isListening) callback.onError(message) }
    }
}
