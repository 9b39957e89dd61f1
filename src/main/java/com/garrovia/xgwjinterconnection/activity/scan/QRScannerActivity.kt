package com.garrovia.xgwjinterconnection.activity.scan

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.databinding.ActivityQrScannerBinding
import com.garrovia.xgwjinterconnection.widget.camera.QRCodeAnalyzer

/**
 * Shows the back camera under the scan frame (which animates itself) and returns the first QR
 * code read, as the String extra QR_CODE_RESULT with RESULT_OK. Without a camera the frame still
 * shows and back leaves.
 */
class QRScannerActivity : WKBaseActivity<ActivityQrScannerBinding>() {

    private val TAG = QRScannerActivity::class.simpleName
    private var isScanned = false

    override fun initViewAndData(savedInstanceState: Bundle?) {
        setActionBar(
            R.drawable.icon_arrow_back,
            getString(R.string.qr_scan),
            R.color.white,
            R.drawable.bg_actionbar,
            -1,
            true,
            false,
            R.color.transparent
        )
        startCamera()
    }

    private fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(this)
        providerFuture.addListener({
            try {
                val provider = providerFuture.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(mBinding.previewView.surfaceProvider)
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                analysis.setAnalyzer(ContextCompat.getMainExecutor(this), QRCodeAnalyzer { onCodeScanned(it) })
                provider.unbindAll()
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            } catch (e: Exception) {
                Log.e(TAG, "startCamera: no camera", e)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Only the first code counts: the analyzer reports the same code on every frame.
     */
    fun onCodeScanned(code: String) {
        if (isScanned) return
        isScanned = true
        setResult(RESULT_OK, Intent().putExtra("QR_CODE_RESULT", code))
        finish()
    }

    override fun needFullScreen(): Boolean = false

    override fun actionBarRightClick() {
    }
}
