package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.app.Application
import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AlreadyParkedViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AlreadyParkedViewModel.UiState
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The already-parked modal: extend hands the session the vehicle is parked in on, cancel says no. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ModalPopupAlreadyParkedFragmentTest.ModalTestApplication::class)
class ModalPopupAlreadyParkedFragmentTest {

    /** The application's part of Hilt that a fragment reads when it is attached. */
    class ModalTestApplication : Application(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = object : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
            override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
        }
    }

    /** The choose-duration screen's part: it holds the view model and shows the modal, whose component injects nothing. */
    class HostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
        val alreadyParkedViewModel: AlreadyParkedViewModel by viewModels()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_QuaviVia)
            super.onCreate(savedInstanceState)
        }

        override fun generatedComponent(): Any = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
            override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
                override fun fragment(fragment: androidx.fragment.app.Fragment) = this
                override fun build(): FragmentComponent = Injector()
            }
        }
    }

    class Injector : FragmentComponent, GeneratedComponent, ModalPopupAlreadyParkedFragment_GeneratedInjector {
        override fun injectModalPopupAlreadyParkedFragment(fragment: ModalPopupAlreadyParkedFragment) {}
    }

    private fun showModalAndTap(buttonId: Int): UiState {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.alreadyParkedViewModel.setParkingSession(ParkingSession(parkingSessionId = "s1"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ModalPopupAlreadyParkedFragment(), "ModalPopupAlreadyParkedFragment").commitNow()
        activity.findViewById<Button>(buttonId)!!.performClick()
        return activity.alreadyParkedViewModel.uiState.value
    }

    @Test
    fun extendHandsOnTheParkedSessionAndCancelDeclines() {
        assertEquals(UiState.AlreadyParkedExtendConfirmed(ParkingSession(parkingSessionId = "s1")), showModalAndTap(R.id.button_already_parked_extend))
        assertEquals(UiState.AlreadyParkedExtendCancelled, showModalAndTap(R.id.button_already_parked_cancel))
    }
}
