/*
 * Binds the toast_success layout to a LinearLayout root and a text view that uses the framework ID
 * android.R.id.message. Either inflate overload inflates the layout and calls bind, or callers can
 * call bind directly on a view they have. bind throws, naming the ID, when that child is absent.
 * Any SuccessToastBinding that exists therefore holds both references.
 */
package com.jalvinex.ai.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvinex.ai.commonui.R;

public final class SuccessToastBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; the cast in bind requires a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView message;

  public SuccessToastBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only determines layout params, and attaching is
    // done below when asked for.
    View root = inflater.inflate(R.layout.toast_success, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessToastBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its ID.
    int id;
    missingId:
    {
      // This ID comes from the platform, so a missing view is named under the android package, for
      // example android:id/message.
      id = android.R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SuccessToastBinding((LinearLayout) rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
