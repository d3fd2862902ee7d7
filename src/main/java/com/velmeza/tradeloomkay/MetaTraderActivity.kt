/*
 * Edits one MetaTrader account. onCreate fills the spinners and then copies the first stored
 * credential set into the form. Both buttons go through readForm, which checks login and password
 * and builds a TradingCredentials whose id joins platform and login. Test Connection hands the
 * credentials to a WebViewTrader on the embedded WebView, and its result comes back through the
 * login callbacks; Save Connection stores them with CredentialsManager and closes with RESULT_OK.
 */
package com.velmeza.tradeloomkay

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.velmeza.tradeloomkay.databinding.ActivityMetatraderBinding
import com.velmeza.tradeloomkay.utils.CredentialsManager
import com.velmeza.tradeloomkay.utils.TradingCredentials
import com.velmeza.tradeloomkay.utils.WebViewTrader
import com.velmeza.tradeloomkay.utils.WebViewTraderCallback

/**
 * The MetaTrader account form: platform, broker, server, login and password. Test Connection
 * signs in to the web terminal in the embedded WebView; Save Connection stores the account.
 */
class MetaTraderActivity : AppCompatActivity(), WebViewTraderCallback {

    private lateinit var binding: ActivityMetatraderBinding
    private lateinit var credentialsManager: CredentialsManager
    /**
     * Each Test Connection replaces this with a new trader on the same WebView.
     */
    private var webViewTrader: WebViewTrader? = null
    /**
     * Starts false to match the field's masked state; togglePassword flips it.
     */
    private var passwordVisible = false

    /**
     * The order matters: loadSavedCredentials maps a stored platformType to a spinner position
     * through this list.
     */
    private val platforms = listOf("MT4", "MT5")
    /**
     * A linked map keeps insertion order, so spinner positions line up with keys and values by
     * index; "Other" has no listed server.
     */
    private val brokerServers = linkedMapOf(
        "MetaQuotes" to listOf("MetaQuotes-Demo"),
        "Other" to emptyList()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMetatraderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        credentialsManager = CredentialsManager(this)

        // Spinners need their adapters before loadSavedCredentials can select positions in them.
        setupSpinners()
        loadSavedCredentials()

        binding.btnBack.setOnClickListener { finish() }
        binding.btnTogglePassword.setOnClickListener { togglePassword() }
        binding.btnTestConnection.setOnClickListener { testConnection() }
        binding.btnSaveConnection.setOnClickListener { saveConnection() }
    }

    private fun setupSpinners() {
        binding.spinnerPlatform.adapter = adapterOf(platforms)
        binding.spinnerBroker.adapter = adapterOf(brokerServers.keys.toList())
        // The initial server list is the first broker's, matching broker position 0.
        binding.spinnerServer.adapter = adapterOf(brokerServers.values.first())
        // A broker selection swaps the server list; picking "Other" at position 1 leaves the
        // server spinner empty, so readForm then falls back to "" unless a server is typed.
        binding.spinnerBroker.onItemSelectedListener = onSelected { position ->
            val servers = brokerServers.values.elementAt(position)
            binding.spinnerServer.adapter = adapterOf(servers)
        }
    }

    private fun loadSavedCredentials() {
        // Only the first stored credential set is loaded; with none, the form stays empty.
        val saved = credentialsManager.getAllCredentials().firstOrNull() ?: return
        // An unknown platformType gives index -1, which is coerced to 0, so the spinner shows MT4.
        binding.spinnerPlatform.setSelection(platforms.indexOf(saved.platformType).coerceAtLeast(0))
        val brokerIndex = brokerServers.keys.indexOf(saved.broker)
        // An unknown broker leaves the spinner's default selection.
        if (brokerIndex >= 0) binding.spinnerBroker.setSelection(brokerIndex)
        // The saved server goes into the text field, which readForm prefers over the server
        // spinner.
        binding.etServerName.setText(saved.server)
        binding.etLoginId.setText(saved.accountId)
        binding.etPassword.setText(saved.password)
    }

    private fun togglePassword() {
        passwordVisible = !passwordVisible
        binding.etPassword.transformationMethod =
            if (passwordVisible) HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()
        // Keeps the cursor at the end of the text after the switch; the button's alpha shows the
        // current state.
        binding.etPassword.setSelection(binding.etPassword.text.length)
        binding.btnTogglePassword.alpha = if (passwordVisible) 1f else 0.5f
    }

    /** The form as credentials, or null (with a message) when login or password is blank. */
    private fun readForm(): TradingCredentials? {
        // Login is trimmed but the password is not, so a password made only of spaces is rejected
        // by isBlank, while one with leading or trailing spaces is kept as typed.
        val login = binding.etLoginId.text.toString().trim()
        val password = binding.etPassword.text.toString()
        if (login.isEmpty()) {
            binding.etLoginId.error = "Login ID is required"
            Toast.makeText(this, "Please enter your MetaTrader login ID", Toast.LENGTH_SHORT).show()
            return null
        }
        if (password.isBlank()) {
            binding.etPassword.error = "Password is required"
            Toast.makeText(this, "Please enter your MetaTrader password", Toast.LENGTH_SHORT).show()
            return null
        }
        // These casts rely on the adapters being built from lists of String.
        val platform = binding.spinnerPlatform.selectedItem as String
        // A typed server name wins over the broker's listed server.
        val server = binding.etServerName.text.toString().trim()
            .ifEmpty { binding.spinnerServer.selectedItem as? String ?: "" }
        // For example, MT5 with login 12345 gives the id "MT5_12345", so the same platform and
        // login always produce the same id.
        return TradingCredentials(
            credentialId = "${platform}_$login",
            platformType = platform,
            accountId = login,
            password = password,
            server = server,
            broker = binding.spinnerBroker.selectedItem as String
        )
    }

    private fun testConnection() {
        val credentials = readForm() ?: return
        showStatus("Connecting to ${credentials.platformType} (${credentials.server})…", R.color.text_secondary)
        binding.testWebView.visibility = View.VISIBLE
        // The trader is stored first and then starts loading; onLoginSuccess or onLoginFailure
        // reports the result.
        webViewTrader = WebViewTrader(binding.testWebView, credentials, this).also { it.loadTradingTerminal() }
    }

    private fun saveConnection() {
        val credentials = readForm() ?: return
        credentialsManager.saveCredentials(credentials)
        Toast.makeText(this, "Connection saved", Toast.LENGTH_SHORT).show()
        // RESULT_OK tells the caller that an account was stored.
        setResult(RESULT_OK)
        finish()
    }

    private fun showStatus(text: String, colorRes: Int) {
        binding.tvConnectionStatus.text = text
        binding.tvConnectionStatus.setTextColor(getColor(colorRes))
    }

    override fun onLoginSuccess() {
        showStatus("Connected ✓", R.color.status_green)
    }

    override fun onLoginFailure(errorMessage: String) {
        showStatus("Connection failed: $errorMessage", R.color.status_red)
    }

    // Test Connection only signs in; no order is placed from this screen.
    override fun onTradeSuccess(message: String) {}

    override fun onTradeFailure(errorMessage: String) {}

    /**
     * Spinner adapter using the platform's stock item and dropdown layouts.
     */
    private fun adapterOf(items: List<String>) =
        ArrayAdapter(this, android.R.layout.simple_spinner_item, items).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

    /**
     * Wraps a position callback as a selection listener; clearing a selection does nothing.
     */
    private fun onSelected(action: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = action(position)
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
