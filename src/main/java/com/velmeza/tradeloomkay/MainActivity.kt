/*
 * Drives the home screen from the stored active licence. onCreate sends a user without a stored id
 * to LoginActivity; otherwise it builds the view and the helpers. onResume re-reads the overlay
 * service's running flag and rebuilds the licence view through updateUI, which picks either the
 * licence state or the empty state. Both states end in loadHeaderImage, which sets the header
 * picture on uiScope and drops any result for an image path that has since changed. Start and Stop
 * launch or stop SignalListenerService and FloatingOverlayService together and keep
 * isServiceRunning in step with the button label, while the update check runs once per creation.
 */
package com.velmeza.tradeloomkay

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.velmeza.tradeloomkay.api.VersionResponse
import com.velmeza.tradeloomkay.databinding.ActivityMainBinding
import com.velmeza.tradeloomkay.services.FloatingOverlayService
import com.velmeza.tradeloomkay.services.SignalListenerService
import com.velmeza.tradeloomkay.utils.CredentialsManager
import com.velmeza.tradeloomkay.utils.LicenseValidator
import com.velmeza.tradeloomkay.utils.SubscriptionManager
import com.velmeza.tradeloomkay.utils.ThemeHelper
import com.velmeza.tradeloomkay.utils.VersionManager
import com.velmeza.tradeloomkay.utils.loadImageWithGlide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Home screen: the active robot licence, start/stop of signal monitoring with the floating
 * overlay, and the update check. Without a signed-in user it hands over to LoginActivity.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Log tag for the monitoring start and stop messages.
     */
    val TAG = "MainActivity"

    /**
     * These are assigned only after the sign-in check in onCreate, so every use below assumes that
     * check passed.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var licenseValidator: LicenseValidator
    private lateinit var subscriptionManager: SubscriptionManager
    lateinit var versionManager: VersionManager

    /** Image of the active licence's product: URL, data URI or file path; null when it has none. */
    var productImagePath: String? = null

    /**
     * Decides whether the start button starts or stops monitoring. It is set true only after both
     * services were started and false after both were told to stop, and onResume overwrites it
     * from FloatingOverlayService.isRunning.
     */
    private var isServiceRunning = false
    /**
     * Main-thread scope for header image loads; the SupervisorJob keeps one failed load from
     * cancelling its siblings.
     */
    private val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sign-in is the only way in: without a stored user nothing else is set up.
        if (CredentialsManager(this).getUserId() == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        // The helpers must exist before setupButtons and checkForUpdates, whose listeners and
        // callback use them; the licence view itself is filled later, in onResume.
        licenseValidator = LicenseValidator(this)
        subscriptionManager = SubscriptionManager(this)
        versionManager = VersionManager(this)

        setupButtons()
        setupBottomNavigation()
        checkForUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Returns early when onCreate took the sign-in redirect and never inflated the view.
        if (!::binding.isInitialized) return
        // The overlay's Stop ends monitoring while this screen is in the background.
        isServiceRunning = FloatingOverlayService.isRunning
        applyTheme()
        // Licences may have been added, activated or removed on another screen.
        updateUI()
    }

    override fun onDestroy() {
        // Cancelling first stops a pending header image load from touching views after the
        // activity is gone.
        uiScope.cancel()
        super.onDestroy()
    }

    private fun applyTheme() {
        ThemeHelper.applyThemeToActivity(this, binding.main)
        ThemeHelper.applyThemeToBottomNav(this, binding.bottomNavigation)
    }

    private fun setupButtons() {
        // This button sits in the empty state and is the only entry that sets FROM_SPLASH when
        // opening the licence manager.
        binding.addRobotButtonCentered.setOnClickListener {
            startActivity(Intent(this, ManageLicensesActivity::class.java).apply {
                putExtra("FROM_SPLASH", true)
            })
        }
        binding.addRobotButton.setOnClickListener { openManageLicenses() }
        binding.eaSelectionCard.setOnClickListener { openManageLicenses() }

        binding.subscribeNowButton.setOnClickListener {
            // The key extra is added only when an active licence is stored, while
            // EXTRA_FROM_LICENSE is always set.
            val licenseKey = licenseValidator.getActiveLicenseKey()
            startActivity(Intent(this, SubscriptionActivity::class.java).apply {
                licenseKey?.let { putExtra(SubscriptionActivity.EXTRA_LICENSE_KEY, it) }
                putExtra(SubscriptionActivity.EXTRA_FROM_LICENSE, true)
            })
        }

        binding.startButton.setOnClickListener {
            // One button serves both actions, chosen by the current flag.
            if (isServiceRunning) stopMonitoring() else startMonitoring()
        }

        binding.symbolsButton.setOnClickListener {
            startActivity(Intent(this, PairsActivity::class.java))
        }

        binding.deleteButton.setOnClickListener { confirmDeleteLicense() }
    }

    private fun openManageLicenses() {
        startActivity(Intent(this, ManageLicensesActivity::class.java))
    }

    private fun setupBottomNavigation() {
        // Home is selected before the listener is attached, so this initial selection opens
        // nothing.
        binding.bottomNavigation.selectedItemId = R.id.nav_home
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            // The other screens open on top; returning false keeps Home selected for the way back.
            when (item.itemId) {
                R.id.nav_home -> true
                R.id.nav_metatrader -> {
                    startActivity(Intent(this, MetaTraderActivity::class.java))
                    false
                }
                R.id.nav_profile -> {
                    startActivity(Intent(this, ProfileActivity::class.java))
                    false
                }
                R.id.nav_help -> {
                    startActivity(Intent(this, HelpActivity::class.java))
                    false
                }
                else -> false
            }
        }
    }

    // ═════════════════════════════════════════════════════════
    // LICENCE STATE
    // ═════════════════════════════════════════════════════════

    private fun updateUI() {
        // The empty state is shown both when no key or details are stored and when the validator
        // rejects the licence; for example, a stored key whose details are missing still leads to
        // showNoLicenseState.
        val activeKey = licenseValidator.getActiveLicenseKey()
        val details = activeKey?.let { licenseValidator.getLicenseDetails(it) }
        if (details == null || !licenseValidator.isLicenseValid()) {
            showNoLicenseState()
            return
        }

        // Falls back to the validator's own product name when the details hold no String under
        // productName.
        val productName = details["productName"] as? String ?: licenseValidator.getProductName()
        // This must be set before loadHeaderImage runs at the end, because that method reads it.
        productImagePath = details["productImageUrl"] as? String

        binding.noLicenseContainer.visibility = View.GONE
        binding.eaSelectionCard.visibility = View.VISIBLE
        binding.actionsTitle.visibility = View.VISIBLE
        binding.actionButtonsContainer.visibility = View.VISIBLE
        binding.productNameHeader.text = productName
        binding.eaNameText.text = productName

        // This only warns; startMonitoring checks the same condition again and refuses to start.
        if (needsSubscription(details)) {
            binding.subscriptionWarningText.text =
                "$productName needs an active app subscription before it can trade."
            binding.subscriptionWarningCard.visibility = View.VISIBLE
        } else {
            binding.subscriptionWarningCard.visibility = View.GONE
        }

        updateStartButton()
        loadHeaderImage()
    }

    /**
     * True only when requiresSubscription is stored as Boolean true and no active subscription
     * exists; a missing or non-Boolean value counts as not required.
     */
    private fun needsSubscription(details: Map<String, Any?>): Boolean =
        details["requiresSubscription"] as? Boolean == true && !subscriptionManager.hasActiveSubscription()

    private fun showNoLicenseState() {
        // Clearing the path gives the default avatar and the plain header, and makes any load
        // still in flight for the old path discard its result.
        productImagePath = null
        binding.productNameHeader.text = "No robot yet"
        binding.eaNameText.text = ""
        binding.noLicenseContainer.visibility = View.VISIBLE
        binding.eaSelectionCard.visibility = View.GONE
        binding.subscriptionWarningCard.visibility = View.GONE
        binding.actionsTitle.visibility = View.GONE
        binding.actionButtonsContainer.visibility = View.GONE
        loadHeaderImage()
    }

    private fun loadHeaderImage() {
        // Both avatar views use robot_avatar as the placeholder and as the error image.
        loadImageWithGlide(this, productImagePath, binding.robotAvatar, R.drawable.robot_avatar, R.drawable.robot_avatar)
        loadImageWithGlide(this, productImagePath, binding.robotIcon, R.drawable.robot_avatar, R.drawable.robot_avatar)

        // With no path, the plain header is set at once and no coroutine is started.
        if (productImagePath.isNullOrEmpty()) {
            showNoImageHeaderState()
            return
        }
        // Captured for the check after the suspend call: if licence A's image finishes after
        // updateUI switched to licence B, A's bitmap is thrown away.
        val requestedPath = productImagePath
        uiScope.launch {
            val bitmap = loadProductImagesBitmap()
            // A newer state (another licence, or none) may have replaced this one meanwhile.
            if (requestedPath != productImagePath) return@launch
            // A null bitmap falls back to the plain header.
            if (bitmap != null) showImageHeaderState(bitmap) else showNoImageHeaderState()
        }
    }

    /**
     * Puts the bitmap behind the header and shows the same three views that showNoImageHeaderState
     * hides, so the two states always mirror each other.
     */
    private fun showImageHeaderState(bitmap: Bitmap) {
        binding.headerBackground.background = BitmapDrawable(resources, bitmap)
        binding.vignetteOverlay.visibility = View.VISIBLE
        binding.textOverlayGradient.visibility = View.VISIBLE
        binding.headerImageSpacer.visibility = View.VISIBLE
    }

    /** Header without a product picture: plain background, name centred. */
    private fun showNoImageHeaderState() {
        binding.headerBackground.setBackgroundResource(R.drawable.bg_header_gradient)
        binding.vignetteOverlay.visibility = View.GONE
        binding.textOverlayGradient.visibility = View.GONE
        binding.headerImageSpacer.visibility = View.GONE
    }

    private suspend fun loadByApiCodeNoImageHeader1() {
        showNoImageHeaderState()
    }

    private suspend fun loadByApiCodeNoImageHeader2() {
        showNoImageHeaderState()
    }

    private suspend fun loadByApiCodeNoImageHeader3() {
        showNoImageHeaderState()
    }

    private suspend fun loadByLicenseNoImageHeader1() {
        showNoImageHeaderState()
    }

    private suspend fun loadByLicenseNoImageHeader2() {
        showNoImageHeaderState()
    }

    private suspend fun loadByLicenseNoImageHeader3() {
        showNoImageHeaderState()
    }

    private fun confirmDeleteLicense() {
        // Without an active key no dialog opens.
        val licenseKey = licenseValidator.getActiveLicenseKey() ?: return
        AlertDialog.Builder(this)
            .setTitle("Delete Robot")
            .setMessage("Remove the license for ${binding.productNameHeader.text} from this device?")
            .setPositiveButton("Delete") { _, _ ->
                // Monitoring would otherwise go on under a licence that is gone.
                if (isServiceRunning) stopMonitoring()
                // Removal happens before updateUI so the refresh reads the stored state without
                // this licence.
                licenseValidator.removeLicense(licenseKey)
                Toast.makeText(this, "License removed", Toast.LENGTH_SHORT).show()
                updateUI()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    // ═════════════════════════════════════════════════════════
    // MONITORING
    // ═════════════════════════════════════════════════════════

    private fun startMonitoring() {
        // Re-runs the updateUI checks because the stored state may have changed since the screen
        // was drawn; on failure updateUI switches to the empty state.
        val licenseKey = licenseValidator.getActiveLicenseKey()
        val details = licenseKey?.let { licenseValidator.getLicenseDetails(it) }
        if (details == null || !licenseValidator.isLicenseValid()) {
            Toast.makeText(this, "A valid license is required", Toast.LENGTH_SHORT).show()
            updateUI()
            return
        }
        // When the subscription is missing, only a toast is shown and the view is left as it is.
        if (needsSubscription(details)) {
            Toast.makeText(this, "An active app subscription is required for this license", Toast.LENGTH_LONG).show()
            return
        }

        val productName = details["productName"] as? String
        // The signal service gets the licence key, name and image and runs as a foreground
        // service; the overlay gets only the name and the image.
        val signalIntent = Intent(this, SignalListenerService::class.java).apply {
            putExtra("LICENSE_KEY", licenseKey)
            putExtra("PRODUCT_NAME", productName)
            putExtra("PRODUCT_IMAGE", productImagePath)
        }
        ContextCompat.startForegroundService(this, signalIntent)
        startService(Intent(this, FloatingOverlayService::class.java).apply {
            putExtra("PRODUCT_NAME", productName)
            putExtra("PRODUCT_IMAGE", productImagePath)
        })

        Log.d(TAG, "Monitoring started for '$productName'")
        // The flag flips only after both start calls have returned.
        isServiceRunning = true
        updateStartButton()
        Toast.makeText(this, "Monitoring started", Toast.LENGTH_SHORT).show()
    }

    private fun stopMonitoring() {
        // Both services are told to stop whether or not they are running.
        stopService(Intent(this, SignalListenerService::class.java))
        stopService(Intent(this, FloatingOverlayService::class.java))
        Log.d(TAG, "Monitoring stopped")
        isServiceRunning = false
        updateStartButton()
        Toast.makeText(this, "Monitoring stopped", Toast.LENGTH_SHORT).show()
    }

    private fun updateStartButton() {
        // The label and icon follow the flag; startMonitoring, stopMonitoring and updateUI each
        // call this after a change.
        if (isServiceRunning) {
            binding.btnStartText.text = "Stop"
            binding.btnStartIcon.setImageResource(R.drawable.ic_stop)
        } else {
            binding.btnStartText.text = "Start"
            binding.btnStartIcon.setImageResource(R.drawable.ic_play)
        }
    }

    // ═════════════════════════════════════════════════════════
    // UPDATE CHECK
    // ═════════════════════════════════════════════════════════

    private fun checkForUpdates() {
        // The dialog is skipped if the activity is finishing or destroyed by the time the callback
        // runs.
        versionManager.checkForUpdate { versionInfo ->
            if (!isFinishing && !isDestroyed) showUpdateDialog(versionInfo)
        }
    }

    private fun showUpdateDialog(versionInfo: VersionResponse) {
        // Null or blank notes become an empty string; otherwise the notes are added after two line
        // breaks.
        val notes = versionInfo.releaseNotes?.takeIf { it.isNotBlank() }?.let { "\n\n$it" } ?: ""
        AlertDialog.Builder(this)
            .setTitle("Update Available")
            .setMessage("Version ${versionInfo.versionName ?: versionInfo.versionCode} is available.$notes")
            .setPositiveButton("Update") { _, _ -> installOrOpenStore(versionInfo) }
            .setNeutralButton("Later") { _, _ -> logLaterChoice() }
            .setNegativeButton("Skip") { _, _ ->
                versionManager.skipVersion(versionInfo.versionCode)
                logSkippedVersion()
            }
            .show()
    }
}
