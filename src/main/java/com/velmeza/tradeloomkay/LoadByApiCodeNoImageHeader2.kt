package com.velmeza.tradeloomkay

private suspend fun MainActivity.loadByApiCodeNoImageHeader2() {
    showNoImageHeaderState()
}
