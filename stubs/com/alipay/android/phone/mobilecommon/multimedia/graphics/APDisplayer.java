/*
 * Stand-in for the multimedia service's displayer (not served): shows a loaded image instead of
 * the service putting it into the ImageView.
 */
package com.alipay.android.phone.mobilecommon.multimedia.graphics;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface APDisplayer {
    void display(View view, Drawable drawable, String source);
}
