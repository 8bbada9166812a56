/*
 * Stand-in for the mobile platform's activity base class (not served by any registry): a plain
 * AppCompatActivity, so the app's activities run on AndroidX alone.
 */
package com.alipay.mobile.framework.app.ui;

import androidx.appcompat.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {
}
