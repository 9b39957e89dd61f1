/*
 * A screen of rows that open hotline, agreement, privacy and protection activities, with a button
 * that passes the app's package name to an app-store helper and a label showing the app version. A
 * switch saves a voice flag in MMKV and shows or hides the floating window. initData copies the
 * saved flag back onto the switch.
 */
package com.garrovia.xgwjinterconnection.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.garrovia.basics.base.BaseFragment
import com.garrovia.basics.widget.floating.FloatWindow
import com.garrovia.framework.manager.AppManager
import com.garrovia.xgwjinterconnection.activity.hotline.HotlineActivity
import com.garrovia.xgwjinterconnection.activity.person.PersonProtectionActivity
import com.garrovia.xgwjinterconnection.activity.policy.PolicyActivity
import com.garrovia.xgwjinterconnection.databinding.FragmentMineBinding
import com.garrovia.xgwjinterconnection.utils.AppStoreUtils
import com.garrovia.xgwjinterconnection.utils.ParamConstant
import com.garrovia.xgwjinterconnection.utils.WiKaMMKVUtils

class FragmentMine : BaseFragment<FragmentMineBinding>() {
    private val TAG = FragmentMine::class.simpleName
    private var isFirstOpen = true
    override fun initData() {

        // Setting isChecked fires the switch's listener if it is already attached and the value
        // changes, which is the first event isFirstOpen filters.
        val isOpenVoice: Boolean = WiKaMMKVUtils.getInstance().getBoolean(ParamConstant.MMKV_VOICE_STATUS) as Boolean
        mBinding?.switchCompat?.isChecked = isOpenVoice
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mBinding.rlHotlineLayout.setOnClickListener {
            val intent = Intent(context, HotlineActivity::class.java)
            context?.startActivity(intent)
        }

        mBinding.switchCompat.setOnCheckedChangeListener { _, isChecked ->
            Log.e(TAG, "initView: isFirstOpen = $isFirstOpen")
            // Only the first callback is filtered. If it turns the switch on, the status is
            // applied; if it turns it off, nothing is hidden or saved. Either way the flag clears,
            // and later changes always apply. Example: a saved true restored onto the switch gives
            // a first event of true, which shows the window and saves true again.
            if (isFirstOpen) {
                isFirstOpen = false
                if (isChecked) {
                    setVoiceStatus(isChecked)
                }
            } else {
                setVoiceStatus(isChecked)
            }
        }


        mBinding.ivCheckUpgrade.setOnClickListener {
            // requireContext throws when the fragment is detached, and the !! throws when context
            // is null.
            AppStoreUtils.jumpToAppStore(requireContext(), context?.packageName!!)
        }

        // 用户协议
        mBinding.rlUserAgreement.setOnClickListener {
            val intent = Intent(context, PolicyActivity::class.java)
            intent.putExtra(PolicyActivity.EXTRA_AGREEMENT_TYPE, PolicyActivity.TYPE_USER_AGREEMENT)
            startActivity(intent)
        }

        // 读取版本号
        val appVersion = AppManager.getInstance(requireContext()).getAppVersionName()
        // Example: a version name of 1.2.0 is shown as v1.2.0.
        mBinding.tvAppVersion.text = "v${appVersion}"

        //隐私政策
        mBinding.rlPrivatePolicy.setOnClickListener {
            val intent = Intent(context, PolicyActivity::class.java)
            intent.putExtra(PolicyActivity.EXTRA_AGREEMENT_TYPE, PolicyActivity.TYPE_PRIVACY_POLICY)
            startActivity(intent)
        }

        mBinding.rlPersonProtection.setOnClickListener {
            val intent = Intent(context, PersonProtectionActivity::class.java)
            startActivity(intent)
        }

    }

    /**
     * Writes under MMKV_VOICE_STATUS, the same key initData reads, so the switch state survives a
     * rebuild of the view.
     */
    private fun setVoiceStatus(isChecked: Boolean) {
        if (isChecked) {
            FloatWindow.get().show()
        } else {
            FloatWindow.get().hide()
        }
        WiKaMMKVUtils.getInstance().put(ParamConstant.MMKV_VOICE_STATUS, isChecked)
    }
}
