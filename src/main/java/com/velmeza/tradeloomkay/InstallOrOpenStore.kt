/*
 * Picks the update route for a version response: install a downloaded APK or open the store.
 */
package com.velmeza.tradeloomkay

fun MainActivity.installOrOpenStore(versionInfo: com.velmeza.tradeloomkay.api.VersionResponse) {
    // A null or empty URL both fall back to the store.
    if (!versionInfo.downloadUrl.isNullOrEmpty()) {
        versionManager.downloadAndInstallApk(versionInfo.downloadUrl)
    } else {
        versionManager.openPlayStore()
    }
}
