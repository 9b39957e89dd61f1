/*
 * Checks single rules of the app's screens and helpers under Robolectric, and each test builds
 * everything it needs itself. The Home tests start MainActivity and hand replies straight to
 * UDPUtils.receiverListener. They then run the main looper so that any work the reply posted is
 * done before colours and the warning level are read. Other tests drive LightView,
 * FaultAlarmAdapter and FragmentHelper directly, and the last two call PublicTools and BinaryUtils
 * as plain functions.
 */
package com.garrovia.xgwjinterconnection

import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.garrovia.basics.widget.LightView
import com.garrovia.xgwjinterconnection.activity.MainActivity
import com.garrovia.xgwjinterconnection.adapter.FaultAlarmAdapter
import com.garrovia.xgwjinterconnection.bean.AlarmInfo
import com.garrovia.xgwjinterconnection.bean.VehTypeInfo
import com.garrovia.xgwjinterconnection.fragment.FragmentHelper
import com.garrovia.xgwjinterconnection.fragment.FragmentMine
import com.garrovia.xgwjinterconnection.utils.BinaryUtils
import com.garrovia.xgwjinterconnection.utils.PublicTools
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the screens rest on, at their boundaries. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * The Robolectric application, used for colours and strings and as the context for views built
     * outside an activity.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds an alarm in which only the code varies; the other fields stay fixed so the engine-row
     * check can match them by value, such as "520" in the first column.
     */
    private fun alarm(code: String) = AlarmInfo(code, "4", "7", "", "", "520", "2025-12-17 10:56", "")

    @Test
    fun homeColoursReadingsAtTheirLimitsAndCountsAlarmsOfBothReplies() {
        // setup() runs the activity through create, start and resume, so Home is added and its
        // binding exists before any reply is fed in.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().home().mBinding
        // The listener registered once MainActivity is up; replies go to it directly, and the !!
        // fails the test at once if none is set.
        val link = UDPUtils.receiverListener!!
        link.onDataReceive(VehTypeInfo("0", "10", "N", "105", "11"), UDPUtils.GET_MSG_VEHICLE_INFO)
        // Runs the main looper for 100 ms so any UI work the reply posted is done before the
        // colours are read.
        idleFor(100)
        assertEquals(app.getColor(R.color.red_F44336), home.tvOil.currentTextColor)
        assertEquals(app.getColor(R.color.red_F44336), home.tvTemperature.currentTextColor)
        assertEquals(app.getColor(R.color.blue_126dca), home.tvUrea.currentTextColor)

        // With both alarm replies empty the warning icon's level is 0, and one engine alarm alone
        // lifts it to 1, so either reply can raise the warning.
        link.onDataReceive(mutableListOf<AlarmInfo>(), UDPUtils.GET_MSG_VEHICLE_REAL_ALARM)
        link.onDataReceive(mutableListOf<AlarmInfo>(), UDPUtils.GET_MSG_ENGINE_REAL_ALARM)
        idleFor(100)
        assertEquals(0, home.ivWarning.drawable.level)
        link.onDataReceive(mutableListOf(alarm("A12301")), UDPUtils.GET_MSG_ENGINE_REAL_ALARM)
        idleFor(100)
        assertEquals(1, home.ivWarning.drawable.level)
    }

    @Test
    fun homeButtonsShowTheirLayoutTextSize() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // image_text is the label inside the button's own layout, found by id under the button's
        // view.
        val text = main.home().mBinding.btnVehicleInfo.findViewById<TextView>(R.id.image_text)
        // The layout's 14sp, in whole pixels.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, main.resources.displayMetrics), text.textSize, 0.5f)
    }

    @Test
    fun lightViewDrawsItsCircleInItsOwnMiddle() {
        val light = LightView(app)
        // The parent's 40 px left and top padding puts the 90 by 90 light away from the origin, so
        // a centre drawn in parent coordinates would read 85 (40 + 45), not 45.
        val parent = FrameLayout(app).apply { setPadding(40, 40, 0, 0); addView(light, 90, 90) }
        var circle = listOf<Float>()
        // Records only the last drawCircle call's centre and radius, which is what the assertion
        // compares.
        val canvas = object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { circle = listOf(cx, cy, radius) }
        }
        // Measured and laid out twice, as a screen is: the first pass is the view's first, the
        // second sees it placed at (40, 40).
        repeat(2) {
            // requestLayout makes each pass measure the light again instead of reusing the earlier
            // layout.
            light.requestLayout()
            parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            parent.layout(0, 0, 300, 300)
            light.draw(canvas)
            // Checked after both passes: the centre stays at (45, 45), half of 90, in the light's
            // own coordinates even once it sits at (40, 40).
            assertEquals(listOf(45f, 45f, 30f), circle)
        }
    }

    @Test
    fun faultRowsSplitTheSystemCodeOrShowTheEngineCodes() {
        // A new adapter splits system codes on its first bind, before either mode flag is set.
        val adapter = FaultAlarmAdapter(app)
        adapter.setData(listOf(alarm("ABCDEF"), alarm("AB")))
        // Created with viewType 0 and a detached FrameLayout as parent; this holder is bound again
        // below, so its row is reused.
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        val row = holder.binding
        // "ABCDEF" splits into its first character, the next three and the last two: A, BCD and
        // EF.
        assertEquals(listOf("A", "BCD", "EF"), listOf(row.tvFaultCode, row.tvFaultComponent, row.tvFaultMode).map { it.text.toString() })

        val short = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(short, 1)
        // A code under 6 characters is not split: the row keeps the layout's column label.
        assertEquals(app.getString(R.string.alarm_system_code), short.binding.tvFaultCode.text.toString())

        // With both flags off, the rows show the alarm's own fields ("520", "4", "7" and the time)
        // instead of a split code.
        adapter.setDataMode(false)
        adapter.setDataType(false)
        // The same holder is bound again, so every column of a reused row must be rewritten.
        adapter.onBindViewHolder(holder, 0)
        assertEquals(listOf("520", "4", "7", "2025-12-17 10:56"),
            listOf(row.tvFaultCode, row.tvFaultComponent, row.tvFaultMode, row.tvFaultTime).map { it.text.toString() })
    }

    @Test
    fun fragmentHelperReplaceCanAddToTheBackStack() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A new helper on the activity's nav container; replace is asked to add the transaction to
        // the back stack.
        FragmentHelper(main, R.id.nav_fragment_container)
            .replace(main, R.id.nav_fragment_container, FragmentMine(), FragmentHelper.NavigateConfig(addToBackStack = true))
        // Idling lets any pending fragment transaction run before the back stack is counted.
        idleFor(100)
        assertEquals(1, main.supportFragmentManager.backStackEntryCount)
        // The fragment is found under its simple class name as tag.
        assertTrue(main.supportFragmentManager.findFragmentByTag("FragmentMine")!!.isAdded)
    }

    @Test
    fun temperaturesConvertToWholeDegreesAndOnlyJsonCodesNameADevice() {
        // 24 °C is 75.2 °F and 75 °F is about 23.9 °C. The whole-degree results are 75 and 24, and
        // 24 shows that the value is rounded, since cutting 23.9 would give 23.
        assertEquals("75", PublicTools.celsiusToFahrenheit(24f))
        assertEquals("24", PublicTools.fahrenheitToCelsius(75f))
        // Only a JSON object with ssid and pwd yields a name and password; other text, such as
        // this Wi-Fi QR form, gives two empty strings.
        assertEquals(Pair("DIRECT-WJ01", "123"), PublicTools.extractSsidAndPwd("""{"ssid":"DIRECT-WJ01","pwd":"123"}"""))
        assertEquals(Pair("", ""), PublicTools.extractSsidAndPwd("WIFI:S:DIRECT-WJ01;;"))
    }

    @Test
    fun byteHelpersReadLowBytesUnsignedAndHonourTheBigEndianFlag() {
        // 0x80 as a signed byte is -128; read as the low byte it must give 128, so both helpers
        // treat the byte as unsigned.
        assertEquals(128, BinaryUtils.byteArrayToInt(byteArrayOf(0, 0x80.toByte())))
        assertEquals(128, BinaryUtils.byteToInt(0, 0x80.toByte()))
        // With the flag true the most significant byte comes first: 0x01020304 becomes 1, 2, 3, 4,
        // and byte2U16 and byte2U32 place their first argument highest.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), BinaryUtils.intToByteArray4Bit(0x01020304, true))
        assertEquals(0x0102, BinaryUtils.byte2U16(1, 2, true))
        assertEquals(0x01020304L, BinaryUtils.byte2U32(1, 2, 3, 4, true))
    }
}
