package com.jalvinex.ai;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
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
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.migration.DisableInstallInCheck;

import builders.ActivityComponentBuilderBase;
import builders.ActivityRetainedComponentBuilderBase;
import builders.FragmentComponentBuilderBase;
import builders.ServiceComponentBuilderBase;
import builders.ViewComponentBuilderBase;
import builders.ViewModelComponentBuilderBase;
import builders.ViewWithFragmentComponentBuilderBase;
import com.jalvinex.ai.login.onekey.OneKeyLoginActivityComponent;
import com.jalvinex.ai.login.onekey.OneKeyLoginViewModelModules;
import com.jalvinex.ai.login.phone.SmsVerifyActivityComponent;
import com.jalvinex.ai.login.phone.SmsVerifyViewModelModules;
import com.jalvinex.ai.login.standard.LoginActivityInjector;
import com.jalvinex.ai.login.thirdparty.ThirdPartyLoginActivityInjector;
import com.jalvinex.ai.login.thirdparty.ThirdPartyLoginViewModelModules;
import account.AccountService;
import com.jalvinex.ai.login.di.LoginDataModule;
import generated.GeneratedComponent;
import com.jalvinex.ai.login.data.local.di.LocalModule;
import modules.ActivityModule;
import modules.ApplicationModule;
import app.network.di.NetworkModule;
import com.jalvinex.ai.login.data.remote.di.RemoteModule;
import singleton.SingletonComponentDefinition;

import javax.inject.Singleton;

// Hilt component hierarchy of XAApplication and the modules that bind each subcomponent's builder.
public final class HiltComponents2 {

    @Component(
            modules = {ApplicationModule.class, HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, NetworkModule.class, LocalModule.class, RemoteModule.class, LoginDataModule.class, ActivityRetainedComponentBindingsModule.class, ServiceComponentBindingsModule.class}
    )
    @Singleton
    public abstract static class SingletonComponent implements ApplicationEntryPoint, AccountService, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponentDefinition, GeneratedComponent {
    }

    /**
     * A child of ActivityRetainedComponent, so it sees retained-scoped bindings and the ViewModel
     * key sets. Its two bindings modules make FragmentComponent and ViewComponent its children.
     */
    @Subcomponent(
            modules = {ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class, FragmentComponentBindingsModule.class, ViewComponentBindingsModule.class}
    )
    @ActivityScoped
    public abstract static class ActivityComponent implements OneKeyLoginActivityComponent, SmsVerifyActivityComponent, LoginActivityInjector, ThirdPartyLoginActivityInjector, components.ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {

        // ActivityComponentBindingsModule binds this builder, so renaming or moving it also
        // requires changing that @Binds.
        @Subcomponent.Builder
        public interface ActivityComponentBuilder extends ActivityComponentBuilderBase {
        }
    }

    /**
     * Has no modules of its own. It is a child of ActivityComponent, so it sees activity-scoped
     * bindings but no fragment-scoped ones.
     */
    @Subcomponent
    @ViewScoped
    public abstract static class ViewComponent implements components.ViewComponent, GeneratedComponent {

        @Subcomponent.Builder
        public interface ViewComponentBuilder extends ViewComponentBuilderBase {
        }
    }

    @Subcomponent(
            modules = {HiltWrapper_HiltViewModelFactory_ViewModelModule.class, OneKeyLoginViewModelModules.OneKeyLoginViewModelBindingModule.class, SmsVerifyViewModelModules.SmsVerifyViewModelBindingModule.class, ThirdPartyLoginViewModelModules.ViewModelBindingModule.class}
    )
    @ViewModelScoped
    public abstract static class ViewModelComponent implements components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        public interface ViewModelComponentBuilder extends ViewModelComponentBuilderBase {
        }
    }

    /**
     * The ViewModel key-set modules sit here rather than in ViewModelComponent, so that
     * ActivityComponent, a child, can read them through the activity creator entry point.
     * ActivityComponentBindingsModule and ViewModelComponentBindingsModule make those two
     * components its children.
     */
    @Subcomponent(
            modules = {HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, OneKeyLoginViewModelModules.OneKeyLoginKeySetModule.class, SmsVerifyViewModelModules.SmsVerifyKeySetModule.class, ThirdPartyLoginViewModelModules.ViewModelKeyModule.class, ActivityComponentBindingsModule.class, ViewModelComponentBindingsModule.class}
    )
    @ActivityRetainedScoped
    public abstract static class ActivityRetainedComponent implements components.ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        public interface ActivityRetainedComponentBuilder extends ActivityRetainedComponentBuilderBase {
        }
    }

    @Module(
            subcomponents = {ViewComponent.class}
    )
    @DisableInstallInCheck
    public abstract static interface ViewComponentBindingsModule {

        // @Binds exposes the generated builder under its base type, so a caller asking for
        // ViewComponentBuilderBase gets it without naming the nested interface.
        @Binds
        public abstract ViewComponentBuilderBase bindViewComponentBuilder(ViewComponent.ViewComponentBuilder builder);
    }

    @Module(
            subcomponents = {FragmentComponent.class}
    )
    @DisableInstallInCheck
    public abstract static interface FragmentComponentBindingsModule {

        @Binds
        public abstract FragmentComponentBuilderBase bindFragmentComponentBuilder(FragmentComponent.FragmentComponentBuilder builder);
    }

    @Module(
            subcomponents = {ViewWithFragmentComponent.class}
    )
    @DisableInstallInCheck
    public abstract static interface ViewWithFragmentComponentBindingsModule {

        @Binds
        public abstract ViewWithFragmentComponentBuilderBase bindViewWithFragmentComponentBuilder(ViewWithFragmentComponent.ViewWithFragmentComponentBuilder builder);
    }

    @Module(
            subcomponents = {ViewModelComponent.class}
    )
    @DisableInstallInCheck
    public abstract static interface ViewModelComponentBindingsModule {

        @Binds
        public abstract ViewModelComponentBuilderBase bindViewModelComponentBuilder(ViewModelComponent.ViewModelComponentBuilder builder);
    }

    @Module(
            subcomponents = {ActivityComponent.class}
    )
    @DisableInstallInCheck
    public abstract static interface ActivityComponentBindingsModule {

        @Binds
        public abstract ActivityComponentBuilderBase bindActivityComponentBuilder(ActivityComponent.ActivityComponentBuilder builder);
    }

    @Module(
            subcomponents = {ActivityRetainedComponent.class}
    )
    @DisableInstallInCheck
    public abstract static interface ActivityRetainedComponentBindingsModule {

        @Binds
        public abstract ActivityRetainedComponentBuilderBase bindActivityRetainedComponentBuilder(ActivityRetainedComponent.ActivityRetainedComponentBuilder builder);
    }

    @Module(
            subcomponents = {ServiceComponent.class}
    )
    @DisableInstallInCheck
    public abstract static interface ServiceComponentBindingsModule {

        @Binds
        public abstract ServiceComponentBuilderBase bindServiceComponentBuilder(ServiceComponent.ServiceComponentBuilder builder);
    }

    /**
     * A child of SingletonComponent, so it sees only singleton-level bindings.
     */
    @Subcomponent
    @ServiceScoped
    public abstract static class ServiceComponent implements components.ServiceComponent, GeneratedComponent {

        @Subcomponent.Builder
        public interface ServiceComponentBuilder extends ServiceComponentBuilderBase {
        }
    }

    /**
     * A child of FragmentComponent, so unlike ViewComponent it can reach fragment-scoped bindings.
     */
    @Subcomponent
    @ViewScoped
    public abstract static class ViewWithFragmentComponent implements components.ViewWithFragmentComponent, GeneratedComponent {

        @Subcomponent.Builder
        public interface ViewWithFragmentComponentBuilder extends ViewWithFragmentComponentBuilderBase {
        }
    }

    /**
     * A child of ActivityComponent. Its one module makes ViewWithFragmentComponent its child.
     */
    @Subcomponent(
            modules = {ViewWithFragmentComponentBindingsModule.class}
    )
    @FragmentScoped
    public abstract static class FragmentComponent implements components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        public interface FragmentComponentBuilder extends FragmentComponentBuilderBase {
        }
    }
}
