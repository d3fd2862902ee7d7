/*
 * Checks that PairsActivity writes symbol choices, trade counts and lot sizes into SymbolsManager,
 * and that SignalListenerService uses them when a signal arrives. The card helper finds a symbol's
 * row in pairsContainer by its displayed name, so the tests rely on each row's symbolName text
 * equalling the symbol string. Saving finishes the activity. Out-of-range entries are expected to
 * be clamped rather than refused.
 */
package com.velmeza.tradeloomkay

import android.app.Application
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.velmeza.tradeloomkay.api.models.Signal
import com.velmeza.tradeloomkay.databinding.ItemSymbolBinding
import com.velmeza.tradeloomkay.services.SignalListenerService
import com.velmeza.tradeloomkay.utils.SymbolsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PairsActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun open() = Robolectric.buildActivity(PairsActivity::class.java).setup().get()

    /**
     * Binds every child of the container as an item row. first throws NoSuchElementException when
     * no row shows the symbol, which fails the test.
     */
    private fun card(activity: PairsActivity, symbol: String): ItemSymbolBinding {
        val container = activity.findViewById<LinearLayout>(R.id.pairsContainer)
        return (0 until container.childCount).map { ItemSymbolBinding.bind(container.getChildAt(it)) }
            .first { it.symbolName.text.toString() == symbol }
    }

    @Test
    fun twoChosenSymbolsAreStoredAndReadBackBySignalListenerService() {
        val activity = open()
        listOf("EURUSD" to "3", "XAUUSD" to "5").forEach { (symbol, trades) ->
            val item = card(activity, symbol)
            (item.symbolSwitch as CompoundButton).isChecked = true
            item.symbolTrades.setText(trades)
        }
        activity.findViewById<View>(R.id.btnSavePairSettings).performClick()
        assertTrue(activity.isFinishing)
        val prefs = SymbolsManager(context).symbolPreferences
        assertEquals(setOf("EURUSD", "XAUUSD"), prefs.selectedSymbols)
        assertEquals(5, prefs.symbolTrades["XAUUSD"])

        // The service is created and onNewSignal is called directly, without polling. The count of
        // 5 saved for XAUUSD above must come back as the TRADES extra of the started
        // TradingActivity.
        val service = Robolectric.buildService(SignalListenerService::class.java).create().get()
        service.onNewSignal(Signal(9, 9, "XAUUSD", "SELL", 2300.0, 2290.0, 2310.0, 0.1, "", "Robot", ""))
        val started = shadowOf(context).nextStartedActivity
        assertEquals(TradingActivity::class.java.name, started.component!!.className)
        assertEquals(5, started.getIntExtra("TRADES", 0))
    }

    @Test
    fun countsAndLotsAreClampedAndTradeAllIsStored() {
        val activity = open()
        val eur = card(activity, "EURUSD")
        // Clicking the card selects it. The shared etNumberOfTrades field then writes into that
        // card's symbolTrades, as the next assertion shows.
        eur.symbolCard.performClick()
        activity.findViewById<android.widget.EditText>(R.id.etNumberOfTrades).setText("250")
        assertEquals("250", eur.symbolTrades.text.toString())
        eur.symbolLotSize.setText("500")
        card(activity, "GBPUSD").symbolTrades.setText("0")
        activity.findViewById<SwitchMaterial>(R.id.switchTradeAllSymbols).isChecked = true
        activity.findViewById<View>(R.id.btnSavePairSettings).performClick()

        val prefs = SymbolsManager(context).symbolPreferences
        assertTrue(prefs.useAllSymbols)
        // Worked limits: 250 trades is stored as 100, a lot size of 500 as 100.0, and 0 trades as
        // 1. Counts are therefore kept in 1..100 and lot sizes capped at 100.
        assertEquals(100, prefs.symbolTrades["EURUSD"])
        assertEquals(100.0, prefs.symbolLotSizes["EURUSD"]!!, 0.0)
        assertEquals(1, prefs.symbolTrades["GBPUSD"])
    }
}
