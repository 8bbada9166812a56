/*
 * Binds the view_one_key_login_switch_phone layout: a FrameLayout root and a single text view with
 * ID tv_switch_phone_login. inflate builds the tree, optionally adds it to the parent, and passes
 * it to bind. bind either returns the binding or throws, naming the missing ID.
 */
package com.jalvinex.ai.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalvinex.ai.login.R;

public final class OneKeyLoginSwitchPhoneBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView switchPhoneText;

  public OneKeyLoginSwitchPhoneBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView switchPhoneText) {
    this.rootView = rootView;
    this.switchPhoneText = switchPhoneText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneKeyLoginSwitchPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneKeyLoginSwitchPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_one_key_login_switch_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneKeyLoginSwitchPhoneBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break out of this block always means tv_switch_phone_login was not
    // found, and the message below names it.
    missingId: {
      id = R.id.tv_switch_phone_login;
      AppCompatTextView switchPhoneText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchPhoneText == null) {
        break missingId;
      }

      return new OneKeyLoginSwitchPhoneBinding((FrameLayout) rootView, switchPhoneText);
    }
    // getResourceName expands the numeric ID into its full package:type/entry resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
