/*
 * Stand-in for the platform UI kit's icon-font view (not served by any registry): a text view that
 * shows its text (the glyph string) in the default font.
 */
package com.alipay.mobile.antui.iconfont;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AUIconView extends AppCompatTextView {
    public AUIconView(Context context) {
        super(context);
    }

    public AUIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the glyph whose text is given. */
    public void setIconfontUnicode(String unicode) {
        setText(unicode);
    }
}
