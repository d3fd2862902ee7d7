/*
 * Runs SignalListener against a mock web server and records each callback into lists. The callback
 * also notes whether any call arrived off the main looper. The first test checks how the afterId
 * cursor moves from poll to poll and that the same signal is never delivered twice. The second
 * test checks that an HTTP error, a non-JSON body and a dropped connection each reach onError as a
 * distinct message and that polling carries on after each.
 */
package com.velmeza.tradeloomkay.api

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.velmeza.tradeloomkay.ShopApiServer
import com.velmeza.tradeloomkay.idle
import com.velmeza.tradeloomkay.idleUntil
import com.velmeza.tradeloomkay.api.models.Signal
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignalListenerTest {
    @get:Rule val api = ShopApiServer()
    private val server get() = api.server
    private val signals = mutableListOf<Signal>()
    private val errors = mutableListOf<String>()
    /**
     * Set by check() when a callback runs on a looper other than the main one; both tests assert
     * it stays false, so the listener must deliver on the main thread.
     */
    private var offMainThread = false
    private lateinit var listener: SignalListener

    private val callback = object : SignalCallback {
        override fun onNewSignal(signal: Signal) { check(); signals += signal }
        override fun onError(message: String) { check(); errors += message }
        private fun check() { if (Looper.myLooper() != Looper.getMainLooper()) offMainThread = true }
    }

    @Before fun start() {
        listener = SignalListener(RuntimeEnvironment.getApplication(), callback, "Robo")
    }

    @After fun stop() {
        listener.stopListening()
    }

    /**
     * Builds a success body holding one signal whose id and signalId both equal the argument.
     */
    private fun signal(id: Int) = """{"success":true,"signals":[{"id":$id,"signalId":$id,"symbol":"EURUSD",
        "type":"BUY","price":1.1,"tp":1.2,"sl":1.0,"lots":0.01,"comment":"c","productName":"Robo","createdAt":""}]}"""

    @Test fun onlyASignalPostedAfterStartReachesOnNewSignalAndOnlyOnce() {
        server.enqueue(MockResponse().setBody(signal(5))) // stored before monitoring started
        server.enqueue(MockResponse().setBody(signal(7)))
        server.enqueue(MockResponse().setBody(signal(7)))
        listener.startListening(1)
        // Wait until three polls have been served, then idle once more so callbacks posted by the
        // last poll have run before the asserts.
        idleUntil { server.requestCount >= 3 }
        idle()

        assertEquals(listOf(7L), signals.map { it.id })
        assertEquals("EURUSD", signals[0].symbol)
        // The query traces the cursor: it starts at 0, moves to 5 after the first reply even
        // though signal 5 is never delivered, then moves to 7; the repeated 7 in the third reply
        // produces no second callback.
        assertEquals("/api/signals?product=Robo&afterId=0", server.takeRequest().path)
        assertEquals("/api/signals?product=Robo&afterId=5", server.takeRequest().path)
        assertEquals("/api/signals?product=Robo&afterId=7", server.takeRequest().path)
        assertTrue(errors.isEmpty())
        assertTrue(!offMainThread)
    }

    @Test fun failuresReachOnErrorInWordsTheServiceClassifies() {
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setBody("<html>maintenance</html>"))
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        listener.startListening(1)
        // Three errors from three consecutive requests show that a failed poll does not stop the
        // polling loop.
        idleUntil { errors.size >= 3 }

        assertEquals("HTTP 503", errors[0])
        assertTrue(errors[1], errors[1].startsWith("Non-JSON response"))
        assertTrue(errors[2], errors[2].startsWith("Network error: "))
        assertTrue(signals.isEmpty())
        assertTrue(!offMainThread)
    }
}
