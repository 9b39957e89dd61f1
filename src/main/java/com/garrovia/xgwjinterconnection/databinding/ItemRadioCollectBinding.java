/*
 * Binds the item_radio_collect layout, a LinearLayout root with two text views. The inflate
 * overloads create the tree and pass its root to bind. Bind looks up both views and either builds
 * the binding through the private constructor or throws a NullPointerException naming the first
 * missing id.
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

import com.garrovia.xgwjinterconnection.R;

public final class ItemRadioCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvCollectNumber;

  @NonNull
  public final AppCompatTextView tvCollectValue;

  private ItemRadioCollectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvCollectNumber, @NonNull AppCompatTextView tvCollectValue) {
    this.rootView = rootView;
    this.tvCollectNumber = tvCollectNumber;
    this.tvCollectValue = tvCollectValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root instead of parent, so bind gets the right view. The
    // manual addView below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_radio_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioCollectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Number is checked before value. If tv_collect_number is missing, the block exits at once
    // with id holding R.id.tv_collect_number, and tv_collect_value is never searched.
    missingId: {
      id = R.id.tv_collect_number;
      AppCompatTextView tvCollectNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectNumber == null) {
        break missingId;
      }

      id = R.id.tv_collect_value;
      AppCompatTextView tvCollectValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectValue == null) {
        break missingId;
      }

      // Reached only when both views were found. The cast requires the layout root to be a
      // LinearLayout.
      return new ItemRadioCollectBinding((LinearLayout) rootView, tvCollectNumber, tvCollectValue);
    }
    // Runs only after a failed lookup and converts the remembered id into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
