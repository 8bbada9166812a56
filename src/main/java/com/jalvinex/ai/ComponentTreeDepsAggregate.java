package com.jalvinex.ai;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

import aggregateddeps.ActivityBindsDeps;
import aggregateddeps.ActivityBuilderDeps;
import aggregateddeps.ActivityRetainedDeps;
import app.hilt.AppGeneratedDeps;
import aggregateddeps.FragmentBuilderDeps;
import app.hilt.FragmentComponentManagerDeps;
import app.hilt.LocalModuleDeps;
import app.hilt.LoginActivityDeps;
import app.hilt.LoginDataModuleDeps;
import app.hilt.LoginEntryPointDeps;
import app.hilt.NetworkModuleDeps;
import app.hilt.OneKeyLoginActivityDeps;
import app.hilt.OneKeyLoginBindsDeps;
import app.hilt.OneKeyLoginKeyDeps;
import app.hilt.RemoteModuleDeps;
import aggregateddeps.ServiceBindsDeps;
import aggregateddeps.ServiceBuilderBindsDeps;
import aggregateddeps.ServiceBuilderDeps;
import aggregateddeps.ServiceKeyDeps;
import app.hilt.SmsVerifyActivityDeps;
import app.hilt.SmsVerifyBindsDeps;
import app.hilt.SmsVerifyKeyDeps;
import app.hilt.ThirdPartyLoginActivityDeps;
import app.hilt.ThirdPartyLoginBindsDeps;
import app.hilt.ThirdPartyLoginKeyDeps;
import aggregateddeps.ViewBindsDeps;
import aggregateddeps.ViewBuilderDeps;
import aggregateddeps.ViewModelBindsDeps;
import aggregateddeps.ViewModelBuilderDeps;
import app.hilt.ViewModelFactoryModuleDeps;
import aggregateddeps.ViewModelKeyDeps;
import aggregateddeps.ViewWithFragmentBindsDeps;
import app.hilt.ViewWithFragmentBuilderDeps;
import rootdeps.RootComponentDeps;
import componentdeps.ActivityComponentBuilderDeps;
import componentdeps.ActivityComponentDeps;
import componentdeps.ActivityRetainedComponentBuilderDeps;
import componentdeps.ActivityRetainedComponentDeps;
import componentdeps.FragmentComponentBuilderDeps;
import componentdeps.FragmentComponentDeps;
import componentdeps.ServiceComponentBuilderDeps;
import componentdeps.ServiceComponentDeps;
import componentdeps.SingletonComponentDeps;
import app.hilt.ViewComponentBuilderDeps;
import componentdeps.ViewComponentDeps;
import componentdeps.ViewModelComponentBuilderDeps;
import componentdeps.ViewModelComponentDeps;
import componentdeps.ViewWithFragmentComponentBuilderDeps;
import componentdeps.ViewWithFragmentComponentDeps;

// Collects the dependencies Hilt needs to build the component tree of XAApplication.
@ComponentTreeDeps(aggregatedDeps = {AppGeneratedDeps.class, LocalModuleDeps.class, RemoteModuleDeps.class, LoginEntryPointDeps.class, LoginDataModuleDeps.class, OneKeyLoginActivityDeps.class, OneKeyLoginBindsDeps.class, OneKeyLoginKeyDeps.class, SmsVerifyActivityDeps.class, SmsVerifyBindsDeps.class, SmsVerifyKeyDeps.class, LoginActivityDeps.class, ThirdPartyLoginActivityDeps.class, ThirdPartyLoginBindsDeps.class, ThirdPartyLoginKeyDeps.class, NetworkModuleDeps.class, ActivityRetainedDeps.class, ViewModelBuilderDeps.class, ViewModelFactoryModuleDeps.class, ServiceBuilderDeps.class, ServiceBindsDeps.class, ServiceKeyDeps.class, FragmentBuilderDeps.class, ActivityBuilderDeps.class, FragmentComponentManagerDeps.class, ViewBuilderDeps.class, ViewModelKeyDeps.class, ViewWithFragmentBindsDeps.class, ViewModelBindsDeps.class, ActivityBindsDeps.class, app.hilt.ViewComponentBuilderDeps.class, ViewWithFragmentBuilderDeps.class, ViewBindsDeps.class, ServiceBuilderBindsDeps.class},
        defineComponentDeps = {SingletonComponentDeps.class, ActivityRetainedComponentDeps.class, ActivityComponentDeps.class, FragmentComponentDeps.class, ViewComponentDeps.class, ViewWithFragmentComponentDeps.class, ViewModelComponentDeps.class, ServiceComponentDeps.class, ActivityComponentBuilderDeps.class, FragmentComponentBuilderDeps.class, ViewComponentBuilderDeps.class, ViewWithFragmentComponentBuilderDeps.class, ServiceComponentBuilderDeps.class, ActivityRetainedComponentBuilderDeps.class, ViewModelComponentBuilderDeps.class},
        rootDeps = RootComponentDeps.class)
public final class ComponentTreeDepsAggregate {
}
