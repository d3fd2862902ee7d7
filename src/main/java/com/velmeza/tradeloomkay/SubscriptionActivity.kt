/*
 * Sells a single one-time lifetime plan and runs its payment inside an embedded WebView. A tap on
 * the plan button starts one of two routes, chosen with a radio group. The Yoco route asks
 * YocoPaymentHelper for a checkout URL through a callback. The PayFast route builds a query-string
 * URL in this class. The WebViewClient watches each navigation for success, cancel or failure
 * words: success saves the subscription through SubscriptionManager, and cancel restores the
 * selection screen. The plan, the payment method and the license key read from the launching
 * intent are fields shared by these steps. When the activity was opened with EXTRA_FROM_LICENSE it
 * ends with a result for its caller; otherwise it restarts the task on ManageLicensesActivity.
 */
package com.velmeza.tradeloomkay

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.google.android.material.button.MaterialButton
import com.velmeza.tradeloomkay.utils.SubscriptionManager
import com.velmeza.tradeloomkay.utils.YocoPaymentHelper

class SubscriptionActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "SubscriptionActivity"
        /**
         * Boolean extra read in checkExistingSubscription, handlePaymentSuccess and onBackPressed;
         * when true the activity finishes with a result instead of opening ManageLicensesActivity.
         */
        const val EXTRA_FROM_LICENSE = "from_license"
        /**
         * String extra stored in pendingLicenseKey, passed to the Yoco checkout, sent to PayFast
         * as custom_str1 and returned under the literal key "license_key" in the result intent.
         */
        const val EXTRA_LICENSE_KEY = "license_key"
    }

    // Use the PayFast sandbox instead of production
    private val SANDBOX_MODE = false
    // Skip payment for testing
    private val TESTING_MODE = false

    /**
     * Records the last chosen plan, but the payment calls receive the plan as an argument rather
     * than reading this field.
     */
    private var selectedPlan = SubscriptionPlan.LIFETIME
    /**
     * Kept in step with the radio group: initializeUI sets both, and the group listener rewrites
     * it on every change.
     */
    private var selectedPaymentMethod = PaymentMethod.YOCO  // Default to Yoco
    /**
     * Null when the launching intent carries no license key; each consumer checks for null or
     * empty before using it.
     */
    private var pendingLicenseKey: String? = null

    private lateinit var subscriptionManager: SubscriptionManager

    // UI Components
    private lateinit var lifetimeCard: CardView
    private lateinit var lifetimeButton: MaterialButton
    private lateinit var lifetimePrice: TextView
    private lateinit var statusText: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var backButton: ImageView
    private lateinit var webViewProgress: ProgressBar
    private lateinit var paymentWebView: WebView

    // Payment Method UI Components
    private lateinit var paymentMethodGroup: RadioGroup
    private lateinit var radioPayFast: RadioButton
    private lateinit var radioYoco: RadioButton

    private lateinit var yocoHelper: YocoPaymentHelper

    /**
     * price is the display string and the PayFast amount, priceInCents goes to Yoco, and duration
     * is saved as durationInDays. The two prices must agree: "320.00" rand matches 32000 cents.
     */
    enum class SubscriptionPlan(
        val duration: Int,
        val price: String,
        val priceInCents: Int,
        val itemName: String
    ) {
        LIFETIME(30, "320.00", 32000, "Lifetime App Subscription")
    }

    /**
     * Picked through the radio group and switched on in initiatePayment to choose the checkout
     * route.
     */
    enum class PaymentMethod {
        PAYFAST, YOCO
    }

    /**
     * Bound to the main looper and used only for the delayed grant in the testing branch of
     * initiatePayment.
     */
    private val handler = Handler(Looper.getMainLooper())

    // PayFast merchant credentials
    private val PAYFAST_MERCHANT_ID = if (SANDBOX_MODE) "YOUR_SANDBOX_MERCHANT_ID" else "YOUR_LIVE_MERCHANT_ID"
    /**
     * Both credentials are chosen once, when the object is constructed, from SANDBOX_MODE;
     * buildPayFastUrl sends them as the first two query parameters.
     */
    private val PAYFAST_MERCHANT_KEY = if (SANDBOX_MODE) "YOUR_SANDBOX_MERCHANT_KEY" else "YOUR_LIVE_MERCHANT_KEY"

    /**
     * Order matters here: initializeUI must assign the lateinit views before setupWebView and
     * setupListeners touch them. checkExistingSubscription runs last, so it can overwrite the
     * status text or finish the activity at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)

        // Enhanced logging for debugging
        Log.d(TAG, "=== SubscriptionActivity onCreate ===")
        Log.d(TAG, "SANDBOX_MODE: $SANDBOX_MODE")
        Log.d(TAG, "TESTING_MODE: $TESTING_MODE")

        supportActionBar?.hide()

        subscriptionManager = SubscriptionManager(this)
        yocoHelper = YocoPaymentHelper(this)

        // Get license key from intent if coming from license activation
        pendingLicenseKey = intent.getStringExtra(EXTRA_LICENSE_KEY)
        // Logs only whether a key is present, never its value.
        Log.d(TAG, "Received license key: ${!pendingLicenseKey.isNullOrEmpty()}")

        initializeUI()
        setupWebView()
        setupListeners()
        checkExistingSubscription()
    }

    /**
     * Binds the views, hides the unused monthly card and sets the starting state, with the WebView
     * and both progress bars hidden. The lifetime views are bound to the yearly_* IDs from the
     * layout.
     */
    private fun initializeUI() {
        lifetimeCard = findViewById(R.id.yearly_card)
        lifetimeButton = findViewById(R.id.yearly_button)
        lifetimePrice = findViewById(R.id.yearly_price)
        statusText = findViewById(R.id.status_text)
        progressBar = findViewById(R.id.progress_bar)
        backButton = findViewById(R.id.btnBack)
        webViewProgress = findViewById(R.id.webview_progress)
        paymentWebView = findViewById(R.id.payment_webview)

        // Hide monthly card
        findViewById<CardView>(R.id.monthly_card).visibility = View.GONE

        // Payment Method components
        paymentMethodGroup = findViewById(R.id.payment_method_group)
        radioPayFast = findViewById(R.id.radio_payfast)
        radioYoco = findViewById(R.id.radio_yoco)

        // Set initial text
        lifetimePrice.text = "R${SubscriptionPlan.LIFETIME.price}"
        progressBar.visibility = View.GONE
        webViewProgress.visibility = View.GONE
        paymentWebView.visibility = View.GONE

        // Set default payment method to Yoco
        radioYoco.isChecked = true
        // Listeners are not attached yet, so checking the radio above does not fire the group
        // listener; the field is set directly to match it.
        selectedPaymentMethod = PaymentMethod.YOCO

        // Select lifetime plan
        selectPlan(SubscriptionPlan.LIFETIME)

        Log.d(TAG, "UI Initialized. Default payment method: $selectedPaymentMethod")
    }

    /**
     * The hosted checkout pages need JavaScript and DOM storage enabled in order to run inside the
     * WebView.
     */
    private fun setupWebView() {
        paymentWebView.settings.javaScriptEnabled = true
        paymentWebView.settings.domStorageEnabled = true

        paymentWebView.webViewClient = object : WebViewClient() {
            // webViewProgress tracks each page load, while progressBar covers only the time before
            // the checkout page appears.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                webViewProgress.visibility = View.VISIBLE
                Log.d(TAG, "WebView loading: $url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                webViewProgress.visibility = View.GONE
                Log.d(TAG, "WebView loaded: $url")
            }

            // Returning true keeps the WebView from loading the URL and hands control to the
            // success or cancel handler. The checks are substring tests over the whole URL, query
            // included, and run in order, so a URL that contains both "success" and "cancel"
            // counts as a success.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.d(TAG, "WebView URL change: $url")

                // Handle success callback
                if (url?.contains("yoco-success") == true ||
                    url?.contains("/payment/success") == true ||
                    url?.contains("success") == true) {
                    Log.d(TAG, "\u2705 Payment success detected")
                    // The transaction ID is "SUCCESS_" followed by epoch milliseconds, and the
                    // plan is always LIFETIME here whatever selectedPlan holds.
                    handlePaymentSuccess("SUCCESS_${System.currentTimeMillis()}", SubscriptionPlan.LIFETIME)
                    return true
                }

                // Handle cancel/failure
                if (url?.contains("yoco-cancel") == true ||
                    url?.contains("/payment/cancel") == true ||
                    url?.contains("cancel") == true) {
                    Log.d(TAG, "\u274c Payment cancelled")
                    handlePaymentCancel()
                    return true
                }

                if (url?.contains("yoco-failure") == true ||
                    url?.contains("failure") == true) {
                    Log.d(TAG, "\u274c Payment failed")
                    // A failure takes the same path as a cancel, so the user sees the same
                    // "Payment cancelled" message.
                    handlePaymentCancel()
                    return true
                }

                // Any other URL loads normally inside the WebView.
                return false
            }
        }
    }

    private fun setupListeners() {
        backButton.setOnClickListener {
            // Routed through onBackPressed so the header button also shows the confirmation dialog
            // when the activity was opened from license activation.
            onBackPressed()
        }

        lifetimeCard.setOnClickListener {
            selectPlan(SubscriptionPlan.LIFETIME)
        }

        // Payment Method Selection
        paymentMethodGroup.setOnCheckedChangeListener { _, checkedId ->
            selectedPaymentMethod = when (checkedId) {
                R.id.radio_payfast -> {
                    Log.d(TAG, "\ud83c\udfe6 PayFast selected")
                    PaymentMethod.PAYFAST
                }
                R.id.radio_yoco -> {
                    Log.d(TAG, "\ud83d\udcb3 Yoco selected")
                    PaymentMethod.YOCO
                }
                else -> {
                    // Reached when the group reports an ID other than the two radios, for example
                    // -1 after the group is cleared, so the method falls back to Yoco.
                    Log.d(TAG, "\u26a0\ufe0f Unknown payment method, defaulting to Yoco")
                    PaymentMethod.YOCO
                }
            }
            // Rewrites the status line on every change, replacing any active-subscription or
            // cancelled message.
            updateStatusForPaymentMethod()
        }

        lifetimeButton.setOnClickListener {
            selectedPlan = SubscriptionPlan.LIFETIME
            Log.d(TAG, "Lifetime plan selected, payment method: $selectedPaymentMethod")
            // Each tap starts a new checkout; nothing disables the button while a request is in
            // flight.
            initiatePayment(SubscriptionPlan.LIFETIME)
        }
    }

    /**
     * The when has no else because it covers every PaymentMethod value. Resetting the color to
     * text_secondary also clears the red set after a cancel.
     */
    private fun updateStatusForPaymentMethod() {
        val methodName = when (selectedPaymentMethod) {
            PaymentMethod.YOCO -> "Yoco (Card Payment)"
            PaymentMethod.PAYFAST -> "PayFast (Multiple Options)"
        }

        statusText.text = "Payment Method: $methodName\nLifetime Access - One-time payment"
        statusText.setTextColor(getColor(R.color.text_secondary))
    }

    /**
     * Only highlights the single card; with one plan there is no other card to reset.
     */
    private fun selectPlan(plan: SubscriptionPlan) {
        selectedPlan = plan
        lifetimeCard.setCardBackgroundColor(getColor(R.color.chip_blue_light))
    }

    /**
     * With an active subscription and EXTRA_FROM_LICENSE set, the activity returns RESULT_OK at
     * once, before the user can pick a payment. Without a subscription, the status shows the
     * current payment method instead.
     */
    private fun checkExistingSubscription() {
        val hasSubscription = subscriptionManager.hasActiveSubscription()
        val fromLicense = intent.getBooleanExtra(EXTRA_FROM_LICENSE, false)

        Log.d(TAG, "Checking existing subscription. Has subscription: $hasSubscription")

        if (hasSubscription) {
            val daysLeft = subscriptionManager.getDaysRemaining()
            // Falls back to "Unknown" when the manager has no stored type.
            val type = subscriptionManager.getSubscriptionType() ?: "Unknown"
            statusText.text = "You have an active $type\n$daysLeft days remaining"
            statusText.setTextColor(getColor(R.color.status_green))

            if (fromLicense) {
                Log.d(TAG, "Has subscription and from license. Returning with success.")
                Toast.makeText(this, "Subscription is active. Activating license...",
                    Toast.LENGTH_SHORT).show()
                returnToLicenseActivation(true)
            }
        } else {
            updateStatusForPaymentMethod()
        }
    }

    /**
     * The try/catch covers only synchronous work. The Yoco callback runs later on the UI thread,
     * outside this block, so errors raised there are not caught here.
     */
    private fun initiatePayment(plan: SubscriptionPlan) {
        try {
            progressBar.visibility = View.VISIBLE

            Log.d(TAG, "=== INITIATING PAYMENT ===")
            Log.d(TAG, "Plan: ${plan.itemName}")
            Log.d(TAG, "Payment Method: $selectedPaymentMethod")
            Log.d(TAG, "Testing Mode: $TESTING_MODE")

            // TESTING MODE - Skip payment
            if (TESTING_MODE) {
                Log.d(TAG, "\u26a0\ufe0f TESTING MODE: Granting subscription without payment")
                statusText.text = "Testing mode: Granting subscription..."

                // Waits 2000 ms before granting, and the return skips the payment routing
                // entirely.
                handler.postDelayed({
                    handlePaymentSuccess("TEST_${System.currentTimeMillis()}", plan)
                }, 2000)
                return
            }

            Log.d(TAG, "Routing to payment method: $selectedPaymentMethod")

            when (selectedPaymentMethod) {
                PaymentMethod.YOCO -> {
                    Log.d(TAG, "\u2192 Calling initiateYocoPayment()")
                    initiateYocoPayment(plan)
                }
                PaymentMethod.PAYFAST -> {
                    Log.d(TAG, "\u2192 Calling initiatePayFastPayment()")
                    initiatePayFastPayment(plan)
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "\u274c Error initiating payment", e)
            progressBar.visibility = View.GONE
            statusText.text = "Error initiating payment"
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * UI work in the callback is wrapped in runOnUiThread because the thread that calls the
     * callback is not assumed.
     */
    private fun initiateYocoPayment(plan: SubscriptionPlan) {
        Log.d(TAG, "\ud83d\udd10 YOCO: Initiating Yoco payment for ${plan.itemName}")
        Log.d(TAG, "Amount: R${plan.price} (${plan.priceInCents} cents)")

        statusText.text = "Connecting to Yoco...\nSecure card payment processing"

        yocoHelper.createCheckout(
            amountInCents = plan.priceInCents,
            itemName = plan.itemName,
            licenseKey = pendingLicenseKey,
            duration = plan.duration
        ) { result ->
            runOnUiThread {
                // Both a success flag and a non-null URL are required; either one missing falls to
                // the error branch, which leaves the selection UI visible for a retry.
                if (result.success && result.checkoutUrl != null) {
                    Log.d(TAG, "\u2705 YOCO: Checkout created successfully")
                    Log.d(TAG, "Checkout ID: ${result.checkoutId}")
                    Log.d(TAG, "Redirect URL: ${result.checkoutUrl}")

                    // Load payment page in WebView
                    lifetimeCard.visibility = View.GONE
                    findViewById<View>(R.id.payment_method_card).visibility = View.GONE
                    paymentWebView.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE

                    paymentWebView.loadUrl(result.checkoutUrl)
                } else {
                    Log.e(TAG, "\u274c YOCO: Failed to create checkout")
                    Log.e(TAG, "Error: ${result.errorMessage}")
                    progressBar.visibility = View.GONE
                    statusText.text = "Error creating Yoco payment session"
                    Toast.makeText(
                        this,
                        "Yoco Error: ${result.errorMessage}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Builds and loads the URL synchronously. Because this runs from a click on the main thread,
     * the runOnUiThread block below runs immediately, before loadUrl.
     */
    private fun initiatePayFastPayment(plan: SubscriptionPlan) {
        Log.d(TAG, "\ud83d\udd10 PAYFAST: ${if (SANDBOX_MODE) "SANDBOX" else "PRODUCTION"} MODE - Processing PayFast payment")
        Log.d(TAG, "Amount: R${plan.price}")

        statusText.text = if (SANDBOX_MODE) {
            "Connecting to PayFast Sandbox...\nUse test card: 5200000000000015"
        } else {
            "Connecting to PayFast..."
        }

        // Sent as m_payment_id; the success path does not reuse it, because the WebViewClient
        // generates its own SUCCESS_ reference.
        val paymentRef = "SUB_PF_${System.currentTimeMillis()}"
        val payfastUrl = buildPayFastUrl(plan, paymentRef)

        Log.d(TAG, "PAYFAST: Payment reference: $paymentRef")
        Log.d(TAG, "PAYFAST: URL length: ${payfastUrl.length}")

        runOnUiThread {
            lifetimeCard.visibility = View.GONE
            findViewById<View>(R.id.payment_method_card).visibility = View.GONE
            paymentWebView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }

        Log.d(TAG, "PAYFAST: Loading URL in WebView")
        paymentWebView.loadUrl(payfastUrl)
    }

    /**
     * Parameters are joined with "&" in a fixed order, and their values are inserted as they
     * stand. For example, the tail reads "amount=320.00&item_name=Lifetime App
     * Subscription&m_payment_id=SUB_PF_…&…&custom_int1=30".
     */
    private fun buildPayFastUrl(plan: SubscriptionPlan, paymentRef: String): String {
        val baseUrl = if (SANDBOX_MODE) {
            "https://sandbox.payfast.co.za/eng/process?"
        } else {
            "https://www.payfast.co.za/eng/process?"
        }

        val params = mutableListOf<String>()
        params.add("merchant_id=$PAYFAST_MERCHANT_ID")
        params.add("merchant_key=$PAYFAST_MERCHANT_KEY")
        params.add("amount=${plan.price}")
        params.add("item_name=${plan.itemName}")
        params.add("m_payment_id=$paymentRef")
        // The return and cancel URLs contain "/payment/success" and "/payment/cancel", which the
        // WebViewClient matches to end the flow; nothing in this class reads notify_url.
        params.add("return_url=https://merchant-site.example/payment/success")
        params.add("cancel_url=https://merchant-site.example/payment/cancel")
        params.add("notify_url=https://merchant-site.example/api/payfast/notify")

        // custom_str1 is added only when a license key is present, while custom_int1 is always
        // sent.
        if (!pendingLicenseKey.isNullOrEmpty()) {
            params.add("custom_str1=$pendingLicenseKey")
        }

        params.add("custom_int1=${plan.duration}")

        return baseUrl + params.joinToString("&")
    }

    /**
     * Saves the subscription before updating the UI. Both branches below finish the activity, so
     * the hidden WebView is never swapped back for the cards.
     */
    private fun handlePaymentSuccess(paymentRef: String, plan: SubscriptionPlan) {
        Log.d(TAG, "\u2705 Payment successful: $paymentRef for plan: ${plan.itemName}")

        subscriptionManager.saveSubscription(
            subscriptionType = plan.itemName,
            durationInDays = plan.duration,
            transactionId = paymentRef
        )

        runOnUiThread {
            progressBar.visibility = View.GONE
            paymentWebView.visibility = View.GONE

            Toast.makeText(
                this,
                "Lifetime subscription activated successfully!",
                Toast.LENGTH_LONG
            ).show()

            // Uses the same flag as checkExistingSubscription to choose between returning a result
            // and opening the license list.
            if (intent.getBooleanExtra(EXTRA_FROM_LICENSE, false)) {
                returnToLicenseActivation(true)
            } else {
                navigateToApp()
            }
        }
    }

    /**
     * Restores the selection screen so that the next button tap starts a fresh checkout, and marks
     * the status line red until updateStatusForPaymentMethod resets it.
     */
    private fun handlePaymentCancel() {
        Log.d(TAG, "Payment cancelled or failed")

        runOnUiThread {
            progressBar.visibility = View.GONE
            webViewProgress.visibility = View.GONE
            paymentWebView.visibility = View.GONE

            lifetimeCard.visibility = View.VISIBLE
            findViewById<View>(R.id.payment_method_card).visibility = View.VISIBLE

            Toast.makeText(this, "Payment cancelled", Toast.LENGTH_SHORT).show()
            statusText.text = "Payment cancelled. Please try again."
            statusText.setTextColor(getColor(R.color.status_red))
        }
    }

    /**
     * success=false maps to RESULT_CANCELED. The license key is echoed back as received, which may
     * be null.
     */
    private fun returnToLicenseActivation(success: Boolean) {
        val resultIntent = Intent().apply {
            putExtra("subscription_activated", success)
            putExtra("license_key", pendingLicenseKey)
        }
        setResult(if (success) RESULT_OK else RESULT_CANCELED, resultIntent)
        finish()
    }

    private fun navigateToApp() {
        val intent = Intent(this, ManageLicensesActivity::class.java).apply {
            // CLEAR_TASK with NEW_TASK empties the back stack, so pressing back from the license
            // list does not return to this payment screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    /**
     * When opened from license activation, back asks for confirmation first; "No" only dismisses
     * the dialog, and "Yes" returns RESULT_CANCELED.
     */
    override fun onBackPressed() {
        if (intent.getBooleanExtra(EXTRA_FROM_LICENSE, false)) {
            AlertDialog.Builder(this)
                .setTitle("Cancel Subscription")
                .setMessage("You need an active subscription to use subscription-based licenses. Cancel anyway?")
                .setPositiveButton("Yes") { _, _ ->
                    returnToLicenseActivation(false)
                }
                .setNegativeButton("No", null)
                .show()
        } else {
            super.onBackPressed()
        }
    }
}
