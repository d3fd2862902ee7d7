/*
 * Executes one signal's trades. onCreate either forwards the intent extras to
 * BackgroundTradingService and finishes, or checks the extras, builds a Signal, picks the trading
 * account and loads the web terminal. From then on the WebViewTraderCallback methods drive the
 * flow. A successful login calls executeTrade once with the total count, each onTradeSuccess
 * counts one finished trade, and the first failure ends the run. finishWith logs the outcome to
 * TradeLogManager and freezes the status text without closing the screen.
 */
package com.velmeza.tradeloomkay

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.velmeza.tradeloomkay.api.models.Signal
import com.velmeza.tradeloomkay.databinding.ActivityTradingBinding
import com.velmeza.tradeloomkay.utils.CredentialsManager
import com.velmeza.tradeloomkay.utils.SymbolsManager
import com.velmeza.tradeloomkay.utils.TradeLogManager
import com.velmeza.tradeloomkay.utils.TradingPreferences
import com.velmeza.tradeloomkay.utils.WebViewTrader
import com.velmeza.tradeloomkay.utils.WebViewTraderCallback

/**
 * Runs the trades of one signal (the extras SignalListenerService sends) in a visible WebView.
 * With the trading UI switched off, hands the same extras to BackgroundTradingService instead.
 */
class TradingActivity : AppCompatActivity(), WebViewTraderCallback {

    private lateinit var binding: ActivityTradingBinding
    private var webViewTrader: WebViewTrader? = null
    private var signal: Signal? = null
    /**
     * Counts reported successes and is compared with totalTrades after each one.
     */
    private var tradesExecuted = 0
    /**
     * Replaced in onCreate with the count from SymbolsManager.
     */
    private var totalTrades = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!TradingPreferences(this).shouldShowTradingUI()) {
            // putExtras copies every extra of this intent, and the view is never inflated on this
            // path.
            val serviceIntent = Intent(this, BackgroundTradingService::class.java).putExtras(intent)
            ContextCompat.startForegroundService(this, serviceIntent)
            finish()
            return
        }

        binding = ActivityTradingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        binding.closeButton.setOnClickListener { finish() }

        val signalId = intent.getLongExtra("SIGNAL_ID", 0L)
        val symbol = intent.getStringExtra("SYMBOL") ?: ""
        val tradeType = intent.getStringExtra("TRADE_TYPE") ?: ""
        // SIGNAL_ID defaults to 0, so a missing id fails this check just like a negative one.
        if (signalId <= 0 || symbol.isEmpty() || tradeType.isEmpty()) {
            finishWith("Invalid signal data", error = true)
            return
        }
        // The signal's TRADES extra, or 1 when it is absent, goes through SymbolsManager, and the
        // result is the number of successes needed to finish.
        totalTrades = SymbolsManager(this).tradesToExecute(intent.getIntExtra("TRADES", 1))
        signal = Signal(
            signalId, signalId, symbol, tradeType,
            intent.getDoubleExtra("ENTRY_PRICE", 0.0),
            intent.getDoubleExtra("TAKE_PROFIT", 0.0),
            intent.getDoubleExtra("STOP_LOSS", 0.0),
            intent.getDoubleExtra("LOT_SIZE", 0.1),
            intent.getStringExtra("COMMENT") ?: "", "", ""
        )

        val credentialsManager = CredentialsManager(this)
        // A given credential id wins and returns null if nothing is stored under it; otherwise the
        // first stored account is used.
        val credentialId = intent.getStringExtra("CREDENTIAL_ID")
        val credentials = if (!credentialId.isNullOrEmpty()) credentialsManager.getCredentials(credentialId)
                          else credentialsManager.getAllCredentials().firstOrNull()
        if (credentials == null) {
            finishWith("No trading account saved — add one under MetaTrader", error = true)
            return
        }

        showStep("Signal: $symbol $tradeType — $totalTrades trade(s)")
        showStep("Opening ${credentials.platformType} for ${credentials.accountId}…")
        webViewTrader = WebViewTrader(binding.tradingWebview, credentials, this)
        webViewTrader?.loadTradingTerminal()
    }

    override fun onLoginSuccess() {
        showStep("Logged in — placing $totalTrades order(s)…")
        TradeLogManager.success(this, "Logged in — executing trade(s)…")
        // signal is null only when onCreate returned early, and then no trade is sent.
        signal?.let { webViewTrader?.executeTrade(it, totalTrades) }
    }

    override fun onLoginFailure(errorMessage: String) {
        finishWith("Login failed: $errorMessage", error = true)
    }

    override fun onTradeSuccess(message: String) {
        tradesExecuted++
        TradeLogManager.success(this, "Trade $tradesExecuted/$totalTrades: $message")
        showStep("Trade $tradesExecuted/$totalTrades: $message")
        // For example, with totalTrades 3, the third success logs and shows the completion.
        if (tradesExecuted >= totalTrades) {
            finishWith("All $totalTrades trade(s) completed ✓", error = false)
        }
    }

    override fun onTradeFailure(errorMessage: String) {
        // One failure ends the run; successes before it stay in the log.
        finishWith("Trade failed: $errorMessage", error = true)
    }

    private fun showStep(text: String) {
        binding.statusText.text = text
    }

    /** Shows the outcome and stops the progress bar; the user closes the screen. */
    private fun finishWith(text: String, error: Boolean) {
        // Every outcome goes to the trade log as well as to the status text.
        if (error) TradeLogManager.error(this, text) else TradeLogManager.success(this, text)
        showStep(text)
        binding.statusText.setTextColor(getColor(if (error) R.color.status_red else R.color.status_green))
        binding.loadingProgress.visibility = View.GONE
    }
}
