/*
 * Callbacks through which LoginPresenter reports a login result to its screen.
 */
package com.garrovia.xgwjinterconnection.activity.login

interface ILoginView {
    fun onLoginSuccess()
    fun onLoginError(errorMsg: String)
}
