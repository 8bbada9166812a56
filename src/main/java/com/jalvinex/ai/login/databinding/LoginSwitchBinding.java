/*
 * Binds the view_login_switch layout: a LinearLayout root and three image views stored as
 * phoneLoginIcon, qqLoginIcon and wxLoginIcon. Either inflate overload builds the tree and calls
 * bind, which resolves the children in that order and stops at the first one absent. The public
 * constructor takes the views directly, with no lookup, for callers that already hold them.
 */
package com.jalvinex.ai.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.jalvinex.ai.login.R;

public final class LoginSwitchBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView phoneLoginIcon;

  @NonNull
  public final AppCompatImageView qqLoginIcon;

  @NonNull
  public final AppCompatImageView wxLoginIcon;

  public LoginSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView phoneLoginIcon, @NonNull AppCompatImageView qqLoginIcon,
      @NonNull AppCompatImageView wxLoginIcon) {
    this.rootView = rootView;
    this.phoneLoginIcon = phoneLoginIcon;
    this.qqLoginIcon = qqLoginIcon;
    this.wxLoginIcon = wxLoginIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters. Adding to it happens below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_login_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported below.
    int id;
    // On a missing child, break leaves id at that child's ID. If the phone and qq icons exist but
    // the wx icon does not, the message names iv_switch_wx_login.
    missingId: {
      id = R.id.iv_switch_phone_login;
      AppCompatImageView phoneLoginIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginIcon == null) {
        break missingId;
      }

      id = R.id.iv_switch_qq_login;
      AppCompatImageView qqLoginIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (qqLoginIcon == null) {
        break missingId;
      }

      id = R.id.iv_switch_wx_login;
      AppCompatImageView wxLoginIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (wxLoginIcon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new LoginSwitchBinding((LinearLayout) rootView, phoneLoginIcon, qqLoginIcon,
          wxLoginIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
