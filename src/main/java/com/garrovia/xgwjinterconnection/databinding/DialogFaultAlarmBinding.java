/*
 * Wraps the views inflated from R.layout.dialog_fault_alarm and exposes its RelativeLayout root, a
 * close button and a message text view as fields. Both inflate overloads lead into bind, and bind
 * can also be called on a root that is already inflated. bind resolves each child by id and builds
 * the immutable holder only when both are found.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;

public final class DialogFaultAlarmBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns the RelativeLayout type rather
   * than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatTextView tvFauleMsg;

  private DialogFaultAlarmBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnClose,
      @NonNull AppCompatTextView tvFauleMsg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvFauleMsg = tvFauleMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaultAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaultAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the parent only supplies
    // layout params and the addView below does the attaching. If attachToParent is true with a
    // null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.dialog_fault_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaultAlarmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_close;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_faule_msg;
      AppCompatTextView tvFauleMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvFauleMsg == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast assumes the layout root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new DialogFaultAlarmBinding((RelativeLayout) rootView, btnClose, tvFauleMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
