/*
 * Runs each CameraX analysis frame through an ML Kit scanner restricted to QR codes and passes the
 * first decoded raw value to the constructor callback. A frame is wrapped with its rotation and
 * processed asynchronously, and its ImageProxy is closed in the completion listener, so it is
 * released after both success and failure. A frame without an image is closed at once instead.
 */
package com.garrovia.xgwjinterconnection.widget.camera

import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * The callback fires for every analyzed frame that yields a QR value, so the same code can be
 * reported many times while it stays in view.
 */
class QRCodeAnalyzer(
    private val onCodeScanned: (String) -> Unit
) : ImageAnalysis.Analyzer {

    // 定义ML Kit的条形码扫描配置，只扫描QR码
    private val options = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
        .build()

    // 创建条形码扫描器
    private val scanner: BarcodeScanner = BarcodeScanning.getClient(options)

    // 此方法会在每一帧图像上被调用
    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage == null) {
            imageProxy.close()
            return
        }

        // 从CameraX的ImageProxy创建ML Kit可以处理的InputImage
        val inputImage = InputImage.fromMediaImage(
            mediaImage,
            imageProxy.imageInfo.rotationDegrees
        )

        // 将任务提交给扫描器进行处理
        scanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                // 获取识别到的第一个二维码的原始值
                barcodes.firstOrNull()?.rawValue?.let { code ->
                    // 成功识别后，通过回调返回识别结果
                    onCodeScanned(code)
                }
            }
            .addOnFailureListener {
                // 处理识别失败的情况
                it.printStackTrace()
            }
            .addOnCompleteListener {
                // 无论成功还是失败，都必须关闭imageProxy，然后系统才会继续传送下一帧
                imageProxy.close()
            }
    }
}
