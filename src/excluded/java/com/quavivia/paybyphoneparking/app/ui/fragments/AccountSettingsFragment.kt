package com.quavivia.paybyphoneparking.app.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.quavivia.R
import com.quavivia.databinding.FragmentAccountSettingsBinding
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.enumerations.ScreenNameEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.app.ui.activities.PersonalInfoActivity
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AccountSettingsFragment : Hilt_AccountSettingsFragment() {

    interface OnFragmentInteractionListener {
        fun openLocationSettings()
        fun openPromotionsAndPrivacySettings()
        fun openParkingNotificationsSettings()
        fun openSecuritySettings()
        fun openDeleteAccountSettings()
        fun displaySignInOrCreateAccountModal()
    }

    @Inject
    lateinit var analyticsService: IAnalyticsService

    // region Fragment Lifecycle

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Not attached here; the fragment manager adds the returned root itself.
        val binding = FragmentAccountSettingsBinding.inflate(inflater, container, false)

        // Guest users see the account-only items greyed out
        if (AndroidClientContext.userAccountService.isGuestUser) {
            val grayTextColor = ResourcesCompat.getColor(resources, R.color.menu_item_text_guest_disable, null)
            binding.textviewNotif.setTextColor(grayTextColor)
            binding.textviewPromotionsAndPrivacy.setTextColor(grayTextColor)
            binding.textviewSecurity.setTextColor(grayTextColor)

            // Icon tint needs an activity; without one, only the text is greyed.
            activity?.let {
                val grayColor = AndroidColor.getColor(it, R.color.icon_color_disable)
                binding.imageviewNotif.setColorFilter(grayColor)
                binding.imageviewPromotionsAndPrivacy.setColorFilter(grayColor)
                binding.imageviewSecurity.setColorFilter(grayColor)
            }
        }

        // Location, personal info and delete account are not gated for guests.
        binding.layoutLocation.setOnClickListener { listener?.openLocationSettings() }
        binding.layoutPromotionsAndPrivacy.setOnClickListener {
            // Guest status is read at click time, not captured at view creation, so the gating
            // follows the current account even if the grey styling set earlier is stale.
            if (AndroidClientContext.userAccountService.isGuestUser)
                listener?.displaySignInOrCreateAccountModal()
            else
                listener?.openPromotionsAndPrivacySettings()
        }
        binding.layoutNotif.setOnClickListener {
            if (AndroidClientContext.userAccountService.isGuestUser)
                listener?.displaySignInOrCreateAccountModal()
            else
                listener?.openParkingNotificationsSettings()
        }
        binding.layoutSecurity.setOnClickListener {
            if (AndroidClientContext.userAccountService.isGuestUser)
                listener?.displaySignInOrCreateAccountModal()
            else
                listener?.openSecuritySettings()
        }
        binding.layoutPi.setOnClickListener { PersonalInfoActivity.startActivity(activity, false) }
        binding.layoutDeleteAccount.setOnClickListener { listener?.openDeleteAccountSettings() }

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(requireContext())
        // The host must implement the listener; otherwise attaching fails right away with
        // IllegalArgumentException, rather than every click silently doing nothing.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw IllegalArgumentException(
                    "${context.javaClass.name} must implement ${OnFragmentInteractionListener::class.java.name}")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the host is not held after detach, and any late click becomes a
        // no-op through the safe calls.
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so each return to this screen is tracked again.
        analyticsService.sendScreenTrackingEvent(ScreenNameEnum.Account_Settings_Screen)
    }

    // endregion Fragment Lifecycle

    // region Private Fields

    private var listener: OnFragmentInteractionListener? = null

    // endregion Private Fields
}
