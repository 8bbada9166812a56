/*
 * Binds the wait_dialog layout to typed fields for its CardView root and one text view. Both
 * inflate overloads inflate the layout and hand the result to bind, which can also be called
 * directly on an inflated view. bind finds tv_wait_message before it builds the binding. If that
 * view is absent, bind throws with the ID in the message, so a built binding always has both
 * fields set.
 */
package com.jalvinex.ai.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvinex.ai.commonui.R;

public final class WaitDialogBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind requires the view it is given to be a
   * CardView.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatTextView tvWaitMessage;

  public WaitDialogBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView tvWaitMessage) {
    this.rootView = rootView;
    this.tvWaitMessage = tvWaitMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and done below only when requested; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.wait_dialog, parent, false);
    if (attachToParent) {
      // parent must not be null if attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its ID.
    int id;
    missingId:
    {
      // id holds the ID being looked up so that the throw after the block can name it when the
      // view is missing.
      id = R.id.tv_wait_message;
      AppCompatTextView tvWaitMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitMessage == null) {
        break missingId;
      }

      // Reached only once the text view is found; a root that is not a CardView makes this cast
      // throw ClassCastException.
      return new WaitDialogBinding((CardView) rootView, tvWaitMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
