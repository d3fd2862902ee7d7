/*
 * Builds one card per symbol from SymbolPreferences and keeps the live values in each card's text
 * fields rather than in TradingPair until Save. The top settings card is mirrored both ways with
 * the selected pair's card fields. mirror writes only when the text differs, which stops the two
 * text watchers from calling each other forever. refreshCard redraws a card's colours, badge and
 * summary from its switch state and clamped field text after every change. save clamps every field
 * into the TradingPair list, writes a new SymbolPreferences and finishes.
 */
package com.velmeza.tradeloomkay

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.velmeza.tradeloomkay.databinding.ActivityPairsBinding
import com.velmeza.tradeloomkay.databinding.ItemSymbolBinding
import com.velmeza.tradeloomkay.utils.SymbolPreferences
import com.velmeza.tradeloomkay.utils.SymbolsManager

/**
 * Symbol settings: one card per symbol with its switch, trade count and lot size, the trade-all
 * switch, and Save. Tapping a card puts it in the settings card at the top for editing.
 */
class PairsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPairsBinding
    private lateinit var symbolsManager: SymbolsManager

    /**
     * Pairs are kept in card order. items and cardViews are keyed by symbol and filled together in
     * addCard, and selectedPair is the pair shown in the settings card.
     */
    private val pairs = mutableListOf<TradingPair>()
    private val items = mutableMapOf<String, ItemSymbolBinding>()
    private val cardViews = mutableMapOf<String, PairCardViews>()
    private var selectedPair: TradingPair? = null

    companion object {
        /**
         * The order of this list is the order of the cards.
         */
        val AVAILABLE_SYMBOLS = listOf(
            "EURUSD", "GBPUSD", "USDJPY", "USDCHF", "AUDUSD", "USDCAD",
            "NZDUSD", "EURJPY", "GBPJPY", "XAUUSD", "BTCUSD", "US30"
        )
        /**
         * These bounds drive both clampTrades and clampLot and the range labels on each card.
         */
        const val MIN_TRADES = 1
        const val MAX_TRADES = 100
        const val MIN_LOT = 0.01
        const val MAX_LOT = 100.0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPairsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        symbolsManager = SymbolsManager(this)
        val prefs = symbolsManager.symbolPreferences

        // Stored symbols that are no longer in the list keep their card.
        (AVAILABLE_SYMBOLS + (prefs.selectedSymbols - AVAILABLE_SYMBOLS.toSet())).forEach { symbol ->
            pairs.add(TradingPair(
                symbol = symbol,
                numberOfTrades = prefs.symbolTrades[symbol] ?: 1,
                lotSize = prefs.symbolLotSizes[symbol] ?: 0.01,
                isSelected = symbol in prefs.selectedSymbols
            ))
        }
        pairs.forEach { addCard(it) }

        // The switch is checked before its listener is attached, so showTradeAll is called
        // directly for the first state.
        binding.switchTradeAllSymbols.isChecked = prefs.useAllSymbols
        binding.switchTradeAllSymbols.setOnCheckedChangeListener { _, checked -> showTradeAll(checked) }
        showTradeAll(prefs.useAllSymbols)

        // The settings card edits the selected pair through its card's fields.
        binding.etNumberOfTrades.doAfterTextChanged { text ->
            selectedPair?.let { mirror(text.toString(), items.getValue(it.symbol).symbolTrades) }
        }
        binding.etLotSize.doAfterTextChanged { text ->
            selectedPair?.let { mirror(text.toString(), items.getValue(it.symbol).symbolLotSize) }
        }
        // The first selected pair wins, otherwise the first card; pairs is never empty because
        // AVAILABLE_SYMBOLS is not.
        selectPair(pairs.firstOrNull { it.isSelected } ?: pairs.first())

        binding.btnBack.setOnClickListener { finish() }
        binding.btnSavePairSettings.setOnClickListener { save() }
    }

    private fun addCard(pair: TradingPair) {
        // With attachToRoot set, the inflated card is added straight into the container.
        val item = ItemSymbolBinding.inflate(layoutInflater, binding.pairsContainer, true)
        items[pair.symbol] = item
        cardViews[pair.symbol] = PairCardViews(
            card = item.symbolCard,
            accentBar = item.symbolAccentBar,
            statusDot = item.signalIndicator,
            infoText = item.symbolInfo,
            signalBadge = item.signalBadge
        )
        item.symbolName.text = pair.symbol
        item.tradesRange.text = "$MIN_TRADES – $MAX_TRADES"
        // Shows the range as "0.01 – 100".
        item.lotSizeRange.text = "$MIN_LOT – ${MAX_LOT.toInt()}"
        // Text is set before the watchers are added below, so filling the card triggers no refresh
        // or mirroring.
        item.symbolTrades.setText(pair.numberOfTrades.toString())
        item.symbolLotSize.setText(pair.lotSize.toString())

        val switch = item.symbolSwitch as CompoundButton
        switch.isChecked = pair.isSelected
        // The switch changes isSelected at once, but nothing is stored until save.
        switch.setOnCheckedChangeListener { _, checked ->
            pair.isSelected = checked
            refreshCard(pair)
        }
        // An edit on the selected pair's card is copied to the settings card, then the card's
        // summary is redrawn.
        item.symbolTrades.doAfterTextChanged { text ->
            if (selectedPair == pair) mirror(text.toString(), binding.etNumberOfTrades)
            refreshCard(pair)
        }
        item.symbolLotSize.doAfterTextChanged { text ->
            if (selectedPair == pair) mirror(text.toString(), binding.etLotSize)
            refreshCard(pair)
        }
        item.symbolCard.setOnClickListener { selectPair(pair) }
        refreshCard(pair)
    }

    /**
     * Copying the card's text triggers the settings watchers, which mirror it back; because the
     * text is then equal, mirror stops there.
     */
    private fun selectPair(pair: TradingPair) {
        selectedPair = pair
        val item = items.getValue(pair.symbol)
        binding.tvSelectedPair.text = pair.symbol
        mirror(item.symbolTrades.text.toString(), binding.etNumberOfTrades)
        mirror(item.symbolLotSize.text.toString(), binding.etLotSize)
    }

    private fun refreshCard(pair: TradingPair) {
        // Skips a pair whose card has not been registered.
        val views = cardViews[pair.symbol] ?: return
        val item = items.getValue(pair.symbol)
        val color = getColor(if (pair.isSelected) R.color.pair_selected else R.color.pair_unselected)
        views.accentBar.setBackgroundColor(color)
        views.statusDot.setBackgroundColor(color)
        views.signalBadge.text = if (pair.isSelected) "ACTIVE" else "OFF"
        // The summary shows clamped values: "0" trades reads as 1, "abc" lot as 0.01 and "250"
        // trades as 100.
        views.infoText.text = if (pair.isSelected)
            "${clampTrades(item.symbolTrades.text.toString())} trade(s) · " +
                "${clampLot(item.symbolLotSize.text.toString())} lot"
        else "Not traded"
        // An unselected card hides its trade and lot fields.
        val fields = if (pair.isSelected) View.VISIBLE else View.GONE
        item.tradesContainer.visibility = fields
        item.lotSizeContainer.visibility = fields
    }

    private fun showTradeAll(on: Boolean) {
        // Trade-all only dims the list; the cards stay editable and save still stores their
        // values.
        binding.pairsContainer.alpha = if (on) 0.5f else 1f
        binding.tradeAllAccentBar.setBackgroundColor(
            getColor(if (on) R.color.pair_selected else R.color.pair_unselected)
        )
    }

    private fun save() {
        // Every pair is clamped, selected or not, so unselected symbols keep their values too.
        pairs.forEach { pair ->
            val item = items.getValue(pair.symbol)
            pair.numberOfTrades = clampTrades(item.symbolTrades.text.toString())
            pair.lotSize = clampLot(item.symbolLotSize.text.toString())
        }
        val selected = pairs.filter { it.isSelected }
        val useAll = binding.switchTradeAllSymbols.isChecked
        symbolsManager.symbolPreferences = SymbolPreferences(
            useAllSymbols = useAll,
            selectedSymbols = selected.map { it.symbol }.toSet(),
            symbolTrades = pairs.associate { it.symbol to it.numberOfTrades },
            symbolLotSizes = pairs.associate { it.symbol to it.lotSize }
        )
        // Trade-all takes priority in the message, even when no symbol is selected.
        val message = when {
            useAll -> "Saved — trading all symbols"
            selected.isEmpty() -> "Saved — no symbols selected, the bot will not trade"
            else -> "Saved ${selected.size} symbol(s)"
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * For example "" gives 1, " 5 " gives 5 and "150" gives 100.
     */
    private fun clampTrades(text: String) = (text.trim().toIntOrNull() ?: MIN_TRADES).coerceIn(MIN_TRADES, MAX_TRADES)

    /**
     * For example "0" gives 0.01, "0.5" stays 0.5 and "abc" gives 0.01.
     */
    private fun clampLot(text: String) = (text.trim().toDoubleOrNull() ?: MIN_LOT).coerceIn(MIN_LOT, MAX_LOT)

    /**
     * A text watcher that reports only the text after each change.
     */
    private fun EditText.doAfterTextChanged(action: (Editable?) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = action(s)
        })
    }

    /**
     * The equality check is what stops the two-way mirroring from looping.
     */
    private fun mirror(value: String, target: EditText) {
        if (target.text.toString() != value) target.setText(value)
    }
}
