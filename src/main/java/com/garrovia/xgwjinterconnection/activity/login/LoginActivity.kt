/*
 * Logs in against a device over the connection that UDPUtils manages. The data listener is
 * registered during setup, before any click, so it is already in place when the connection comes
 * up. Tapping login opens the TCP link, a successful connect triggers a user-info request, and the
 * reply is matched against the typed account and password. A match stores the credentials and auth
 * in MMKV, drops the listener and opens MainActivity.
 */
package com.garrovia.xgwjinterconnection.activity.login

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.garrovia.xgwjinterconnection.activity.MainActivity
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.bean.UserInfo
import com.garrovia.xgwjinterconnection.databinding.ActivityLoginBinding
import com.garrovia.xgwjinterconnection.utils.DateUtils
import com.garrovia.xgwjinterconnection.utils.ParamConstant
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import com.garrovia.xgwjinterconnection.utils.WiKaMMKVUtils

class LoginActivity : WKBaseActivity<ActivityLoginBinding>(), ILoginView {
    private val TAG = LoginActivity::class.simpleName
    private lateinit var loginPresenter: LoginPresenter

    override fun initViewAndData(savedInstanceState: Bundle?) {
        setStatusBarTransparent()
        loginPresenter = LoginPresenter(this)

        val remoteAddress = intent.getStringExtra("address")
        Log.e(TAG, "initViewAndData: remoteAddress = $remoteAddress")

        // Login dials the device; once linked it asks for the device's users, and the listener
        // below opens the main screen only for the account and password typed here.
        mBinding?.btnLogin?.setOnClickListener {
            // Host and port can be overridden through system properties. A missing host property
            // falls back through the elvis operator, and Integer.getInteger returns 9002 when the
            // port property is absent or not a valid integer.
            UDPUtils.tcpConnect(System.getProperty("device.tcp.host") ?: "192.168.100.101", Integer.getInteger("device.tcp.port", 9002))
        }

        mBinding?.cbSingleSignOn?.setOnCheckedChangeListener { buttonView, isChecked ->
            var value = if (isChecked) DateUtils.getNowDate() else "false"
            WiKaMMKVUtils.getInstance().put(
                ParamConstant.MMKV_SINGLE_SIGN_ON,
                value
            )
        }

        mBinding?.tvForgetPwd?.setOnClickListener {
            showToast("修改密码")
        }

        UDPUtils.addDataReceiveListener(object : UDPUtils.DataReceiverListener {
            override fun onDataReceive(data: Any?, type: Int) {
                Log.e(TAG, "onDataReceive: data = $data")
                // The user-info reply is the device's list of users: the one typed here, if any.
                val data = (data as? List<*>)?.filterIsInstance<UserInfo>()?.find { it.name == mBinding?.etInputAccount?.text.toString() && it.pwd == mBinding?.etInputPwd?.text.toString() }
                // A null result fails this check, so a wrong password or a non-user reply leaves
                // the screen as it is and keeps listening.
                if (data is UserInfo) {
                    val name = data?.name
                    val pwd = data?.pwd
                    Log.e(TAG, "onDataReceive: name = $name")
                    if (name == mBinding?.etInputAccount?.text.toString() && pwd == mBinding?.etInputPwd?.text.toString()) {
                        dismissLoading()
                        WiKaMMKVUtils.getInstance().put(ParamConstant.MMKV_USER_ACCOUNT, name)
                        WiKaMMKVUtils.getInstance().put(ParamConstant.MMKV_USER_PWD, pwd)
                        WiKaMMKVUtils.getInstance().put(ParamConstant.MMKV_USER_AUTH, data.auth)
                        // The listener is removed only on a successful match. After a failed
                        // attempt it stays attached and handles the next reply.
                        UDPUtils.removeDataReceiveListener()
                        val intent = Intent(this@LoginActivity, MainActivity::class.java)
                        startActivity(intent)
                        finish()

                    }
                }
            }

            override fun onConnectStatus(connect: Boolean) {
                // A false status is ignored, so a failed connect produces no request and no
                // message on this screen.
                if (connect) UDPUtils.sendRequestMsg(UDPUtils.GET_MSG_USER_INFO)
            }
        })
    }

    override fun needFullScreen(): Boolean {
        return false
    }

    override fun actionBarRightClick() {
        TODO("Not yet implemented")
    }

    override fun onLoginSuccess() {
    }

    override fun onLoginError(errorMsg: String) {
    }

}
