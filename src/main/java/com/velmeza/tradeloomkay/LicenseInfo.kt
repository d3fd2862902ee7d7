package com.velmeza.tradeloomkay

/**
 * One row of the license list. expiryDate is in epoch millis; 0 means none could be read.
 */
data class LicenseInfo(
    val licenseKey: String,
    val productName: String,
    val expiryDate: Long,
    val isActive: Boolean,
    val requiresSubscription: Boolean,
    val subscriptionActive: Boolean?,
    val licenseType: String,
    val canBeActivated: Boolean,
    val productImageUrl: String?
)
