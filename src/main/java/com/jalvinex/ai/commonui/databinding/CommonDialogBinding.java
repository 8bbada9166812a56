/*
 * Binds the common_dialog layout to typed fields for its CardView root and six child views.
 * Callers use either inflate overload, which inflates the layout and hands the result to bind, or
 * call bind directly on an inflated view. bind searches for the six children in a fixed order and
 * builds the binding only if all are present. Otherwise it throws a NullPointerException that
 * names the first ID it failed to find, so no binding ever exists with a missing reference.
 */
package com.jalvinex.ai.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alipay.mobile.antui.iconfont.AUIconView;
import com.jalvinex.ai.commonui.R;
import com.jalvinex.ai.commonui.widget.XAButton;

public final class CommonDialogBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the view it is given to CardView, so
   * the layout's root must be a CardView.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final XAButton btnUiCancel;

  @NonNull
  public final XAButton btnUiConfirm;

  @NonNull
  public final FrameLayout flUiContainer;

  @NonNull
  public final AUIconView ivClose;

  @NonNull
  public final AppCompatTextView tvUiTitle;

  @NonNull
  public final View vUiLine;

  public CommonDialogBinding(@NonNull CardView rootView, @NonNull XAButton btnUiCancel,
      @NonNull XAButton btnUiConfirm, @NonNull FrameLayout flUiContainer,
      @NonNull AUIconView ivClose, @NonNull AppCompatTextView tvUiTitle, @NonNull View vUiLine) {
    this.rootView = rootView;
    this.btnUiCancel = btnUiCancel;
    this.btnUiConfirm = btnUiConfirm;
    this.flUiContainer = flUiContainer;
    this.ivClose = ivClose;
    this.tvUiTitle = tvUiTitle;
    this.vUiLine = vUiLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no parent layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it happens below only when asked for, while parent
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.common_dialog, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its ID.
    int id;
    // id always holds the ID of the current lookup, so the single throw after the block reports
    // whichever child broke out. If fl_ui_container is the first one missing, the message names
    // fl_ui_container, and iv_close, tv_ui_title and v_ui_line are not searched.
    missingId:
    {
      id = R.id.btn_ui_cancel;
      XAButton btnUiCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUiCancel == null) {
        break missingId;
      }

      id = R.id.btn_ui_confirm;
      XAButton btnUiConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnUiConfirm == null) {
        break missingId;
      }

      id = R.id.fl_ui_container;
      FrameLayout flUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (flUiContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AUIconView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_ui_title;
      AppCompatTextView tvUiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUiTitle == null) {
        break missingId;
      }

      id = R.id.v_ui_line;
      View vUiLine = ViewBindings.findChildViewById(rootView, id);
      if (vUiLine == null) {
        break missingId;
      }

      // Reached only once every child has been found; a root that is not a CardView makes this
      // cast throw ClassCastException.
      return new CommonDialogBinding((CardView) rootView, btnUiCancel, btnUiConfirm, flUiContainer,
          ivClose, tvUiTitle, vUiLine);
    }
    // Converts the numeric ID into a package:type/entry name so that the error shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
