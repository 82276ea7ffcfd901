/*
 * Declares the Dagger component tree that Hilt uses to inject this app. A root application
 * component sits at the top, with a retained component below it, then activity, fragment, view and
 * ViewModel components, plus a service component. A parent learns of each child through a small
 * module that names the child subcomponent and binds the child's Builder to Hilt's matching
 * builder interface. The component managers ask for those builders at runtime. A screen gets its
 * fields from the component whose injector interface it appears in, and the project's own modules
 * supply bindings to the level where they are installed and every level below.
 */
package com.lannelia.hrtraceapp.Utils;

import com.lannelia.hrtraceapp.Attachment_Files.AttachmentActivity_GeneratedInjector;
import com.lannelia.hrtraceapp.Attachment_Files.Fragments.IndividualFilesFragment_GeneratedInjector;
import com.lannelia.hrtraceapp.Fragment.home.FragmentHome_GeneratedInjector;
import com.lannelia.hrtraceapp.Profile.EditProfileActivity_GeneratedInjector;
import com.lannelia.hrtraceapp.access_control.AccessControlActivity_GeneratedInjector;
import com.lannelia.hrtraceapp.access_control.AccessControlViewModel_HiltModules;
import com.lannelia.hrtraceapp.activity.MainActivity_GeneratedInjector;
import com.lannelia.hrtraceapp.activity.MainViewModel_HiltModules;
import com.lannelia.hrtraceapp.activity.SplashActivity_GeneratedInjector;
import com.lannelia.hrtraceapp.auth.AuthViewModel_HiltModules;
import com.lannelia.hrtraceapp.base.di.ActivityModule;
import com.lannelia.hrtraceapp.base.di.LocationUtilsModule;
import com.lannelia.hrtraceapp.base.di.NetworkModule;
import com.lannelia.hrtraceapp.base.di.SharePrefModule;
import com.lannelia.hrtraceapp.base.di.ViewModelComponent;
import com.lannelia.hrtraceapp.expenses.ExpenseActivity_GeneratedInjector;
import com.lannelia.hrtraceapp.expenses.ExpenseRequestActivity_GeneratedInjector;
import com.lannelia.hrtraceapp.expenses.vm.ExpenseRequestViewModel_HiltModules;
import com.lannelia.hrtraceapp.request_approval_management.ApprovalActivity_GeneratedInjector;
import com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval.LeaveApprovalFragment_GeneratedInjector;
import com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval.LeaveApprovalViewModel_HiltModules;
import com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request.AllLeaveListFragment_GeneratedInjector;
import com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request.LeaveFragment_GeneratedInjector;
import com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Request.LeaveViewModel_HiltModules;
import com.lannelia.hrtraceapp.request_approval_management.RequestedListActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class HarmonyApp_HiltComponents {
  /**
   * Only a holder for the nested component and module types; the private constructor stops it from
   * being instantiated.
   */
  private HarmonyApp_HiltComponents() {
  }

  /**
   * Child of FragmentC, reached through ViewWithFragmentCBuilderModule, for views created inside a
   * fragment so they can use fragment and activity bindings; it installs no modules of its own.
   */
  @Subcomponent
  abstract public static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * One instance per activity, as a child of ActivityRetainedC. Its nine injector interfaces are
   * how the listed activities receive their fields. The two builder modules make FragmentC and
   * ViewC its children. The entry points let Hilt's managers take the fragment and view builders
   * and the activity's ViewModel factory from it.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  abstract public static class ActivityC implements AttachmentActivity_GeneratedInjector,
      EditProfileActivity_GeneratedInjector,
      AccessControlActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      ExpenseActivity_GeneratedInjector,
      ExpenseRequestActivity_GeneratedInjector,
      ApprovalActivity_GeneratedInjector,
      RequestedListActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Sits between the application and activity levels and outlives configuration changes, so the
   * activity and ViewModel components built under it share its lifetime. Its six KeyModule entries
   * name the same ViewModel classes as the six BindsModule entries in ViewModelC, and the two
   * lists have to stay in step. SavedStateHandleModule makes a SavedStateHandle available to the
   * ViewModels built below.
   */
  @Subcomponent(
      modules = {
          ViewModelCBuilderModule.class,
          AccessControlViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          ExpenseRequestViewModel_HiltModules.KeyModule.class,
          LeaveApprovalViewModel_HiltModules.KeyModule.class,
          LeaveViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class
      }
  )
  abstract public static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC for Android services; with no modules of its own, it sees only
   * application-level bindings.
   */
  @Subcomponent
  abstract public static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Built for each Hilt ViewModel as a child of ActivityRetainedC. Each BindsModule registers how
   * one ViewModel is constructed, and the factories entry point hands those providers to
   * HiltViewModelFactory. The project's own ViewModelComponent module shares its simple name with
   * Hilt's interface, which is why the implemented interface is written with its full package.
   */
  @Subcomponent(
      modules = {
          AccessControlViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          ExpenseRequestViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LeaveApprovalViewModel_HiltModules.BindsModule.class,
          LeaveViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          ViewModelComponent.class
      }
  )
  abstract public static class ViewModelC implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views not tied to a fragment; having no modules, it sees activity-level
   * and wider bindings only.
   */
  @Subcomponent
  abstract public static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * One instance per fragment, as a child of ActivityC, so fragments can use activity bindings.
   * Its five injector interfaces are how the listed fragments get their fields. The fragment entry
   * point supplies the default ViewModel factory, and the builder module makes ViewWithFragmentC
   * its child.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  abstract public static class FragmentC implements IndividualFilesFragment_GeneratedInjector,
      FragmentHome_GeneratedInjector,
      LeaveApprovalFragment_GeneratedInjector,
      AllLeaveListFragment_GeneratedInjector,
      LeaveFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityModule.class,
          ApplicationContextModule.class,
          LocationUtilsModule.class,
          NetworkModule.class,
          SharePrefModule.class
      }
  )
  @Singleton
  abstract public static class SingletonC implements HarmonyApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Each module below names one subcomponent, which makes it a child of whatever component
   * installs the module. It also binds that child's Builder to Hilt's general builder type, so
   * runtime managers can request it without knowing these classes.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * ServiceComponentManager reaches this builder through SingletonC's entry point.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Installed in SingletonC, so the retained component is a direct child of the root.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Installed in ActivityRetainedC, giving activities access to retained-scope bindings.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Also installed in ActivityRetainedC, so ViewModels and activities are siblings.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Installed in ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Installed in ActivityC, making fragments children of their activity.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Installed in FragmentC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
