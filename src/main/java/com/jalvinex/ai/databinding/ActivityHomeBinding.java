/*
 * Inflates the home layout without a parent and keeps its root, the pager and the navigation list,
 * which are looked up by id.
 */
package com.jalvinex.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvinex.ai.R;

/**
 * Holds the views of R.layout.activity_home: the tab pages above the navigation tabs.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RecyclerView navigation;

  private ActivityHomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup happens once, here, and the fields keep those views for as long as the binding
    // exists.
    this.viewPager = rootView.findViewById(R.id.view_pager);
    this.navigation = rootView.findViewById(R.id.navigation);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes are not turned into layout params. The
    // root must be a LinearLayout for the cast below.
    View root = inflater.inflate(R.layout.activity_home, null, false);
    return new ActivityHomeBinding((LinearLayout) root);
  }
}
