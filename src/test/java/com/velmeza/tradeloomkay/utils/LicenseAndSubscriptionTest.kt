/*
 * Tests LicenseValidator against a mock server and SubscriptionManager's stored subscription. A
 * key is stored only when the server answers with both a success status and valid true. Both
 * stored keys and the active key persist, so a fresh instance sees what an earlier one saved.
 * Validity then depends on which key is active and on its stored expiry date.
 */
package com.velmeza.tradeloomkay.utils

import com.velmeza.tradeloomkay.ShopApiServer
import com.velmeza.tradeloomkay.idleUntil
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LicenseAndSubscriptionTest {

    private val context = RuntimeEnvironment.getApplication()
    @get:Rule val api = ShopApiServer("/")
    private val server get() = api.server

    /**
     * Defaults to a far-future expiry and status 200; the status is set apart from the body, so an
     * HTTP failure can carry a body that claims the key is valid.
     */
    private fun answer(valid: Boolean, expiry: String = "2099-01-31", code: Int = 200) =
        MockResponse().setResponseCode(code).setBody("""{"success":true,"valid":$valid,"productName":"Gold Robot",
            "productImageUrl":null,"expiryDate":"$expiry","requiresSubscription":true,"subscriptionActive":true}""")

    @Test
    fun onlyAnAcceptingServerStoresAKey() {
        val validator = LicenseValidator(context)
        server.enqueue(answer(valid = false))
        // Each of these is rejected: a valid body with status 500, a non-JSON body, and, after
        // shutdown, a failed connection. None of them stores a key.
        server.enqueue(answer(valid = true, code = 500))
        server.enqueue(MockResponse().setBody("not json"))
        assertFalse(validator.validateLicense("KEY-A"))
        assertFalse(validator.validateLicense("KEY-A"))
        assertFalse(validator.validateLicense("KEY-A"))
        server.shutdown()
        assertFalse(validator.validateLicense("KEY-A"))
        assertTrue(validator.getAllLicenses().isEmpty())
        assertNull(validator.getLicenseDetails("KEY-A"))
        assertFalse(validator.isLicenseValid())
    }

    @Test
    fun acceptedKeyIsStoredWithDetailsAndValidOnlyWhileActiveAndUnexpired() {
        val validator = LicenseValidator(context)
        server.enqueue(answer(valid = true))
        // The key is accepted and stored even though its expiry is in the past; expiry counts only
        // when validity is checked.
        server.enqueue(answer(valid = true, expiry = "2001-01-31"))
        assertTrue(validator.validateLicense("KEY-A"))
        assertTrue(validator.validateLicense("KEY-OLD"))

        assertEquals(listOf("KEY-A", "KEY-OLD"), validator.getAllLicenses())
        assertEquals(mapOf("productName" to "Gold Robot", "productImageUrl" to null, "expiryDate" to "2099-01-31",
            "requiresSubscription" to true, "subscriptionActive" to true), validator.getLicenseDetails("KEY-A"))
        // Storing keys does not choose an active one, so no license is valid yet.
        assertFalse(validator.isLicenseValid())

        validator.setActiveLicense("KEY-A")
        // A new validator sees the active key, so the choice is persisted rather than held per
        // instance.
        assertTrue(LicenseValidator(context).isLicenseValid())
        assertEquals("Gold Robot", validator.getProductName())
        // KEY-OLD's stored expiry of 2001 is past, so it is not valid while active.
        validator.setActiveLicense("KEY-OLD")
        assertFalse(validator.isLicenseValid())

        server.enqueue(answer(valid = true, expiry = "2100-01-31"))
        var reply: Pair<Boolean, String>? = null
        // refreshLicenseStatus answers through a callback, so the test waits for it; the new 2100
        // expiry replaces the stored one and makes KEY-OLD valid.
        validator.refreshLicenseStatus("KEY-OLD") { ok, message -> reply = ok to message }
        idleUntil { reply != null }
        assertEquals(true to "License status updated", reply)
        assertTrue(validator.isLicenseValid())

        // Removing the active key also clears the active selection and leaves only KEY-A stored.
        validator.removeLicense("KEY-OLD")
        assertNull(validator.getActiveLicenseKey())
        assertEquals(listOf("KEY-A"), validator.getAllLicenses())
    }

    @Test
    fun subscriptionIsActiveUntilItsEnd() {
        val manager = SubscriptionManager(context)
        assertFalse(manager.hasActiveSubscription())
        assertEquals(0, manager.getDaysRemaining())
        assertNull(manager.getSubscriptionType())

        manager.saveSubscription("Lifetime App Subscription", 30, "T1")
        assertTrue(SubscriptionManager(context).hasActiveSubscription())
        assertEquals(30, manager.getDaysRemaining())
        assertEquals("Lifetime App Subscription", manager.getSubscriptionType())
        assertFalse(manager.isExpiringSoon())

        manager.saveSubscription("Lifetime App Subscription", 5, "T2")
        assertTrue(manager.isExpiringSoon())

        manager.saveSubscription("Lifetime App Subscription", 0, "T3")
        assertFalse(manager.hasActiveSubscription())
        assertFalse(manager.isExpiringSoon())
    }
}
