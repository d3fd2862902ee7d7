/*
 * Asks a release endpoint for the latest version code and compares it with the installed version
 * and with a single skipped code kept in preferences. A newer, unskipped release is handed to the
 * caller. The caller then either calls downloadAndInstallApk, which queues a DownloadManager
 * download and opens the installer from a completion receiver, or calls openPlayStore.
 */
package com.velmeza.tradeloomkay.utils

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.core.content.pm.PackageInfoCompat
import com.velmeza.tradeloomkay.api.ApiService
import com.velmeza.tradeloomkay.api.VersionResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asks the shop API for the newest app release and fetches it: through DownloadManager and the
 * package installer, or from the store page.
 */
class VersionManager(private val context: Context) {

    companion object {
        private const val TAG = "VersionManager"
        private const val PREFS_NAME = "version_prefs"
        private const val KEY_SKIPPED_VERSION = "skipped_version_code"
        private const val APK_FILE_NAME = "update.apk"
        private const val APK_MIME_TYPE = "application/vnd.android.package-archive"
    }

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Calls onUpdateAvailable on the main thread when the served release is newer than this app
     * and was not skipped.
     */
    fun checkForUpdate(onUpdateAvailable: (VersionResponse) -> Unit) {
        // enqueue returns at once. When there is no update or the request fails, the caller is
        // never called back and the outcome is only logged.
        ApiService.create(context, true).getLatestVersion()
            .enqueue(object : Callback<VersionResponse> {
                override fun onResponse(call: Call<VersionResponse>, response: Response<VersionResponse>) {
                    val latest = response.body()
                    if (!response.isSuccessful || latest == null) {
                        Log.d(TAG, "No release information (HTTP ${response.code()})")
                        return
                    }
                    val current = getCurrentVersionCode()
                    // Example: with version 12 installed, 13 served and 13 skipped, nothing is
                    // offered. Once 14 is served it is offered, because only one skipped code is
                    // remembered.
                    if (latest.versionCode > current && !isVersionSkipped(latest.versionCode)) {
                        onUpdateAvailable(latest)
                    } else {
                        Log.d(TAG, "No update offered: latest=${latest.versionCode}, current=$current")
                    }
                }

                override fun onFailure(call: Call<VersionResponse>, t: Throwable) {
                    Log.w(TAG, "Update check failed: ${t.message}")
                }
            })
    }

    fun getCurrentVersionCode(): Int =
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // The long version code is narrowed to Int. If the package info cannot be read, 0 is
            // returned, so any served release with a positive code counts as newer.
            PackageInfoCompat.getLongVersionCode(info).toInt()
        } catch (e: Exception) {
            0
        }

    fun skipVersion(versionCode: Int) {
        // Overwrites any code skipped earlier.
        prefs.edit().putInt(KEY_SKIPPED_VERSION, versionCode).apply()
    }

    /**
     * A stored value of -1 means no version has been skipped.
     */
    private fun isVersionSkipped(versionCode: Int): Boolean =
        prefs.getInt(KEY_SKIPPED_VERSION, -1) == versionCode

    /** Downloads the APK and opens the package installer once the download completes. */
    fun downloadAndInstallApk(url: String) {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle("App update")
            .setDescription("Downloading the latest version")
            .setMimeType(APK_MIME_TYPE)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, APK_FILE_NAME)
        // The returned id is used to pick this download's completion broadcast out of those for
        // all downloads.
        val downloadId = downloadManager.enqueue(request)
        // The receiver is registered on the application context so it stays registered after the
        // calling screen goes away, until the download finishes.
        val appContext = context.applicationContext

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                // Completion broadcasts for other downloads are ignored, and the receiver
                // unregisters itself only once its own download completes.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
                appContext.unregisterReceiver(this)
                // A null URI means the file is not available as a completed download, and the user
                // only sees a toast.
                val apkUri = downloadManager.getUriForDownloadedFile(downloadId)
                if (apkUri == null) {
                    Toast.makeText(appContext, "Update download failed", Toast.LENGTH_LONG).show()
                    return
                }
                val install = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(apkUri, APK_MIME_TYPE)
                    // The read grant lets the installer open the downloaded file's content URI.
                    // NEW_TASK is needed because the activity is started from an application
                    // context.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                appContext.startActivity(install)
            }
        }
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // The completion broadcast comes from the download provider, another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33, registerReceiver requires the exported flag to be given explicitly.
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            appContext.registerReceiver(receiver, filter)
        }
        Toast.makeText(context, "Downloading update…", Toast.LENGTH_SHORT).show()
    }

    fun openPlayStore() {
        val packageName = context.packageName
        // The store app's market scheme is tried first. If no activity handles it, the web store
        // page is opened instead, and both intents need NEW_TASK because context may not be an
        // activity.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(market)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
