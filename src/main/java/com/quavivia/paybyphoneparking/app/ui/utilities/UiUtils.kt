package com.quavivia.paybyphoneparking.app.ui.utilities

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import com.quavivia.R
import kotlinx.coroutines.launch
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.model.other.LocationDistance
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum

object UiUtils {

    object SnackbarUtil {
        @JvmStatic
        fun show(view: View, message: String, backgroundTint: Int, messageTextColor: Int) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply {
                this.view.background = ContextCompat.getDrawable(view.context, backgroundTint)
                setTextColor(ContextCompat.getColor(view.context, messageTextColor))
            }.show()
        }

        /** Shows [message] at the bottom of the activity's content; nothing when it has none. */
        @JvmStatic
        fun showLong(activity: Activity?, message: String) {
            val root = activity?.let { ViewUtil.getRootView(it) } ?: return
            Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
        }

        @JvmStatic
        fun showLongWithMaxLines(activity: Activity?, message: String, maxLines: Int) {
            val root = activity?.let { ViewUtil.getRootView(it) } ?: return
            Snackbar.make(root, message, Snackbar.LENGTH_LONG).apply {
                view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = maxLines
            }.show()
        }

        fun snackBarHost(): @Composable (SnackbarHostState) -> Unit = { state -> SnackbarHost(state) }
    }

    object TextViewUtil {
        @JvmStatic
        fun setHtmlText(textView: TextView, html: String?) {
            textView.text = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    object ThemeUtil {
        @JvmStatic
        fun isInDarkMode(context: Context): Boolean =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        @JvmStatic
        fun isInLightMode(context: Context): Boolean = !isInDarkMode(context)
    }

    object ViewUtil {
        @JvmStatic
        fun getRootView(activity: Activity): View? = activity.findViewById(android.R.id.content)
    }

    object PopupMenuUtil {
        /** Tapping [view] opens the menu [menuRes]; [onClick] receives the id of the chosen item. */
        @JvmStatic
        fun setOnClickListener(view: View, menuRes: Int, onClick: (Int) -> Unit) {
            view.setOnClickListener {
                PopupMenu(view.context, view).apply {
                    menuInflater.inflate(menuRes, menu)
                    setOnMenuItemClickListener { item ->
                        onClick(item.itemId)
                        true
                    }
                }.show()
            }
        }
    }

    /** The distance to a search result, in the units of the user's current country. */
    @JvmStatic
    fun handleDistanceToLocationTextViewDuplicateLocations(locationDistance: LocationDistance, textView: TextView) {
        val countryCode = AndroidClientContext.INSTANCE.userDefaultsRepository.currentLocationDetails.countryCode
        textView.text = locationDistance.getFormattedDisplay(countryCode)
        textView.visibility = View.VISIBLE
    }

    @JvmStatic
    fun showProgressAsync(progressBar: ProgressBar?, show: Boolean) {
        progressBar?.post { progressBar.visibility = if (show) View.VISIBLE else View.GONE }
    }

    /** Rounded corners and no frame for the dialogs of the app. */
    @JvmStatic
    fun setDefaultModalDialogStyle(dialogFragment: DialogFragment) {
        dialogFragment.dialog?.window?.setBackgroundDrawableResource(R.drawable.rounded_corners_dialog)
    }

    /** [source] clipped to a circle-cornered square. */
    @JvmStatic
    fun applyRoundedCorners(source: Bitmap): Bitmap? {
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val radius = minOf(source.width, source.height) / 4f
        Canvas(output).drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radius, radius, paint)
        return output
    }

    /**
     * Shows the icon of the vehicle's type; an unknown or unselected type shows the add icon in
     * the primary colour and hides [textView]. (The new-generation form of
     * VehicleIconImageHelper.setVehicleIconByVehicleTypeEnum.)
     */
    @JvmStatic
    fun setVehicleTypeIcon(imageView: ImageView, textView: TextView?, vehicle: com.quavivia.parking.appservices.database.entities.core.Vehicle) {
        val context = imageView.context
        val icon = when (vehicle.vehicleType) {
            VehicleTypeEnum.VehicleTypeCar -> R.drawable.vehicle_car
            VehicleTypeEnum.VehicleTypeMotorcycle -> R.drawable.vehicle_motorcycle
            VehicleTypeEnum.VehicleTypeScooter -> R.drawable.vehicle_scooter
            VehicleTypeEnum.VehicleTypeTruck -> R.drawable.vehicle_truck
            else -> null
        }
        if (icon != null) {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, icon))
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.transparent))
        } else {
            textView?.visibility = View.GONE
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary))
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vehicle_add))
        }
    }

    // The chosen card on the confirm screen.

    /** "Card ending in 1234" for [paymentAccount]. */
    @JvmStatic
    fun setPaymentCardEnding(textView: TextView, paymentAccount: com.quavivia.parking.appservices.database.entities.core.PaymentAccount) {
        textView.text = textView.context.getString(R.string.pbp_payment_card_ending, paymentAccount.maskedCardNumber.takeLast(4))
    }

    /** A business card shows its profile's name, any other card its expiry month and year. */
    @JvmStatic
    fun setPaymentAccountExpiryOrProfileName(context: Context, textView: TextView, paymentAccount: com.quavivia.parking.appservices.database.entities.core.PaymentAccount) {
        textView.text = if (paymentAccount.isBusinessPaymentAccount && paymentAccount.description.isNotEmpty()) {
            paymentAccount.description
        } else {
            context.getString(R.string.pbp_payment_card_expires, paymentAccount.expiryMonth.padStart(2, '0'), paymentAccount.expiryYear.takeLast(2))
        }
    }

    /** A card shared by a business shows its description as the title and its ending below. */
    @JvmStatic
    fun setSharedBusinessPaymentCardText(titleTextView: TextView, detailTextView: TextView, paymentAccount: com.quavivia.parking.appservices.database.entities.core.PaymentAccount) {
        titleTextView.text = paymentAccount.description
        setPaymentCardEnding(detailTextView, paymentAccount)
    }

    /** The picture of [creditCardType]'s brand. */
    @JvmStatic
    fun setPaymentDefaultPicture(imageView: ImageView, creditCardType: com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum) {
        imageView.setImageResource(creditCardType.imageResource)
    }

    /** The picture of the card's brand. */
    @JvmStatic
    fun setPaymentPicture(imageView: ImageView, paymentAccount: com.quavivia.parking.appservices.database.entities.core.IPaymentAccount) {
        setPaymentDefaultPicture(imageView, (paymentAccount as? com.quavivia.parking.appservices.database.entities.core.PaymentAccount)?.creditCardType
            ?: com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum.CreditCardType_Unknown)
    }

    /**
     * The icon of the rate option's eligibility profile, sent as a Base64 image; hidden when the
     * rate option has none or it can't be read.
     */
    @JvmStatic
    fun loadRateOptionProfileIcon(imageView: ImageView, scope: androidx.lifecycle.LifecycleCoroutineScope, rateOption: com.quavivia.parking.appservices.database.entities.core.RateOption) {
        val encoded = rateOption.iconImage
        if (encoded.isNullOrEmpty()) {
            imageView.visibility = View.GONE
            return
        }
        scope.launch {
            val bitmap = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Default) {
                runCatching { android.util.Base64.decode(encoded, android.util.Base64.DEFAULT) }.getOrNull()
                    ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
        }
    }

    /**
     * The time limit of a rate that renews sessions ("Renewable up to 2 hours"), or null when the rate
     * renews nothing or sets no limit. [pastStay] is for a session already over: nothing to renew.
     */
    fun getParkingTimeLimitTextForRenewableSession(
        rateOption: com.quavivia.parking.appservices.database.entities.core.RateOption,
        pastStay: Boolean,
        resources: android.content.res.Resources
    ): CharSequence? {
        if (pastStay || rateOption.renewableAllowed != true || rateOption.maxStayDurationQty <= 0) return null
        val unit = com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum.fromString(rateOption.maxStayDurationTimeUnit)
        return resources.getString(R.string.pbp_renewable_time_limit,
            "${rateOption.maxStayDurationQty} ${unit.toLongReadableStringPlural(resources, rateOption.maxStayDurationQty)}")
    }

    /** A business card shows its profile's name. */
    @JvmStatic
    fun setPaymentProfileName(paymentAccount: com.quavivia.parking.appservices.database.entities.core.PaymentAccount, textView: TextView) {
        textView.text = paymentAccount.description
    }
}
