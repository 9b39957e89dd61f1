/*
 * Binds the hotline screen layout. inflate builds the view tree, and bind finds two image views
 * and two RelativeLayout rows by ID, then passes them with the LinearLayout root to a private
 * constructor. Callers get either a binding whose four view fields are all non-null or an
 * exception naming the first missing ID.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;

public final class ActivityHotlineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivServiceNet;

    @NonNull
    public final AppCompatImageView ivServicePhone;

    /**
     * The two RelativeLayout fields are containers rather than controls; the binding sets no
     * listeners on them or on any other view.
     */
    @NonNull
    public final RelativeLayout rlCall;

    @NonNull
    public final RelativeLayout rlWeb;

    private ActivityHotlineBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivServiceNet, @NonNull AppCompatImageView ivServicePhone,
            @NonNull RelativeLayout rlCall, @NonNull RelativeLayout rlWeb) {
        this.rootView = rootView;
        this.ivServiceNet = ivServiceNet;
        this.ivServicePhone = ivServicePhone;
        this.rlCall = rlCall;
        this.rlWeb = rlWeb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHotlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHotlineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the layout's own root comes back, then attaches it only when asked.
        // A null parent with attachToParent true throws from addView.
        View root = inflater.inflate(R.layout.activity_hotline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHotlineBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends every failed lookup to the one throw below, and id always holds
        // the last ID tried, which is the missing one. Lookups go iv_service_net,
        // iv_service_phone, rl_call, rl_web, so with rl_call and rl_web both absent the message
        // names rl_call.
        missingId:
        {
            id = R.id.iv_service_net;
            AppCompatImageView ivServiceNet = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceNet == null) {
                break missingId;
            }

            id = R.id.iv_service_phone;
            AppCompatImageView ivServicePhone = ViewBindings.findChildViewById(rootView, id);
            if (ivServicePhone == null) {
                break missingId;
            }

            id = R.id.rl_call;
            RelativeLayout rlCall = ViewBindings.findChildViewById(rootView, id);
            if (rlCall == null) {
                break missingId;
            }

            id = R.id.rl_web;
            RelativeLayout rlWeb = ViewBindings.findChildViewById(rootView, id);
            if (rlWeb == null) {
                break missingId;
            }

            return new ActivityHotlineBinding((LinearLayout) rootView, ivServiceNet,
                    ivServicePhone, rlCall, rlWeb);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
