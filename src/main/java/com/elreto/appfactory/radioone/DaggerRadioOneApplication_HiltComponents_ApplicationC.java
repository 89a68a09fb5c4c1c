/*
 * Wires the app's shared services together and hands them to the Android classes that need them.
 * The top-level component holds two modules and builds about a dozen long-lived objects lazily,
 * each at most once, using double-checked locking on per-field sentinels. The nested activity,
 * fragment and service components keep no objects of their own. Their inject methods call the
 * outer getters, so a screen or the music service gets the same instances as the application.
 * Builders must be used first: the application builder needs an ApplicationContextModule, and each
 * inner builder needs its Activity, Fragment, View or Service before build.
 */
package com.elreto.appfactory.radioone;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;
import com.elreto.appfactory.radioone.data.appconfig.ICacheableAppConfigProvider;
import com.elreto.appfactory.radioone.data.station.ICacheableStationProvider;
import com.elreto.appfactory.radioone.data.station.IStationRepo;
import com.elreto.appfactory.radioone.metadata.IMetadataManager;
import com.elreto.appfactory.radioone.playback.MusicService;
import com.elreto.appfactory.radioone.playback.MusicService_MembersInjector;
import com.elreto.appfactory.radioone.playback.PlayBackManager;
import com.elreto.appfactory.radioone.ui.HomeActivity;
import com.elreto.appfactory.radioone.ui.HomeActivity_MembersInjector;
import com.elreto.appfactory.radioone.ui.SearchActivity;
import com.elreto.appfactory.radioone.ui.SearchActivity_MembersInjector;
import com.elreto.appfactory.radioone.ui.SettingsActivity;
import com.elreto.appfactory.radioone.ui.TagsActivity;
import com.elreto.appfactory.radioone.ui.TagsActivity_MembersInjector;
import com.elreto.appfactory.radioone.ui.fragments.AppInfoPreferencesFragment;
import com.elreto.appfactory.radioone.ui.fragments.AppInfoPreferencesFragment_MembersInjector;
import com.elreto.appfactory.radioone.ui.fragments.CreditsPreferencesFragment;
import com.elreto.appfactory.radioone.ui.fragments.CreditsPreferencesFragment_MembersInjector;
import com.elreto.appfactory.radioone.ui.fragments.FeedbackPreferencesFragment;
import com.elreto.appfactory.radioone.ui.fragments.FeedbackPreferencesFragment_MembersInjector;
import com.elreto.appfactory.radioone.ui.fragments.NativeAdFragment;
import com.elreto.appfactory.radioone.ui.fragments.NowPlayingFragment;
import com.elreto.appfactory.radioone.ui.fragments.NowPlayingFragment_MembersInjector;
import com.elreto.appfactory.radioone.ui.fragments.SettingsPreferencesFragment;
import com.elreto.appfactory.radioone.ui.fragments.SettingsPreferencesFragment_MembersInjector;
import com.elreto.appfactory.radioone.ui.fragments.StationsListFragment;
import com.elreto.appfactory.radioone.ui.fragments.StationsListFragment_MembersInjector;
import com.elreto.appfactory.radioone.ui.fragments.TabContainerFragment;
import com.elreto.appfactory.radioone.ui.fragments.TabContainerFragment_MembersInjector;
import com.elreto.appfactory.radioone.ui.fragments.TagsListFragment;
import com.elreto.appfactory.radioone.ui.fragments.TagsListFragment_MembersInjector;
import com.elreto.appfactory.radioone.utils.FavoritesManager;
import com.elreto.appfactory.radioone.utils.ImageLoader;
import com.elreto.appfactory.radioone.utils.InstallationManager;
import com.elreto.appfactory.radioone.utils.MostPlayedManager;
import com.elreto.appfactory.radioone.utils.PrefUtils;
import com.elreto.appfactory.radioone.utils.RatingUtils;
import com.elreto.appfactory.radioone.utils.RecentsManager;
import com.google.common.collect.ImmutableSet;
import com.squareup.pollexor.Thumbor;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Set;

/**
 * Root of the component tree: one instance lives for the whole process and owns every memoized
 * object, while the inner classes reach these through the implicit outer reference.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerRadioOneApplication_HiltComponents_ApplicationC extends RadioOneApplication_HiltComponents.ApplicationC {
  // Source of the application Context passed to every provider that needs one; set once by the
  // builder and never null.
  private final ApplicationContextModule applicationContextModule;

  // Holds the provider methods for all app-level objects; the builder supplies a default instance
  // when none is given.
  private final ApplicationModule applicationModule;

  // Each volatile Object field below starts as its own MemoizedSentinel and is swapped for the
  // built object on first use. The sentinel is also the lock for that field, so unrelated objects
  // do not block each other while being built.
  private volatile Object iAppConfigRepo = new MemoizedSentinel();

  private volatile Object prefUtils = new MemoizedSentinel();

  private volatile Object iMetadataManager = new MemoizedSentinel();

  private volatile Object recentsManager = new MemoizedSentinel();

  private volatile Object mostPlayedManager = new MemoizedSentinel();

  private volatile Object favoritesManager = new MemoizedSentinel();

  private volatile Object iStationRepo = new MemoizedSentinel();

  private volatile Object thumbor = new MemoizedSentinel();

  private volatile Object playBackManager = new MemoizedSentinel();

  private volatile Object installationManager = new MemoizedSentinel();

  private volatile Object ratingUtils = new MemoizedSentinel();

  private volatile Object imageLoader = new MemoizedSentinel();

  // Only reachable through Builder.build, which has already checked that the context module is
  // present and filled in a default ApplicationModule.
  private DaggerRadioOneApplication_HiltComponents_ApplicationC(
      ApplicationContextModule applicationContextModuleParam,
      ApplicationModule applicationModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.applicationModule = applicationModuleParam;

  }

  // Entry point for creating the component; see Builder for what must be set before build.
  public static Builder builder() {
    return new Builder();
  }

  // Fills the application's fields; delegates to injectRadioOneApplication2, which does the work.
  @Override
  public void injectRadioOneApplication(RadioOneApplication radioOneApplication) {
    injectRadioOneApplication2(radioOneApplication);
  }

  // Each call returns a new, stateless builder whose components still share this object's
  // instances.
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  // Like retainedComponentBuilder, each call returns a fresh builder for a service-level
  // component.
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  // Lazily creates the config repository at most once. It is built from a cacheable provider tied
  // to the app context and a remote provider from the module, and several other getters (metadata,
  // Thumbor, rating) depend on it.
  private IAppConfigRepo getIAppConfigRepo() {
    Object local = iAppConfigRepo;
    // Fast path: once the field holds a real object, no lock is taken.
    if (local instanceof MemoizedSentinel) {
      // Locks the sentinel that was just read; every thread racing on this field sees the same
      // sentinel object, so only one builds it.
      synchronized (local) {
        local = iAppConfigRepo;
        // Re-read under the lock because another thread may have stored the object while this one
        // waited.
        if (local instanceof MemoizedSentinel) {
          // DoubleCheck.reentrantCheck throws if a nested call during construction already stored
          // a different object in this field; otherwise it returns the new object.
          iAppConfigRepo = DoubleCheck.reentrantCheck(iAppConfigRepo, ApplicationModule_ProvideAppConfigRepoFactory.provideAppConfigRepo(applicationModule, getICacheableAppConfigProvider(), ApplicationModule_ProvideRemoteAppConfigProviderFactory.provideRemoteAppConfigProvider(applicationModule)));
        }
        // Reads the stored value back so the method returns what the field holds now, not a
        // possibly discarded local.
        local = iAppConfigRepo;
      }
    }
    // At this point local is never the sentinel, so the cast cannot fail on that value.
    return (IAppConfigRepo) local;
  }

  // Not memoized: each call runs the provider again. It is only called while the config repository
  // is first built, so in practice it runs once.
  private ICacheableAppConfigProvider getICacheableAppConfigProvider() {
    return ApplicationModule_ProvideCacheableAppConfigProviderFactory.provideCacheableAppConfigProvider(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Same lazy once-only scheme as getIAppConfigRepo; needs only the app context, and is shared by
  // the installation, rating and station objects.
  private PrefUtils getPrefUtils() {
    Object local = prefUtils;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = prefUtils;
        if (local instanceof MemoizedSentinel) {
          prefUtils = DoubleCheck.reentrantCheck(prefUtils, ApplicationModule_ProvidePrefUtilsFactory.providePrefUtils(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)));
        }
        local = prefUtils;
      }
    }
    return (PrefUtils) local;
  }

  // Building this also builds the config repository first, if it does not exist yet, since it is
  // the only argument besides the module.
  private IMetadataManager getIMetadataManager() {
    Object local = iMetadataManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = iMetadataManager;
        if (local instanceof MemoizedSentinel) {
          iMetadataManager = DoubleCheck.reentrantCheck(iMetadataManager, ApplicationModule_ProvideMetadataManagerFactory.provideMetadataManager(applicationModule, getIAppConfigRepo()));
        }
        local = iMetadataManager;
      }
    }
    return (IMetadataManager) local;
  }

  // Unscoped like getICacheableAppConfigProvider; only reached from the first build of the station
  // repository.
  private ICacheableStationProvider getICacheableStationProvider() {
    return ApplicationModule_ProvideCacheableStationProviderFactory.provideCacheableStationProvider(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Built once from the app context; both the station repository and the playback manager receive
  // this same instance.
  private RecentsManager getRecentsManager() {
    Object local = recentsManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = recentsManager;
        if (local instanceof MemoizedSentinel) {
          recentsManager = DoubleCheck.reentrantCheck(recentsManager, ApplicationModule_ProvideRecentsManagerFactory.provideRecentsManager(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)));
        }
        local = recentsManager;
      }
    }
    return (RecentsManager) local;
  }

  // Same pattern as getRecentsManager; shared by the station repository and the playback manager.
  private MostPlayedManager getMostPlayedManager() {
    Object local = mostPlayedManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = mostPlayedManager;
        if (local instanceof MemoizedSentinel) {
          mostPlayedManager = DoubleCheck.reentrantCheck(mostPlayedManager, ApplicationModule_ProvideMostPlayedManagerFactory.provideMostPlayedManager(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)));
        }
        local = mostPlayedManager;
      }
    }
    return (MostPlayedManager) local;
  }

  // Built once from the app context; given to the station repository and directly to the stations
  // list fragment.
  private FavoritesManager getFavoritesManager() {
    Object local = favoritesManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = favoritesManager;
        if (local instanceof MemoizedSentinel) {
          favoritesManager = DoubleCheck.reentrantCheck(favoritesManager, ApplicationModule_ProvideFavoritesManagerFactory.provideFavoritesManager(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)));
        }
        local = favoritesManager;
      }
    }
    return (FavoritesManager) local;
  }

  // The widest dependency set in the graph. The first call can build recents, most-played,
  // favorites and prefs objects as side effects if they are still sentinels.
  private IStationRepo getIStationRepo() {
    Object local = iStationRepo;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = iStationRepo;
        if (local instanceof MemoizedSentinel) {
          // Java evaluates these arguments left to right, so on an empty graph the cacheable and
          // remote providers are created, then recents, most-played, favorites and prefs are
          // memoized in that order before the repository is stored.
          iStationRepo = DoubleCheck.reentrantCheck(iStationRepo, ApplicationModule_ProvideStationRepoFactory.provideStationRepo(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getICacheableStationProvider(), ApplicationModule_ProvideRemoteStationProviderFactory.provideRemoteStationProvider(applicationModule), getRecentsManager(), getMostPlayedManager(), getFavoritesManager(), getPrefUtils()));
        }
        local = iStationRepo;
      }
    }
    return (IStationRepo) local;
  }

  // The Thumbor client is built from the config repository. The first call therefore also creates
  // that repository if needed.
  private Thumbor getThumbor() {
    Object local = thumbor;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = thumbor;
        if (local instanceof MemoizedSentinel) {
          thumbor = DoubleCheck.reentrantCheck(thumbor, ApplicationModule_ProvideThumborFactory.provideThumbor(applicationModule, getIAppConfigRepo()));
        }
        local = thumbor;
      }
    }
    return (Thumbor) local;
  }

  // Worked example on an empty graph: one call memoizes recents, most-played, the config
  // repository (via Thumbor), Thumbor and the metadata manager. The metadata manager reuses the
  // config repository just stored, and finally the playback manager itself, for six stored
  // objects.
  private PlayBackManager getPlayBackManager() {
    Object local = playBackManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = playBackManager;
        if (local instanceof MemoizedSentinel) {
          playBackManager = DoubleCheck.reentrantCheck(playBackManager, ApplicationModule_ProvidePlaybackManagerFactory.providePlaybackManager(applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getRecentsManager(), getMostPlayedManager(), getThumbor(), getIMetadataManager()));
        }
        local = playBackManager;
      }
    }
    return (PlayBackManager) local;
  }

  // Depends only on prefs; shared by the home and tags list fragments.
  private InstallationManager getInstallationManager() {
    Object local = installationManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = installationManager;
        if (local instanceof MemoizedSentinel) {
          installationManager = DoubleCheck.reentrantCheck(installationManager, ApplicationModule_ProvideInstallationManagerFactory.provideInstallationManager(applicationModule, getPrefUtils()));
        }
        local = installationManager;
      }
    }
    return (InstallationManager) local;
  }

  // Needs prefs and the config repository, so either may be built as a side effect of the first
  // call.
  private RatingUtils getRatingUtils() {
    Object local = ratingUtils;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = ratingUtils;
        if (local instanceof MemoizedSentinel) {
          ratingUtils = DoubleCheck.reentrantCheck(ratingUtils, ApplicationModule_ProvideRatingUtilsFactory.provideRatingUtils(applicationModule, getPrefUtils(), getIAppConfigRepo()));
        }
        local = ratingUtils;
      }
    }
    return (RatingUtils) local;
  }

  // The only memoized object with no other dependency besides the module.
  private ImageLoader getImageLoader() {
    Object local = imageLoader;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = imageLoader;
        if (local instanceof MemoizedSentinel) {
          imageLoader = DoubleCheck.reentrantCheck(imageLoader, ApplicationModule_ProvideImageLoaderFactory.provideImageLoader(applicationModule));
        }
        local = imageLoader;
      }
    }
    return (ImageLoader) local;
  }

  // Injection order is config repository, prefs, metadata. Since the metadata manager depends on
  // the config repository, that repository is already built by the third call and is reused.
  private RadioOneApplication injectRadioOneApplication2(RadioOneApplication instance) {
    RadioOneApplication_MembersInjector.injectAppConfigRepo(instance, getIAppConfigRepo());
    RadioOneApplication_MembersInjector.injectPrefUtils(instance, getPrefUtils());
    RadioOneApplication_MembersInjector.injectMetadataManager(instance, getIMetadataManager());
    return instance;
  }

  // Collects the modules for the top-level component; instances come only from builder().
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * Rejects null immediately with a NullPointerException, so build cannot receive a null that
     * was set explicitly.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Optional; also rejects null, so leaving it unset is the only way to get the default.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * The context module is mandatory; the other module falls back to a new default instance.
     */
    public RadioOneApplication_HiltComponents.ApplicationC build() {
      // Throws IllegalStateException when applicationContextModule was never set.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Null here only means the setter was never called, so a fresh ApplicationModule is made.
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      return new DaggerRadioOneApplication_HiltComponents_ApplicationC(applicationContextModule, applicationModule);
    }
  }

  // No inputs are needed: each build returns a new retained component bound to the enclosing
  // application component.
  private final class ActivityRetainedCBuilder implements RadioOneApplication_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public RadioOneApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  // Holds no state and only hands out activity builders; all objects still come from the outer
  // getters.
  private final class ActivityRetainedCImpl extends RadioOneApplication_HiltComponents.ActivityRetainedC {
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    /**
     * An Activity must be supplied through activity before build.
     */
    private final class ActivityCBuilder implements RadioOneApplication_HiltComponents.ActivityC.Builder {
      private Activity activity;

      @Override
      public ActivityCBuilder activity(Activity activity) {
        // Null is rejected at set time rather than at build time.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public RadioOneApplication_HiltComponents.ActivityC build() {
        // Throws IllegalStateException if activity was never called.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }

    /**
     * Per-activity component whose inject methods pull shared objects from the application
     * component.
     */
    private final class ActivityCImpl extends RadioOneApplication_HiltComponents.ActivityC {
      /**
       * The activity is checked by the builder but not kept; nothing here is scoped to a single
       * activity.
       */
      private ActivityCImpl(Activity activity) {
      }

      @Override
      public void injectHomeActivity(HomeActivity homeActivity) {
        injectHomeActivity2(homeActivity);
      }

      @Override
      public void injectSearchActivity(SearchActivity searchActivity) {
        injectSearchActivity2(searchActivity);
      }

      /**
       * SettingsActivity receives no fields from this component.
       */
      @Override
      public void injectSettingsActivity(SettingsActivity settingsActivity) {
      }

      @Override
      public void injectTagsActivity(TagsActivity tagsActivity) {
        injectTagsActivity2(tagsActivity);
      }

      /**
       * Returns an empty immutable set, so no view-model factories are contributed at the activity
       * level.
       */
      @Override
      public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
        return ImmutableSet.<ViewModelProvider.Factory>of();
      }

      /**
       * Fragments built from here can reach the same outer getters through the enclosing classes.
       */
      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      /**
       * The resulting view component has no members and injects nothing.
       */
      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        return new ViewCBuilder();
      }

      /**
       * The first HomeActivity injection on a cold start can build most of the graph: the station
       * repository, its helpers, and the playback chain.
       */
      private HomeActivity injectHomeActivity2(HomeActivity instance) {
        HomeActivity_MembersInjector.injectStationRepo(instance, getIStationRepo());
        HomeActivity_MembersInjector.injectAppConfigRepo(instance, getIAppConfigRepo());
        HomeActivity_MembersInjector.injectPlayBackManager(instance, getPlayBackManager());
        HomeActivity_MembersInjector.injectPrefUtils(instance, getPrefUtils());
        return instance;
      }

      private SearchActivity injectSearchActivity2(SearchActivity instance) {
        SearchActivity_MembersInjector.injectPlayBackManager(instance, getPlayBackManager());
        return instance;
      }

      private TagsActivity injectTagsActivity2(TagsActivity instance) {
        TagsActivity_MembersInjector.injectPlayBackManager(instance, getPlayBackManager());
        return instance;
      }

      /**
       * Same contract as ActivityCBuilder: a non-null Fragment must be set before build, or an
       * exception is thrown.
       */
      private final class FragmentCBuilder implements RadioOneApplication_HiltComponents.FragmentC.Builder {
        private Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public RadioOneApplication_HiltComponents.FragmentC build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      /**
       * Requires a non-null View before build; the built component keeps no state.
       */
      private final class ViewCBuilder implements RadioOneApplication_HiltComponents.ViewC.Builder {
        private View view;

        @Override
        public ViewCBuilder view(View view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public RadioOneApplication_HiltComponents.ViewC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(view);
        }
      }

      /**
       * Empty component: the view is accepted but not stored and nothing is injected.
       */
      private final class ViewCImpl extends RadioOneApplication_HiltComponents.ViewC {
        private ViewCImpl(View view) {
        }
      }

      /**
       * Per-fragment component; every inject method below reads shared instances from the
       * application component.
       */
      private final class FragmentCImpl extends RadioOneApplication_HiltComponents.FragmentC {
        private FragmentCImpl(Fragment fragment) {
        }

        @Override
        public void injectHomeFragment(HomeFragment homeFragment) {
          injectHomeFragment2(homeFragment);
        }

        @Override
        public void injectAppInfoPreferencesFragment(
            AppInfoPreferencesFragment appInfoPreferencesFragment) {
          injectAppInfoPreferencesFragment2(appInfoPreferencesFragment);
        }

        @Override
        public void injectCreditsPreferencesFragment(
            CreditsPreferencesFragment creditsPreferencesFragment) {
          injectCreditsPreferencesFragment2(creditsPreferencesFragment);
        }

        @Override
        public void injectFeedbackPreferencesFragment(
            FeedbackPreferencesFragment feedbackPreferencesFragment) {
          injectFeedbackPreferencesFragment2(feedbackPreferencesFragment);
        }

        /**
         * NativeAdFragment receives nothing from this component.
         */
        @Override
        public void injectNativeAdFragment(NativeAdFragment nativeAdFragment) {
        }

        @Override
        public void injectNowPlayingFragment(NowPlayingFragment nowPlayingFragment) {
          injectNowPlayingFragment2(nowPlayingFragment);
        }

        @Override
        public void injectSettingsPreferencesFragment(
            SettingsPreferencesFragment settingsPreferencesFragment) {
          injectSettingsPreferencesFragment2(settingsPreferencesFragment);
        }

        @Override
        public void injectStationsListFragment(StationsListFragment stationsListFragment) {
          injectStationsListFragment2(stationsListFragment);
        }

        @Override
        public void injectTabContainerFragment(TabContainerFragment tabContainerFragment) {
          injectTabContainerFragment2(tabContainerFragment);
        }

        @Override
        public void injectTagsListFragment(TagsListFragment tagsListFragment) {
          injectTagsListFragment2(tagsListFragment);
        }

        /**
         * Also empty: no view-model factories are contributed at the fragment level.
         */
        @Override
        public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
          return ImmutableSet.<ViewModelProvider.Factory>of();
        }

        /**
         * Views inside fragments get their own builder, which also keeps no state.
         */
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          return new ViewWithFragmentCBuilder();
        }

        /**
         * The installation manager is injected last; if prefs were not yet built, the earlier
         * prefs call already created them, so it reuses that instance.
         */
        private HomeFragment injectHomeFragment2(HomeFragment instance) {
          HomeFragment_MembersInjector.injectAppConfigRepo(instance, getIAppConfigRepo());
          HomeFragment_MembersInjector.injectPrefUtils(instance, getPrefUtils());
          HomeFragment_MembersInjector.injectInstallationManager(instance, getInstallationManager());
          return instance;
        }

        private AppInfoPreferencesFragment injectAppInfoPreferencesFragment2(
            AppInfoPreferencesFragment instance) {
          AppInfoPreferencesFragment_MembersInjector.injectAppConfigRepo(instance, getIAppConfigRepo());
          return instance;
        }

        private CreditsPreferencesFragment injectCreditsPreferencesFragment2(
            CreditsPreferencesFragment instance) {
          CreditsPreferencesFragment_MembersInjector.injectAppConfigRepo(instance, getIAppConfigRepo());
          return instance;
        }

        private FeedbackPreferencesFragment injectFeedbackPreferencesFragment2(
            FeedbackPreferencesFragment instance) {
          FeedbackPreferencesFragment_MembersInjector.injectAppConfigRepo(instance, getIAppConfigRepo());
          FeedbackPreferencesFragment_MembersInjector.injectRatingUtils(instance, getRatingUtils());
          return instance;
        }

        /**
         * Four shared objects; the metadata manager and Thumbor are already built by the first
         * call to getPlayBackManager, so the later calls only read them.
         */
        private NowPlayingFragment injectNowPlayingFragment2(NowPlayingFragment instance) {
          NowPlayingFragment_MembersInjector.injectPlayBackManager(instance, getPlayBackManager());
          NowPlayingFragment_MembersInjector.injectMetadataManager(instance, getIMetadataManager());
          NowPlayingFragment_MembersInjector.injectImageLoader(instance, getImageLoader());
          NowPlayingFragment_MembersInjector.injectThumbor(instance, getThumbor());
          return instance;
        }

        private SettingsPreferencesFragment injectSettingsPreferencesFragment2(
            SettingsPreferencesFragment instance) {
          SettingsPreferencesFragment_MembersInjector.injectAppConfigRepo(instance, getIAppConfigRepo());
          SettingsPreferencesFragment_MembersInjector.injectPrefUtils(instance, getPrefUtils());
          return instance;
        }

        /**
         * Receives eight shared objects, the most of any fragment; the station repository call
         * builds favorites, recents, most-played and prefs if they do not exist yet.
         */
        private StationsListFragment injectStationsListFragment2(StationsListFragment instance) {
          StationsListFragment_MembersInjector.injectFavoritesManager(instance, getFavoritesManager());
          StationsListFragment_MembersInjector.injectStationRepo(instance, getIStationRepo());
          StationsListFragment_MembersInjector.injectMetadataManager(instance, getIMetadataManager());
          StationsListFragment_MembersInjector.injectPlayBackManager(instance, getPlayBackManager());
          StationsListFragment_MembersInjector.injectThumbor(instance, getThumbor());
          StationsListFragment_MembersInjector.injectImageLoader(instance, getImageLoader());
          StationsListFragment_MembersInjector.injectPrefUtils(instance, getPrefUtils());
          StationsListFragment_MembersInjector.injectRatingUtils(instance, getRatingUtils());
          return instance;
        }

        private TabContainerFragment injectTabContainerFragment2(TabContainerFragment instance) {
          TabContainerFragment_MembersInjector.injectAppConfigRepo(instance, getIAppConfigRepo());
          TabContainerFragment_MembersInjector.injectPrefUtils(instance, getPrefUtils());
          TabContainerFragment_MembersInjector.injectPlayBackManager(instance, getPlayBackManager());
          return instance;
        }

        /**
         * Five shared objects, built on first use in the order listed if they do not exist yet.
         */
        private TagsListFragment injectTagsListFragment2(TagsListFragment instance) {
          TagsListFragment_MembersInjector.injectImageLoader(instance, getImageLoader());
          TagsListFragment_MembersInjector.injectThumbor(instance, getThumbor());
          TagsListFragment_MembersInjector.injectStationRepo(instance, getIStationRepo());
          TagsListFragment_MembersInjector.injectAppConfigRepo(instance, getIAppConfigRepo());
          TagsListFragment_MembersInjector.injectInstallationManager(instance, getInstallationManager());
          return instance;
        }

        /**
         * Same contract as ViewCBuilder but for views hosted in a fragment.
         */
        private final class ViewWithFragmentCBuilder implements RadioOneApplication_HiltComponents.ViewWithFragmentC.Builder {
          private View view;

          @Override
          public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public RadioOneApplication_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(view);
          }
        }

        /**
         * Empty component: the view is not stored and nothing is injected.
         */
        private final class ViewWithFragmentCImpl extends RadioOneApplication_HiltComponents.ViewWithFragmentC {
          private ViewWithFragmentCImpl(View view) {
          }
        }
      }
    }
  }

  // A non-null Service must be set before build; otherwise checkBuilderRequirement throws.
  private final class ServiceCBuilder implements RadioOneApplication_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public RadioOneApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  // Service-level component; the service is checked by the builder but not kept.
  private final class ServiceCImpl extends RadioOneApplication_HiltComponents.ServiceC {
    private ServiceCImpl(Service service) {
    }

    @Override
    public void injectMusicService(MusicService musicService) {
      injectMusicService2(musicService);
    }

    /**
     * The music service gets the same metadata, playback, station, config and prefs instances as
     * the UI classes, because each getter returns the one stored object.
     */
    private MusicService injectMusicService2(MusicService instance) {
      MusicService_MembersInjector.injectMetadataManager(instance, getIMetadataManager());
      MusicService_MembersInjector.injectPlayBackManager(instance, getPlayBackManager());
      MusicService_MembersInjector.injectStationRepo(instance, getIStationRepo());
      MusicService_MembersInjector.injectAppConfigRepo(instance, getIAppConfigRepo());
      MusicService_MembersInjector.injectPrefUtils(instance, getPrefUtils());
      return instance;
    }
  }
}
