/*
 * Binds the item_bluetooth_info layout: a ConstraintLayout root holding one image view and two
 * text views. The inflate overloads build the tree and pass its root to bind. Bind looks up the
 * three views by id in a fixed order and throws a NullPointerException naming the first missing
 * one. Otherwise it builds the binding through the private constructor, so every public field is
 * set once and never null.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;

public final class ItemBluetoothInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBluetoothType;

  @NonNull
  public final AppCompatTextView tvBluetoothMac;

  @NonNull
  public final AppCompatTextView tvBluetoothName;

  private ItemBluetoothInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBluetoothType, @NonNull AppCompatTextView tvBluetoothMac,
      @NonNull AppCompatTextView tvBluetoothName) {
    this.rootView = rootView;
    this.ivBluetoothType = ivBluetoothType;
    this.tvBluetoothMac = tvBluetoothMac;
    this.tvBluetoothName = tvBluetoothName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself. When attachToParent is
    // true the root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_bluetooth_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookup order is type image, MAC text, then name text. If tv_bluetooth_mac is missing, id
    // still holds R.id.tv_bluetooth_mac on leaving, and tv_bluetooth_name is never looked up.
    missingId: {
      id = R.id.iv_bluetooth_type;
      AppCompatImageView ivBluetoothType = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetoothType == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_mac;
      AppCompatTextView tvBluetoothMac = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothMac == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_name;
      AppCompatTextView tvBluetoothName = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown.
      return new ItemBluetoothInfoBinding((ConstraintLayout) rootView, ivBluetoothType,
          tvBluetoothMac, tvBluetoothName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
