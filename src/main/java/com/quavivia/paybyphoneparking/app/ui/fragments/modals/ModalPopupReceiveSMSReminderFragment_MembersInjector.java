/*
 * Implements Dagger's MembersInjector for the SMS reminder fragment: the constructor keeps one
 * Provider per dependency, and injectMembers takes a value from each and writes it into the
 * fragment's matching lateinit property. The static helpers each set a single property, which
 * works because those properties are public in the fragment.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals;

import com.quavivia.parking.appservices.repositories.EntityRepository;
import com.quavivia.parking.appservices.services.UserAccountService;
import com.quavivia.parking.appservices.services.consents.ConsentService;
import com.quavivia.paybyphoneparking.appservices.services.LocationService;
import com.quavivia.parking.appservices.services.profile.NewProfileService;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModalPopupReceiveSMSReminderFragment_MembersInjector implements MembersInjector<ModalPopupReceiveSMSReminderFragment> {
  /**
   * Providers rather than instances, so each injectMembers call asks the binding again; whether
   * that yields a shared or a fresh object is up to the binding's scope.
   */
  private final Provider<UserAccountService> userAccountServiceProvider;

  private final Provider<NewProfileService> profileServiceProvider;

  private final Provider<ConsentService> consentServiceProvider;

  private final Provider<LocationService> currentLocationServiceProvider;

  private final Provider<EntityRepository> entityRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ModalPopupReceiveSMSReminderFragment_MembersInjector(Provider<UserAccountService> userAccountServiceProvider,
      Provider<NewProfileService> profileServiceProvider,
      Provider<ConsentService> consentServiceProvider,
      Provider<LocationService> currentLocationServiceProvider,
      Provider<EntityRepository> entityRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.profileServiceProvider = profileServiceProvider;
    this.consentServiceProvider = consentServiceProvider;
    this.currentLocationServiceProvider = currentLocationServiceProvider;
    this.entityRepositoryProvider = entityRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Calls get() once per provider for each fragment instance, so all six lateinit properties are
   * set when this returns.
   */
  @Override
  public void injectMembers(ModalPopupReceiveSMSReminderFragment instance) {
    injectUserAccountService(instance, userAccountServiceProvider.get());
    injectProfileService(instance, profileServiceProvider.get());
    injectConsentService(instance, consentServiceProvider.get());
    injectCurrentLocationService(instance, currentLocationServiceProvider.get());
    injectEntityRepository(instance, entityRepositoryProvider.get());
    injectIoDispatcher(instance, ioDispatcherProvider.get());
  }

  /**
   * Writes straight to the public lateinit field, with no null check here.
   */
  public static void injectUserAccountService(ModalPopupReceiveSMSReminderFragment instance, UserAccountService userAccountService) {
    instance.userAccountService = userAccountService;
  }

  public static void injectProfileService(ModalPopupReceiveSMSReminderFragment instance, NewProfileService profileService) {
    instance.profileService = profileService;
  }

  public static void injectConsentService(ModalPopupReceiveSMSReminderFragment instance, ConsentService consentService) {
    instance.consentService = consentService;
  }

  public static void injectCurrentLocationService(ModalPopupReceiveSMSReminderFragment instance, LocationService currentLocationService) {
    instance.currentLocationService = currentLocationService;
  }

  public static void injectEntityRepository(ModalPopupReceiveSMSReminderFragment instance, EntityRepository entityRepository) {
    instance.entityRepository = entityRepository;
  }

  /**
   * The dispatcher the fragment's flowOn runs the profile update on.
   */
  public static void injectIoDispatcher(ModalPopupReceiveSMSReminderFragment instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }
}
