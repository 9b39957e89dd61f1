/*
 * Binds the fault-alarm screen layout, whose root is a RelativeLayout. inflate builds the tree,
 * and bind looks up an empty-state image, an included alarm title section, a switch container, the
 * alarm list, two on/off switches and an error text view. The included section is wrapped in its
 * own ItemFaultAlarmBinding, so its inner views are reached through layoutAlarmTitle. bind returns
 * only when every lookup succeeds and otherwise throws, naming the first missing ID.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;
import com.garrovia.xgwjinterconnection.widget.SwitchOnOffView;

public final class ActivityFaultAlarmBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivNoData;

    /**
     * A nested binding rather than a raw view; its own fields give access to the views of the
     * included layout.
     */
    @NonNull
    public final ItemFaultAlarmBinding layoutAlarmTitle;

    @NonNull
    public final LinearLayout llSwitch;

    @NonNull
    public final RecyclerView rvFaultAlarm;

    @NonNull
    public final SwitchOnOffView switchAlarm;

    @NonNull
    public final SwitchOnOffView switchDevice;

    @NonNull
    public final TextView tvErrorMsg;

    private ActivityFaultAlarmBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNoData,
            @NonNull ItemFaultAlarmBinding layoutAlarmTitle, @NonNull LinearLayout llSwitch,
            @NonNull RecyclerView rvFaultAlarm, @NonNull SwitchOnOffView switchAlarm,
            @NonNull SwitchOnOffView switchDevice, @NonNull TextView tvErrorMsg) {
        this.rootView = rootView;
        this.ivNoData = ivNoData;
        this.layoutAlarmTitle = layoutAlarmTitle;
        this.llSwitch = llSwitch;
        this.rvFaultAlarm = rvFaultAlarm;
        this.switchAlarm = switchAlarm;
        this.switchDevice = switchDevice;
        this.tvErrorMsg = tvErrorMsg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFaultAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFaultAlarmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is this layout's root; parent, if given,
        // only supplies layout parameters until the view is added below. attachToParent true with
        // a null parent makes addView throw.
        View root = inflater.inflate(R.layout.activity_fault_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFaultAlarmBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup sets id first, so when a null result breaks out of the block, id names the
        // missing view. Order decides which one is reported when several are absent: a missing
        // ll_switch is reported before a missing rv_fault_alarm.
        missingId:
        {
            id = R.id.iv_no_data;
            ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
            if (ivNoData == null) {
                break missingId;
            }

            id = R.id.layout_alarm_title;
            // Typed as a plain View here because it is the root of an included layout; the nested
            // binding is built from it next.
            View layoutAlarmTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutAlarmTitle == null) {
                break missingId;
            }
            // The nested bind runs here, before the remaining lookups, so whatever it does happens
            // even if a later view of this layout turns out to be missing.
            ItemFaultAlarmBinding binding_layoutAlarmTitle = ItemFaultAlarmBinding.bind(layoutAlarmTitle);

            id = R.id.ll_switch;
            LinearLayout llSwitch = ViewBindings.findChildViewById(rootView, id);
            if (llSwitch == null) {
                break missingId;
            }

            id = R.id.rv_fault_alarm;
            RecyclerView rvFaultAlarm = ViewBindings.findChildViewById(rootView, id);
            if (rvFaultAlarm == null) {
                break missingId;
            }

            id = R.id.switch_alarm;
            SwitchOnOffView switchAlarm = ViewBindings.findChildViewById(rootView, id);
            if (switchAlarm == null) {
                break missingId;
            }

            id = R.id.switch_device;
            SwitchOnOffView switchDevice = ViewBindings.findChildViewById(rootView, id);
            if (switchDevice == null) {
                break missingId;
            }

            id = R.id.tv_error_msg;
            TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMsg == null) {
                break missingId;
            }

            // Requires the layout root to be a RelativeLayout; another root type throws
            // ClassCastException.
            return new ActivityFaultAlarmBinding((RelativeLayout) rootView, ivNoData,
                    binding_layoutAlarmTitle, llSwitch, rvFaultAlarm, switchAlarm, switchDevice,
                    tvErrorMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
