/*
 * Validates login input. An empty account or password is reported to the view as one shared error,
 * and non-empty input triggers nothing.
 */
package com.garrovia.xgwjinterconnection.activity.login

import android.text.TextUtils

class LoginPresenter(private var loginView: ILoginView?) {
    fun login(account: String, password: String) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            loginView?.onLoginError("账号或密码错误")
            return
        }
    }
}
