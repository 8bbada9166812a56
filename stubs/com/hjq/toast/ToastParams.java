/*
 * Stand-in for the toast library's parameters (not served by any registry; see Toaster).
 */
package com.hjq.toast;

import com.hjq.toast.style.CustomToastStyle;

public class ToastParams {
    public CharSequence text;
    public CustomToastStyle style;
    /** Kept for callers; every toast here is an application toast, so it outlives a page anyway. */
    public boolean crossPageShow;
}
