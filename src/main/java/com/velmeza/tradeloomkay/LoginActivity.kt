/*
 * Login screen that checks the email and password, then sends the login request with Retrofit in
 * the background. On success it stores the user id and, where present, the token, license key,
 * name and email through CredentialsManager. It also sets the token and license key on ApiService
 * for later requests, then opens SubscriptionActivity and finishes. On failure it turns the button
 * back on and shows a message, adding field errors for 401 and 404. The register link opens
 * RegisterActivity and closes this screen.
 */
package com.velmeza.tradeloomkay

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.velmeza.tradeloomkay.api.ApiService
import com.velmeza.tradeloomkay.api.LoginRequest
import com.velmeza.tradeloomkay.api.LoginResponse
import com.velmeza.tradeloomkay.databinding.ActivityLoginBinding
import com.velmeza.tradeloomkay.utils.CredentialsManager

import java.util.concurrent.Executors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var apiService: ApiService
    private lateinit var credentialsManager: CredentialsManager
    private val executor = Executors.newSingleThreadExecutor()

    private val apiKey = "YOUR_API_KEY"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        apiService = ApiService.create(this, true)
        credentialsManager = CredentialsManager(this)

        // The progress bar is visible only while a login request is pending.
        binding.progressBar.visibility = View.GONE

        // Set up click listeners
        binding.loginButton.setOnClickListener {
            loginUser()
        }

        binding.registerLink.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
            // This activity finishes, so pressing back from registration does not return here.
            finish()
        }

        binding.forgotPasswordLink.setOnClickListener {
            Toast.makeText(this, "Forgot password functionality coming soon", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each check sets an error on its field and returns early, so nothing is sent until both
     * fields pass.
     */
    private fun loginUser() {
        val email = binding.emailInput.text.toString().trim()
        val password = binding.passwordInput.text.toString().trim()

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailInput.error = "Valid email is required"
            return
        }

        if (password.isEmpty()) {
            binding.passwordInput.error = "Password is required"
            return
        }

        // Disabling the button stops a second request while one is pending, and onResponse and
        // onFailure each turn it back on.
        binding.loginButton.isEnabled = false
        binding.progressBar.visibility = View.VISIBLE

        val loginRequest = LoginRequest(
            email = email,
            password = password,
            apiKey = apiKey
        )

        Log.d("LoginRequest", "Sending login request")

        // Retrofit on Android runs the callbacks on the main thread, which lets them touch the
        // views directly.
        apiService.loginUser(loginRequest).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                binding.progressBar.visibility = View.GONE
                binding.loginButton.isEnabled = true

                Log.d("LoginResponse", "HTTP Code: ${response.code()}")
                Log.d("LoginResponse", "Raw Response: ${response.raw()}")
                val body = response.body()
                Log.d("LoginResponse", "Parsed Body present: ${body != null}")

                // A null body or a null success flag counts as failure, and the check also
                // smart-casts body to non-null inside this branch.
                if (response.isSuccessful && body?.success == true) {
                    // Save credentials
                    val userId = body.userId
                    val authToken = body.token
                    val userInfo = body.user
                    val licenseKey = body.licenseKey

                    // Only userId is required before moving on, while the token, license key and
                    // user info are each saved only when the response contains them.
                    if (userId != null) {
                        credentialsManager.saveUserId(userId.toString())

                        // Save authentication token
                        if (authToken != null) {
                            credentialsManager.saveAuthToken(authToken)
                            // The token is stored for later sessions and also set on ApiService,
                            // so requests in this process carry it straight away.
                            ApiService.setAuthToken(authToken) // Set for future requests
                        }

                        // Save license key if available
                        if (licenseKey != null) {
                            credentialsManager.saveLicenseKey(licenseKey)
                            ApiService.setLicenseKey(licenseKey) // Set for future requests
                        }

                        // Save user info
                        if (userInfo != null) {
                            credentialsManager.saveUserName(userInfo.name)
                            credentialsManager.saveUserEmail(userInfo.email)
                        }

                        // Navigate to subscription screen
                        val intent = Intent(this@LoginActivity, SubscriptionActivity::class.java).apply {
                            putExtra("userId", userId)
                        }
                        startActivity(intent)
                        finish()
                    } else {
                        Log.e("LoginError", "User ID is null despite success")
                        Toast.makeText(this@LoginActivity, "Login succeeded but user ID is missing", Toast.LENGTH_LONG).show()
                    }
                } else {
                    // Handle errors
                    val errorMessage = when {
                        response.code() == 401 -> "Invalid email or password. Please try again."
                        response.code() == 404 -> "Account not found. Please check your email or register."
                        body?.error != null -> body.error
                        response.errorBody() != null -> response.errorBody()!!.string()
                        else -> "Login failed"
                    }

                    Log.e("LoginError", "Error: $errorMessage, Code: ${response.code()}")
                    Toast.makeText(this@LoginActivity, errorMessage, Toast.LENGTH_LONG).show()

                    // Mark fields with error if needed
                    if (response.code() == 401 || response.code() == 404) {
                        binding.emailInput.error = "Check your credentials"
                        binding.passwordInput.error = "Check your credentials"
                        binding.emailInput.requestFocus()
                    }
                }
            }

            // Retrofit calls this when no HTTP response arrived or the response could not be
            // processed, so there is no status code to check here.
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                binding.progressBar.visibility = View.GONE
                binding.loginButton.isEnabled = true

                Log.e("LoginError", "Network failure: ${t.message}", t)
                Toast.makeText(this@LoginActivity, "Network error: ${t.message}", Toast.LENGTH_LONG).show()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the single-thread executor's thread when the activity is destroyed.
        executor.shutdown()
    }
}
