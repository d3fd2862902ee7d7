/*
 * Holds compile-time constants for the app: the API base address plus a debug flag and a
 * local-validation flag.
 */
package com.velmeza.tradeloomkay.utils

object AppConfig {
    // ── Network ───────────────────────────────────────────────────────────
    const val API_BASE_URL = "https://shop-api.example/api/"

    // ── Debug flag ────────────────────────────────────────────────────────
    const val DEBUG = true

    // ── Development validation ────────────────────────────────────────────
    const val ALLOW_LOCAL_VALIDATION = true
}
