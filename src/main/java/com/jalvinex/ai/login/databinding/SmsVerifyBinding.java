/*
 * Binds the activity_sms_verify layout: a LinearLayout root with a SeparatedEditText for the code,
 * a text view and a CountDownTextView. Either inflate overload builds the tree and calls bind.
 * bind looks up the three children in a fixed order and yields a binding only when all are
 * present. A failed lookup ends in a NullPointerException whose message carries the resource name
 * of the missing ID.
 */
package com.jalvinex.ai.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalvinex.ai.commonui.widget.CountDownTextView;
import com.jalvinex.ai.commonui.widget.SeparatedEditText;
import com.jalvinex.ai.login.R;

public final class SmsVerifyBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SeparatedEditText codeInput;

  @NonNull
  public final AppCompatTextView codeSentText;

  @NonNull
  public final CountDownTextView countDownText;

  public SmsVerifyBinding(@NonNull LinearLayout rootView, @NonNull SeparatedEditText codeInput,
      @NonNull AppCompatTextView codeSentText, @NonNull CountDownTextView countDownText) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.codeSentText = codeSentText;
    this.countDownText = countDownText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_sms_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsVerifyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported below.
    int id;
    // A lookup that returns null breaks here with id unchanged. For example, a layout lacking only
    // the countdown view yields a message naming tv_count_down_for_verify_code.
    missingId: {
      id = R.id.et_verify_code;
      // The cast to SeparatedEditText throws ClassCastException if a view of another type carries
      // this ID.
      SeparatedEditText codeInput = (SeparatedEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.tv_code_has_been_sent;
      AppCompatTextView codeSentText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (codeSentText == null) {
        break missingId;
      }

      id = R.id.tv_count_down_for_verify_code;
      CountDownTextView countDownText = (CountDownTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      return new SmsVerifyBinding((LinearLayout) rootView, codeInput, codeSentText, countDownText);
    }
    // getResourceName gives the package:type/entry form of the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
