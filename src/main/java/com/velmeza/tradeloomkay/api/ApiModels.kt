package com.velmeza.tradeloomkay.api

import com.velmeza.tradeloomkay.api.models.Signal

data class LoginRequest(
    val email: String,
    val password: String,
    val apiKey: String
)

data class UserInfo(
    val name: String,
    val email: String
)

data class LoginResponse(
    val success: Boolean,
    val userId: Long?,
    val token: String?,
    val licenseKey: String?,
    val user: UserInfo?,
    val error: String?
)

data class RegisterRequest(
    val fullName: String,
    val email: String,
    val password: String,
    val mentorId: String?,
    val apiKey: String
)

data class RegisterResponse(
    val success: Boolean,
    val userId: Long?,
    val licenseKey: String?,
    val error: String?
)

data class LicenseRequest(
    val licenseKey: String
)

data class LicenseResponse(
    val success: Boolean,
    val valid: Boolean,
    val productName: String?,
    val productImageUrl: String?,
    val expiryDate: String?,
    val requiresSubscription: Boolean,
    val subscriptionActive: Boolean,
    val message: String?
)

data class CheckoutRequest(
    val amountInCents: Int,
    val currency: String,
    val itemName: String,
    val licenseKey: String?,
    val duration: Int
)

data class CheckoutResponse(
    val success: Boolean,
    val checkoutId: String?,
    val redirectUrl: String?,
    val error: String?
)

data class SignalsResponse(
    val success: Boolean,
    val signals: List<Signal>?
)

data class VersionResponse(
    val versionCode: Int,
    val versionName: String?,
    val downloadUrl: String?,
    val releaseNotes: String?
)
