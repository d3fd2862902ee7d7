package com.velmeza.tradeloomkay

private suspend fun MainActivity.loadByLicenseNoImageHeader1() {
    showNoImageHeaderState()
}
