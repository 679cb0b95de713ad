package com.quavivia.paybyphoneparking.app.ui.other

import android.app.Activity
import android.app.Application
import androidx.lifecycle.ViewModel
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity
import com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsActivity
import com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsActivity_GeneratedInjector
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitActivity
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitActivity_GeneratedInjector
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitConfirmVehicleFragment
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitConfirmVehicleFragment_GeneratedInjector
import com.quavivia.paybyphoneparking.app.ui.premierbays.sessions.PremierBaysActivity
import com.quavivia.paybyphoneparking.app.ui.premierbays.sessions.PremierBaysActivity_GeneratedInjector
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.RegisterGuestUserForMerchantCouponsDialogFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.RegisterGuestUserForMerchantCouponsDialogFragment_GeneratedInjector
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider

/**
 * Test host for the screens of this part until the app's Hilt component is in the build: its
 * activity component hands each screen the base members a test gives in [inject] and the view
 * models a test gives in [viewModels].
 */
class OtherScreensTestApplication : Application(), GeneratedComponentManager<Any> {
    companion object {
        var inject: (PbpBaseActivity) -> Unit = {}
        val viewModels = mutableMapOf<String, () -> ViewModel>()
    }

    class Activities : ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        PremierBaysActivity_GeneratedInjector, BusinessItemsActivity_GeneratedInjector, PayOnExitActivity_GeneratedInjector {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: androidx.fragment.app.Fragment) = this
            override fun build(): FragmentComponent = Fragments()
        }
        override fun injectPremierBaysActivity(premierBaysActivity: PremierBaysActivity) = inject(premierBaysActivity)
        override fun injectBusinessItemsActivity(businessItemsActivity: BusinessItemsActivity) = inject(businessItemsActivity)
        override fun injectPayOnExitActivity(payOnExitActivity: PayOnExitActivity) = inject(payOnExitActivity)

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModels.keys.toSet(), object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: androidx.lifecycle.SavedStateHandle) = this
                override fun viewModelLifecycle(lifecycle: dagger.hilt.android.ViewModelLifecycle) = this
                override fun build(): ViewModelComponent = ViewModels()
            })
    }

    /** The dialogs and fragments these screens open need nothing injected. */
    class Fragments : FragmentComponent, GeneratedComponent, RegisterGuestUserForMerchantCouponsDialogFragment_GeneratedInjector,
        PayOnExitConfirmVehicleFragment_GeneratedInjector {
        override fun injectRegisterGuestUserForMerchantCouponsDialogFragment(fragment: RegisterGuestUserForMerchantCouponsDialogFragment) {}
        override fun injectPayOnExitConfirmVehicleFragment(fragment: PayOnExitConfirmVehicleFragment) {}
    }

    class ViewModels : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> =
            viewModels.mapValues { (_, make) -> Provider { make() } }
    }

    class Retained : ActivityRetainedComponent, GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        private val lifecycle = RetainedLifecycleImpl()
        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle
        override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
            override fun activity(activity: Activity) = this
            override fun build(): ActivityComponent = Activities()
        }
    }

    class Singleton : GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
        override fun retainedComponentBuilder() = dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder { Retained() }
    }

    private val component = Singleton()

    override fun generatedComponent(): Any = component
}
