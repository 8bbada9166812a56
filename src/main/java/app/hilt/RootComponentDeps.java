package app.hilt;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.internal.aggregatedroot.AggregatedRoot;

/**
 * Names the root of the component tree, the @HiltAndroidApp application.
 */
@AggregatedRoot(
    root = "com.jalvinex.ai.XAApplication",
    rootPackage = "com.jalvinex.ai",
    rootSimpleNames = "XAApplication",
    originatingRoot = "com.jalvinex.ai.XAApplication",
    originatingRootPackage = "com.jalvinex.ai",
    originatingRootSimpleNames = "XAApplication",
    rootAnnotation = HiltAndroidApp.class
)
public class RootComponentDeps {
}
