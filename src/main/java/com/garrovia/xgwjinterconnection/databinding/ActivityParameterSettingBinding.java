/*
 * Binds the parameter-setting screen layout. inflate builds the view tree, and bind finds a
 * rounded button and a spinner by ID and wraps them with the LinearLayout root in an immutable
 * binding. Binding fails with an exception naming the first ID it cannot find.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.basics.widget.RoundButton;
import com.garrovia.xgwjinterconnection.R;

import org.angmarch.views.NiceSpinner;

public final class ActivityParameterSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundButton btnLogin;

    @NonNull
    public final NiceSpinner spinnerParam;

    private ActivityParameterSettingBinding(@NonNull LinearLayout rootView,
            @NonNull RoundButton btnLogin, @NonNull NiceSpinner spinnerParam) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.spinnerParam = spinnerParam;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityParameterSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityParameterSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the layout's root is returned; parent only lends layout
        // parameters unless attachToParent adds the view, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_parameter_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityParameterSettingBinding bind(@NonNull View rootView) {
        int id;
        // btn_login is checked before spinner_param, so a layout missing both reports btn_login.
        missingId:
        {
            id = R.id.btn_login;
            RoundButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.spinner_param;
            // The spinner type comes from an external library; the binding only stores the
            // reference and sets no items.
            NiceSpinner spinnerParam = ViewBindings.findChildViewById(rootView, id);
            if (spinnerParam == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when the layout's top view is not a
            // LinearLayout.
            return new ActivityParameterSettingBinding((LinearLayout) rootView, btnLogin,
                    spinnerParam);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
