/*
 * Binds the activity_phone_login layout: a LinearLayout root with a submit button, a RegexEditText
 * for the phone number and a source text view. The inflate overloads build the tree and pass it to
 * bind. bind resolves the three children in the order button, input, source text, and throws
 * naming the first one it cannot find. All fields are final and set once in the constructor.
 */
package com.jalvinex.ai.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalvinex.ai.commonui.widget.RegexEditText;
import com.jalvinex.ai.commonui.widget.XAButton;
import com.jalvinex.ai.login.R;

public final class PhoneLoginBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final XAButton loginButton;

  @NonNull
  public final RegexEditText phoneInput;

  @NonNull
  public final AppCompatTextView sourceText;

  public PhoneLoginBinding(@NonNull LinearLayout rootView, @NonNull XAButton loginButton,
      @NonNull RegexEditText phoneInput, @NonNull AppCompatTextView sourceText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.phoneInput = phoneInput;
    this.sourceText = sourceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false applies the layout's parameters. Attaching is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported below.
    int id;
    // Breaking out leaves id at the failed lookup. If the button and input are present but
    // tv_phone_login_source is not, the exception names that source ID.
    missingId: {
      id = R.id.btn_commit_phone_num;
      XAButton loginButton = (XAButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.et_input_phone_num;
      RegexEditText phoneInput = (RegexEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.tv_phone_login_source;
      AppCompatTextView sourceText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the root is not a LinearLayout.
      return new PhoneLoginBinding((LinearLayout) rootView, loginButton, phoneInput, sourceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
