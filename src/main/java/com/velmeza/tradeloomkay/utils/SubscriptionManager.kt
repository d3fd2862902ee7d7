/*
 * Stores a purchased subscription's type, transaction and start and end times in private
 * preferences. From the stored end time it answers whether the subscription is still active, how
 * many days remain and whether it ends within seven days. Until saveSubscription has run, every
 * query reports no active subscription.
 */
package com.velmeza.tradeloomkay.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the app subscription bought in SubscriptionActivity: its type, transaction and end time.
 */
class SubscriptionManager(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS_NAME = "subscription_prefs"
        private const val KEY_TYPE = "subscription_type"
        private const val KEY_TRANSACTION_ID = "transaction_id"
        private const val KEY_START = "subscription_start"
        private const val KEY_END = "subscription_end"
        private const val DAY_MS = 24L * 60 * 60 * 1000
        private const val EXPIRING_SOON_DAYS = 7
    }

    /**
     * Start is now and end is now plus the duration in milliseconds. A new call replaces the
     * previous subscription, so durations are never added together.
     */
    fun saveSubscription(subscriptionType: String, durationInDays: Int, transactionId: String) {
        val now = System.currentTimeMillis()
        prefs.edit()
            .putString(KEY_TYPE, subscriptionType)
            .putString(KEY_TRANSACTION_ID, transactionId)
            .putLong(KEY_START, now)
            .putLong(KEY_END, now + durationInDays * DAY_MS)
            .apply()
    }

    fun hasActiveSubscription(): Boolean {
        val end = prefs.getLong(KEY_END, 0L)
        // An end of 0 means nothing was ever saved.
        return end > 0L && System.currentTimeMillis() < end
    }

    /** Whole days left, counting a started day; 0 without an active subscription. */
    fun getDaysRemaining(): Int {
        if (!hasActiveSubscription()) return 0
        val left = prefs.getLong(KEY_END, 0L) - System.currentTimeMillis()
        // Rounds up. For example, 36 hours left is 129600000 ms, and (129600000 + 86399999) /
        // 86400000 = 2.
        return ((left + DAY_MS - 1) / DAY_MS).toInt()
    }

    fun getSubscriptionType(): String? = prefs.getString(KEY_TYPE, null)

    fun isExpiringSoon(): Boolean = hasActiveSubscription() && getDaysRemaining() <= EXPIRING_SOON_DAYS
}
