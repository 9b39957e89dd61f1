/*
 * View binding for layout activity_bluetooth_connect, holding a ConstraintLayout root and seven
 * required children: a container, a loading indicator, two RecyclerViews, a switch, a text view
 * and a plain View. The inflate overloads route to bind, which resolves each id in turn. bind
 * builds the binding only when every view is present; otherwise it throws NullPointerException
 * carrying the resource name of the first id it could not find.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.basics.widget.LoadingView;
import com.garrovia.xgwjinterconnection.R;

/** Binding class for layout {@link R.layout#activity_bluetooth_connect}. */
public final class ActivityBluetoothConnectBinding implements ViewBinding {
  /** Root view of the generated binding; not guaranteed to be the same instance as the inflated layout. */
  private final ConstraintLayout rootView;

  /** Wrapped binding for {@code R.id.ll_bluetooth}. */
  public final LinearLayout llBluetooth;

  /** Wrapped binding for {@code R.id.lv_scan_progress}. */
  public final LoadingView lvScanProgress;

  /** Wrapped binding for {@code R.id.rv_bluetooth_bond_info}. */
  public final RecyclerView rvBluetoothBondInfo;

  /** Wrapped binding for {@code R.id.rv_bluetooth_info}. */
  public final RecyclerView rvBluetoothInfo;

  /** Wrapped binding for {@code R.id.switch_bluetooth}. */
  public final SwitchCompat switchBluetooth;

  /** Wrapped binding for {@code R.id.tv_bond_device}. */
  public final AppCompatTextView tvBondDevice;

  /** Wrapped binding for {@code R.id.v_top}. */
  public final View vTop;

  /**
   * Only bind calls this, and only after every lookup returned non-null.
   */
  private ActivityBluetoothConnectBinding(ConstraintLayout rootView, LinearLayout llBluetooth,
      LoadingView lvScanProgress, RecyclerView rvBluetoothBondInfo, RecyclerView rvBluetoothInfo,
      SwitchCompat switchBluetooth, AppCompatTextView tvBondDevice, View vTop) {
    this.rootView = rootView;
    this.llBluetooth = llBluetooth;
    this.lvScanProgress = lvScanProgress;
    this.rvBluetoothBondInfo = rvBluetoothBondInfo;
    this.rvBluetoothInfo = rvBluetoothInfo;
    this.switchBluetooth = switchBluetooth;
    this.tvBondDevice = tvBondDevice;
    this.vTop = vTop;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout for this binding. */
  public static ActivityBluetoothConnectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates the layout for this binding. */
  public static ActivityBluetoothConnectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches manually when asked; a null parent with
    // attachToParent true fails at addView.
    View view = inflater.inflate(R.layout.activity_bluetooth_connect, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the given layout. */
  public static ActivityBluetoothConnectBinding bind(View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to that view's id, skipping
    // construction and falling through to the exception.
    missingId: {
      id = R.id.ll_bluetooth;
      LinearLayout llBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (llBluetooth == null) {
        break missingId;
      }

      id = R.id.lv_scan_progress;
      LoadingView lvScanProgress = ViewBindings.findChildViewById(rootView, id);
      if (lvScanProgress == null) {
        break missingId;
      }

      id = R.id.rv_bluetooth_bond_info;
      RecyclerView rvBluetoothBondInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvBluetoothBondInfo == null) {
        break missingId;
      }

      id = R.id.rv_bluetooth_info;
      RecyclerView rvBluetoothInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvBluetoothInfo == null) {
        break missingId;
      }

      id = R.id.switch_bluetooth;
      SwitchCompat switchBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (switchBluetooth == null) {
        break missingId;
      }

      id = R.id.tv_bond_device;
      AppCompatTextView tvBondDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvBondDevice == null) {
        break missingId;
      }

      id = R.id.v_top;
      // vTop is looked up as a plain View, so a view of any class with this id satisfies it.
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // All seven children were found; rootView must itself be a ConstraintLayout for this cast to
      // succeed.
      return new ActivityBluetoothConnectBinding((ConstraintLayout) rootView, llBluetooth,
          lvScanProgress, rvBluetoothBondInfo, rvBluetoothInfo, switchBluetooth, tvBondDevice,
          vTop);
    }
    // The resource name rather than the raw integer goes into the message, so the failure points
    // at the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
