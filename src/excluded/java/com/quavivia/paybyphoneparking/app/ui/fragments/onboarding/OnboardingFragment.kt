package com.quavivia.paybyphoneparking.app.ui.fragments.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.activities.MainActivity
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import javax.inject.Inject

/**
 * The welcome page: it reports that it was seen, and its button opens the home screen and closes
 * the onboarding.
 */
class OnboardingFragment : Hilt_OnboardingFragment() {
    @Inject lateinit var analyticsService: IAnalyticsService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Amplitude_Welcome_Viewed)
        }
        view.findViewById<Button>(R.id.onboarding_get_started)!!.setOnClickListener {
            startActivity(Intent(requireContext(), MainActivity::class.java))
            requireActivity().finish()
        }
    }
}
