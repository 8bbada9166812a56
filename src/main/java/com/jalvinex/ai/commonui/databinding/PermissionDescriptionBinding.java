/*
 * Binds the popup_permission_description layout to typed fields for its FrameLayout root and one
 * text view. Both inflate overloads inflate the layout and pass it to bind, which callers may also
 * use on a view they already have. bind finds tv_permission_description_message before it creates
 * the binding. It throws a NullPointerException naming that ID if the view is absent, so a
 * returned binding never holds a null field.
 */
package com.jalvinex.ai.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvinex.ai.commonui.R;

public final class PermissionDescriptionBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the view it is given to FrameLayout,
   * so the layout root must be of that type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvPermissionDescriptionMessage;

  public PermissionDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvPermissionDescriptionMessage) {
    this.rootView = rootView;
    this.tvPermissionDescriptionMessage = tvPermissionDescriptionMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent is used only for layout params, and attaching
    // happens explicitly below.
    View root = inflater.inflate(R.layout.popup_permission_description, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDescriptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its ID.
    int id;
    missingId:
    {
      // id keeps the ID under lookup so that the throw after the block can report it if the view
      // is not found.
      id = R.id.tv_permission_description_message;
      AppCompatTextView tvPermissionDescriptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDescriptionMessage == null) {
        break missingId;
      }

      // Reached only after the text view is found; a root that is not a FrameLayout makes this
      // cast throw ClassCastException.
      return new PermissionDescriptionBinding((FrameLayout) rootView, tvPermissionDescriptionMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
