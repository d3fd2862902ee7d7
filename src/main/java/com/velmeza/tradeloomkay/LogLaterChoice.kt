package com.velmeza.tradeloomkay

import android.util.Log

private fun MainActivity.logLaterChoice() {
    Log.d(TAG, "User chose later")
}
