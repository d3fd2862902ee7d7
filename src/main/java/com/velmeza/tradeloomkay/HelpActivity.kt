/*
 * Shows a help screen with fixed support contact details and an install guide video that can be
 * played inline or opened outside the app. onCreate wires the theme, back button, contact rows and
 * video buttons once, and the email and phone rows hand off to other apps through intents. The
 * inline player's state lives in isVideoVisible, which toggleVideoPreview flips on each tap,
 * loading the embed on show and blanking the WebView on hide. onDestroy blanks and destroys that
 * WebView.
 */
package com.velmeza.tradeloomkay

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.velmeza.tradeloomkay.utils.ThemeHelper

class HelpActivity : AppCompatActivity() {

    // YouTube video shown by the install guide buttons
    private val youtubeVideoId = "dQw4w9WgXcQ"

    /**
     * True while the video card is shown or fading in; it flips as soon as a toggle starts, not
     * when the animation ends.
     */
    private var isVideoVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)

        applyTheme()
        setupBackButton()
        setupContactInfo()
        setupVideoButtons()
    }

    private fun applyTheme() {
        // Apply theme to root view
        val rootView = findViewById<View>(R.id.helpRoot)
        ThemeHelper.applyThemeToActivity(this, rootView)

        // Update top bar color to match theme
        val topBar = findViewById<View>(R.id.topBar)
        ThemeHelper.applyThemeToBottomNav(this, topBar)
    }

    private fun setupBackButton() {
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            finish()
        }
    }

    /**
     * Text and click targets come from the same local constants, so the shown address and number
     * are always the ones the intents use.
     */
    private fun setupContactInfo() {
        // Company details
        findViewById<TextView>(R.id.tvMentorName).text = "Acme Assistance Desk"

        // Contact info
        val email = "helpdesk@acme-assist.example"
        val phone = "+1 (555) 123-4567"

        findViewById<TextView>(R.id.tvContactEmail).text = email
        findViewById<TextView>(R.id.tvContactPhone).text = phone

        // Click to email
        findViewById<View>(R.id.layoutEmail).setOnClickListener {
            sendEmail(email)
            animateClick(it)
        }

        // Click to call
        findViewById<View>(R.id.layoutPhone).setOnClickListener {
            callPhone(phone)
            animateClick(it)
        }
    }

    private fun setupVideoButtons() {
        val btnViewInstallGuide = findViewById<CardView>(R.id.btnViewInstallGuide)
        val btnOpenYouTube = findViewById<CardView>(R.id.btnOpenYouTube)

        // Toggle inline video preview
        btnViewInstallGuide.setOnClickListener {
            toggleVideoPreview()
            animateButtonClick(it)
        }

        // Open YouTube app/browser
        btnOpenYouTube.setOnClickListener {
            openYouTube()
            animateButtonClick(it)
        }
    }

    private fun toggleVideoPreview() {
        val videoCard = findViewById<CardView>(R.id.videoCard)
        val webViewVideo = findViewById<WebView>(R.id.webViewVideo)
        val tvButtonText = findViewById<TextView>(R.id.tvButtonText)

        // Showing starts the card transparent and 50 px above its place, then animates to full
        // opacity at zero offset over 300 ms; hiding runs the reverse.
        if (!isVideoVisible) {
            // Show video
            videoCard.visibility = View.VISIBLE
            tvButtonText.text = "Hide Video"

            // Load YouTube embed
            loadYouTubeVideo(webViewVideo, youtubeVideoId)

            // Fade in animation
            videoCard.alpha = 0f
            videoCard.translationY = -50f
            videoCard.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(300)
                .start()

            isVideoVisible = true
        } else {
            // Hide video
            tvButtonText.text = "View How to Install"

            videoCard.animate()
                .alpha(0f)
                .translationY(-50f)
                .setDuration(300)
                .withEndAction {
                    // The card goes GONE only after the 300 ms fade, so it stays laid out while it
                    // fades out.
                    videoCard.visibility = View.GONE
                    webViewVideo.loadUrl("about:blank") // Stop video
                }
                .start()

            isVideoVisible = false
        }
    }

    private fun loadYouTubeVideo(webView: WebView, videoId: String) {
        // Wide viewport plus overview mode scale the page to the WebView's width, and JavaScript
        // is enabled for the embedded player.
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true

        // HTML embed for YouTube video
        val html = """
            <html>
            <body style="margin:0;padding:0;background:#000;">
                <iframe 
                    width="100%" 
                    height="100%" 
                    src="https://www.youtube.com/embed/$videoId?autoplay=0&rel=0&modestbranding=1" 
                    frameborder="0" 
                    allow="accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture" 
                    allowfullscreen>
                </iframe>
            </body>
            </html>
        """.trimIndent()

        // The iframe fills the WebView at 100% width and height. autoplay=0 means nothing plays
        // until the user taps.
        // Base64 keeps '#' and '%' in the page from being read as URL syntax.
        webView.loadData(Base64.encodeToString(html.toByteArray(), Base64.NO_PADDING), "text/html", "base64")
    }

    /**
     * vnd.youtube: is the scheme the YouTube app handles; if no app resolves it, startActivity
     * throws and the catch opens the watch URL instead.
     */
    private fun openYouTube() {
        try {
            // Try to open in YouTube app first
            val youtubeIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$youtubeVideoId"))
            youtubeIntent.putExtra("force_fullscreen", true)
            startActivity(youtubeIntent)
        } catch (e: Exception) {
            // If YouTube app not installed, open in browser
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/watch?v=$youtubeVideoId")
            )
            startActivity(browserIntent)
        }
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the choices to email apps, with subject and body
     * prefilled; a failure to start shows a toast.
     */
    private fun sendEmail(email: String) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$email")
                putExtra(Intent.EXTRA_SUBJECT, "Support Request - Quantum Trade AI")
                putExtra(Intent.EXTRA_TEXT, "Hello,\n\nI need help with...")
            }
            startActivity(Intent.createChooser(intent, "Send Email"))
        } catch (e: Exception) {
            Toast.makeText(this, "No email app found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user must still press
     * call and no call permission is needed.
     */
    private fun callPhone(phoneNumber: String) {
        try {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:$phoneNumber")
            }
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "Cannot make phone call", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shrinks to 95% over 100 ms, then the end action scales back to 100% over another 100 ms, 200
     * ms in all; animateClick does the same at 98% for the contact rows.
     */
    private fun animateButtonClick(view: View) {
        view.animate()
            .scaleX(0.95f)
            .scaleY(0.95f)
            .setDuration(100)
            .withEndAction {
                view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(100)
                    .start()
            }
            .start()
    }

    private fun animateClick(view: View) {
        view.animate()
            .scaleX(0.98f)
            .scaleY(0.98f)
            .setDuration(100)
            .withEndAction {
                view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(100)
                    .start()
            }
            .start()
    }

    /**
     * Blanking the page stops any playing video before the WebView's resources are released with
     * destroy().
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clean up WebView
        findViewById<WebView>(R.id.webViewVideo)?.apply {
            loadUrl("about:blank")
            destroy()
        }
    }
}
