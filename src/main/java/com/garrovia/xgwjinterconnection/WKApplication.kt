package com.garrovia.xgwjinterconnection

import android.app.Application
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.garrovia.basics.widget.TipsToast
import com.garrovia.xgwjinterconnection.activity.crash.CrashActivity
import com.garrovia.xgwjinterconnection.utils.WiKaMMKVUtils
import me.jessyan.autosize.AutoSizeConfig

/**
 * Starts what the screens rely on: the key-value store, the crash screen, the toasts and the
 * screen adaptation.
 */
class WKApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        WiKaMMKVUtils.instance.init(this, "")
        CustomActivityOnCrash.install(this)
        CaocConfig.Builder.create()
            .errorActivity(CrashActivity::class.java)
            .apply()
        TipsToast.init(this)
        AutoSizeConfig.getInstance().init(this)
    }
}
