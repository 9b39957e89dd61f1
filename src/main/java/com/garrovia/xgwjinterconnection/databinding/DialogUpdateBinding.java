/*
 * Binds the views of R.layout.dialog_update, whose root is a LinearLayout holding a RoundButton
 * and three TextViews. inflate, with or without a parent, delegates to bind. bind fetches the four
 * children by id and passes them with the root to the private constructor. If a child is missing,
 * it throws NullPointerException naming the first id it cannot find.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.basics.widget.RoundButton;
import com.garrovia.xgwjinterconnection.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton btnUpdateNow;

  @NonNull
  public final TextView tvUpdateDetail;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final TextView tvUpdateVersion;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull RoundButton btnUpdateNow,
      @NonNull TextView tvUpdateDetail, @NonNull TextView tvUpdateTitle,
      @NonNull TextView tvUpdateVersion) {
    this.rootView = rootView;
    this.btnUpdateNow = btnUpdateNow;
    this.tvUpdateDetail = tvUpdateDetail;
    this.tvUpdateTitle = tvUpdateTitle;
    this.tvUpdateVersion = tvUpdateVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached result with no parent layout params; the caller decides where to add
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without adding the view. This keeps root pointing at the layout's own root
    // rather than at the parent.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_update_now;
      RoundButton btnUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateNow == null) {
        break missingId;
      }

      id = R.id.tv_update_detail;
      TextView tvUpdateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDetail == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_version;
      TextView tvUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersion == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type makes bind throw
      // ClassCastException before a holder exists.
      return new DialogUpdateBinding((LinearLayout) rootView, btnUpdateNow, tvUpdateDetail,
          tvUpdateTitle, tvUpdateVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
