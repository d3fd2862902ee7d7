/*
 * Signs in to a web trading terminal inside a WebView and places orders by injecting page scripts
 * that find, fill and click the terminal's forms. loadTradingTerminal enables JavaScript, installs
 * the TraderBridge and loads the terminal URL, and the first finished page load runs the login
 * script. executeTrade places a signal's orders one at a time, starting each only after the bridge
 * reports the previous one succeeded, and a failure cancels the rest. The state fields are shared
 * by the WebView client, the bridge and executeTrade, and the bridge only touches them after
 * posting to the main thread.
 */
package com.velmeza.tradeloomkay.utils

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velmeza.tradeloomkay.api.models.Signal
import org.json.JSONObject

/**
 * Drives MetaTrader's web terminal in a WebView: signs in with the credentials, then places the
 * orders of a signal one after another. The page scripts report back through the
 * [JS_INTERFACE] object; every result reaches the callback on the main thread.
 */
class WebViewTrader(
    private val webView: WebView,
    private val credentials: TradingCredentials,
    private val callback: WebViewTraderCallback
) {
    private val TAG = "WebViewTrader"
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set on the first page finish or on a main-frame load error. This makes the login script run
     * at most once, even though onPageFinished fires again for later navigations inside the
     * terminal.
     */
    private var loginStarted = false
    /**
     * Ensures login is reported only once, because a load error and a script result can both
     * arrive.
     */
    private var loginReported = false
    private var signal: Signal? = null
    /**
     * Orders still to place for the current signal. tradeNumber counts the orders already started
     * and labels the success messages.
     */
    private var tradesRemaining = 0
    private var tradeNumber = 0

    companion object {
        const val JS_INTERFACE = "AndroidTrader"
        const val MT4_TERMINAL_URL = "https://metatraderweb.app/trade"
        const val MT5_TERMINAL_URL = "https://trade.mql5.com/trade"
    }

    fun terminalUrl(): String {
        val isMt5 = credentials.platformType.equals("MT5", ignoreCase = true)
        // Example: platform type "mt5" with server S and account 123 gives the MT5 address with
        // version=5, servers=S, trade_server=S and login=123. Any other platform type, including
        // an empty one, gets the MT4 address with version=4.
        return Uri.parse(if (isMt5) MT5_TERMINAL_URL else MT4_TERMINAL_URL).buildUpon()
            .appendQueryParameter("version", if (isMt5) "5" else "4")
            .appendQueryParameter("servers", credentials.server)
            .appendQueryParameter("trade_server", credentials.server)
            .appendQueryParameter("login", credentials.accountId)
            .build().toString()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun loadTradingTerminal() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The bridge is added before the page loads, so the injected scripts can reach it as
        // window.AndroidTrader.
        webView.addJavascriptInterface(TraderBridge(), JS_INTERFACE)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                if (loginStarted) return
                loginStarted = true
                Log.d(TAG, "Terminal loaded, signing in")
                // The script only starts polling the page. The outcome arrives later through
                // TraderBridge.onLoginResult.
                view.evaluateJavascript(loginScript(), null)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only a failure of the page itself ends the login attempt. Failed subresources
                // such as images are ignored.
                if (!request.isForMainFrame || loginReported) return
                // Marking login as started stops the onPageFinished that follows the error page
                // from running the login script.
                loginStarted = true
                loginReported = true
                callback.onLoginFailure("Terminal unreachable: ${error.description}")
            }
        }
        webView.loadUrl(terminalUrl())
    }

    /** Places [count] orders of the signal, each once the previous one is confirmed. */
    fun executeTrade(signal: Signal, count: Int) {
        this.signal = signal
        // A new call replaces any signal still in progress and restarts the count.
        tradesRemaining = count
        tradeNumber = 0
        placeNextOrder()
    }

    private fun placeNextOrder() {
        val s = signal ?: return
        // A count of 0 or less places nothing and reports nothing.
        if (tradesRemaining <= 0) return
        // The count is decremented before the script runs. With count 3, the orders are numbered
        // 1, 2 and 3, and tradesRemaining reaches 0 as the third one starts.
        tradesRemaining--
        tradeNumber++
        Log.d(TAG, "Placing order $tradeNumber: ${s.type} ${s.symbol} ${s.lots}")
        webView.evaluateJavascript(tradeScript(s), null)
    }

    /** The object the page scripts call; its methods run on the WebView's bridge thread. */
    inner class TraderBridge {
        @JavascriptInterface
        fun onLoginResult(success: Boolean, message: String) {
            // Posting moves the bridge call onto the main thread, where the state fields and the
            // callback are used.
            mainHandler.post {
                // The first report wins, whether it comes from the script or from a load error.
                if (loginReported) return@post
                loginReported = true
                if (success) callback.onLoginSuccess()
                else callback.onLoginFailure(message.ifBlank { "Login rejected" })
            }
        }

        @JavascriptInterface
        fun onTradeResult(success: Boolean, message: String) {
            mainHandler.post {
                val s = signal ?: return@post
                if (success) {
                    // For a signal of type BUY, symbol X and 0.1 lots, the second order gives "BUY
                    // X 0.1 lot(s) #2" followed by the page's confirmation text. trim drops the
                    // trailing space when that text is empty.
                    callback.onTradeSuccess("${s.type} ${s.symbol} ${s.lots} lot(s) #$tradeNumber ${message}".trim())
                    // The next order starts only after this one is confirmed. When none remain,
                    // placeNextOrder returns without doing anything.
                    placeNextOrder()
                } else {
                    // Zeroing the count cancels the remaining orders of this signal, so a later
                    // confirmation cannot start another one.
                    tradesRemaining = 0
                    callback.onTradeFailure(message.ifBlank { "Order rejected" })
                }
            }
        }
    }

    // ── Page scripts ──────────────────────────────────────────────────────

    private val helpers = """
        var B = window.$JS_INTERFACE;
        function visible(el) { return !!el && document.contains(el) && el.offsetParent !== null; }
        function find(sels) {
          for (var i = 0; i < sels.length; i++) {
            var el = document.querySelector(sels[i]);
            if (visible(el)) return el;
          }
          return null;
        }
        function findByText(sel, re) {
          var els = document.querySelectorAll(sel);
          for (var i = 0; i < els.length; i++) {
            var t = (els[i].textContent || els[i].value || '').trim();
            if (visible(els[i]) && t.length < 40 && re.test(t)) return els[i];
          }
          return null;
        }
        function setValue(el, v) {
          var proto = el.tagName === 'SELECT' ? HTMLSelectElement.prototype : HTMLInputElement.prototype;
          Object.getOwnPropertyDescriptor(proto, 'value').set.call(el, v);
          el.dispatchEvent(new Event('input', { bubbles: true }));
          el.dispatchEvent(new Event('change', { bubbles: true }));
        }
    """.trimIndent()

    /**
     * Polls every 500 ms, up to 60 times (about 30 s), for the login and password fields. It then
     * fills them, and the server field if one is present, through setValue, which uses the
     * element's native value setter and fires input and change events so the page notices the new
     * value. After submitting, it polls every 500 ms for up to 30 s: visible error text means
     * failure, and a hidden password field means success.
     */
    private fun loginScript(): String = """
        (function() {
        $helpers
        var login = ${q(credentials.accountId)}, password = ${q(credentials.password)}, server = ${q(credentials.server)};
        var tries = 0;
        (function fill() {
          var loginInput = find(['input[name="login"]', '#login', 'input[autocomplete="username"]']);
          var passwordInput = find(['input[name="password"]', '#password', 'input[type="password"]']);
          if (!loginInput || !passwordInput) {
            if (++tries > 60) { B.onLoginResult(false, 'Login form not found'); return; }
            setTimeout(fill, 500); return;
          }
          setValue(loginInput, login);
          setValue(passwordInput, password);
          var serverInput = find(['input[name="server"]', '#server']);
          if (serverInput) setValue(serverInput, server);
          var submit = find(['button[type="submit"]', 'input[type="submit"]', '.button.blue']);
          if (submit) submit.click(); else if (passwordInput.form) passwordInput.form.submit();
          var waited = 0;
          (function check() {
            var error = find(['.form-error', '.error-message', '.error']);
            if (error && error.textContent.trim()) { B.onLoginResult(false, error.textContent.trim()); return; }
            if (!visible(passwordInput)) { B.onLoginResult(true, ''); return; }
            if ((waited += 500) > 30000) { B.onLoginResult(false, 'No answer from the trade server'); return; }
            setTimeout(check, 500);
          })();
        })();
        })();
    """.trimIndent()

    /**
     * Opens the new-order dialog and waits up to 20 tries of 500 ms for the symbol and volume
     * fields. It fills them, sets stop loss and take profit only when they are above zero, sets
     * the comment if that field exists, and clicks the button whose label starts with buy or sell.
     * Success is a visible short text containing done, executed, filled or placed, or the volume
     * field disappearing; an OK or Close button is then clicked.
     */
    private fun tradeScript(s: Signal): String {
        // Any type containing "buy", in any case, becomes a buy, and every other type becomes a
        // sell.
        val isBuy = s.type.contains("buy", ignoreCase = true)
        return """
        (function() {
        $helpers
        var symbol = ${q(s.symbol)}, volume = ${q(s.lots.toString())};
        var sl = ${s.sl}, tp = ${s.tp}, comment = ${q(s.comment)};
        var sideRe = ${if (isBuy) "/^buy/i" else "/^sell/i"};
        var opener = find(['[title="New Order"]', '.new-order', '#new-order']) ||
                     findByText('button, a, div, span', /^new order$/i);
        if (!opener) { B.onTradeResult(false, 'New Order button not found'); return; }
        opener.click();
        var tries = 0;
        (function fill() {
          var sym = find(['select[name="symbol"]', 'input[name="symbol"]', '#symbol']);
          var vol = find(['input[name="volume"]', '#volume']);
          if (!sym || !vol) {
            if (++tries > 20) { B.onTradeResult(false, 'Order form not found'); return; }
            setTimeout(fill, 500); return;
          }
          setValue(sym, symbol);
          setValue(vol, volume);
          var slInput = find(['input[name="sl"]', 'input[name="stopLoss"]', '#sl']);
          if (slInput && sl > 0) setValue(slInput, String(sl));
          var tpInput = find(['input[name="tp"]', 'input[name="takeProfit"]', '#tp']);
          if (tpInput && tp > 0) setValue(tpInput, String(tp));
          var commentInput = find(['input[name="comment"]', '#comment']);
          if (commentInput) setValue(commentInput, comment);
          var side = findByText('button, input[type="button"], div.button', sideRe);
          if (!side) { B.onTradeResult(false, 'Buy/Sell button not found'); return; }
          side.click();
          var waited = 0;
          (function check() {
            var error = find(['.order-error', '.error-message', '.error']);
            if (error && error.textContent.trim()) { B.onTradeResult(false, error.textContent.trim()); return; }
            var done = findByText('div, span, p', /(done|executed|filled|placed)/i);
            if (done || !visible(vol)) {
              var ok = findByText('button', /^(ok|close)$/i);
              if (ok) ok.click();
              B.onTradeResult(true, done ? done.textContent.trim() : '');
              return;
            }
            if ((waited += 500) > 30000) { B.onTradeResult(false, 'No confirmation from the trade server'); return; }
            setTimeout(check, 500);
          })();
        })();
        })();
        """.trimIndent()
    }

    /**
     * JSONObject.quote wraps the value in double quotes and escapes quotes, backslashes and
     * control characters. The result is a valid JavaScript string literal, so credentials and
     * signal fields cannot break out of the script.
     */
    private fun q(value: String): String = JSONObject.quote(value)
}
