/*
 * Runs the license management screen: users type a license key to validate and add it, and see,
 * activate, refresh or remove the licenses already stored. getLicenses turns each stored key into
 * a LicenseInfo, and loadLicenses hands that list to the adapter. Row clicks go through
 * handleLicenseActivation and activateLicense, which show a subscription dialog when a license
 * needs an app subscription and none is active. That dialog records the key in
 * pendingLicenseActivation and opens SubscriptionActivity through subscriptionLauncher, whose
 * callback activates the key and reloads the list. When the screen is opened with FROM_SPLASH,
 * back exits the whole task, and any activation or active license moves on to the next screen.
 */
package com.velmeza.tradeloomkay

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velmeza.tradeloomkay.utils.CredentialsManager
import com.velmeza.tradeloomkay.utils.LicenseValidator
import com.velmeza.tradeloomkay.utils.SubscriptionManager
import com.velmeza.tradeloomkay.utils.ThemeHelper
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Every change to the stored licenses or the active key calls setResult(RESULT_OK), so an activity
 * that started this one for a result can tell whether anything changed.
 */
class ManageLicensesActivity : AppCompatActivity() {

    /**
     * These helpers are created at the start of onCreate, before any other method that uses them
     * can run; touching one earlier throws because it is lateinit.
     */
    private lateinit var licenseValidator: LicenseValidator
    private lateinit var credentialsManager: CredentialsManager
    private lateinit var subscriptionManager: SubscriptionManager

    // Views
    private lateinit var licenseKeyInput: TextInputEditText
    private lateinit var licenseKeyInputLayout: TextInputLayout
    private lateinit var addLicenseButton: CardView
    private lateinit var licensesRecyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var emptyStateText: TextView
    private lateinit var licensesHeader: TextView
    private lateinit var btnBack: ImageView
    private lateinit var subscriptionStatusCard: CardView
    private lateinit var subscriptionStatusText: TextView
    private lateinit var manageSubscriptionButton: MaterialButton

    private lateinit var adapter: LicensesAdapter
    /**
     * Read once in onCreate from the FROM_SPLASH extra. It decides whether back asks before
     * exiting and whether loading or activating a license moves straight on to the next screen.
     */
    private var isFromSplash = false
    private val TAG = "ManageLicensesActivity"

    // Store pending license activation
    private var pendingLicenseActivation: String? = null

    // Subscription activity result launcher
    private val subscriptionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Log.d(TAG, "Subscription result received: resultCode=${result.resultCode}")

        // The key in the result's license_key extra wins over pendingLicenseActivation. For
        // example, a result with subscription_activated=true and license_key "K1" activates K1
        // even if the pending field holds another key, and the pending field is then cleared.
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            // A null result intent or a missing extra both give false here.
            val subscriptionActivated = data?.getBooleanExtra("subscription_activated", false) ?: false
            val licenseKey = data?.getStringExtra("license_key")

            Log.d(TAG, "Subscription activated: $subscriptionActivated, License: $licenseKey")

            if (subscriptionActivated) {
                Toast.makeText(this, "Subscription activated successfully!", Toast.LENGTH_SHORT).show()

                // If we have a pending license activation, activate it
                if (!licenseKey.isNullOrEmpty()) {
                    Log.d(TAG, "Activating pending license: $licenseKey")
                    activateLicenseAfterSubscription(licenseKey)
                } else if (!pendingLicenseActivation.isNullOrEmpty()) {
                    Log.d(TAG, "Activating pending license from variable: $pendingLicenseActivation")
                    // The !! holds because the isNullOrEmpty check just above ran on the same main
                    // thread and nothing set the field in between.
                    activateLicenseAfterSubscription(pendingLicenseActivation!!)
                }

                // Clear pending
                pendingLicenseActivation = null
            } else {
                // RESULT_OK without the activated flag only shows this message, and
                // pendingLicenseActivation keeps its value.
                Toast.makeText(this, "Subscription not activated", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Any other result code, including the user backing out of SubscriptionActivity, drops
            // the pending key.
            Toast.makeText(this, "Subscription required to activate this license", Toast.LENGTH_LONG).show()
            pendingLicenseActivation = null
        }

        // Refresh UI
        updateSubscriptionStatus()
        // Both refreshes run after every result, because each LicenseInfo's canBeActivated depends
        // on whether a subscription is active right now.
        loadLicenses()
    }

    /**
     * Order matters: the helpers and views must be assigned before applyTheme and
     * updateSubscriptionStatus use them, and setupRecyclerView must create the lateinit adapter
     * before loadLicenses calls submitList. When FROM_SPLASH is set, loadLicenses can already
     * forward and finish inside onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_licenses)
        // The action bar is hidden, so the layout's own btnBack is the visible way back.
        supportActionBar?.hide()

        licenseValidator = LicenseValidator(this)
        credentialsManager = CredentialsManager(this)
        subscriptionManager = SubscriptionManager(this)

        // Initialize views
        licenseKeyInput = findViewById(R.id.license_key_input)
        licenseKeyInputLayout = findViewById(R.id.license_key_input_layout)
        addLicenseButton = findViewById(R.id.add_license_button)
        licensesRecyclerView = findViewById(R.id.licenses_recycler_view)
        progressBar = findViewById(R.id.progress_bar)
        emptyStateText = findViewById(R.id.empty_state_text)
        licensesHeader = findViewById(R.id.licenses_header)
        btnBack = findViewById(R.id.btnBack)
        subscriptionStatusCard = findViewById(R.id.subscription_status_card)
        subscriptionStatusText = findViewById(R.id.subscription_status_text)
        manageSubscriptionButton = findViewById(R.id.manage_subscription_button)

        // Hide subscription card (app-level subscription is hidden)
        subscriptionStatusCard.visibility = View.GONE

        // Defaults to false, so a plain launch behaves as an ordinary screen that can be closed.
        isFromSplash = intent.getBooleanExtra("FROM_SPLASH", false)

        // Hide back button if from splash
        if (isFromSplash) {
            btnBack.visibility = View.GONE
        }

        // At this point the adapter has not been created yet, so the isInitialized guard in
        // applyTheme skips notifyDataSetChanged.
        applyTheme()

        btnBack.setOnClickListener {
            handleBackAction()
        }

        setupRecyclerView()
        updateSubscriptionStatus()
        loadLicenses()

        addLicenseButton.setOnClickListener {
            // The key is trimmed, so input made only of spaces counts as empty and gets the prompt
            // toast.
            val licenseKey = licenseKeyInput.text.toString().trim()
            if (licenseKey.isNotEmpty()) {
                validateAndAddLicense(licenseKey)
            } else {
                Toast.makeText(this, "Please enter a license key", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The theme is applied again on every resume, so theme changes made while another screen
        // was on top show up here, including in the list rows.
        applyTheme()
    }

    /**
     * Reads the saved theme's hex colour strings and tints each themed view. Color.parseColor
     * throws IllegalArgumentException for a string it cannot parse, so an unparsable saved colour
     * would crash here.
     */
    private fun applyTheme() {
        val savedTheme = ThemeHelper.getSavedTheme(this)

        val primaryColor = Color.parseColor(savedTheme.primaryColor)
        val cardBgColor = Color.parseColor(savedTheme.cardBackgroundColor)
        val bgColor = Color.parseColor(savedTheme.backgroundColor)

        // ── Root Theme ────────────────────────────────────────────────────
        val rootView = window.decorView.rootView
        ThemeHelper.applyThemeToActivity(this, rootView)

        // ── Top Bar ───────────────────────────────────────────────────────
        findViewById<View?>(R.id.topBar)?.setBackgroundColor(
            ThemeHelper.adjustColorAlpha(bgColor, 0.95f)
        )
        // These views are looked up with nullable types and reached through ?., so a layout
        // without one of these ids just skips that step.
        findViewById<View?>(R.id.topBarDivider)?.setBackgroundColor(
            ThemeHelper.adjustColorAlpha(primaryColor, 0.08f)
        )

        // ── Back Button ───────────────────────────────────────────────────
        btnBack.setColorFilter(primaryColor)

        // ── Input Layout ──────────────────────────────────────────────────
        licenseKeyInputLayout.boxStrokeColor =
            ThemeHelper.adjustColorAlpha(primaryColor, 0.30f)
        licenseKeyInputLayout.setHintTextColor(
            ColorStateList.valueOf(ThemeHelper.adjustColorAlpha(primaryColor, 0.55f))
        )

        // ── Add License Button ────────────────────────────────────────────
        ThemeHelper.applyThemeToButton(this, addLicenseButton)

        // ── Input Accent Stripe ───────────────────────────────────────────
        findViewById<View?>(R.id.input_accent_stripe)
            ?.setBackgroundColor(primaryColor)

        // ── Section Label ─────────────────────────────────────────────────
        findViewById<TextView?>(R.id.activate_section_label)
            ?.setTextColor(primaryColor)

        // ── Key Icon ──────────────────────────────────────────────────────
        findViewById<ImageView?>(R.id.key_icon)
            ?.setColorFilter(primaryColor)

        findViewById<View?>(R.id.key_icon_glow)
            ?.backgroundTintList =
            ColorStateList.valueOf(ThemeHelper.adjustColorAlpha(primaryColor, 0.15f))

        // ── Licenses Accent Bar ───────────────────────────────────────────
        findViewById<View?>(R.id.licenses_accent_bar)
            ?.setBackgroundColor(primaryColor)

        // ── ProgressBar ───────────────────────────────────────────────────
        progressBar.indeterminateTintList = ColorStateList.valueOf(primaryColor)

        // ── Subscription Card (hidden) ────────────────────────────────────
        subscriptionStatusCard.setCardBackgroundColor(cardBgColor)
        manageSubscriptionButton.strokeColor = ColorStateList.valueOf(primaryColor)
        manageSubscriptionButton.setTextColor(primaryColor)

        // Rebinds the rows so they pick up the new colours through the adapter's
        // savedThemeProvider.
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Fills the status card text from subscriptionManager, for example "Active <type>\n<n> days
     * remaining", and uses "Unknown" when the type is null. The card is set to GONE in both
     * branches, so the text is prepared but not shown.
     */
    private fun updateSubscriptionStatus() {
        val hasSubscription = subscriptionManager.hasActiveSubscription()
        Log.d(TAG, "Updating subscription status. Has subscription: $hasSubscription")

        if (hasSubscription) {
            subscriptionStatusCard.visibility = View.GONE
            val daysRemaining = subscriptionManager.getDaysRemaining()
            val type = subscriptionManager.getSubscriptionType() ?: "Unknown"
            subscriptionStatusText.text = "Active $type\n$daysRemaining days remaining"
            subscriptionStatusText.setTextColor(getColor(R.color.status_green))
            manageSubscriptionButton.text = "Renew Subscription"

            // The warning is appended to the text after it is set, so it shows up as a third line.
            if (subscriptionManager.isExpiringSoon()) {
                subscriptionStatusText.append("\n⚠️ Expiring soon!")
            }
        } else {
            subscriptionStatusCard.visibility = View.GONE
            subscriptionStatusText.text = "No active app subscription"
            subscriptionStatusText.setTextColor(getColor(R.color.status_red))
            manageSubscriptionButton.text = "Get Subscription"
        }
    }

    /**
     * Opened from splash without a valid license, back asks before leaving. "Exit" calls
     * finishAffinity, which finishes this activity and every activity below it in the task. "Stay"
     * does nothing. In all other cases the screen just finishes.
     */
    private fun handleBackAction() {
        if (isFromSplash) {
            if (!licenseValidator.isLicenseValid()) {
                AlertDialog.Builder(this)
                    .setTitle("Exit Without License")
                    .setMessage("A valid license is required to use this app. Exit anyway?")
                    .setPositiveButton("Exit") { _, _ -> finishAffinity() }
                    .setNegativeButton("Stay", null)
                    .show()
                return
            }
        }
        finish()
    }

    /**
     * The adapter gets callbacks instead of a reference to the activity. The theme provider is a
     * lambda, so the saved theme is read each time it is called rather than once when the adapter
     * is created.
     */
    private fun setupRecyclerView() {
        adapter = LicensesAdapter(
            savedThemeProvider = { ThemeHelper.getSavedTheme(this) },
            onActivateClick = { license -> handleLicenseActivation(license) },
            onRefreshClick = { license -> refreshLicenseStatus(license) },
            onRemoveClick = { license ->
                AlertDialog.Builder(this)
                    .setTitle("Remove License")
                    .setMessage("Are you sure you want to remove this license for ${license.productName}?")
                    .setPositiveButton("Remove") { _, _ ->
                        licenseValidator.removeLicense(license.licenseKey)
                        // After removal the list is rebuilt from licenseValidator, so the removed
                        // key disappears, and the empty state shows if it was the last key.
                        loadLicenses()
                        Toast.makeText(this, "License removed", Toast.LENGTH_SHORT).show()
                        setResult(RESULT_OK)
                    }
                    .setNegativeButton("Cancel", null)
                    .show()
            }
        )
        licensesRecyclerView.layoutManager = LinearLayoutManager(this)
        licensesRecyclerView.adapter = adapter
    }

    /**
     * Entry point for a row's activate click. When the license needs a subscription and none is
     * active, it opens the subscribe dialog and does not activate.
     */
    private fun handleLicenseActivation(license: LicenseInfo) {
        Log.d(TAG, "Attempting to activate license: ${license.licenseKey}")

        if (license.requiresSubscription) {
            if (!subscriptionManager.hasActiveSubscription()) {
                showSubscriptionRequiredDialog(license)
                return
            }
        }

        activateLicense(license)
    }

    /**
     * Repeats the subscription check so that every caller is covered, including
     * activateLicenseAfterSubscription after the subscription flow. canBeActivated comes from the
     * LicenseInfo that was built when the list was loaded.
     */
    private fun activateLicense(license: LicenseInfo) {
        if (license.requiresSubscription && !subscriptionManager.hasActiveSubscription()) {
            Log.e(TAG, "BLOCKING ACTIVATION: License requires subscription but none active")
            Toast.makeText(this, "App subscription required to activate this license", Toast.LENGTH_LONG).show()
            showSubscriptionRequiredDialog(license)
            return
        }

        if (license.canBeActivated) {
            licenseValidator.setActiveLicense(license.licenseKey)
            loadLicenses()
            updateSubscriptionStatus()
            Toast.makeText(this, "Activated license for ${license.productName}", Toast.LENGTH_SHORT).show()
            setResult(RESULT_OK)

            // When started from splash, a successful activation leaves this screen right away;
            // navigateToNextScreen also finishes it.
            if (isFromSplash) {
                navigateToNextScreen()
            }
        } else {
            Toast.makeText(this, "Cannot activate this license. Please check requirements.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Looks the key up in a freshly built list instead of reusing an older LicenseInfo, because
     * canBeActivated must reflect the subscription that was just bought. A key that is no longer
     * stored only shows a toast.
     */
    private fun activateLicenseAfterSubscription(licenseKey: String) {
        val license = getLicenses().find { it.licenseKey == licenseKey }
        if (license != null) {
            activateLicense(license)
        } else {
            Toast.makeText(this, "License not found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The pending key is stored before SubscriptionActivity is launched, so the result callback
     * can fall back to it when the result carries no license_key extra.
     */
    private fun showSubscriptionRequiredDialog(license: LicenseInfo) {
        AlertDialog.Builder(this)
            .setTitle("App Subscription Required")
            .setMessage("This license requires an active app subscription to use.\n\nWould you like to subscribe now?")
            .setPositiveButton("Subscribe Now") { _, _ ->
                pendingLicenseActivation = license.licenseKey
                openSubscriptionActivity(license.licenseKey)
            }
            .setNegativeButton("Cancel", null)
            .setCancelable(true)
            .show()
    }

    /**
     * Sends the key, when there is one, along with from_license=true. Any exception while building
     * or launching the intent is caught, logged and shown in a toast instead of crashing the
     * screen.
     */
    private fun openSubscriptionActivity(licenseKey: String? = null) {
        try {
            val intent = Intent(this, SubscriptionActivity::class.java).apply {
                licenseKey?.let { putExtra("license_key", it) }
                putExtra("from_license", true)
            }
            subscriptionLauncher.launch(intent)
        } catch (e: Exception) {
            Log.e(TAG, "ERROR launching SubscriptionActivity", e)
            Toast.makeText(this, "Error opening subscription page: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The spinner stays visible until the validator's callback runs. That callback is wrapped in
     * runOnUiThread, so the view and toast updates happen on the main thread whichever thread
     * calls it. The list is reloaded and RESULT_OK is set whether or not the refresh succeeded.
     */
    private fun refreshLicenseStatus(license: LicenseInfo) {
        progressBar.visibility = View.VISIBLE
        licenseValidator.refreshLicenseStatus(license.licenseKey) { success, message ->
            runOnUiThread {
                progressBar.visibility = View.GONE
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                loadLicenses()
                updateSubscriptionStatus()
                setResult(RESULT_OK)
            }
        }
    }

    /**
     * Rebuilds the list from storage and switches between the empty-state text and the header.
     * From splash, it forwards as soon as the active key's LicenseInfo has canBeActivated set,
     * unless that license also needs a subscription and none is active.
     */
    private fun loadLicenses() {
        val licenses = getLicenses()
        adapter.submitList(licenses)

        if (licenses.isEmpty()) {
            emptyStateText.visibility = View.VISIBLE
            licensesHeader.visibility = View.GONE
        } else {
            emptyStateText.visibility = View.GONE
            licensesHeader.visibility = View.VISIBLE
        }

        if (isFromSplash) {
            // Only the license marked active can trigger forwarding; an activatable license that
            // is not the active key never does.
            val activeLicense = licenses.find { it.isActive && it.canBeActivated }
            if (activeLicense != null) {
                if (activeLicense.requiresSubscription && !subscriptionManager.hasActiveSubscription()) {
                    Toast.makeText(this, "Active subscription required for this license", Toast.LENGTH_LONG).show()
                    // This return only skips navigation; the list has already been submitted and
                    // the empty state updated.
                    return
                }
                navigateToNextScreen()
            }
        }
    }

    /**
     * The button is disabled and the spinner shown before validateLicense runs on a plain
     * background Thread. Both are restored on the main thread before the result is handled, so a
     * second tap cannot start another validation while one is running.
     */
    private fun validateAndAddLicense(licenseKey: String) {
        addLicenseButton.isEnabled = false
        progressBar.visibility = View.VISIBLE

        Thread {
            val isValid = licenseValidator.validateLicense(licenseKey)

            runOnUiThread {
                progressBar.visibility = View.GONE
                addLicenseButton.isEnabled = true

                if (isValid) {
                    val licenseDetails = licenseValidator.getLicenseDetails(licenseKey)
                    // A missing details map, a missing entry or a non-Boolean value all count as
                    // false, so the key is treated as not needing a subscription.
                    val requiresSubscription = licenseDetails?.get("requiresSubscription") as? Boolean ?: false

                    // When a subscription is needed and none is active, the key is not set active.
                    // The dialog cannot be dismissed, so the user must pick Subscribe Now, which
                    // records the key and opens the subscription flow, or Later.
                    if (requiresSubscription && !subscriptionManager.hasActiveSubscription()) {
                        licenseKeyInput.text?.clear()
                        loadLicenses()

                        AlertDialog.Builder(this)
                            .setTitle("App Subscription Required")
                            .setMessage("This license requires an active app subscription.\n\nWould you like to subscribe now?")
                            .setPositiveButton("Subscribe Now") { _, _ ->
                                pendingLicenseActivation = licenseKey
                                openSubscriptionActivity(licenseKey)
                            }
                            .setNegativeButton("Later") { _, _ ->
                                Toast.makeText(this, "License added but not activated. Subscribe to activate it.", Toast.LENGTH_LONG).show()
                            }
                            .setCancelable(false)
                            .show()
                        // This returns only from the runOnUiThread lambda and skips the activation
                        // below.
                        return@runOnUiThread
                    }

                    // In the normal path, a valid key becomes the active license at once, the list
                    // and status are refreshed, and the input is cleared.
                    licenseValidator.setActiveLicense(licenseKey)
                    loadLicenses()
                    updateSubscriptionStatus()
                    licenseKeyInput.text?.clear()
                    Toast.makeText(this, "License added and activated successfully", Toast.LENGTH_SHORT).show()
                    setResult(RESULT_OK)
                    if (isFromSplash) {
                        navigateToNextScreen()
                    }
                } else {
                    Toast.makeText(this, "Invalid license key", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    /**
     * Without stored credentials it opens MetaTraderActivity on top of the current task. With
     * credentials it starts MainActivity with NEW_TASK|CLEAR_TASK, which removes every activity
     * already in the task. This screen finishes in both cases.
     */
    private fun navigateToNextScreen() {
        if (!credentialsManager.hasCredentials()) {
            startActivity(Intent(this, MetaTraderActivity::class.java))
        } else {
            val intent = Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
        }
        finish()
    }

    /**
     * Builds one LicenseInfo per key that licenseValidator returns, in the same order. The active
     * key and the subscription state are read once per call, so every row is judged against the
     * same snapshot.
     */
    private fun getLicenses(): List<LicenseInfo> {
        val allLicenseKeys = licenseValidator.getAllLicenses()
        val activeKey = licenseValidator.getActiveLicenseKey()
        val hasActiveSubscription = subscriptionManager.hasActiveSubscription()

        return allLicenseKeys.map { licenseKey ->
            val licenseDetails = licenseValidator.getLicenseDetails(licenseKey)

            if (licenseDetails != null) {
                // These entries are cast with plain as, so a missing or wrong-typed
                // requiresSubscription, subscriptionActive, expiryDate or productName value throws
                // ClassCastException or NullPointerException here.
                val requiresSubscription = licenseDetails["requiresSubscription"] as Boolean
                val subscriptionActive = licenseDetails["subscriptionActive"] as Boolean
                val expiryDateStr = licenseDetails["expiryDate"] as String

                // The date is parsed as yyyy-MM-dd into epoch milliseconds. A string that does not
                // parse, or a null parse result, gives 0L.
                val expiryDate = try {
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(expiryDateStr)?.time ?: 0L
                } catch (e: Exception) {
                    0L
                }

                // This simplifies to !requiresSubscription || hasActiveSubscription. For example,
                // requiresSubscription=true with no active subscription gives false, and
                // requiresSubscription=false always gives true.
                val canBeActivated = !requiresSubscription || (requiresSubscription && hasActiveSubscription)

                LicenseInfo(
                    licenseKey = licenseKey,
                    productName = licenseDetails["productName"] as String,
                    expiryDate = expiryDate,
                    isActive = (licenseKey == activeKey),
                    requiresSubscription = requiresSubscription,
                    subscriptionActive = subscriptionActive,
                    licenseType = if (requiresSubscription) "subscription" else "perpetual",
                    canBeActivated = canBeActivated,
                    productImageUrl = licenseDetails["productImageUrl"] as? String
                )
            } else {
                // When a key has no details map, the validator's single product name and expiry
                // date are used, and the license counts as perpetual and always activatable.
                LicenseInfo(
                    licenseKey = licenseKey,
                    productName = licenseValidator.getProductName(),
                    expiryDate = licenseValidator.getLicenseExpiryDate(),
                    isActive = (licenseKey == activeKey),
                    requiresSubscription = false,
                    subscriptionActive = null,
                    licenseType = "perpetual",
                    canBeActivated = true,
                    productImageUrl = null
                )
            }
        }
    }

    /**
     * The home/up item runs the same back logic as the on-screen back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleBackAction()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * System back goes through handleBackAction and does not call super. The screen therefore
     * closes only through the finish or finishAffinity calls in that method.
     */
    override fun onBackPressed() {
        handleBackAction()
    }
}
