/*
 * Declares Hilt's Dagger component tree for the app. SingletonComponent is the root.
 * ActivityRetainedComponent and ServiceComponent are its children, ActivityComponent and
 * ViewModelComponent sit under the retained component, and FragmentComponent and ViewComponent sit
 * under the activity, with ViewWithFragmentComponent under the fragment. Each parent-child link is
 * made by a BindingsModule in the parent's modules list that names the child as a subcomponent and
 * binds the child's builder to Hilt's base builder type. Each component also extends the entry
 * point that Hilt's component managers use to get the builders of its children.
 */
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

import com.jalvinex.ai.login.onekey.OneKeyLoginActivityComponent;
import com.jalvinex.ai.login.onekey.OneKeyLoginViewModelModules;
import com.jalvinex.ai.login.phone.SmsVerifyActivityComponent;
import com.jalvinex.ai.login.phone.SmsVerifyViewModelModules;
import com.jalvinex.ai.login.standard.LoginActivityInjector;
import com.jalvinex.ai.login.thirdparty.ThirdPartyLoginActivityInjector;
import com.jalvinex.ai.login.thirdparty.ThirdPartyLoginViewModelModule;
import account.AccountService;
import com.jalvinex.ai.login.di.LoginDataModule;
import dagger.hilt.internal.GeneratedComponent;
import com.jalvinex.ai.login.data.local.di.LocalModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import app.network.di.NetworkModule;
import com.jalvinex.ai.login.data.remote.di.RemoteModule;

import javax.inject.Singleton;

// Hilt component hierarchy of XAApplication and the modules that bind each subcomponent's builder.
public final class XAApplication_HiltComponents {

    @Component(
            modules = {ApplicationContextModule.class, HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, NetworkModule.class, LocalModule.class, RemoteModule.class, LoginDataModule.class, ActivityRetainedComponentBindingsModule.class, ServiceComponentBindingsModule.class}
    )
    @Singleton
    public abstract static class SingletonComponent implements ApplicationEntryPoint, AccountService, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.components.SingletonComponent, GeneratedComponent {
    }

    /**
     * A child of ActivityRetainedComponent, so it sees retained-scoped bindings and the ViewModel
     * key sets. Its two bindings modules make FragmentComponent and ViewComponent its children.
     */
    @Subcomponent(
            modules = {HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class, FragmentComponentBindingsModule.class, ViewComponentBindingsModule.class}
    )
    @ActivityScoped
    public abstract static class ActivityComponent implements OneKeyLoginActivityComponent, SmsVerifyActivityComponent, LoginActivityInjector, ThirdPartyLoginActivityInjector, dagger.hilt.android.components.ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {

        // ActivityComponentBindingsModule binds this builder, so renaming or moving it also
        // requires changing that @Binds.
        @Subcomponent.Builder
        public interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        }
    }

    /**
     * Has no modules of its own. It is a child of ActivityComponent, so it sees activity-scoped
     * bindings but no fragment-scoped ones.
     */
    @Subcomponent
    @ViewScoped
    public abstract static class ViewComponent implements dagger.hilt.android.components.ViewComponent, GeneratedComponent {

        /**
         * ViewComponentManager gets this builder through the ViewComponentBuilderEntryPoint that
         * ActivityComponent extends.
         */
        @Subcomponent.Builder
        public interface ViewComponentBuilder extends dagger.hilt.android.internal.builders.ViewComponentBuilder {
        }
    }

    /**
     * A child of ActivityRetainedComponent, made so by ViewModelComponentBindingsModule. It holds
     * HiltViewModelFactory's module and the three login modules, and it extends
     * ViewModelFactoriesEntryPoint so the factory can read from it.
     */
    @Subcomponent(
            modules = {HiltWrapper_HiltViewModelFactory_ViewModelModule.class, OneKeyLoginViewModelModules.OneKeyLoginViewModelBindingModule.class, SmsVerifyViewModelModules.SmsVerifyViewModelBindingModule.class, ThirdPartyLoginViewModelModule.BindsModule.class}
    )
    @ViewModelScoped
    public abstract static class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        // Bound by ViewModelComponentBindingsModule, which sits in ActivityRetainedComponent, so
        // each ViewModel's component is built from the retained component.
        @Subcomponent.Builder
        public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        }
    }

    /**
     * The ViewModel key-set modules sit here rather than in ViewModelComponent, so that
     * ActivityComponent, a child, can read them through the activity creator entry point.
     * ActivityComponentBindingsModule and ViewModelComponentBindingsModule make those two
     * components its children.
     */
    @Subcomponent(
            modules = {HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, OneKeyLoginViewModelModules.OneKeyLoginKeySetModule.class, SmsVerifyViewModelModules.SmsVerifyKeySetModule.class, ThirdPartyLoginViewModelModule.ViewModelKeyModule.class, ActivityComponentBindingsModule.class, ViewModelComponentBindingsModule.class}
    )
    @ActivityRetainedScoped
    public abstract static class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

        // Bound in SingletonComponent, which extends the retained component builder entry point so
        // the retained component manager can reach this builder.
        @Subcomponent.Builder
        public interface ActivityRetainedComponentBuilder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        }
    }

    @Module(
            subcomponents = {ViewComponent.class}
    )
    @DisableInstallInCheck
    public abstract static interface ViewComponentBindingsModule {

        // @Binds exposes the generated builder under its base type, so a caller asking for
        // dagger.hilt.android.internal.builders.ViewComponentBuilder gets it without naming the nested interface.
        @Binds
        public abstract dagger.hilt.android.internal.builders.ViewComponentBuilder bindViewComponentBuilder(ViewComponent.ViewComponentBuilder builder);
    }

    /**
     * Listed in ActivityComponent's modules, so FragmentComponent is built from an activity's
     * component.
     */
    @Module(
            subcomponents = {FragmentComponent.class}
    )
    @DisableInstallInCheck
    public abstract static interface FragmentComponentBindingsModule {

        // FragmentComponentManager gets this builder through the
        // FragmentComponentBuilderEntryPoint that ActivityComponent extends.
        @Binds
        public abstract dagger.hilt.android.internal.builders.FragmentComponentBuilder bindFragmentComponentBuilder(FragmentComponent.FragmentComponentBuilder builder);
    }

    /**
     * Listed only in FragmentComponent's modules, so a view of this kind can be built only from a
     * fragment's component.
     */
    @Module(
            subcomponents = {ViewWithFragmentComponent.class}
    )
    @DisableInstallInCheck
    public abstract static interface ViewWithFragmentComponentBindingsModule {

        // Reached through the ViewWithFragmentComponentBuilderEntryPoint that FragmentComponent
        // extends.
        @Binds
        public abstract dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder bindViewWithFragmentComponentBuilder(ViewWithFragmentComponent.ViewWithFragmentComponentBuilder builder);
    }

    /**
     * Listed in ActivityRetainedComponent rather than in ActivityComponent, so ViewModelComponent
     * is a sibling of ActivityComponent, not its child.
     */
    @Module(
            subcomponents = {ViewModelComponent.class}
    )
    @DisableInstallInCheck
    public abstract static interface ViewModelComponentBindingsModule {

        // Lets HiltViewModelFactory's code ask for the base builder type without naming this app's
        // nested interface.
        @Binds
        public abstract dagger.hilt.android.internal.builders.ViewModelComponentBuilder bindViewModelComponentBuilder(ViewModelComponent.ViewModelComponentBuilder builder);
    }

    /**
     * Listed in ActivityRetainedComponent's modules, so every ActivityComponent is built from a
     * retained component.
     */
    @Module(
            subcomponents = {ActivityComponent.class}
    )
    @DisableInstallInCheck
    public abstract static interface ActivityComponentBindingsModule {

        // ActivityComponentManager gets this builder through the
        // ActivityComponentBuilderEntryPoint that ActivityRetainedComponent extends.
        @Binds
        public abstract dagger.hilt.android.internal.builders.ActivityComponentBuilder bindActivityComponentBuilder(ActivityComponent.ActivityComponentBuilder builder);
    }

    /**
     * Listed in SingletonComponent's modules, so the retained component is built from the root.
     */
    @Module(
            subcomponents = {ActivityRetainedComponent.class}
    )
    @DisableInstallInCheck
    public abstract static interface ActivityRetainedComponentBindingsModule {

        // Reached through the builder entry point that SingletonComponent extends.
        @Binds
        public abstract dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder bindActivityRetainedComponentBuilder(ActivityRetainedComponent.ActivityRetainedComponentBuilder builder);
    }

    /**
     * Listed in SingletonComponent's modules, so ServiceComponent is built straight from the root.
     */
    @Module(
            subcomponents = {ServiceComponent.class}
    )
    @DisableInstallInCheck
    public abstract static interface ServiceComponentBindingsModule {

        // ServiceComponentManager gets this builder through the ServiceComponentBuilderEntryPoint
        // that SingletonComponent extends.
        @Binds
        public abstract dagger.hilt.android.internal.builders.ServiceComponentBuilder bindServiceComponentBuilder(ServiceComponent.ServiceComponentBuilder builder);
    }

    /**
     * A child of SingletonComponent, so it sees only singleton-level bindings.
     */
    @Subcomponent
    @ServiceScoped
    public abstract static class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent {

        /**
         * Bound by ServiceComponentBindingsModule; Dagger generates the implementation.
         */
        @Subcomponent.Builder
        public interface ServiceComponentBuilder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        }
    }

    /**
     * A child of FragmentComponent, so unlike ViewComponent it can reach fragment-scoped bindings.
     */
    @Subcomponent
    @ViewScoped
    public abstract static class ViewWithFragmentComponent implements dagger.hilt.android.components.ViewWithFragmentComponent, GeneratedComponent {

        /**
         * Bound by ViewWithFragmentComponentBindingsModule, which sits in FragmentComponent.
         */
        @Subcomponent.Builder
        public interface ViewWithFragmentComponentBuilder extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * A child of ActivityComponent. Its one module makes ViewWithFragmentComponent its child.
     */
    @Subcomponent(
            modules = {ViewWithFragmentComponentBindingsModule.class}
    )
    @FragmentScoped
    public abstract static class FragmentComponent implements dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {

        // Bound by FragmentComponentBindingsModule, which sits in ActivityComponent.
        @Subcomponent.Builder
        public interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        }
    }
}
