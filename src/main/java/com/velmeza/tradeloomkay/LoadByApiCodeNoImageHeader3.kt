package com.velmeza.tradeloomkay

private suspend fun MainActivity.loadByApiCodeNoImageHeader3() {
    showNoImageHeaderState()
}
