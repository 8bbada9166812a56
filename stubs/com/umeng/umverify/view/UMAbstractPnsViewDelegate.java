/*
 * Stand-in for U-Verify's delegate of an app layout on the auth page (the one-key login SDK is not
 * served): told when the layout's view is made.
 */
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
