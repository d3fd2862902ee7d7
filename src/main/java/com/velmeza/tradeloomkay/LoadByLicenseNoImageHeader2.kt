package com.velmeza.tradeloomkay

private suspend fun MainActivity.loadByLicenseNoImageHeader2() {
    showNoImageHeaderState()
}
