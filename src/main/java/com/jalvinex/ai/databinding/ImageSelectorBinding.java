package com.jalvinex.ai.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalvinex.ai.R;

/**
 * Holds the views of R.layout.image_selector: an empty root, shown translucent over the page while
 * the system picker is open.
 */
public final class ImageSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ImageSelectorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return new ImageSelectorBinding((FrameLayout) inflater.inflate(R.layout.image_selector, null, false));
  }
}
