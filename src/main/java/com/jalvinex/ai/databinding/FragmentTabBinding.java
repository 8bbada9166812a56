/*
 * Inflates the tab layout and keeps only its root frame.
 */
package com.jalvinex.ai.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvinex.ai.R;

/**
 * Holds R.layout.fragment_tab: the frame that the tab's page is added to.
 */
public final class FragmentTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentTabBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the root is attached only when asked. When
    // attachToParent is true, parent must not be null.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentTabBinding(root);
  }
}
