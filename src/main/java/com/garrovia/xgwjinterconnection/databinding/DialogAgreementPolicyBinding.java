/*
 * Binds the dialog_agreement_policy layout, a LinearLayout root holding two RoundButton views and
 * two text views for a title and content. The inflate overloads build the tree and pass it to
 * bind. bind finds the four ids in order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.basics.widget.RoundButton;
import com.garrovia.xgwjinterconnection.R;

public final class DialogAgreementPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons are RoundButton views, and bind casts each looked-up view to that type on
   * assignment.
   */
  @NonNull
  public final RoundButton btnCancel;

  @NonNull
  public final RoundButton btnSure;

  @NonNull
  public final AppCompatTextView tvDialogContent;

  @NonNull
  public final AppCompatTextView tvDialogTitle;

  /**
   * Private, so only bind creates instances, and only after confirming that all four views exist.
   */
  private DialogAgreementPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull RoundButton btnCancel, @NonNull RoundButton btnSure,
      @NonNull AppCompatTextView tvDialogContent, @NonNull AppCompatTextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, shapes the root's layout parameters but is not attached here.
    View root = inflater.inflate(R.layout.dialog_agreement_policy, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementPolicyBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the id that is current when the block breaks is the one that is
    // missing.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      RoundButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      RoundButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      AppCompatTextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      AppCompatTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached only when none of the four lookups returned null.
      return new DialogAgreementPolicyBinding((LinearLayout) rootView, btnCancel, btnSure,
          tvDialogContent, tvDialogTitle);
    }
    // The message names the missing resource, such as one ending in id/btn_sure when the cancel
    // button was found but the next lookup was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
