/*
 * Writes a debug log entry under TAG recording that the user skipped a version.
 */
package com.velmeza.tradeloomkay

import android.util.Log

fun MainActivity.logSkippedVersion() {
    Log.d(TAG, "User skipped version")
}
