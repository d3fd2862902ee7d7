package com.velmeza.tradeloomkay.utils

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the signed-in user's details and the saved trading accounts in SharedPreferences.
 */
class CredentialsManager(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS_NAME = "credentials_prefs"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_AUTH_TOKEN = "auth_token"
        private const val KEY_LICENSE_KEY = "license_key"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_USER_EMAIL = "user_email"
        private const val KEY_TRADING_CREDENTIALS = "trading_credentials"
    }

    // ── User ──────────────────────────────────────────────────────────────

    fun saveUserId(userId: String) = prefs.edit().putString(KEY_USER_ID, userId).apply()
    fun getUserId(): String? = prefs.getString(KEY_USER_ID, null)

    fun saveAuthToken(token: String) = prefs.edit().putString(KEY_AUTH_TOKEN, token).apply()
    fun getAuthToken(): String? = prefs.getString(KEY_AUTH_TOKEN, null)

    fun saveLicenseKey(licenseKey: String) = prefs.edit().putString(KEY_LICENSE_KEY, licenseKey).apply()

    fun saveUserName(name: String) = prefs.edit().putString(KEY_USER_NAME, name).apply()

    fun saveUserEmail(email: String) = prefs.edit().putString(KEY_USER_EMAIL, email).apply()

    // ── Trading accounts ──────────────────────────────────────────────────

    /**
     * Saves the account first in the list, replacing the saved one with the same credentialId, so
     * readers that take the first stored account use the one saved last.
     */
    fun saveCredentials(credentials: TradingCredentials) {
        val all = listOf(credentials) + getAllCredentials().filter { it.credentialId != credentials.credentialId }
        val array = JSONArray()
        all.forEach { c ->
            array.put(JSONObject().apply {
                put("credentialId", c.credentialId)
                put("platformType", c.platformType)
                put("accountId", c.accountId)
                put("password", c.password)
                put("server", c.server)
                put("broker", c.broker)
            })
        }
        prefs.edit().putString(KEY_TRADING_CREDENTIALS, array.toString()).apply()
    }

    fun getCredentials(credentialId: String): TradingCredentials? =
        getAllCredentials().firstOrNull { it.credentialId == credentialId }

    fun getAllCredentials(): List<TradingCredentials> {
        val json = prefs.getString(KEY_TRADING_CREDENTIALS, null) ?: return emptyList()
        val array = JSONArray(json)
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            TradingCredentials(
                credentialId = o.getString("credentialId"),
                platformType = o.getString("platformType"),
                accountId = o.getString("accountId"),
                password = o.getString("password"),
                server = o.getString("server"),
                broker = o.getString("broker")
            )
        }
    }

    fun hasCredentials(): Boolean = getAllCredentials().isNotEmpty()
}
