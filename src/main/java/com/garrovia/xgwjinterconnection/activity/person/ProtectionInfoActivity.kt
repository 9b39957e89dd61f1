/*
 * Displays one of two bundled HTML pages in a WebView, chosen by the int extra under
 * EXTRA_PROTECTION_TYPE. initViewAndData reads that extra and sets a matching action bar title. It
 * then configures the WebView before loading the asset, so the settings and client are in place
 * for the first page load.
 */
package com.garrovia.xgwjinterconnection.activity.person

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.databinding.ActivityProtectionInfoBinding

class ProtectionInfoActivity : WKBaseActivity<ActivityProtectionInfoBinding>() {
    
    companion object {
        const val EXTRA_PROTECTION_TYPE = "protection_type"
        const val TYPE_PERSON = 0
        const val TYPE_SHARED = 1
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // A missing extra falls back to TYPE_PERSON. The title and the file choice both test only
        // for TYPE_PERSON, so a value of 1 or 7 gives the shared title and file alike.
        val protectionType = intent.getIntExtra(EXTRA_PROTECTION_TYPE, TYPE_PERSON)

        val title = if (protectionType == TYPE_PERSON) {
            this.getString(R.string.person_info_collected)
        } else {
            this.getString(R.string.shared_info_collected)
        }

        setActionBar(
            R.drawable.icon_arrow_back,
            title,
            R.color.white,
            R.drawable.bg_actionbar,
            -1,
            true,
            false,
            R.color.transparent
        )

        initWebViewConfig()
        loadAgreementFromAssets(protectionType)
    }

    private fun initWebViewConfig() {
        val webSettings: WebSettings = mBinding.protectionView.settings
        webSettings.javaScriptEnabled = false
        webSettings.allowFileAccess = false
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.textZoom = 100
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Keep link navigation inside this WebView
        mBinding.protectionView.webViewClient = object : WebViewClient() {
            // Returning true tells the WebView that the app has handled the link, and loading it
            // in this same view keeps taps on this screen; a null URL is loaded as an empty
            // string.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url ?: "")
                return true
            }
        }

        mBinding.protectionView.isClickable = true
        mBinding.protectionView.isFocusable = true
    }

    private fun loadAgreementFromAssets(type: Int) {
        val fileName = if (type == TYPE_PERSON) {
            "person_collected.html"
        } else {
            "shared_collected.html"
        }
        mBinding.protectionView.loadUrl("file:///android_asset/$fileName")
    }

    override fun actionBarRightClick() {
    }

    override fun needFullScreen(): Boolean {
        return false
    }
}
