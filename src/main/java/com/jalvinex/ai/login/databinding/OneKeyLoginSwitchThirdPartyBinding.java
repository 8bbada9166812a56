/*
 * Binds the view_one_key_login_switch_third_party layout: a FrameLayout root plus one text view
 * stored as switchThirdPartyText. inflate creates the tree and bind resolves the child, so a
 * binding exists only when that child was found.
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

public final class OneKeyLoginSwitchThirdPartyBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView switchThirdPartyText;

  public OneKeyLoginSwitchThirdPartyBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView switchThirdPartyText) {
    this.rootView = rootView;
    this.switchThirdPartyText = switchThirdPartyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneKeyLoginSwitchThirdPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneKeyLoginSwitchThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_one_key_login_switch_third_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneKeyLoginSwitchThirdPartyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The child is looked up by R.id.tv_switch_phone_login, so the layout must contain an
      // AppCompatTextView with that ID or bind throws.
      id = R.id.tv_switch_phone_login;
      AppCompatTextView switchThirdPartyText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchThirdPartyText == null) {
        break missingId;
      }

      // Construction happens only after the lookup succeeded; the root must be a FrameLayout or
      // the cast throws ClassCastException.
      return new OneKeyLoginSwitchThirdPartyBinding((FrameLayout) rootView, switchThirdPartyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
