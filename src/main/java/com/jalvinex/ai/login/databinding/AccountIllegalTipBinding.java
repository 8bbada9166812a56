/*
 * Wraps the inflated account_illegal_tip layout, whose LinearLayout root is the only view it
 * exposes. Both inflate overloads end in bind, which checks for null and casts the root, so no
 * child lookup can fail here.
 */
package com.jalvinex.ai.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvinex.ai.login.R;

public final class AccountIllegalTipBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public AccountIllegalTipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountIllegalTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountIllegalTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false applies the layout's own parameters without adding
    // the view. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.account_illegal_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountIllegalTipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AccountIllegalTipBinding((LinearLayout) rootView);
  }
}
