/*
 * Fills the appConfigRepo and ratingUtils fields of a FeedbackPreferencesFragment. injectMembers
 * takes one value from each provider, repository first, and passes each to its own static setter,
 * which writes the field directly; the setters can also be used on their own to replace a single
 * field.
 */
package com.elreto.appfactory.radioone.ui.fragments;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;
import com.elreto.appfactory.radioone.utils.RatingUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackPreferencesFragment_MembersInjector implements MembersInjector<FeedbackPreferencesFragment> {
  private final Provider<IAppConfigRepo> appConfigRepoProvider;

  private final Provider<RatingUtils> ratingUtilsProvider;

  public FeedbackPreferencesFragment_MembersInjector(Provider<IAppConfigRepo> appConfigRepoProvider,
      Provider<RatingUtils> ratingUtilsProvider) {
    this.appConfigRepoProvider = appConfigRepoProvider;
    this.ratingUtilsProvider = ratingUtilsProvider;
  }

  public static MembersInjector<FeedbackPreferencesFragment> create(
      Provider<IAppConfigRepo> appConfigRepoProvider, Provider<RatingUtils> ratingUtilsProvider) {
    return new FeedbackPreferencesFragment_MembersInjector(appConfigRepoProvider, ratingUtilsProvider);
  }

  @Override
  public void injectMembers(FeedbackPreferencesFragment instance) {
    // If the repository provider throws, ratingUtils is never requested and stays unset.
    injectAppConfigRepo(instance, appConfigRepoProvider.get());
    injectRatingUtils(instance, ratingUtilsProvider.get());
  }

  public static void injectAppConfigRepo(FeedbackPreferencesFragment instance,
      IAppConfigRepo appConfigRepo) {
    instance.appConfigRepo = appConfigRepo;
  }

  // Plain assignment with no check, so passing null clears the field.
  public static void injectRatingUtils(FeedbackPreferencesFragment instance,
      RatingUtils ratingUtils) {
    instance.ratingUtils = ratingUtils;
  }
}
