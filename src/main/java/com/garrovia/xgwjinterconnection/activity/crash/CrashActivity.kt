/*
 * Shows the details of a crash and lets the user restart. The restart button reads the crash
 * library's config back from the launching intent, and the error text comes from the "crashInfo"
 * extra or, failing that, from the library's full error report for the same intent.
 */
package com.garrovia.xgwjinterconnection.activity.crash

import android.os.Bundle
import android.view.View

import cat.ereza.customactivityoncrash.CustomActivityOnCrash

import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.databinding.ActivityCrashBinding

/**
 * Describe：app异常关闭后界面
 */
class CrashActivity : WKBaseActivity<ActivityCrashBinding>() {
    override fun initViewAndData(savedInstanceState: Bundle?) {
        mBinding?.btnRestart?.setOnClickListener(View.OnClickListener {
            val config = CustomActivityOnCrash.getConfigFromIntent(intent)
            // A null config means the intent has no restart settings, so the button can only close
            // this screen.
            if (config == null) {
                // 如果没有设置自定义的错误界面
                // 则直接关闭app，不做任何处理
                finish()
                return@OnClickListener
            }
            CustomActivityOnCrash.restartApplication(this, config)
        })

        val stringExtra = intent.getStringExtra("crashInfo")
        val err: String
        // isNullOrEmpty sends both a missing and an empty "crashInfo" extra to the library report,
        // so the text view is never left blank by an empty extra.
        if (!stringExtra.isNullOrEmpty()) {
            err = stringExtra
        } else {
            err =
                CustomActivityOnCrash.getAllErrorDetailsFromIntent(
                    this,
                    intent
                )
        }
        mBinding?.txtError?.text = err
    }

    override fun actionBarRightClick() {
    }

    override fun needFullScreen(): Boolean {
        return false
    }
}
