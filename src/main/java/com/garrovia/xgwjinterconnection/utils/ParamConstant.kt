/*
 * Holds the app's shared constants: the string keys used to store settings, the account-role
 * codes, default label/value rows for the version and working-condition screens, a voice-command
 * table, and two air-conditioner temperature profiles. The voice table is built when the object is
 * first loaded: each entry's command is a SendMsgS serialized to JSON through the shared Moshi
 * instance, so the first access to any member of ParamConstant also runs that serialization. The
 * two list builders return a new list on every call, while the top-level lists are single shared
 * mutable instances. getAirInfoByType only chooses between the two profile values declared below
 * it.
 */
package com.garrovia.xgwjinterconnection.utils

import android.content.Context
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.bean.SendMsgS
import com.garrovia.xgwjinterconnection.bean.VersionInfoBean
import com.garrovia.xgwjinterconnection.bean.VoiceInfo
import com.garrovia.xgwjinterconnection.utils.MoshiUtils.moshiBuild

/**
 *     参数常量
 */
object ParamConstant {

    //相关参数encode为SP用到的key
    /**语音播报状态*/
    val MMKV_VOICE_STATUS = "voice_open"
    /**账号*/
    val MMKV_USER_ACCOUNT = "user_account"
    /**密码*/
    val MMKV_USER_PWD = "user_pwd"
    /**账号身份*/
    val MMKV_USER_AUTH = "user_auth"
    /**
     * Like the keys above, these are stored as plain strings, so changing any value makes earlier
     * saved data unreachable under the new key.
     */
    val MMKV_SINGLE_SIGN_ON = "single_sign_on"
    val MMKV_SKIP_POLICY = "skip_policy"
    val MMKV_LOCATION_PERMISSION = "location"
    val MMKV_MIC_PERMISSION = "mic"

    /**经销商*/
    val AUTH_DISTRIBUTOR = "0"
    /** 自有设备 */
    val AUTH_OWNER = "1"
    /**游客*/
    val AUTH_TOURIST = "2"

    /**默认版本信息（未本地化）*/
    val versionInfo = mutableListOf<VersionInfoBean>(
        VersionInfoBean("仪表型号", "00"),
        VersionInfoBean("显示器硬件版本号", "00"),
        VersionInfoBean("显示器软件版本号", "00"),
        VersionInfoBean("发动机程序版本号", "00"),
        VersionInfoBean("多媒体面板版本号", "00"),
        VersionInfoBean("开关面板版本号", "00"),
        VersionInfoBean("控制器软件版本号", "00"),
        VersionInfoBean("空调软件版本号", "00"),
        VersionInfoBean("空调序列号", "00")
    )

    /**获取版本信息*/
    fun getVersionInfo(context: Context): MutableList<VersionInfoBean> {
        // A fresh list is created on each call, so a screen can fill in or edit its rows without
        // touching the shared versionInfo list or other callers' lists.
        val versionInfo = mutableListOf<VersionInfoBean>()
        // Labels come from string resources, so they follow the context's locale, unlike the
        // hardcoded Chinese labels in versionInfo; the nine rows keep the same order as that list.
        versionInfo.add(
            VersionInfoBean(
                context.getString(R.string.veh_meter),
                "00"
            )
        )
        // Every row starts with the placeholder value "00" until real data replaces it.
        versionInfo.add(
            VersionInfoBean(
                context.getString(R.string.veh_display_hw),
                "00"
            )
        )
        versionInfo.add(
            VersionInfoBean(
                context.getString(R.string.veh_display_sw),
                "00"
            )
        )
        versionInfo.add(
            VersionInfoBean(
                context.getString(R.string.veh_engine_version),
                "00"
            )
        )
        versionInfo.add(
            VersionInfoBean(
                context.getString(R.string.veh_media_version),
                "00"
            )
        )
        versionInfo.add(
            VersionInfoBean(
                context.getString(R.string.veh_switch_version),
                "00"
            )
        )
        versionInfo.add(
            VersionInfoBean(
                context.getString(R.string.veh_controller_version),
                "00"
            )
        )
        versionInfo.add(
            VersionInfoBean(
                context.getString(R.string.veh_air_version),
                "00"
            )
        )
        versionInfo.add(
            VersionInfoBean(
                context.getString(R.string.veh_air_serial_version),
                "00"
            )
        )
        // The returned list always has exactly nine entries, in the order they were added.
        return versionInfo
    }

    /**获取信息页面工况信息*/
    fun getWorkingInfo(context: Context): MutableList<VersionInfoBean> {
        // Unlike getVersionInfo, the labels here are literal Chinese strings rather than
        // resources, so they do not change with the device language.
        val workingInfo = mutableListOf<VersionInfoBean>()
        // Each placeholder value pairs a zero reading with its display unit, such as "0 rpm", so a
        // row shows a unit even before any data arrives.
        workingInfo.add(
            VersionInfoBean(
                "发动机转速",
                "0 rpm"
            )
        )
        workingInfo.add(
            VersionInfoBean(
                "发动机水温",
                "0 ℃"
            )
        )
        workingInfo.add(
            VersionInfoBean(
                "扭矩百分比",
                "0 %"
            )
        )
        workingInfo.add(
            VersionInfoBean(
                "瞬时油耗",
                "0 L/h"
            )
        )
        workingInfo.add(
            VersionInfoBean(
                "燃油液位",
                "0 %"
            )
        )
        workingInfo.add(
            VersionInfoBean(
                "尿素液位",
                "0 %"
            )
        )
        workingInfo.add(
            VersionInfoBean(
                "机油压力",
                "0 kPa"
            )
        )
        // Seven rows are returned, in a fixed order that callers may depend on when updating rows
        // by position.
        return workingInfo
    }

    /**获取语音控制相关*/
    val voiceInfo = mutableListOf<VoiceInfo>(
        VoiceInfo(
            "打开空调",
            "打开|空调",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S80,
                    "01"
                )
            ) ?: ""
        ),
        VoiceInfo(
            "关闭空调",
            "关闭|空调",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S80,
                    "00"
                )
            ) ?: ""
        ),
        VoiceInfo(
            "打开自动模式",
            "打开|自动模式",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S82,
                    "01"
                )
            ) ?: ""
        ),
        VoiceInfo(
            "关闭自动模式",
            "关闭|自动模式",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S82,
                    "00"
                )
            ) ?: ""
        ),
        VoiceInfo(
            "打开外循环",
            "打开|外循环",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S83,
                    "01"
                )
            ) ?: ""
        ),
        VoiceInfo(
            "关闭外循环",
            "关闭|外循环",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S83,
                    "00"
                )
            ) ?: ""
        ),
        VoiceInfo(
            "打开内循环",
            "打开|内循环",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S83,
                    "00"
                )
            ) ?: ""
        ),
        VoiceInfo(
            "关闭内循环",
            "关闭|内循环",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S83,
                    "01"
                )
            ) ?: ""
        ),
        VoiceInfo(
            "打开上下吹风模式",
            "打开|上下|吹风",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S85,
                    "0010"
                )
            ) ?: ""
        ),
        VoiceInfo(
            "打开下吹风模式",
            "打开|下|吹风",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S85,
                    "0011"
                )
            ) ?: ""
        ),
        VoiceInfo(
            "打开上吹风模式",
            "打开|上|吹风",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S85,
                    "0001"
                )
            ) ?: ""
        ),
        VoiceInfo(
            "打开除霜模式",
            "打开|除霜",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S85,
                    "0000"
                )
            ) ?: ""
        ),
        VoiceInfo(
            "空调温度增加",
            "温度|增加",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S85,
                    "0000"
                )
            ) ?: ""
        ),
        VoiceInfo(
            "空调温度减小",
            "温度|减小",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S85,
                    "0000"
                )
            ) ?: ""
        ),
        VoiceInfo(
            "空调温度调节到",
            "温度|调节|度",
            moshiBuild.adapter<SendMsgS>(SendMsgS::class.java).toJson(
                SendMsgS(
                    UDPUtils.SENDMSG_S85,
                    "0000"
                )
            ) ?: ""
        )
    )

    /**获取空调信息*/
    fun getAirInfoByType(type: Int): AirTypeInfo {
        // Only 0 and 1 are matched explicitly; any other value, for example 2 or -1, falls back to
        // the same profile as 0 instead of throwing.
        return when (type) {
            0 -> {
                // Returns the shared instance, not a copy; because AirTypeInfo has only val
                // fields, callers cannot change it.
                airTypeDZ
            }
            1 -> {
                // Type 1 is the only input that selects the second profile.
                airTypeTB
            }
            else -> {
                // The fallback branch keeps the result non-null for unknown types.
                airTypeDZ
            }
        }
    }

    /**
     * Arguments run min/max Celsius, min/max Fahrenheit, the two unit symbols, then a description;
     * for example, this profile allows 18 to 32 ℃ and 63 to 91 ℉.
     */
    val airTypeDZ = AirTypeInfo(18, 32, 63, 91, "℃", "℉", "电装空调")
    /**
     * Differs from the profile above only by one degree at each lower bound (17 ℃ and 62 ℉) and by
     * one degree at the Fahrenheit upper bound (90 ℉), plus its description.
     */
    val airTypeTB = AirTypeInfo(17, 32, 62, 90, "℃", "℉", "泰铂空调")

    /**
     * Being a data class, two profiles with identical fields compare equal, so callers comparing a
     * result against airTypeDZ or airTypeTB are comparing by value as well as by reference.
     */
    data class AirTypeInfo(
        val minCTemp: Int,
        val maxCTemp: Int,
        val minFTemp: Int,
        val maxFTemp: Int,
        val unitC: String,
        val unitF: String,
        val desc: String
    )

    /**工况信息*/
    data class WorkingInfoBean(
        val name: String,
        val value: String
    )
}
