/*
 * View binding for layout activity_connect, with a ConstraintLayout root and five required
 * children: a scan button, an image view, a RecyclerView and two text views. inflate delegates to
 * bind, which looks the ids up in a fixed order. bind throws NullPointerException naming the first
 * absent view; otherwise it returns a binding holding all five.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.basics.widget.RoundButton;
import com.garrovia.xgwjinterconnection.R;

/** Binding class for layout {@link R.layout#activity_connect}. */
public final class ActivityConnectBinding implements ViewBinding {
  /** Root view of the generated binding; not guaranteed to be the same instance as the inflated layout. */
  private final ConstraintLayout rootView;

  /** Wrapped binding for {@code R.id.btn_scan}. */
  public final RoundButton btnScan;

  /** Wrapped binding for {@code R.id.iv_no_device}. */
  public final AppCompatImageView ivNoDevice;

  /** Wrapped binding for {@code R.id.rv_wifi}. */
  public final RecyclerView rvWifi;

  /** Wrapped binding for {@code R.id.tv_connect_status}. */
  public final AppCompatTextView tvConnectStatus;

  /** Wrapped binding for {@code R.id.tv_location_permission}. */
  public final AppCompatTextView tvLocationPermission;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ActivityConnectBinding(ConstraintLayout rootView, RoundButton btnScan,
      AppCompatImageView ivNoDevice, RecyclerView rvWifi, AppCompatTextView tvConnectStatus,
      AppCompatTextView tvLocationPermission) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.ivNoDevice = ivNoDevice;
    this.rvWifi = rvWifi;
    this.tvConnectStatus = tvConnectStatus;
    this.tvLocationPermission = tvLocationPermission;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout for this binding. */
  public static ActivityConnectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates the layout for this binding. */
  public static ActivityConnectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterward gives the same tree as attaching
    // directly, while bind still receives the inflated layout itself.
    View view = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the given layout. */
  public static ActivityConnectBinding bind(View rootView) {
    int id;
    // Each step records its id before searching, so the code after the block knows which view
    // broke the chain.
    missingId: {
      id = R.id.btn_scan;
      RoundButton btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.iv_no_device;
      AppCompatImageView ivNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDevice == null) {
        break missingId;
      }

      id = R.id.rv_wifi;
      RecyclerView rvWifi = ViewBindings.findChildViewById(rootView, id);
      if (rvWifi == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      AppCompatTextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_location_permission;
      AppCompatTextView tvLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPermission == null) {
        break missingId;
      }

      // Reached only if all five lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityConnectBinding((ConstraintLayout) rootView, btnScan, ivNoDevice, rvWifi,
          tvConnectStatus, tvLocationPermission);
    }
    // getResourceName converts the failed id to a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
