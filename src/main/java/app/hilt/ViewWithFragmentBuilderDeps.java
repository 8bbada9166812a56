/*
 * Registers Hilt's view-with-fragment component builder entry point on FragmentComponent so views
 * inside a fragment can obtain their own components from it.
 */
package app.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint"
)
public class ViewWithFragmentBuilderDeps {
}
