package com.velmeza.tradeloomkay

private suspend fun MainActivity.loadByLicenseNoImageHeader3() {
    showNoImageHeaderState()
}
