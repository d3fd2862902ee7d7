/*
 * Gates entry to MainActivity on the system overlay ("draw over other apps") permission. When
 * Settings.canDrawOverlays is already true it forwards at once; otherwise it shows a button that
 * opens the overlay settings page for this package. On return, both onActivityResult and onResume
 * re-read the real permission and then either move on or show a toast. Back presses are absorbed,
 * and a SharedPreferences flag mirrors the permission without ever deciding the outcome.
 */
package com.velmeza.tradeloomkay

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

class PermissionActivity : AppCompatActivity() {

    /**
     * Only has to match between startActivityForResult and onActivityResult; any other request
     * code reaching onActivityResult is ignored.
     */
    private val OVERLAY_PERMISSION_REQUEST_CODE = 1001
    private lateinit var sharedPreferences: SharedPreferences

    companion object {
        private const val PREFS_NAME = "AppPermissionsPrefs"
        private const val KEY_OVERLAY_PERMISSION_GRANTED = "overlay_permission_granted"

        /**
         * Check if overlay permission is granted
         * Uses Android API as the primary source of truth
         */
        fun isOverlayPermissionGranted(context: Context): Boolean {
            // The stored flag is rewritten only when it disagrees with the system value; for
            // example, stored true with the permission revoked in settings writes false back and
            // returns false.
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val storedValue = prefs.getBoolean(KEY_OVERLAY_PERMISSION_GRANTED, false)
            val actualValue = Settings.canDrawOverlays(context)

            // Sync SharedPreferences with actual permission state
            if (storedValue != actualValue) {
                prefs.edit().putBoolean(KEY_OVERLAY_PERMISSION_GRANTED, actualValue).apply()
            }

            // Return the actual permission state from Android API
            return actualValue
        }

        /**
         * Writes unconditionally; the next isOverlayPermissionGranted call overwrites the flag if
         * it no longer matches the system state.
         */
        fun saveOverlayPermissionStatus(context: Context, isGranted: Boolean) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit().putBoolean(KEY_OVERLAY_PERMISSION_GRANTED, isGranted).apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // Check if permission is already granted
        if (isOverlayPermissionGranted(this)) {
            proceedToMainActivity()
            // Returning here skips setContentView and listener setup, and finish() has already
            // been called, so this layout is never shown.
            return
        }

        setContentView(R.layout.activity_permission)

        val btnAllowDrawOnTop = findViewById<Button>(R.id.btnAllowDrawOnTop)

        btnAllowDrawOnTop.setOnClickListener {
            requestOverlayPermissionOnly()
        }

        // Handle back button press
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Toast.makeText(
                    this@PermissionActivity,
                    "Please grant 'Draw on Top' permission to continue",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    private fun requestOverlayPermissionOnly() {
        if (!Settings.canDrawOverlays(this)) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName")
            )
            // The result code is never inspected; the permission is re-read from Settings in
            // onActivityResult instead.
            startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST_CODE)
        } else {
            // Permission already granted
            savePermissionAndProceed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == OVERLAY_PERMISSION_REQUEST_CODE) {
            // Check permission status after returning from settings
            checkOverlayPermissionAndProceed()
        }
    }

    override fun onResume() {
        // Also runs when the screen first appears without the permission, so the "required" toast
        // shows then too.
        super.onResume()
        // Re-check permission when user returns from settings
        checkOverlayPermissionAndProceed()
    }

    private fun checkOverlayPermissionAndProceed() {
        // onActivityResult and onResume both check on return; the second check is skipped.
        if (isFinishing) return
        if (Settings.canDrawOverlays(this)) {
            savePermissionAndProceed()
        } else {
            Toast.makeText(
                this,
                "'Draw on Top' permission is required",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun savePermissionAndProceed() {
        saveOverlayPermissionStatus(this, true)
        proceedToMainActivity()
    }

    /**
     * finish() removes this screen, so pressing back in MainActivity does not return here.
     */
    private fun proceedToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }
}
