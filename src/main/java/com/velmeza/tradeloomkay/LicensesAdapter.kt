/*
 * Shows a list of licenses as RecyclerView rows and sends taps on a row's buttons back to its
 * owner. The owner hands over the whole list through submitList, and each bind then colours one
 * row. Every bind calls the theme provider again, so rows drawn after a theme change use the new
 * colours. Each button passes the bound LicenseInfo to the matching callback from the constructor,
 * and the adapter never changes the list itself.
 */
package com.velmeza.tradeloomkay

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.velmeza.tradeloomkay.utils.AppTheme
import com.velmeza.tradeloomkay.utils.ThemeHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The three callbacks get the LicenseInfo of the row whose button was tapped, and the caller must
 * then call submitList if the list should change.
 */
class LicensesAdapter(
    private val savedThemeProvider: () -> AppTheme, // Function to get current theme dynamically
    private val onActivateClick: (LicenseInfo) -> Unit,
    private val onRefreshClick: (LicenseInfo) -> Unit,
    private val onRemoveClick: (LicenseInfo) -> Unit
) : RecyclerView.Adapter<LicensesAdapter.LicenseViewHolder>() {

    /**
     * Only submitList replaces this list, so getItemCount returns 0 until the first submit.
     */
    private var licenses: List<LicenseInfo> = emptyList()

    /**
     * Each view is looked up once per holder, so binding a recycled row again repeats none of the
     * findViewById calls.
     */
    class LicenseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productImage: ImageView = itemView.findViewById(R.id.product_image)
        val productName: TextView = itemView.findViewById(R.id.product_name)
        val licenseKey: TextView = itemView.findViewById(R.id.license_key)
        val expiryDate: TextView = itemView.findViewById(R.id.expiry_date)
        val status: TextView = itemView.findViewById(R.id.status)
        val licenseTypeChip: Chip = itemView.findViewById(R.id.license_type_chip)
        val subscriptionStatusChip: Chip = itemView.findViewById(R.id.subscription_status_chip)
        val activateButton: MaterialButton = itemView.findViewById(R.id.activate_button)
        val refreshButton: MaterialButton = itemView.findViewById(R.id.refresh_button)
        val deleteButton: MaterialButton = itemView.findViewById(R.id.delete_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_license, parent, false)
        return LicenseViewHolder(view)
    }

    override fun onBindViewHolder(holder: LicenseViewHolder, position: Int) {
        val license = licenses[position]
        val context = holder.itemView.context
        // The theme is read on every bind rather than cached, and Color.parseColor throws
        // IllegalArgumentException if primaryColor is not a parseable colour string.
        val currentTheme = savedThemeProvider() // Get current theme colors

        val primaryColor = Color.parseColor(currentTheme.primaryColor)

        // Product image
        if (!license.productImageUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(license.productImageUrl)
                .placeholder(R.drawable.robot_avatar)
                .error(R.drawable.robot_avatar)
                .centerCrop()
                .into(holder.productImage)
        } else {
            // A recycled holder would otherwise keep the previous row's image, so a null or empty
            // URL must set the fallback explicitly.
            holder.productImage.setImageResource(R.drawable.robot_avatar)
        }

        // Product name
        holder.productName.text = license.productName

        // License key (masked for security)
        holder.licenseKey.text = maskLicenseKey(license.licenseKey)

        // Expiry date
        if (license.expiryDate > 0) {
            val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
            holder.expiryDate.text = dateFormat.format(Date(license.expiryDate))
        } else {
            holder.expiryDate.text = "No expiration"
        }

        // Status with theme colors
        holder.status.text = if (license.isActive) "Active" else "Inactive"

        // Both branches set the text colour and the background, because a recycled view would
        // otherwise keep the badge of an active row.
        if (license.isActive) {
            holder.status.setTextColor(primaryColor)
            holder.status.setBackgroundResource(R.drawable.rounded_status_badge)
        } else {
            holder.status.setTextColor(context.getColor(R.color.status_red))
            holder.status.setBackgroundResource(android.R.color.transparent)
        }

        // License type chip with theme colors
        holder.licenseTypeChip.text = if (license.requiresSubscription) "Subscription" else "Perpetual"
        // Subscription licenses use the primary colour and perpetual ones the accent colour, with
        // the same colour at 0.2 alpha as the chip background.
        holder.licenseTypeChip.chipBackgroundColor = ColorStateList.valueOf(
            if (license.requiresSubscription) {
                ThemeHelper.adjustColorAlpha(primaryColor, 0.2f)
            } else {
                // Use accent color for perpetual licenses
                val accentColor = Color.parseColor(currentTheme.accentColor)
                ThemeHelper.adjustColorAlpha(accentColor, 0.2f)
            }
        )
        holder.licenseTypeChip.setTextColor(
            if (license.requiresSubscription) {
                primaryColor
            } else {
                Color.parseColor(currentTheme.accentColor)
            }
        )

        // Subscription status chip with theme colors
        if (license.requiresSubscription) {
            holder.subscriptionStatusChip.visibility = View.VISIBLE
            if (license.canBeActivated) {
                holder.subscriptionStatusChip.text = "App Sub Active"
                holder.subscriptionStatusChip.chipBackgroundColor = ColorStateList.valueOf(
                    ThemeHelper.adjustColorAlpha(primaryColor, 0.18f)
                )
                holder.subscriptionStatusChip.setTextColor(primaryColor)
            } else {
                holder.subscriptionStatusChip.text = "Needs App Sub"
                holder.subscriptionStatusChip.chipBackgroundColor = ColorStateList.valueOf(
                    ThemeHelper.adjustColorAlpha(context.getColor(R.color.status_red), 0.18f)
                )
                holder.subscriptionStatusChip.setTextColor(context.getColor(R.color.status_red))
            }
        } else {
            holder.subscriptionStatusChip.visibility = View.GONE
        }

        // Activate button with theme colors
        if (!license.isActive) {
            holder.activateButton.visibility = View.VISIBLE
            holder.activateButton.text = if (license.canBeActivated) "Activate" else "Needs Subscription"
            holder.activateButton.isEnabled = true
            holder.activateButton.setTextColor(primaryColor)
            holder.activateButton.strokeColor = ColorStateList.valueOf(primaryColor)
        } else {
            holder.activateButton.visibility = View.GONE
        }

        // Refresh button with theme colors
        holder.refreshButton.visibility =
            if (license.requiresSubscription) View.VISIBLE else View.GONE
        holder.refreshButton.setTextColor(primaryColor)
        holder.refreshButton.strokeColor = ColorStateList.valueOf(primaryColor)

        // Set click listeners
        holder.activateButton.setOnClickListener { onActivateClick(license) }
        holder.refreshButton.setOnClickListener { onRefreshClick(license) }
        holder.deleteButton.setOnClickListener { onRemoveClick(license) }
    }

    override fun getItemCount(): Int = licenses.size

    fun submitList(newLicenses: List<LicenseInfo>) {
        licenses = newLicenses
        // Every visible row is rebound, with no per-item diffing.
        notifyDataSetChanged()
    }

    /**
     * A 12-character key "ABCD1234EFGH" becomes "ABCD-****-EFGH", and keys of 8 characters or
     * fewer are shown as they are.
     */
    private fun maskLicenseKey(key: String): String {
        return if (key.length > 8) {
            "${key.substring(0, 4)}-****-${key.substring(key.length - 4)}"
        } else {
            key
        }
    }
}
