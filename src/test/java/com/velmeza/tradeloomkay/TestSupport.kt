/*
 * Shared helpers for the Robolectric tests: draining the main looper, polling it while work
 * finishes on other threads, and pressing dialog buttons. A JUnit rule starts a MockWebServer for
 * each test and points the api.base.url system property at it.
 */
package com.velmeza.tradeloomkay

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs main-looper tasks until [done] or 10 s pass (Retrofit answers arrive from other threads). */
fun idleUntil(timedOut: () -> String = { "timed out" }, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        idle()
        Thread.sleep(10)
    }
    assertTrue(timedOut(), done())
}

/**
 * By default the button is pressed on the most recently shown dialog. The looper is drained
 * afterwards so that the click's effects have run.
 */
fun pressDialogButton(which: Int, dialog: AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog) {
    dialog.getButton(which).performClick()
    idle()
}

/** The shop API stand-in: `api.base.url` points at [basePath] on [server] while a test runs. */
class ShopApiServer(private val basePath: String = "/api/") : ExternalResource() {
    val server = MockWebServer()

    override fun before() {
        server.start()
        // The property is set before each test body and cleared after it, so code reading it
        // during the test gets this server's URL.
        System.setProperty("api.base.url", server.url(basePath).toString())
    }

    override fun after() {
        System.clearProperty("api.base.url")
        server.shutdown()
    }
}
