package com.velmeza.tradeloomkay

private suspend fun MainActivity.loadByApiCodeNoImageHeader1() {
    showNoImageHeaderState()
}
