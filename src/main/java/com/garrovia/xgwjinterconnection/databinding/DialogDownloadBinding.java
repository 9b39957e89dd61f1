/*
 * Binds the dialog_download layout, a LinearLayout root holding a CircleProgressView and a
 * TextView, to fields. inflate builds the tree and calls bind. bind looks up cpv_progress, then
 * tv_download, and throws a NullPointerException naming whichever is absent first.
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

import com.garrovia.basics.widget.CircleProgressView;
import com.garrovia.xgwjinterconnection.R;

public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind casts the view with id cpv_progress to CircleProgressView, so the layout must use that
   * widget under this id.
   */
  @NonNull
  public final CircleProgressView cpvProgress;

  /**
   * A plain TextView, unlike the AppCompatTextView fields of the other bindings, so any TextView
   * subclass under tv_download satisfies the assignment.
   */
  @NonNull
  public final TextView tvDownload;

  private DialogDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressView cpvProgress, @NonNull TextView tvDownload) {
    this.rootView = rootView;
    this.cpvProgress = cpvProgress;
    this.tvDownload = tvDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout parameters here; attachment happens below, when requested.
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // If cpv_progress is missing, bind stops there, so tv_download is never searched and the
    // message names cpv_progress.
    int id;
    missingId: {
      id = R.id.cpv_progress;
      CircleProgressView cpvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpvProgress == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      // Reached only when both views were found, and the root must be a LinearLayout for the cast.
      return new DialogDownloadBinding((LinearLayout) rootView, cpvProgress, tvDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
