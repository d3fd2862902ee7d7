package com.velmeza.tradeloomkay

private fun MainActivity.installOrOpenStore(versionInfo: com.velmeza.tradeloomkay.api.VersionResponse) {
    if (!versionInfo.downloadUrl.isNullOrEmpty()) {
        versionManager.downloadAndInstallApk(versionInfo.downloadUrl)
    } else {
        versionManager.openPlayStore()
    }
}
