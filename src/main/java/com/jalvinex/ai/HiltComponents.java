/*
 * Builds the app's dependency-injection graph as a tree of component objects, with one singleton
 * component at the root, created from an ApplicationContextModule. The root yields
 * activity-retained and service components. Each retained component yields activity and view-model
 * components, each activity yields fragment and view components, and each fragment yields
 * view-with-fragment components; every child keeps references to all its ancestors. Bindings are
 * made lazily by per-component SwitchingProvider objects that pick a binding by integer id. The
 * singleton chain runs OkHttpClient, Retrofit, LoginService and RemoteData, which joins
 * LocalDataSource (built from the application context) to form the LoginDataSource that every
 * login view model receives. Each builder takes its required input through a setter that rejects
 * null, and build refuses to run until that input is set.
 */
package com.jalvinex.ai;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.jalvinex.ai.XAApplication_HiltComponents.ActivityComponent.ActivityComponentBuilder;
import com.jalvinex.ai.XAApplication_HiltComponents.ActivityRetainedComponent.ActivityRetainedComponentBuilder;
import com.jalvinex.ai.XAApplication_HiltComponents.FragmentComponent.FragmentComponentBuilder;
import com.jalvinex.ai.XAApplication_HiltComponents.ServiceComponent.ServiceComponentBuilder;
import com.jalvinex.ai.XAApplication_HiltComponents.ViewComponent.ViewComponentBuilder;
import com.jalvinex.ai.XAApplication_HiltComponents.ViewModelComponent.ViewModelComponentBuilder;
import com.jalvinex.ai.XAApplication_HiltComponents.ViewWithFragmentComponent.ViewWithFragmentComponentBuilder;

import com.jalvinex.ai.login.data.LoginDataSource;
import com.jalvinex.ai.login.data.remote.service.LoginService;
import com.jalvinex.ai.login.data.remote.service.RemoteData;
import com.jalvinex.ai.login.onekey.OneKeyLoginActivity;
import com.jalvinex.ai.login.onekey.OneKeyLoginKeySetFactory;
import com.jalvinex.ai.login.onekey.OneKeyLoginViewModel;
import com.jalvinex.ai.login.phone.SmsVerifyActivity;
import com.jalvinex.ai.login.phone.SmsVerifyKeySetFactory;
import com.jalvinex.ai.login.phone.SmsVerifyViewModel;
import com.jalvinex.ai.login.standard.LoginActivity;
import com.jalvinex.ai.login.thirdparty.ThirdPartyLoginActivity;
import com.jalvinex.ai.login.thirdparty.ThirdPartyLoginViewModel;
import com.jalvinex.ai.login.thirdparty.ViewModelKeySetFactory;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;

import com.jalvinex.ai.login.data.local.di.LocalModule;
import com.jalvinex.ai.login.data.local.LocalDataSource;

import com.jalvinex.ai.login.di.LoginDataModule;

import app.network.di.NetworkModule;

import okhttp3.OkHttpClient;

import com.jalvinex.ai.login.data.remote.di.RemoteModule;

import retrofit2.Retrofit;

/**
 * Entry point of the graph: the only way in from outside is builder(), and every other component
 * is reached through builder methods on its parent.
 */
@DaggerGenerated
public final class HiltComponents {
  /**
   * Passes null for the marker argument; the caller must still supply an ApplicationContextModule
   * before build, or build throws.
   */
  public static SingletonComponentBuilder builder() {
    return new SingletonComponentBuilder(null);
  }

  /**
   * Root scope, created once per application through SingletonComponentBuilder.build; it owns the
   * three module instances and the six cached providers that every child component reads through
   * its singletonComponentImpl reference.
   */
  public static final class SingletonComponentImpl extends XAApplication_HiltComponents.SingletonComponent {
    /**
     * The six provider fields are not final because initialize assigns them after the module
     * fields are set; they stay null if read before initialize, which the constructor always runs.
     */
    public Provider<OkHttpClient> okHttpClientProvider;

    public Provider<Retrofit> retrofitProvider;

    public Provider<LoginService> remoteServiceProvider;

    public Provider<RemoteData> remoteDataProvider;

    public Provider<LocalDataSource> loginLocalDataSourceProvider;

    public Provider<LoginDataSource> loginDataSourceProvider;

    /**
     * Self-reference passed to SwitchingProvider and child builders, so all of them read providers
     * from this exact instance.
     */
    public final SingletonComponentImpl singletonComponentImpl = this;

    /**
     * Instance modules: SwitchingProvider calls loginDataModule for id 0 and localModule for id 5,
     * and applicationContextModule supplies the Context for id 5, so all three must be non-null
     * before any get().
     */
    public final LoginDataModule loginDataModule;

    public final LocalModule localModule;

    public final ApplicationContextModule applicationContextModule;

    /**
     * Marker-argument constructor; every caller here passes null for the marker, and it only
     * forwards to the three-argument constructor.
     */
    public SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam,
        LocalModule localModuleParam, LoginDataModule loginDataModuleParam,
        SingletonComponentAccess access) {
      this(applicationContextModuleParam, localModuleParam, loginDataModuleParam);
    }

    /**
     * Module fields are final, so they are assigned here before initialize; the providers read
     * them only when get() is called, after construction finishes.
     */
    public SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam,
        LocalModule localModuleParam, LoginDataModule loginDataModuleParam) {
      this.loginDataModule = loginDataModuleParam;
      this.localModule = localModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam, localModuleParam, loginDataModuleParam);
    }

    /**
     * Static accessors read one field of the given component; the provider ones return a raw
     * Provider, so the caller must cast the result to the element type.
     */
    public static ApplicationContextModule getApplicationContextModule(SingletonComponentImpl component) {
      return component.applicationContextModule;
    }

    public static Provider getLoginDataSourceProvider(SingletonComponentImpl component) {
      return component.loginDataSourceProvider;
    }

    public static LocalModule getLocalModule(SingletonComponentImpl component) {
      return component.localModule;
    }

    public static LoginDataModule getLoginDataModule(SingletonComponentImpl component) {
      return component.loginDataModule;
    }

    public static Provider getLoginLocalDataSourceProvider(SingletonComponentImpl component) {
      return component.loginLocalDataSourceProvider;
    }

    public static Provider getRemoteServiceProvider(SingletonComponentImpl component) {
      return component.remoteServiceProvider;
    }

    public static Provider getRemoteDataProvider(SingletonComponentImpl component) {
      return component.remoteDataProvider;
    }

    public static Provider getOkHttpClientProvider(SingletonComponentImpl component) {
      return component.okHttpClientProvider;
    }

    public static Provider getRetrofitProvider(SingletonComponentImpl component) {
      return component.retrofitProvider;
    }

    /**
     * Each call returns a new builder tied to this singleton, so every service gets its own
     * ServiceComponentImpl.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceComponentBuilderImpl(singletonComponentImpl, null);
    }

    /**
     * Called once by Hilt_XAApplication.injectIfNecessary; the body assigns nothing, so the call
     * leaves the application object unchanged.
     */
    @Override
    public void inject(XAApplication xaApplication) {
    }

    /**
     * Returns an immutable empty set, so nothing is contributed to the fragment getContext flag
     * set.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * The first call builds the whole chain of six singleton bindings; later calls return the same
     * cached LoginDataSource.
     */
    @Override
    public LoginDataSource loginDataSource() {
      return loginDataSourceProvider.get();
    }

    /**
     * A new builder each call; each retained component it builds gets its own lifecycle provider
     * but shares this singleton's providers.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilderImpl(singletonComponentImpl, null);
    }

    /**
     * DoubleCheck.provider wraps each SwitchingProvider so its value is made at most once and then
     * cached, even under concurrent get() calls. Assignment order does not matter, because a
     * SwitchingProvider reads sibling fields only inside get(). For example, the first
     * loginDataSource() runs id 0, which calls id 1, then id 2, then id 3, then id 4 for the
     * OkHttpClient, then id 5 for the LocalDataSource. A second request makes no new Retrofit or
     * client.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final ApplicationContextModule applicationContextModuleParam,
        final LocalModule localModuleParam, final LoginDataModule loginDataModuleParam) {
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonComponentImpl, 4));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonComponentImpl, 3));
      this.remoteServiceProvider = DoubleCheck.provider(new SwitchingProvider<LoginService>(singletonComponentImpl, 2));
      this.remoteDataProvider = DoubleCheck.provider(new SwitchingProvider<RemoteData>(singletonComponentImpl, 1));
      this.loginLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LocalDataSource>(singletonComponentImpl, 5));
      this.loginDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<LoginDataSource>(singletonComponentImpl, 0));
    }

    /**
     * One class serves all six singleton bindings; the id chosen in initialize selects the case in
     * get(), so the ids here and the cases below must stay in step.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonComponentImpl singletonComponentImpl;

      public final int id;

      public SwitchingProvider(SingletonComponentImpl singletonComponentImpl, int id) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case fetches its inputs through the component's cached providers instead of calling
        // other cases directly, so a shared dependency such as Retrofit is built only once.
        switch (id) {
          case 0: // com.jalvinex.ai.login.data.LoginDataSource 
          // Calls the module instance with the remote source first and the local source second;
          // both come from cached providers, so every LoginDataSource built here shares them.
          return (T) singletonComponentImpl.loginDataModule.provideLoginDataSource(singletonComponentImpl.remoteDataProvider.get(), singletonComponentImpl.loginLocalDataSourceProvider.get());

          case 1: // com.jalvinex.ai.login.data.remote.service.RemoteData 
          // RemoteModule methods are called statically, so the component holds no RemoteModule
          // instance.
          return (T) RemoteModule.provideRemoteData(singletonComponentImpl.remoteServiceProvider.get());

          case 2: // com.jalvinex.ai.login.data.remote.service.LoginService 
          return (T) RemoteModule.provideRemoteService(singletonComponentImpl.retrofitProvider.get());

          case 3: // retrofit2.Retrofit 
          // NetworkModule methods are called on its static INSTANCE, so no NetworkModule is stored
          // in the component either.
          return (T) NetworkModule.INSTANCE.provideRetrofit(singletonComponentImpl.okHttpClientProvider.get());

          case 4: // okhttp3.OkHttpClient 
          // Leaf of the network chain: takes no arguments, and its result is cached by
          // okHttpClientProvider.
          return (T) NetworkModule.INSTANCE.provideOkHttpClient();

          case 5: // com.jalvinex.ai.login.data.local.LocalDataSource 
          // Context comes from the application context module through its factory's static method;
          // it is computed afresh here, but id 5 runs only once because of the DoubleCheck
          // wrapper.
          return (T) singletonComponentImpl.localModule.provideLocalDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.applicationContextModule));

          // Reached only for an id outside 0 to 5; the AssertionError carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds only the singleton parent; the Service passed to the builder is not stored, and this
   * component adds no bindings of its own.
   */
  public static final class ServiceComponentImpl extends XAApplication_HiltComponents.ServiceComponent {
    public final ServiceComponentImpl serviceComponentImpl = this;

    public final SingletonComponentImpl singletonComponentImpl;

    public ServiceComponentImpl(SingletonComponentImpl singletonComponentImpl, Service service,
        ServiceComponentAccess access) {
      this(singletonComponentImpl, service);
    }

    public ServiceComponentImpl(SingletonComponentImpl singletonComponentImpl, Service serviceParam) {
      this.singletonComponentImpl = singletonComponentImpl;
    }
  }

  /**
   * Middle scope between the singleton and the activity and view-model components; both of those
   * children hold a reference to this instance.
   */
  public static final class ActivityRetainedComponentImpl extends XAApplication_HiltComponents.ActivityRetainedComponent {
    /**
     * Assigned in initialize and wrapped in DoubleCheck, so each retained component returns one
     * lifecycle object for its whole life.
     */
    public Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    public final SingletonComponentImpl singletonComponentImpl;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentAccess access) {
      this(singletonComponentImpl);
    }

    /**
     * Passes both ancestors so the activity component and its descendants can reach singleton and
     * retained bindings.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl, null);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * Must run after singletonComponentImpl is assigned, because the SwitchingProvider captures
     * that field's current value.
     */
    @SuppressWarnings("unchecked")
    public final void initialize() {
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonComponentImpl, activityRetainedComponentImpl, 0));
    }

    /**
     * Assigns the parent first and then calls initialize, in that order; the reverse would leave
     * the provider holding a null parent.
     */
    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.initialize();
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonComponentImpl singletonComponentImpl;

      public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      public final int id;

      public SwitchingProvider(SingletonComponentImpl singletonComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Only id 0 exists in this scope; any other id throws AssertionError.
        switch (id) {
          case 0: // lifecycle.ActivityRetainedLifecycle 
          return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Created through ViewModelComponentBuilderImpl for each view model request, with references to
   * the singleton and retained ancestors.
   */
  public static final class ViewModelComponentImpl extends XAApplication_HiltComponents.ViewModelComponent {
    /**
     * These providers are not wrapped in DoubleCheck, so every get() constructs a new view model.
     */
    public Provider<OneKeyLoginViewModel> oneKeyLoginViewModelProvider;

    public Provider<SmsVerifyViewModel> smsVerifyViewModelProvider;

    public Provider<ThirdPartyLoginViewModel> thirdPartyLoginViewModelProvider;

    public final ViewModelComponentImpl viewModelComponentImpl = this;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ViewModelComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandle,
        ViewModelLifecycle viewModelLifecycle, ViewModelComponentAccess access) {
      this(singletonComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
    }

    /**
     * The map is keyed by fully qualified class-name strings; LazyClassKeyMap.of wraps it so it
     * can be queried with Class keys. The capacity 3 matches the three put calls. The raw Provider
     * casts are needed because a Provider of a subtype is not a Provider<ViewModel>. Adding a view
     * model means adding a provider field, an id, a case and a put here.
     */
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.of(MapBuilder.<String, Provider<ViewModel>>newMapBuilder(3).put("com.jalvinex.ai.login.onekey.OneKeyLoginViewModel", ((Provider) oneKeyLoginViewModelProvider)).put("com.jalvinex.ai.login.phone.SmsVerifyViewModel", ((Provider) smsVerifyViewModelProvider)).put("com.jalvinex.ai.login.thirdparty.ThirdPartyLoginViewModel", ((Provider) thirdPartyLoginViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No view model here takes assisted arguments.
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Assigns three plain SwitchingProviders with ids 0, 1 and 2, which must match the cases in
     * get().
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.oneKeyLoginViewModelProvider = new SwitchingProvider<OneKeyLoginViewModel>(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
      this.smsVerifyViewModelProvider = new SwitchingProvider<SmsVerifyViewModel>(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
      this.thirdPartyLoginViewModelProvider = new SwitchingProvider<ThirdPartyLoginViewModel>(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
    }

    /**
     * Ancestors are assigned before initialize because the providers capture
     * viewModelComponentImpl and both ancestor fields at construction.
     */
    public ViewModelComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * Each id builds one view model type from the singleton's LoginDataSource.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonComponentImpl singletonComponentImpl;

      public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      public final ViewModelComponentImpl viewModelComponentImpl;

      public final int id;

      public SwitchingProvider(SingletonComponentImpl singletonComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // All three cases take the same cached LoginDataSource, so every login view model shares
        // one data source instance.
        switch (id) {
          case 0: // com.jalvinex.ai.login.onekey.OneKeyLoginViewModel 
          return (T) new OneKeyLoginViewModel(singletonComponentImpl.loginDataSourceProvider.get());

          case 1: // com.jalvinex.ai.login.phone.SmsVerifyViewModel 
          return (T) new SmsVerifyViewModel(singletonComponentImpl.loginDataSourceProvider.get());

          case 2: // com.jalvinex.ai.login.thirdparty.ThirdPartyLoginViewModel 
          return (T) new ThirdPartyLoginViewModel(singletonComponentImpl.loginDataSourceProvider.get());

          // Reached only for an id other than 0, 1 or 2.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-activity scope under a retained component; the Activity argument is not stored, and the
   * component mainly hands out child builders and view-model factories.
   */
  public static final class ActivityComponentImpl extends XAApplication_HiltComponents.ActivityComponent {
    public final ActivityComponentImpl activityComponentImpl = this;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activity,
        ActivityComponentAccess access) {
      this(singletonComponentImpl, activityRetainedComponentImpl, activity);
    }

    /**
     * Pairs the view-model key map with a new ViewModelComponentBuilderImpl bound to the same
     * singleton and retained parents, so view models made through the returned factory get their
     * dependencies from this graph. Each call creates a new factory and builder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl, null));
    }

    /**
     * Keys come from the three key-set factories, whose results must be strings, the map's key
     * type; each is mapped to true. The capacity 3 matches the three puts.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.of(MapBuilder.<String, Boolean>newMapBuilder(3).put(OneKeyLoginKeySetFactory.keySet(), true).put(SmsVerifyKeySetFactory.keySet(), true).put(ViewModelKeySetFactory.provideKey(), true).build());
    }

    /**
     * This and the other three activity inject methods have empty bodies, so calling them sets
     * nothing on the activity.
     */
    @Override
    public void injectThirdPartyLoginActivity(ThirdPartyLoginActivity thirdPartyLoginActivity) {
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, null);
    }

    @Override
    public void injectActivity(SmsVerifyActivity smsVerifyActivity) {
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    @Override
    public void injectActivity(OneKeyLoginActivity oneKeyLoginActivity) {
    }

    /**
     * The builder is tied only to the singleton and retained components, so view models built from
     * it cannot reach this activity component.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl, null);
    }

    /**
     * Passes this activity component as well, so fragments can delegate view-model factory
     * creation back to it.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, null);
    }

    /**
     * Stores only the two ancestors; the activity itself is not kept.
     */
    public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }
  }

  /**
   * Holds its three ancestors and adds no bindings; the View is not stored.
   */
  public static final class ViewComponentImpl extends XAApplication_HiltComponents.ViewComponent {
    public final ViewComponentImpl viewComponentImpl = this;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public ViewComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, View view, ViewComponentAccess access) {
      this(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, view);
    }

    public ViewComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, View viewParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }
  }

  /**
   * Per-fragment scope; it keeps the activity component so it can share that activity's view-model
   * setup.
   */
  public static final class FragmentComponentImpl extends XAApplication_HiltComponents.FragmentComponent {
    public final FragmentComponentImpl fragmentComponentImpl = this;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public FragmentComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragment,
        FragmentComponentAccess access) {
      this(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }

    /**
     * Delegates to the enclosing activity, so fragments use the same view-model keys and parents
     * as their activity; each call builds a new factory.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes all four ancestors, this fragment component included, to the new builder.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, null);
    }

    public FragmentComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }
  }

  /**
   * Deepest scope; it keeps all four ancestors and adds no bindings, and the View is not stored.
   */
  public static final class ViewWithFragmentComponentImpl extends XAApplication_HiltComponents.ViewWithFragmentComponent {
    public final ViewWithFragmentComponentImpl viewWithFragmentComponentImpl = this;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public final FragmentComponentImpl fragmentComponentImpl;

    public ViewWithFragmentComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl,
        View view, ViewWithFragmentComponentAccess access) {
      this(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, view);
    }

    public ViewWithFragmentComponentImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl,
        View viewParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }
  }

  /**
   * Set the service with service(), then call build(); each build creates a separate
   * ServiceComponentImpl.
   */
  public static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    public Service service;

    public final SingletonComponentImpl singletonComponentImpl;

    public ServiceComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl,
        ServiceComponentBuilderAccess access) {
      this(singletonComponentImpl);
    }

    @Override
    public XAApplication_HiltComponents.ServiceComponent build() {
      // Throws IllegalStateException if service() was never called, so a component is never built
      // without its Service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(singletonComponentImpl, service, null);
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
      // A null argument throws NullPointerException here, before build runs.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    public ServiceComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
    }
  }

  /**
   * Both savedStateHandle and viewModelLifecycle must be set, in either order, before build; each
   * setter rejects null.
   */
  public static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ViewModelComponentBuilderAccess access) {
      this(singletonComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public XAApplication_HiltComponents.ViewModelComponent build() {
      // Both checks run before construction; if the first value is missing, the second is never
      // checked.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle, null);
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }
  }

  /**
   * Requires a View before build; the three ancestor references come from the activity component
   * that made this builder.
   */
  public static final class ViewComponentBuilderImpl implements ViewComponentBuilder {
    public View view;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public ViewComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, ViewComponentBuilderAccess access) {
      this(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public XAApplication_HiltComponents.ViewComponent build() {
      // Throws IllegalStateException if view() was not called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, view, null);
    }

    @Override
    public ViewComponentBuilderImpl view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public ViewComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }
  }

  /**
   * Same contract as ViewComponentBuilderImpl, with the fragment component passed on as a fourth
   * ancestor.
   */
  public static final class ViewWithFragmentComponentBuilderImpl implements ViewWithFragmentComponentBuilder {
    public View view;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public final FragmentComponentImpl fragmentComponentImpl;

    public ViewWithFragmentComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl,
        ViewWithFragmentComponentBuilderAccess access) {
      this(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl);
    }

    @Override
    public XAApplication_HiltComponents.ViewWithFragmentComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, view, null);
    }

    @Override
    public ViewWithFragmentComponentBuilderImpl view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public ViewWithFragmentComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }
  }

  /**
   * Requires a Fragment before build; the ancestors come from the activity component that made
   * this builder.
   */
  public static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    public Fragment fragment;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public FragmentComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentBuilderAccess access) {
      this(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public XAApplication_HiltComponents.FragmentComponent build() {
      // Throws IllegalStateException if fragment() was not called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment, null);
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    public FragmentComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }
  }

  /**
   * Requires an Activity; the built component is placed under the retained component that made
   * this builder.
   */
  public static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public Activity activity;

    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ActivityComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentBuilderAccess access) {
      this(singletonComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public XAApplication_HiltComponents.ActivityComponent build() {
      // Throws IllegalStateException if activity() was not called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, activity, null);
    }

    public ActivityComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }
  }

  /**
   * Needs no required input, so build works without any setter being called first.
   */
  public static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    public final SingletonComponentImpl singletonComponentImpl;

    public ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentBuilderAccess access) {
      this(singletonComponentImpl);
    }

    /**
     * Each call makes a new retained component with its own cached lifecycle provider.
     */
    @Override
    public XAApplication_HiltComponents.ActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl(singletonComponentImpl, null);
    }

    @Override
    public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Nothing in this graph injects a SavedStateHandle from the retained component, so the
      // holder is checked and not kept.
      Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    public ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
    }
  }

  /**
   * Only applicationContextModule is required; localModule and loginDataModule get default
   * instances if they are not set.
   */
  public static final class SingletonComponentBuilder {
    public ApplicationContextModule applicationContextModule;

    public LocalModule localModule;

    public LoginDataModule loginDataModule;

    public SingletonComponentBuilder(SingletonComponentBuilderAccess access) {
      this();
    }

    public SingletonComponentBuilder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public XAApplication_HiltComponents.SingletonComponent build() {
      // Throws IllegalStateException when applicationContextModule() was never called.
      Preconditions.checkBuilderRequirement(applicationContextModule,
          ApplicationContextModule.class);
      // Defaults are stored on the builder, so calling build twice gives two components that share
      // the same module instances but have separate cached providers.
      if (localModule == null) {
        this.localModule = new LocalModule();
      }
      if (loginDataModule == null) {
        this.loginDataModule = new LoginDataModule();
      }
      // For example, builder().applicationContextModule(m).build() creates a new LocalModule and a
      // new LoginDataModule and passes them with m to the component.
      return new SingletonComponentImpl(applicationContextModule, localModule, loginDataModule, null);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
     */
    @Deprecated
    public SingletonComponentBuilder fragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule fragmentGetContextFixModule) {
      // A null argument still throws NullPointerException, even though the module is then
      // discarded.
      Preconditions.checkNotNull(fragmentGetContextFixModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
     */
    @Deprecated
    public SingletonComponentBuilder hiltNetworkModule(NetworkModule hiltNetworkModule) {
      Preconditions.checkNotNull(hiltNetworkModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
     */
    @Deprecated
    public SingletonComponentBuilder hiltRemoteModule(RemoteModule hiltRemoteModule) {
      Preconditions.checkNotNull(hiltRemoteModule);
      return this;
    }

    /**
     * Replaces the default LocalModule; it must be called before build to take effect.
     */
    public SingletonComponentBuilder localModule(LocalModule localModule) {
      this.localModule = Preconditions.checkNotNull(localModule);
      return this;
    }

    public SingletonComponentBuilder loginDataModule(LoginDataModule loginDataModule) {
      this.loginDataModule = Preconditions.checkNotNull(loginDataModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
     */
    @Deprecated
    public SingletonComponentBuilder networkModule(NetworkModule networkModule) {
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
     */
    @Deprecated
    public SingletonComponentBuilder remoteModule(RemoteModule remoteModule) {
      Preconditions.checkNotNull(remoteModule);
      return this;
    }

    /**
     * Leaves all three module fields null; build fills in the optional ones.
     */
    public SingletonComponentBuilder() {
    }
  }
}
