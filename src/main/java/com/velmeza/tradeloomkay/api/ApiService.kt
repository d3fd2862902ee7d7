package com.velmeza.tradeloomkay.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.velmeza.tradeloomkay.utils.AppConfig
import com.velmeza.tradeloomkay.utils.CredentialsManager
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The shop API. The base URL comes from the system property `api.base.url`, else
 * AppConfig.API_BASE_URL. The sign-in token that LoginActivity stored is read back here, so later
 * launches send it too.
 */
interface ApiService {

    @POST("auth/register")
    fun registerUser(@Body request: RegisterRequest): Call<RegisterResponse>

    @POST("auth/login")
    fun loginUser(@Body request: LoginRequest): Call<LoginResponse>

    @POST("license/validate")
    fun validateLicense(@Body request: LicenseRequest): Call<LicenseResponse>

    @GET("license/status")
    fun getLicenseStatus(@Query("licenseKey") licenseKey: String): Call<LicenseResponse>

    @POST("payments/yoco/checkout")
    fun createYocoCheckout(@Body request: CheckoutRequest): Call<CheckoutResponse>

    @GET("signals")
    fun getSignals(
        @Query("product") productName: String,
        @Query("afterId") afterId: Long
    ): Call<SignalsResponse>

    @GET("app/version")
    fun getLatestVersion(): Call<VersionResponse>

    companion object {
        @Volatile private var authToken: String? = null
        @Volatile private var licenseKey: String? = null
        @Volatile private var apiKey: String? = null

        fun setAuthToken(token: String) { authToken = token }
        fun setLicenseKey(key: String) { licenseKey = key }
        fun setApiKey(key: String) { apiKey = key }

        fun baseUrl(): String = System.getProperty("api.base.url") ?: AppConfig.API_BASE_URL

        fun create(context: Context, withHeaders: Boolean): ApiService {
            CredentialsManager(context).getAuthToken()?.let { authToken = it }
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                if (withHeaders) {
                    authToken?.let { request.header("Authorization", "Bearer $it") }
                    licenseKey?.let { request.header("X-License-Key", it) }
                    apiKey?.let { request.header("X-API-Key", it) }
                }
                chain.proceed(request.build())
            }.build()
            val mainHandler = Handler(Looper.getMainLooper())
            return Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { mainHandler.post(it) }
                .build()
                .create(ApiService::class.java)
        }
    }
}

/** The "error" or "message" text of an error body the shop API sent, or null. */
fun Response<*>.errorText(): String? =
    try {
        val json = JSONObject(errorBody()?.string() ?: return null)
        json.optString("error").ifEmpty { json.optString("message") }.ifEmpty { null }
    } catch (e: Exception) {
        null
    }
