/*
 * Defines the dependency component tree for the app. ApplicationC is the @Singleton root; it
 * installs ApplicationModule and the builder modules for ActivityRetainedC and ServiceC.
 * ActivityRetainedC in turn installs the builder module for ActivityC, ActivityC installs those
 * for FragmentC and ViewC, and FragmentC installs the one for ViewWithFragmentC. Each component
 * implements the injector interfaces of the classes it fills, so its inject methods become part of
 * that component. Bindings from a parent, such as everything ApplicationModule provides, are
 * visible to all of its descendants.
 */
package com.elreto.appfactory.radioone;

import com.elreto.appfactory.radioone.playback.MusicService_GeneratedInjector;
import com.elreto.appfactory.radioone.ui.HomeActivity_GeneratedInjector;
import com.elreto.appfactory.radioone.ui.SearchActivity_GeneratedInjector;
import com.elreto.appfactory.radioone.ui.SettingsActivity_GeneratedInjector;
import com.elreto.appfactory.radioone.ui.TagsActivity_GeneratedInjector;
import com.elreto.appfactory.radioone.ui.fragments.AppInfoPreferencesFragment_GeneratedInjector;
import com.elreto.appfactory.radioone.ui.fragments.CreditsPreferencesFragment_GeneratedInjector;
import com.elreto.appfactory.radioone.ui.fragments.FeedbackPreferencesFragment_GeneratedInjector;
import com.elreto.appfactory.radioone.ui.fragments.NativeAdFragment_GeneratedInjector;
import com.elreto.appfactory.radioone.ui.fragments.NowPlayingFragment_GeneratedInjector;
import com.elreto.appfactory.radioone.ui.fragments.SettingsPreferencesFragment_GeneratedInjector;
import com.elreto.appfactory.radioone.ui.fragments.StationsListFragment_GeneratedInjector;
import com.elreto.appfactory.radioone.ui.fragments.TabContainerFragment_GeneratedInjector;
import com.elreto.appfactory.radioone.ui.fragments.TagsListFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final  class RadioOneApplication_HiltComponents {
  /**
   * A private constructor keeps this holder class from being instantiated, since it only groups
   * the nested types.
   */
  private RadioOneApplication_HiltComponents() {
  }

  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * This is the child of ApplicationC, and its only module is the builder for ActivityC.
   * Implementing ActivityComponentBuilderEntryPoint lets the activity component manager obtain an
   * ActivityC builder from it.
   */
  @Subcomponent(
      modules = ActivityCBuilderModule.class
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * This is the service-level child of ApplicationC. Implementing MusicService_GeneratedInjector
   * gives it the method that injects MusicService.
   */
  @Subcomponent
  public abstract static class ServiceC implements MusicService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Views attached to a fragment get their dependencies here. It is reached only through
   * FragmentC, which installs its builder module.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Besides the injectors for the four activities, it installs the default ViewModel factory and
   * activity modules. It also installs the builder modules that make FragmentC and ViewC its
   * children, and exposes their builders through the entry-point interfaces.
   */
  @Subcomponent(
      modules = {
          DefaultViewModelFactories.ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements HomeActivity_GeneratedInjector, SearchActivity_GeneratedInjector, SettingsActivity_GeneratedInjector, TagsActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * This view component is a child of ActivityC and has no modules of its own.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * It implements the injector interface of each fragment it fills, including HomeFragment, and
   * installs the default ViewModel factory module. It also adds the builder for ViewWithFragmentC,
   * which the view component manager reaches through ViewWithFragmentComponentBuilderEntryPoint.
   */
  @Subcomponent(
      modules = {
          DefaultViewModelFactories.FragmentModule.class,
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements SettingsPreferencesFragment_GeneratedInjector, AppInfoPreferencesFragment_GeneratedInjector, FeedbackPreferencesFragment_GeneratedInjector, CreditsPreferencesFragment_GeneratedInjector, StationsListFragment_GeneratedInjector, TabContainerFragment_GeneratedInjector, TagsListFragment_GeneratedInjector, NativeAdFragment_GeneratedInjector, NowPlayingFragment_GeneratedInjector, HomeFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ApplicationModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class ApplicationC implements RadioOneApplication_GeneratedInjector, ApplicationComponent, HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
  }
}
