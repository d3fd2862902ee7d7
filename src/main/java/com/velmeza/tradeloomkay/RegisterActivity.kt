package com.velmeza.tradeloomkay

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.velmeza.tradeloomkay.api.ApiService
import com.velmeza.tradeloomkay.api.RegisterRequest
import com.velmeza.tradeloomkay.api.RegisterResponse
import com.velmeza.tradeloomkay.databinding.ActivityRegisterBinding
import com.velmeza.tradeloomkay.utils.CredentialsManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registration screen. A successful sign-up stores the user ID, and the license key if one is
 * sent, then opens the subscription screen.
 */
class RegisterActivity : AppCompatActivity() {

    // View Binding
    private lateinit var binding: ActivityRegisterBinding

    // API service and credentials manager
    private lateinit var apiService: ApiService
    private lateinit var credentialsManager: CredentialsManager
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    // Replace this with your actual API key
    private val API_KEY = "YOUR_API_KEY"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout using View Binding
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize API service
        apiService = ApiService.create(this, true)

        // Initialize credentials manager
        credentialsManager = CredentialsManager(this)

        // Progress bar is hidden by default
        binding.progressBar.visibility = View.GONE

        // Register button click listener
        binding.registerButton.setOnClickListener {
            // Field validation and the network call both run inside registerUser, so a tap with
            // invalid input sends nothing.
            registerUser()
        }

        // Login link click listener - navigates to login screen
        binding.loginLink.setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            // Finishing here takes this screen off the back stack, so Back from login does not
            // return to registration.
            finish()
        }
    }

    /**
     * Handles user registration
     * Name, email and password are required, mentor ID optional, API key hardcoded
     */
    private fun registerUser() {
        // Get values from view binding
        val name = binding.nameInput.text.toString().trim()
        val email = binding.emailInput.text.toString().trim()
        // The password is trimmed like the other fields, so leading and trailing spaces never
        // reach the server.
        val password = binding.passwordInput.text.toString().trim()
        val mentorId = binding.mentorIdInput.text.toString().trim()

        // Validate all required fields
        if (name.isEmpty()) {
            binding.nameInput.error = "Name is required"
            return
        }

        // Checks stop at the first failing field, so only one field shows an error at a time.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailInput.error = "Valid email is required"
            return
        }

        // Length is counted after trimming. For example, "  abc1234 " becomes 7 characters and is
        // rejected.
        if (password.length < 8) {
            binding.passwordInput.error = "Password must be at least 8 characters"
            return
        }

        // Mentor ID is NOT validated - it's optional

        // Disable the register button and show progress bar
        binding.registerButton.isEnabled = false
        // The button stays disabled while a request is in flight so repeated taps cannot send
        // duplicate registrations. Both callbacks enable it again.
        binding.progressBar.visibility = View.VISIBLE

        // Prepare the register request
        // Send null for mentorId if it's empty (not empty string)
        val request = RegisterRequest(
            fullName = name,
            email = email,
            password = password,
            mentorId = if (mentorId.isEmpty()) null else mentorId,
            apiKey = API_KEY
        )

        // The request holds the password and API key, so its contents are not logged
        Log.d("RegisterRequest", "Sending register request")

        // Make the API call
        apiService.registerUser(request).enqueue(object : Callback<RegisterResponse> {
            // Retrofit on Android runs callbacks on the main thread, so views are updated here
            // directly.
            override fun onResponse(call: Call<RegisterResponse>, response: Response<RegisterResponse>) {
                // Hide progress bar
                binding.progressBar.visibility = View.GONE
                binding.registerButton.isEnabled = true

                Log.d("RegisterResponse", "HTTP Code: ${response.code()}")
                Log.d("RegisterResponse", "Raw Response: ${response.raw()}")

                val body = response.body()
                Log.d("RegisterResponse", "Parsed Body: $body")

                // Handle successful registration or error based on response body
                if (response.isSuccessful && body != null && body.success) {
                    // Get user details from response
                    val userId = body.userId
                    val licenseKey = body.licenseKey

                    // A success reply without a user ID does not navigate. The user stays on this
                    // screen and sees a toast.
                    if (userId != null) {
                        // Save user ID
                        credentialsManager.saveUserId(userId.toString())

                        // Save license key
                        if (licenseKey != null) {
                            credentialsManager.saveLicenseKey(licenseKey)
                            // The key is kept in two places: persisted through credentialsManager
                            // and handed to ApiService.
                            ApiService.setLicenseKey(licenseKey)
                        }

                        // Navigate to subscription activity
                        val intent = Intent(this@RegisterActivity, SubscriptionActivity::class.java)
                        // The extra carries userId as received, while credentialsManager holds its
                        // string form.
                        intent.putExtra("userId", userId)
                        startActivity(intent)
                        finish()
                    } else {
                        Log.e("RegisterError", "User ID is null despite success")
                        Toast.makeText(this@RegisterActivity, "Registration succeeded but user ID is missing", Toast.LENGTH_LONG).show()
                    }
                } else {
                    // Handle all error cases including 409 Conflict
                    val errorMessage = if (response.code() == 409) {
                        "This email is already registered. Please use a different email."
                    } else {
                        // The body's own error text is tried first, then the raw error body, then
                        // a fixed message. An error body can be read only once.
                        body?.error ?: response.errorBody()?.string() ?: "Registration failed"
                    }
                    Log.e("RegisterError", "Error: $errorMessage, Code: ${response.code()}")
                    Toast.makeText(this@RegisterActivity, errorMessage, Toast.LENGTH_LONG).show()

                    // Highlight the email field if it's a duplicate
                    if (response.code() == 409) {
                        // A 409 replaces any server message and puts the error on the email field.
                        binding.emailInput.error = "Email already registered"
                        binding.emailInput.requestFocus()
                    }
                }
            }

            // This runs for transport or processing failures such as no connection or a timeout.
            // HTTP error codes arrive in onResponse instead.
            override fun onFailure(call: Call<RegisterResponse>, t: Throwable) {
                // Hide progress bar
                binding.progressBar.visibility = View.GONE
                binding.registerButton.isEnabled = true

                Log.e("RegisterError", "Network failure: ${t.message}", t)

                // Show network error
                Toast.makeText(
                    this@RegisterActivity,
                    "Network error: ${t.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    /**
     * Cleans up when activity is destroyed
     */
    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
    }
}
