/*
 * Shows the user agreement or the privacy policy as a bundled HTML page in a WebView, selected by
 * the int extra under EXTRA_AGREEMENT_TYPE. initViewAndData picks the title from that extra and
 * sets up the action bar. It configures the WebView before loading the asset, so link handling and
 * settings apply from the first load.
 */
package com.garrovia.xgwjinterconnection.activity.policy

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.databinding.ActivityPolicyBinding

class PolicyActivity : WKBaseActivity<ActivityPolicyBinding>() {
    
    companion object {
        const val EXTRA_AGREEMENT_TYPE = "agreement_type"
        const val TYPE_USER_AGREEMENT = 0
        const val TYPE_PRIVACY_POLICY = 1
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // Without the extra, the user agreement is shown. Only TYPE_USER_AGREEMENT selects it, so
        // any other value, such as 1 or 5, yields the privacy policy title and file.
        val agreementType = intent.getIntExtra(EXTRA_AGREEMENT_TYPE, TYPE_USER_AGREEMENT)
        
        val title = if (agreementType == TYPE_USER_AGREEMENT) {
            this.getString(R.string.user_agreement)
        } else {
            this.getString(R.string.privacy_policy)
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
        loadAgreementFromAssets(agreementType)
    }

    private fun initWebViewConfig() {
        val webSettings: WebSettings = mBinding.policyView.settings
        webSettings.javaScriptEnabled = false
        webSettings.allowFileAccess = false
        webSettings.defaultTextEncodingName = "UTF-8"
        // Text is drawn at 100 percent. The user can still pinch-zoom because zoom support and
        // built-in controls are on, while displayZoomControls set to false hides the on-screen
        // zoom buttons.
        webSettings.textZoom = 100
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        
        // Keep link navigation inside this WebView
        mBinding.policyView.webViewClient = object : WebViewClient() {
            // Handling every link here and returning true keeps navigation in policyView instead
            // of handing the URL to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url ?: "")
                return true
            }
        }
        
        mBinding.policyView.isClickable = true
        mBinding.policyView.isFocusable = true
    }

    private fun loadAgreementFromAssets(type: Int) {
        val fileName = if (type == TYPE_USER_AGREEMENT) {
            "user_agreement.html"
        } else {
            "privacy_policy.html"
        }
        
        // Asset URLs resolve inside the app's assets folder, so TYPE_PRIVACY_POLICY loads
        // privacy_policy.html.
        mBinding.policyView.loadUrl("file:///android_asset/$fileName")
    }

    override fun actionBarRightClick() {
    }

    override fun needFullScreen(): Boolean {
        return false
    }
}
