package com.velmeza.tradeloomkay.services

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import com.velmeza.tradeloomkay.MainActivity
import com.velmeza.tradeloomkay.R
import com.velmeza.tradeloomkay.databinding.LayoutFloatingIconBinding
import com.velmeza.tradeloomkay.databinding.LayoutFloatingPopupBinding
import com.velmeza.tradeloomkay.databinding.LogEntryItemBinding
import com.velmeza.tradeloomkay.utils.CredentialsManager
import com.velmeza.tradeloomkay.utils.GlowRingAnimator
import com.velmeza.tradeloomkay.utils.TradeLogManager
import com.velmeza.tradeloomkay.utils.loadImageWithGlide

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Floating robot icon drawn over other apps while monitoring runs. A tap toggles a popup with the
 * robot, its status, the last signal and the trade log; the popup can stop monitoring or open the
 * app.
 */
class FloatingOverlayService : Service() {

    private val TAG = "FloatingOverlayService"
    private val MAX_LOG_ROWS = 50
    private val COLOR_ACTIVE = Color.parseColor("#00E676")
    private val COLOR_STOPPED = Color.parseColor("#FF5252")

    private lateinit var windowManager: WindowManager
    private lateinit var iconBinding: LayoutFloatingIconBinding
    private lateinit var popupBinding: LayoutFloatingPopupBinding
    private lateinit var glowRingAnimator: GlowRingAnimator
    private val mainHandler = Handler(Looper.getMainLooper())

    private var iconAdded = false
    private var popupShown = false
    private var logsExpanded = false

    private var productName = "Trading Robot"
    private var productImage: String? = null

    private val logsListener: () -> Unit = { refreshLogs() }

    /** Status lines from SignalListenerService and MetaTrader notifications from TradingAccessibilityService. */
    private val signalReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.getStringExtra("PLATFORM")?.let { popupBinding.eaPlatformBadge.text = it }
            intent.getStringExtra(SignalListenerService.EXTRA_SIGNAL_INFO)?.let { showSignal(it) }
        }
    }

    companion object {
        /** True from onCreate to onDestroy; MainActivity reads it to label its Start button. */
        var isRunning = false
            private set
    }

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val inflater = LayoutInflater.from(this)
        iconBinding = LayoutFloatingIconBinding.inflate(inflater)
        popupBinding = LayoutFloatingPopupBinding.inflate(inflater)

        glowRingAnimator = GlowRingAnimator(
            iconBinding.glowRingInner, iconBinding.glowRingMid, iconBinding.glowRingOuter
        )
        setupPopup()
        setStatus(true)
        showFloatingIcon()

        SignalListenerService.setSignalUpdateListener { info -> mainHandler.post { showSignal(info) } }
        val filter = IntentFilter(SignalListenerService.ACTION_SIGNAL_UPDATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(signalReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(signalReceiver, filter)
        }
        TradeLogManager.addListener(logsListener)
        refreshLogs()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getStringExtra("PRODUCT_NAME")?.trim()?.takeIf { it.isNotEmpty() }?.let { productName = it }
        intent?.getStringExtra("PRODUCT_IMAGE")?.let { productImage = it }
        popupBinding.popupRobotName.text = productName
        loadImageWithGlide(this, productImage, popupBinding.popupProductImage,
            R.drawable.robot_avatar, R.drawable.robot_avatar)
        setStatus(true)
        return START_STICKY
    }

    override fun onDestroy() {
        isRunning = false
        SignalListenerService.removeSignalUpdateListener()
        TradeLogManager.removeListener(logsListener)
        try {
            unregisterReceiver(signalReceiver)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "Receiver was not registered")
        }
        glowRingAnimator.stop()
        hidePopup()
        if (iconAdded) {
            windowManager.removeView(iconBinding.root)
            iconAdded = false
        }
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    // ═════════════════════════════════════════════════════════
    // WINDOWS
    // ═════════════════════════════════════════════════════════

    private fun overlayParams(yOffsetDp: Int): WindowManager.LayoutParams {
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        val density = resources.displayMetrics.density
        return WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.END
            x = (8 * density).toInt()
            y = (yOffsetDp * density).toInt()
        }
    }

    private fun showFloatingIcon() {
        try {
            windowManager.addView(iconBinding.root, overlayParams(160))
            iconAdded = true
            glowRingAnimator.start()
        } catch (e: Exception) {
            // Without the "Draw on Top" permission the window is refused.
            Log.e(TAG, "Cannot show floating icon: ${e.message}", e)
        }
        iconBinding.root.setOnClickListener { togglePopup() }
    }

    private fun togglePopup() {
        if (popupShown) hidePopup() else showPopup()
    }

    private fun showPopup() {
        if (popupShown) return
        refreshLogs()
        try {
            windowManager.addView(popupBinding.root, overlayParams(260))
            popupShown = true
        } catch (e: Exception) {
            Log.e(TAG, "Cannot show popup: ${e.message}", e)
        }
    }

    private fun hidePopup() {
        if (!popupShown) return
        windowManager.removeView(popupBinding.root)
        popupShown = false
    }

    // ═════════════════════════════════════════════════════════
    // POPUP
    // ═════════════════════════════════════════════════════════

    private fun setupPopup() {
        popupBinding.popupRobotName.text = productName
        popupBinding.eaPlatformBadge.text =
            CredentialsManager(this).getAllCredentials().firstOrNull()?.platformType ?: "MT5"
        popupBinding.popupLastSignal.text = "Last signal: waiting…"
        popupBinding.logsPanelContainer.visibility = View.GONE
        popupBinding.logsArrowIcon.text = "▼"

        popupBinding.popupLogsButton.setOnClickListener {
            logsExpanded = !logsExpanded
            popupBinding.logsPanelContainer.visibility = if (logsExpanded) View.VISIBLE else View.GONE
            popupBinding.logsArrowIcon.text = if (logsExpanded) "▲" else "▼"
        }

        popupBinding.logsClearButton.setOnClickListener {
            TradeLogManager.clearLogs(this)
        }

        popupBinding.popupStopButton.setOnClickListener {
            stopService(Intent(this, SignalListenerService::class.java))
            stopSelf()
        }

        popupBinding.popupViewButton.setOnClickListener {
            hidePopup()
            startActivity(Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            })
        }
    }

    private fun showSignal(info: String) {
        popupBinding.popupLastSignal.text = "Last signal: $info"
        // SignalListenerService reports this line from its onDestroy.
        if (info == "Service stopped") setStatus(false)
    }

    private fun setStatus(active: Boolean) {
        val color = if (active) COLOR_ACTIVE else COLOR_STOPPED
        popupBinding.popupStatus.text = if (active) "Monitoring" else "Stopped"
        popupBinding.popupStatus.setTextColor(color)
        popupBinding.statusIndicatorDot.backgroundTintList = ColorStateList.valueOf(color)
        popupBinding.terminalLiveDot.backgroundTintList = ColorStateList.valueOf(color)
        glowRingAnimator.setColor(color)
    }

    private fun refreshLogs() {
        val logs = TradeLogManager.getLogs(this)
        popupBinding.logsCountBadge.text = logs.size.toString()
        val container = popupBinding.logsInnerContainer
        container.removeAllViews()
        val inflater = LayoutInflater.from(this)
        val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        logs.take(MAX_LOG_ROWS).forEach { entry ->
            val row = LogEntryItemBinding.inflate(inflater, container, true)
            row.tvLogTime.text = timeFormat.format(Date(entry.timestamp))
            row.tvLogType.text = entry.type.name
            row.tvLogMessage.text = entry.message
            val color = when (entry.type) {
                TradeLogManager.LogType.INFO -> Color.parseColor("#42A5F5")
                TradeLogManager.LogType.SUCCESS -> Color.parseColor("#66BB6A")
                TradeLogManager.LogType.WARNING -> Color.parseColor("#FFCA28")
                TradeLogManager.LogType.ERROR -> Color.parseColor("#EF5350")
            }
            row.logIndicator.setBackgroundColor(color)
            row.tvLogType.setTextColor(color)
        }
    }
}
