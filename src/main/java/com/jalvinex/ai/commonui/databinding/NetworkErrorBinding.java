/*
 * Binds the view_network_error layout to typed fields for its FrameLayout root, an XAButton and an
 * image view. Callers either inflate the layout through an inflate overload, both of which end in
 * bind, or call bind on a view they already hold. bind searches for btn_reload_page first and
 * iv_switch_wx_login second. It builds the binding only if both are found, and otherwise throws
 * naming the first one missing.
 */
package com.jalvinex.ai.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvinex.ai.commonui.R;
import com.jalvinex.ai.commonui.widget.XAButton;

public final class NetworkErrorBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; the cast in bind requires a FrameLayout root.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final XAButton btnReloadPage;

  @NonNull
  public final AppCompatImageView ivSwitchWxLogin;

  public NetworkErrorBinding(@NonNull FrameLayout rootView, @NonNull XAButton btnReloadPage,
      @NonNull AppCompatImageView ivSwitchWxLogin) {
    this.rootView = rootView;
    this.btnReloadPage = btnReloadPage;
    this.ivSwitchWxLogin = ivSwitchWxLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only shapes its layout params, and attaching is
    // done below if requested.
    View root = inflater.inflate(R.layout.view_network_error, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its ID.
    int id;
    // id is set before each lookup, so the throw after the block names whichever child broke out.
    // If btn_reload_page is missing, the error names it and iv_switch_wx_login is never searched;
    // if only iv_switch_wx_login is missing, the error names that ID.
    missingId:
    {
      id = R.id.btn_reload_page;
      XAButton btnReloadPage = ViewBindings.findChildViewById(rootView, id);
      if (btnReloadPage == null) {
        break missingId;
      }

      id = R.id.iv_switch_wx_login;
      AppCompatImageView ivSwitchWxLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchWxLogin == null) {
        break missingId;
      }

      // Reached only when both children are found; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new NetworkErrorBinding((FrameLayout) rootView, btnReloadPage, ivSwitchWxLogin);
    }
    // Converts the numeric ID to a package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
