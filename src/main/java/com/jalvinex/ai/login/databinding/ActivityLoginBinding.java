/*
 * Binds the activity_login layout: a FrameLayout root holding a login button, an agreement icon
 * and text, and a switch-login tip text. inflate builds the view tree and hands it to bind, which
 * finds the four children by ID in a fixed order. bind then either returns a binding holding all
 * of them or throws, naming the first ID it could not find. The fields are final, so a binding
 * keeps the views found at bind time.
 */
package com.jalvinex.ai.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alipay.mobile.antui.iconfont.AUIconView;
import com.jalvinex.ai.commonui.widget.XAButton;
import com.jalvinex.ai.login.R;

public final class ActivityLoginBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final XAButton loginButton;

  @NonNull
  public final AUIconView agreementIcon;

  @NonNull
  public final AppCompatTextView agreementText;

  @NonNull
  public final AppCompatTextView switchLoginTip;

  public ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull XAButton loginButton,
      @NonNull AUIconView agreementIcon, @NonNull AppCompatTextView agreementText,
      @NonNull AppCompatTextView switchLoginTip) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.agreementIcon = agreementIcon;
    this.agreementText = agreementText;
    this.switchLoginTip = switchLoginTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so a true value with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID that failed.
    // For example, if the button is found but the icon is not, id holds
    // R.id.cb_agreement_and_privacy when the block exits.
    missingId: {
      id = R.id.btn_phone_login;
      XAButton loginButton = (XAButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.cb_agreement_and_privacy;
      AUIconView agreementIcon = (AUIconView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (agreementIcon == null) {
        break missingId;
      }

      id = R.id.tv_agreement_and_privacy;
      AppCompatTextView agreementText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tv_switch_login_tip;
      AppCompatTextView switchLoginTip = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchLoginTip == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActivityLoginBinding((FrameLayout) rootView, loginButton, agreementIcon,
          agreementText, switchLoginTip);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
