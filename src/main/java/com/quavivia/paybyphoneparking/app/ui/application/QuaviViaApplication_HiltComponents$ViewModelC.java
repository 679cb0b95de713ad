package com.quavivia.paybyphoneparking.app.ui.application;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * This component is created per ViewModel. Its entry point supplies the ViewModel factories that
 * HiltViewModelFactory looks up.
 */
public abstract class QuaviViaApplication_HiltComponents$ViewModelC implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    ViewModelComponent,
    GeneratedComponent {
}
