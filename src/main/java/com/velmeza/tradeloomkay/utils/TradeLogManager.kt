/*
 * Keeps a capped, newest-first trade log as a single JSON array string in application-wide
 * preferences, so every component that logs or reads sees the same list. Each add reads the whole
 * array, prepends the new entry, trims to 200 and writes it back, then notifies registered
 * listeners on the main thread. clearLogs removes the array and notifies them the same way.
 */
package com.velmeza.tradeloomkay.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's trade log. Entries are kept in SharedPreferences, newest first, so the services and
 * the overlay read the same list; listeners hear of every change on the main thread.
 */
object TradeLogManager {

    enum class LogType { INFO, SUCCESS, WARNING, ERROR }

    data class LogEntry(val timestamp: Long, val type: LogType, val message: String)

    private const val PREFS_NAME = "trade_logs"
    private const val KEY_LOGS = "logs"
    private const val MAX_LOGS = 200

    /**
     * The copy-on-write list lets listeners be added or removed while a notification is iterating
     * over it.
     */
    private val listeners = CopyOnWriteArrayList<() -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun info(context: Context, message: String) = add(context, LogType.INFO, message)
    fun success(context: Context, message: String) = add(context, LogType.SUCCESS, message)
    fun warning(context: Context, message: String) = add(context, LogType.WARNING, message)
    fun error(context: Context, message: String) = add(context, LogType.ERROR, message)

    fun getLogs(context: Context): List<LogEntry> {
        val json = prefs(context).getString(KEY_LOGS, null) ?: return emptyList()
        return try {
            val array = JSONArray(json)
            (0 until array.length()).map { i ->
                val o = array.getJSONObject(i)
                // Each element is an object with time, type and message keys, exactly as add
                // writes it.
                LogEntry(o.getLong("time"), LogType.valueOf(o.getString("type")), o.getString("message"))
            }
        } catch (e: Exception) {
            // Any unparsable content, including an unknown type name, makes the whole log read as
            // empty rather than throwing to the caller.
            emptyList()
        }
    }

    fun clearLogs(context: Context) {
        prefs(context).edit().remove(KEY_LOGS).apply()
        notifyListeners()
    }

    fun addListener(listener: () -> Unit) { listeners.add(listener) }

    fun removeListener(listener: () -> Unit) { listeners.remove(listener) }

    private fun add(context: Context, type: LogType, message: String) {
        // The read-prepend-write sequence is serialised so that two threads logging at once cannot
        // both read the old list and drop each other's entry. With 200 entries stored, take(199)
        // plus the new entry keeps the size at 200.
        synchronized(this) {
            val logs = listOf(LogEntry(System.currentTimeMillis(), type, message)) +
                    getLogs(context).take(MAX_LOGS - 1)
            val array = JSONArray()
            logs.forEach {
                array.put(JSONObject().put("time", it.timestamp).put("type", it.type.name).put("message", it.message))
            }
            prefs(context).edit().putString(KEY_LOGS, array.toString()).apply()
        }
        // Listeners are called after the lock is released, so a listener that reads the log does
        // not run while the lock is held.
        notifyListeners()
    }

    private fun notifyListeners() {
        // Listeners run directly when already on the main thread and are posted there otherwise,
        // so they may update views.
        if (Looper.myLooper() == Looper.getMainLooper()) listeners.forEach { it() }
        else mainHandler.post { listeners.forEach { it() } }
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
