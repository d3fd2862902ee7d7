package com.velmeza.tradeloomkay

import android.util.Log

private fun MainActivity.logSkippedVersion() {
    Log.d(TAG, "User skipped version")
}
