/*
 * Stand-in for U-Verify's auth page click listener (the one-key login SDK is not served): the
 * control's code (700000 back, 700002 login button, 700003 checkbox) and a JSON of its state.
 */
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
