/*
 * Binds the login screen layout, rooted in a ConstraintLayout. inflate builds the view tree, and
 * bind looks up the login button, a single-sign-on check box, account and password input fields,
 * their two LinearLayout containers and a forgot-password text view. All seven must be present;
 * the first absent one stops binding with an exception naming its ID. The returned object exposes
 * each view as a final field, so no further lookups are needed.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.basics.widget.RoundButton;
import com.garrovia.xgwjinterconnection.R;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each field is public, final and non-null once bind returns; the binding reads no text or
     * state from these views.
     */
    @NonNull
    public final RoundButton btnLogin;

    @NonNull
    public final AppCompatCheckBox cbSingleSignOn;

    @NonNull
    public final AppCompatEditText etInputAccount;

    @NonNull
    public final AppCompatEditText etInputPwd;

    /**
     * The account and password containers are bound separately from the edit fields inside them,
     * so each row and its input can be reached on their own.
     */
    @NonNull
    public final LinearLayout llAccount;

    @NonNull
    public final LinearLayout llPwd;

    @NonNull
    public final AppCompatTextView tvForgetPwd;

    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull RoundButton btnLogin,
            @NonNull AppCompatCheckBox cbSingleSignOn, @NonNull AppCompatEditText etInputAccount,
            @NonNull AppCompatEditText etInputPwd, @NonNull LinearLayout llAccount,
            @NonNull LinearLayout llPwd, @NonNull AppCompatTextView tvForgetPwd) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.cbSingleSignOn = cbSingleSignOn;
        this.etInputAccount = etInputAccount;
        this.etInputPwd = etInputPwd;
        this.llAccount = llAccount;
        this.llPwd = llPwd;
        this.tvForgetPwd = tvForgetPwd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root itself, and attaching
        // afterwards keeps that root as bind's input. A null parent with attachToParent true
        // throws from addView.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookup order is btn_login, cb_single_sign_on, et_input_account, et_input_pwd,
        // ll_account, ll_pwd, tv_forget_pwd. id is updated before each, so when a layout lacks
        // both et_input_pwd and tv_forget_pwd the error names et_input_pwd.
        missingId:
        {
            id = R.id.btn_login;
            // The found view is cast to RoundButton through the generic return type, so a
            // different class under this ID throws ClassCastException.
            RoundButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.cb_single_sign_on;
            AppCompatCheckBox cbSingleSignOn = ViewBindings.findChildViewById(rootView, id);
            if (cbSingleSignOn == null) {
                break missingId;
            }

            id = R.id.et_input_account;
            AppCompatEditText etInputAccount = ViewBindings.findChildViewById(rootView, id);
            if (etInputAccount == null) {
                break missingId;
            }

            id = R.id.et_input_pwd;
            AppCompatEditText etInputPwd = ViewBindings.findChildViewById(rootView, id);
            if (etInputPwd == null) {
                break missingId;
            }

            id = R.id.ll_account;
            LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
            if (llAccount == null) {
                break missingId;
            }

            id = R.id.ll_pwd;
            LinearLayout llPwd = ViewBindings.findChildViewById(rootView, id);
            if (llPwd == null) {
                break missingId;
            }

            id = R.id.tv_forget_pwd;
            AppCompatTextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPwd == null) {
                break missingId;
            }

            // Throws ClassCastException unless the layout root is a ConstraintLayout.
            return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, cbSingleSignOn,
                    etInputAccount, etInputPwd, llAccount, llPwd, tvForgetPwd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
