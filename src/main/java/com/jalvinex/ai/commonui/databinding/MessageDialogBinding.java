/*
 * Binds the message_dialog layout, whose root is a MaxHeightScrollView, to typed fields for that
 * root and its one text view. Both inflate overloads inflate the layout and pass the result to
 * bind, which can also be called on its own. bind finds tv_message_message before it builds the
 * binding. It throws with that ID named if the view is absent, so a built binding never holds a
 * null reference.
 */
package com.jalvinex.ai.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvinex.ai.commonui.R;
import com.jalvinex.ai.commonui.widget.MaxHeightScrollView;

public final class MessageDialogBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the view it is given to
   * MaxHeightScrollView, so the layout root must have that type.
   */
  @NonNull
  public final MaxHeightScrollView rootView;

  @NonNull
  public final AppCompatTextView tvMessageMessage;

  public MessageDialogBinding(@NonNull MaxHeightScrollView rootView,
      @NonNull AppCompatTextView tvMessageMessage) {
    this.rootView = rootView;
    this.tvMessageMessage = tvMessageMessage;
  }

  @Override
  @NonNull
  public MaxHeightScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned unattached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so adding the view happens only in the step below;
    // parent still lets it build layout params.
    View root = inflater.inflate(R.layout.message_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent set to true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its ID.
    int id;
    missingId:
    {
      // id holds the looked-up ID so that the throw after the block can name it if the view is not
      // found.
      id = R.id.tv_message_message;
      AppCompatTextView tvMessageMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageMessage == null) {
        break missingId;
      }

      // Reached only after the text view is found; a root of another type makes this cast throw
      // ClassCastException.
      return new MessageDialogBinding((MaxHeightScrollView) rootView, tvMessageMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
