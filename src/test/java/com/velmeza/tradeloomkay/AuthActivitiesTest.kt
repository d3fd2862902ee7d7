/*
 * Drives the register and login screens under Robolectric against a mock shop API. Each test types
 * into the fields, clicks the button and idles until the screen reacts. It then checks the started
 * activity, the stored credentials, field errors, toasts and the requests the server received.
 * Responses are queued in the order the screens will request them, and local validation failures
 * are checked to send no request at all.
 */
package com.velmeza.tradeloomkay

import android.app.Activity
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.velmeza.tradeloomkay.api.ApiService
import com.velmeza.tradeloomkay.utils.CredentialsManager
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthActivitiesTest {
    /**
     * The getter reads api.server when a test runs rather than when the class is built, because
     * the rule wraps each test only after construction.
     */
    @get:Rule val api = ShopApiServer()
    private val server get() = api.server

    private fun Activity.type(id: Int, text: String) = findViewById<TextInputEditText>(id).setText(text)
    private fun Activity.error(id: Int) = findViewById<TextView>(id).error?.toString()
    /**
     * Only the status and body are set. The tests below expect the screens to read the JSON error
     * text even on 409, 401 and 404.
     */
    private fun json(code: Int, body: String) = MockResponse().setResponseCode(code).setBody(body)

    private fun register(name: String, email: String, password: String): RegisterActivity {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        activity.type(R.id.name_input, name)
        activity.type(R.id.email_input, email)
        activity.type(R.id.password_input, password)
        activity.findViewById<TextView>(R.id.register_button).performClick()
        return activity
    }

    private fun login(email: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.type(R.id.email_input, email)
        activity.type(R.id.password_input, password)
        activity.findViewById<TextView>(R.id.login_button).performClick()
        return activity
    }

    @Test fun signUpStoresUserIdAndOpensSubscription() {
        server.enqueue(json(200, """{"success":true,"userId":42,"licenseKey":null,"error":null}"""))
        val activity = register("Ann Lee", "ann@example.com", "secret12")
        // The register call answers on another thread, so the test idles until the screen finishes
        // itself after moving on.
        idleUntil { activity.isFinishing }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, next.component!!.className)
        // The userId 42 from the JSON arrives as a Long extra, while the credential store holds it
        // as the string "42".
        assertEquals(42L, next.getLongExtra("userId", 0))
        assertEquals("42", CredentialsManager(activity).getUserId())
        val request = server.takeRequest()
        assertEquals("/api/auth/register", request.path)
        // Only the name is checked, as a substring of the JSON body, so field order and the other
        // fields don't affect the test.
        assertTrue(request.body.readUtf8().contains("\"fullName\":\"Ann Lee\""))
    }

    @Test fun signUpWithKnownEmailMarksTheEmailField() {
        server.enqueue(json(409, """{"success":false,"error":"Email already registered"}"""))
        val activity = register("Ann Lee", "ann@example.com", "secret12")
        idleUntil { activity.error(R.id.email_input) != null }

        assertEquals("Email already registered", activity.error(R.id.email_input))
        assertEquals("This email is already registered. Please use a different email.",
            ShadowToast.getTextOfLatestToast())
        // A refused sign-up stays on the screen and starts no activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test fun sevenCharacterPasswordIsRefusedWithoutARequest() {
        val activity = register("Ann Lee", "ann@example.com", "secret1")
        idle()

        assertEquals("Password must be at least 8 characters", activity.error(R.id.password_input))
        // A 7-character password is stopped locally, one short of the 8 the message asks for, so
        // the server records no request.
        assertEquals(0, server.requestCount)
    }

    @Test fun signInStoresTokenSendsItLaterAndOpensSubscription() {
        server.enqueue(json(200, """{"success":true,"userId":7,"token":"tok-7","licenseKey":null,
            "user":{"name":"Ann Lee","email":"ann@example.com"},"error":null}"""))
        val activity = login("ann@example.com", "secret12")
        idleUntil { activity.isFinishing }

        assertEquals(SubscriptionActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        val credentials = CredentialsManager(activity)
        assertEquals("7", credentials.getUserId())
        assertEquals("tok-7", credentials.getAuthToken())

        // The token saved at sign-in must be attached as a Bearer header to later calls made with
        // a client from ApiService.create.
        server.enqueue(json(200, """{"versionCode":1}"""))
        ApiService.create(activity, true).getLatestVersion().execute()
        // The first recorded request is the login itself; the second is the version call.
        server.takeRequest()
        assertEquals("Bearer tok-7", server.takeRequest().getHeader("Authorization"))
    }

    @Test fun signInShowsThe401And404Texts() {
        // Two responses are queued for two clicks: the first click meets the 401 and the second
        // the 404, each with its own toast text.
        server.enqueue(json(401, """{"success":false,"error":"Wrong password"}"""))
        server.enqueue(json(404, """{"success":false,"error":"Account not found"}"""))
        val activity = login("ann@example.com", "wrongpass")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invalid email or password. Please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals("Check your credentials", activity.error(R.id.email_input))

        activity.findViewById<TextView>(R.id.login_button).performClick()
        // The test waits for the toast count to reach two, because the first toast's text would
        // already satisfy a non-null wait.
        idleUntil { ShadowToast.shownToastCount() == 2 }
        assertEquals("Account not found. Please check your email or register.",
            ShadowToast.getTextOfLatestToast())
        // Neither failure closes the screen.
        assertEquals(false, activity.isFinishing)
    }

    @Test fun signInWithEmptyEmailShowsItsErrorAndSendsNothing() {
        val activity = login("", "secret12")
        idle()

        assertEquals("Valid email is required", activity.error(R.id.email_input))
        // An empty email fails the screen's own check before any request is made.
        assertEquals(0, server.requestCount)
    }

    @Test fun registerAndLoginLinksSwapTheScreens() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        register.findViewById<TextView>(R.id.login_link).performClick()
        assertEquals(LoginActivity::class.java.name,
            shadowOf(register).nextStartedActivity.component!!.className)
        // Each link replaces its screen rather than stacking a new one, so the screen left behind
        // is finishing.
        assertTrue(register.isFinishing)

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.register_link).performClick()
        assertEquals(RegisterActivity::class.java.name,
            shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
    }
}
