/*
 * Writes a debug log entry under TAG recording that the user chose later.
 */
package com.velmeza.tradeloomkay

import android.util.Log

fun MainActivity.logLaterChoice() {
    Log.d(TAG, "User chose later")
}
