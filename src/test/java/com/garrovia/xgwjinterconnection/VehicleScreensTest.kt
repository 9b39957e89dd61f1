/*
 * Drives the vehicle screens against the device held by Device.standIn. Each test opens one
 * activity, waits until the device's replies fill its views, and checks the control frames its
 * buttons send. Before each test, linkUp logs in so the TCP link is up, resets the device's state,
 * and marks the Wi-Fi Direct link connected, since these screens poll only then. Frames the device
 * records are matched by type: 1 for the queries a screen polls and 2 for controls. waitUntil
 * keeps the main looper running while replies come in on other threads.
 */
package com.garrovia.xgwjinterconnection

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.garrovia.xgwjinterconnection.activity.aircondition.AirConditionActivity
import com.garrovia.xgwjinterconnection.activity.aircondition.WJAirConditionActivity
import com.garrovia.xgwjinterconnection.activity.alarm.FaultAlarmActivity
import com.garrovia.xgwjinterconnection.activity.control.ControlActivity
import com.garrovia.xgwjinterconnection.activity.radio.RadioActivity
import com.garrovia.xgwjinterconnection.activity.vehicle.VehicleInfoActivity
import com.garrovia.xgwjinterconnection.activity.work.WorkingActivity
import com.garrovia.xgwjinterconnection.p2p.WiFiDirectManager
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VehicleScreensTest {

    /**
     * Reads the device's state under code as a map from field name to value, as the air test does
     * with its switchon field.
     */
    @Suppress("UNCHECKED_CAST")
    private fun deviceState(code: Int) = Device.standIn.state(code) as Map<String, Any?>

    @Before
    fun linkUp() {
        connectToDevice()
        // Reset after connecting, so each test starts from the device's reset state and not from
        // what earlier tests left.
        Device.standIn.reset()
        // As the app does once Home's Wi-Fi Direct link forms; these screens poll only then.
        WiFiDirectManager.getInstance().setP2pConnect(true)
    }

    @Test
    fun faultAlarmSwitchesChooseTheRequestAndATappedRowShowsItsDescription() {
        val activity = Robolectric.buildActivity(FaultAlarmActivity::class.java).setup().get()
        val binding = activity.mBinding
        // A lambda, so each wait reads the adapter's current rows and not a list captured once.
        val rows = { activity.faultAlarmAdapter!!.getData() }
        // The default switch positions give two rows, a system-code column title and no time
        // column.
        waitUntil { rows().size == 2 }
        assertEquals(activity.getString(R.string.alarm_system_code), binding.layoutAlarmTitle.tvFaultCode.text.toString())
        assertEquals(View.GONE, binding.layoutAlarmTitle.tvFaultTime.visibility)

        // The right side of the alarm switch asks for another reply: one row with code C30101, and
        // the time column appears.
        binding.switchAlarm.tapSwitch(left = false)
        waitUntil { rows().singleOrNull()?.code == "C30101" }
        assertEquals(View.VISIBLE, binding.layoutAlarmTitle.tvFaultTime.visibility)

        // The right side of the device switch gives rows carrying an SPN, and the first column is
        // titled SPN.
        binding.switchDevice.tapSwitch(left = false)
        waitUntil { rows().singleOrNull()?.spn == "110" }
        assertEquals("SPN", binding.layoutAlarmTitle.tvFaultCode.text.toString())

        binding.switchAlarm.tapSwitch(left = true)
        // Alarm left with device right sends GET_MSG_ENGINE_REAL_ALARM, which gets an empty reply,
        // so the no-data image shows.
        waitUntil { Device.standIn.frames.last().code == UDPUtils.GET_MSG_ENGINE_REAL_ALARM && binding.ivNoData.visibility == View.VISIBLE }

        binding.switchDevice.tapSwitch(left = true)
        // Back to the first pair; the second row's holder must exist before it can be clicked.
        waitUntil { rows().size == 2 && binding.rvFaultAlarm.findViewHolderForAdapterPosition(1) != null }
        binding.rvFaultAlarm.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // A tapped row puts its description in tvErrorMsg and also opens a dialog with the same
        // text.
        assertEquals("行走电机转速异常", binding.tvErrorMsg.text.toString())
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("行走电机转速异常", dialog.findViewById<TextView>(R.id.tv_faule_msg).text.toString())
    }

    @Test
    fun workingShowsTheOperationReply() {
        val binding = Robolectric.buildActivity(WorkingActivity::class.java).setup().get().mBinding
        // Once the gear shows, the other fields from the operation reply are shown with their
        // units.
        waitUntil { binding.tvGear.text.toString() == "3" }
        assertEquals("1500 rpm", binding.tvEngineSpeed.text.toString())
        assertEquals("86 ℃", binding.tvEngineTemp.text.toString())
        assertEquals("56 %", binding.tvFuelLevel.text.toString())
        assertEquals("35 %", binding.tvUreaLevel.text.toString())
        assertEquals("27.6 V", binding.tvSystemVoltage.text.toString())
        assertEquals("420 kPa", binding.tvOilPressure.text.toString())
    }

    @Test
    fun vehicleInfoFillsItsNineRowsFromTheVersionReply() {
        val activity = Robolectric.buildActivity(VehicleInfoActivity::class.java).setup().get()
        // Waits on the last of the nine rows, then checks every value in order; the first row's
        // name is the veh_meter string.
        waitUntil { activity.vehicleList!![8].value == "AS-2024-0001" }
        assertEquals(
            listOf("XM-200", "HW-02", "2.0.7", "E-5.1", "M-1.0.3", "S-1.1", "3.1.4", "1.2.0", "AS-2024-0001"),
            activity.vehicleList!!.map { it.value })
        assertEquals(activity.getString(R.string.veh_meter), activity.vehicleList!![0].name)
    }

    @Test
    fun wjAirConditionSendsItsControlsAndShowsTheReply() {
        val binding = Robolectric.buildActivity(WJAirConditionActivity::class.java).setup().get().mBinding
        // Read through a lambda, so each call sees the device's state at that moment.
        val air = { deviceState(8) }
        waitUntil { binding.tvIndoorTemp.text.toString() == "26" && binding.tvAirConditionTemperature.text.isNotEmpty() }
        assertEquals("31", binding.tvOutdoorTemp.text.toString())
        assertEquals("℃", binding.tvAirUnit.text.toString())
        // The starting power state is matched against the icon level; the power button must then
        // send the opposite value, 1 - power, and the icon follows.
        val power = (air()["switchon"] as Long).toInt()
        waitUntil { binding.btnOpen.drawable.level == power }

        binding.btnOpen.performClick()
        waitForControl(UDPUtils.SEND_MSG_AIR, 1 - power)
        waitUntil { binding.btnOpen.drawable.level == 1 - power }
        binding.btnRefrigeration.performClick()
        binding.btnAuto.performClick()
        binding.btnCirculate.performClick()
        binding.btnWindMode.findViewById<View>(R.id.btn_wind_hb).findViewById<View>(R.id.rl_select_button_bg).performClick()
        // The right side of the unit switch sends SEND_MSG_AIR_UNIT with 1, and the label becomes
        // ℉ once the reply shows it.
        binding.switchUnit.tapSwitch(left = false)
        binding.btnWindMinus.performClick()
        binding.btnTempPlus.performClick()
        // These three frames are checked only for being sent, with any value; the four below are
        // checked with their values too.
        for (code in listOf(UDPUtils.SEND_MSG_COMPRESSOR, UDPUtils.SEND_MSG_AUTO_MODE, UDPUtils.SEND_MSG_CYCLE_MODE)) {
            waitUntil { Device.standIn.frames.any { it.type == 2 && it.code == code } }
        }
        waitForControl(UDPUtils.SEND_MSG_WIND_MODE, 1)
        waitForControl(UDPUtils.SEND_MSG_AIR_UNIT, 1)
        waitForControl(UDPUtils.SEND_MSG_AIR_VOLUME, 2)
        waitForControl(UDPUtils.SEND_MSG_TEMPERATURE, 1)
        waitUntil { binding.tvAirUnit.text.toString() == "℉" }
    }

    @Test
    fun airConditionDialSendsTheTemperatureAndTheUnitSwitchConverts() {
        val binding = Robolectric.buildActivity(AirConditionActivity::class.java).setup().get().mBinding
        // The dial must be laid out with a width above 0 before a touch can be mapped to a
        // temperature.
        waitUntil { binding.tvAirConditionTemperature.text.toString().toFloatOrNull() != null && binding.ccvProgress.width > 0 }
        val shown = binding.tvAirConditionTemperature.text.toString().toFloat()

        // A tap at the dial's top, the middle of its range: airtype 0 moves at most 0.5 degree a drag.
        binding.ccvProgress.touchAt(binding.ccvProgress.width / 2f, 0f)
        val set = binding.tvAirConditionTemperature.text.toString().toFloat()
        assertEquals(0.5f, kotlin.math.abs(set - shown))
        // The frame carries the new set point as a whole number, cut down: 26.5 would be sent as
        // 26.
        waitForControl(UDPUtils.SEND_MSG_TEMPERATURE, set.toInt())

        binding.switchUnit.tapSwitch(left = false)
        assertEquals("℉", binding.tvAirUnit.text.toString())
        // Fahrenheit shows the set point converted and rounded, for example 26.5 × 1.8 + 32 =
        // 79.7, shown as "80.0".
        assertEquals(Math.round(set * 1.8f + 32).toFloat().toString(), binding.tvAirConditionTemperature.text.toString())
    }

    @Test
    fun airConditionButtonWhoseTouchIsCancelledLiftsAndLooksReleased() {
        val activity = Robolectric.buildActivity(AirConditionActivity::class.java).setup().get()
        val button = activity.mBinding.btnRefrigeration
        // A press that is cancelled instead of lifted must still restore the normal text colour
        // and send the compressor frame with 0.
        button.touch(10f, 10f, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL)
        assertEquals(activity.getColor(R.color.black_333333), button.currentTextColor)
        waitForControl(UDPUtils.SEND_MSG_COMPRESSOR, 0)
    }

    @Test
    fun radioSendsItsControlsAndShowsTheReply() {
        val binding = Robolectric.buildActivity(RadioActivity::class.java).setup().get().mBinding
        // Waits for the frequency and all six collect entries, then checks the unit, the volume of
        // 12 and the power icon's level of 1.
        waitUntil { binding.tvRadioName.text.toString() == "101.5" && binding.rvCollect.adapter?.itemCount == 6 }
        assertEquals("MHz", binding.tvRadioUnit.text.toString())
        assertEquals(12, binding.radioVolumeSeekbar.progress)
        assertEquals(1, binding.btnOpen.drawable.level)

        // Each button and the frame it sends (the power and mute values flip the reported state).
        for ((button, frame) in listOf(
            binding.btnOpen to (UDPUtils.SEND_MSG_RADIO to 0),
            binding.btnVolume to (UDPUtils.SEND_MSG_RADIO_MUTE to 1),
            binding.btnRadioPre to (UDPUtils.SEND_MSG_RADIO_PROGRAM to 2),
            binding.btnRadioNext to (UDPUtils.SEND_MSG_RADIO_PROGRAM to 1),
            binding.btnRadioScan to (UDPUtils.SEND_MSG_RADIO_PROGRAM to 0),
            binding.btnRadioAdjustmentPre to (UDPUtils.SEND_MSG_RADIO_FINE_ADJUSTMENT to 0),
            binding.btnRadioAdjustmentNext to (UDPUtils.SEND_MSG_RADIO_FINE_ADJUSTMENT to 1),
        )) {
            // Clicks are checked one at a time, each waiting for its frame before the next click.
            button.performClick()
            waitForControl(frame.first, frame.second)
        }
        binding.switchFmAm.tapSwitch(left = false)
        waitForControl(UDPUtils.SEND_MSG_RADIO_MODE, 1)
        // The right side of the FM/AM switch sends mode 1, and the unit label becomes KHz once the
        // reply arrives.
        waitUntil { binding.tvRadioUnit.text.toString() == "KHz" }

        val bar = binding.radioVolumeSeekbar
        // A tap at the bar's right end sets it to its max, and that value is sent as the volume.
        bar.touchAt(bar.width - 1f, bar.height / 2f)
        assertEquals(bar.max, bar.progress)
        waitForControl(UDPUtils.SEND_MSG_RADIO_VOLUME, bar.progress)

        waitUntil { binding.rvCollect.layoutManager!!.findViewByPosition(2) != null }
        // The entry at position 2 sends SEND_MSG_RADIO_COLLECT with 3, its position plus one.
        binding.rvCollect.layoutManager!!.findViewByPosition(2)!!.performClick()
        waitForControl(UDPUtils.SEND_MSG_RADIO_COLLECT, 3)
    }

    @Test
    fun radioReplyWithoutACurrentFrequencyStillShowsTheRest() {
        @Suppress("UNCHECKED_CAST")
        (Device.standIn.state(10) as MutableMap<String, Any?>)["currentradio"] = ""
        val binding = Robolectric.buildActivity(RadioActivity::class.java).setup().get().mBinding
        waitUntil { binding.radioVolumeSeekbar.progress == 12 } // the device's reply, after the placeholder's 0
        idleFor(1000) // more replies, each shown without a frequency
        // The volume stays at the device's 12 through further replies, so a missing frequency does
        // not clear the other fields.
        assertEquals(12, binding.radioVolumeSeekbar.progress)
    }

    /** Queries of this code that the device receives while the main looper runs on for ms. */
    private fun queriesDuring(code: Int, ms: Long): Int {
        // Counts the type-1 frames, the queries, of this code that the device has recorded so far.
        val count = { Device.standIn.frames.count { it.type == 1 && it.code == code } }
        // The sleeps let frames sent just before, or still in flight after idling, reach the
        // device before each count.
        Thread.sleep(300)
        val before = count()
        idleFor(ms)
        Thread.sleep(300)
        // Only the queries made during the idle window are counted.
        return count() - before
    }

    @Test
    fun pausedScreensStopPollingAndAResumedOnePollsOnce() {
        // Each screen, with the query it polls and its period in ms.
        for ((screen, code, period) in listOf<Triple<Class<out Activity>, Int, Long>>(
            Triple(AirConditionActivity::class.java, UDPUtils.GET_MSG_AIR_INFO, 2000),
            Triple(WJAirConditionActivity::class.java, UDPUtils.GET_MSG_AIR_INFO, 500),
            Triple(FaultAlarmActivity::class.java, UDPUtils.GET_MSG_VEHICLE_REAL_ALARM, 500),
            Triple(RadioActivity::class.java, UDPUtils.GET_MSG_RADIO_INFO, 200),
            Triple(WorkingActivity::class.java, UDPUtils.GET_MSG_OPREATION_INFO, 500),
        )) {
            // Paused and resumed again well within one polling period.
            val controller = Robolectric.buildActivity(screen).setup().pause().resume().pause().resume()
            // Over four and a half periods a resumed screen sends 4 queries; for a period of 500
            // that is a 2250 ms window. The double pause and resume must leave a single polling
            // loop running.
            assertEquals(screen.simpleName, 4, queriesDuring(code, 4 * period + period / 2))
            controller.pause()
            // Once paused, the screen sends no query for four periods.
            assertEquals(screen.simpleName, 0, queriesDuring(code, 4 * period))
            controller.destroy()
        }
    }

    @Test
    fun controlOpensWithItsLayout() {
        val binding = Robolectric.buildActivity(ControlActivity::class.java).setup().get().mBinding
        // Only checks that the layout inflated: both controls exist and the first left button is
        // visible.
        assertNotNull(binding.leftRockerView)
        assertNotNull(binding.rightControlProgress)
        assertEquals(View.VISIBLE, binding.btnLeftOne.visibility)
    }
}
