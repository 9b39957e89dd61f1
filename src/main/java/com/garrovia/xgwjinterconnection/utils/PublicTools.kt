package com.garrovia.xgwjinterconnection.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.activity.MainActivity
import com.garrovia.xgwjinterconnection.widget.SnackBarUtils
import org.json.JSONObject
import kotlin.math.roundToInt

object PublicTools {

    /** The connected device's name and address, kept for the screens that show or dial it. */
    var deviceName: String = ""
    var deviceIp: String = ""

    fun isWifiEnabled(context: Context): Boolean =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled

    fun navigateToWifiSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    fun navigateToAppInfoPage(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        context.startActivity(intent)
    }

    /** Rounded to whole degrees, since callers send the value as an Int. */
    fun fahrenheitToCelsius(fahrenheit: Float): String = ((fahrenheit - 32) / 1.8f).roundToInt().toString()

    fun celsiusToFahrenheit(celsius: Float): String = (celsius * 1.8f + 32).roundToInt().toString()

    /**
     * Tells the user the device link is down, with an action that goes back to Home, where the
     * connect card is.
     */
    fun openReconnect(view: View, activity: Activity) {
        SnackBarUtils.showActionSnackBar(
            view,
            activity.getString(R.string.connect_out),
            activity.getString(R.string.connect_reconnect),
            activity.getColor(R.color.white),
            activity.getColor(R.color.blue_126dca)
        ) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
        }
    }

    /**
     * The device's QR code holds JSON such as {"ssid":"DIRECT-xx","pwd":"12345678"}. Text that is
     * not such JSON gives empty strings.
     */
    fun extractSsidAndPwd(qrText: String): Pair<String, String> = try {
        val json = JSONObject(qrText)
        Pair(json.optString("ssid"), json.optString("pwd"))
    } catch (e: Exception) {
        Pair("", "")
    }
}
