/*
 * Keeps one link to a device: tcpConnect opens a TCP client through the netty manager, while
 * tcpServer and udpConnect open other link kinds that only report status. The TCP client caches
 * each typed JSON frame, decodes it into a bean chosen by its type code and passes it to the one
 * registered DataReceiverListener. Outgoing request and control frames are the TYPE_* code and a
 * data code wrapped between headByte and footerByte. Text sends go out either raw or as an encoded
 * type plus GBK text ending in "$". A main-looper Handler runs the heartbeat: each "heart_beat"
 * send queues the next beat and a delayed failure report, and a typed TCP frame or a UDP heartbeat
 * reply cancels the pending reports. All callbacks share the handler, the cache, connectCode and
 * receiverListener, so a listener registered after connecting misses the earlier status changes.
 */
package com.garrovia.xgwjinterconnection.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.squareup.moshi.Types
import com.garrovia.netty.WikaNettyTcpManager
import com.garrovia.netty.WikaNettyUdpManager
import com.garrovia.netty.listener.MsgReceiveListener
import com.garrovia.netty.listener.OnConnectListener
import com.garrovia.netty.utils.MessageType
import com.garrovia.xgwjinterconnection.bean.AirConditionInfo
import com.garrovia.xgwjinterconnection.bean.AlarmInfo
import com.garrovia.xgwjinterconnection.bean.DataBean
import com.garrovia.xgwjinterconnection.bean.RadioInfo
import com.garrovia.xgwjinterconnection.bean.UserInfo
import com.garrovia.xgwjinterconnection.bean.VehTypeInfo
import com.garrovia.xgwjinterconnection.bean.VersionInfo
import com.garrovia.xgwjinterconnection.bean.WorkingInfo
import com.garrovia.xgwjinterconnection.p2p.WifiP2pManagerUtils

/**
 * A Kotlin object, so the whole process has one handler, one data cache and one listener slot, and
 * every connect method below shares them.
 */
object UDPUtils {
    private const val TAG = "UDPUtils"

    /**
     * Handler "what" codes, compared only against msg.what inside this object.
     */
    private const val MSG_HEART_BEAT = 0
    private const val MSG_CONNECT_FAIL = 1

    /**
     * Filled only by tcpConnect's typed callback with the raw JSON text; a newer frame of the same
     * type replaces the older one, and a null msg leaves the previous entry in place.
     */
    private var mReceiveDataMap = mutableMapOf<Int, String>() // 用来存储接收到的数据,key: 数据代号,value: 数据内容

    // 连接状态
    private var connectCode = 0

    /**
     * Bound to the main looper, so heartbeat sends and failure reports run on the main thread
     * whichever thread queued them.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_HEART_BEAT -> {
                    // Going through sendMsg queues the next beat and another failure report, which
                    // keeps the loop running.
                    sendMsg("heart_beat")
                }
                // Runs only when nothing cancelled this report within 5 s of the beat that queued
                // it; it reports false but neither disconnects nor stops the heartbeat.
                MSG_CONNECT_FAIL -> {
                    if (receiverListener != null) {
                        receiverListener?.onConnectStatus(false)
                    }
                }
            }
        }
    }

    // 发送消息type
    val TYPE_GET = 1
    /**
     * TYPE_GET and TYPE_CONTROL lead each frame built by sendRequestMsg and sendControlMsg,
     * followed by a data code from the groups below.
     */
    val TYPE_CONTROL = 2
    val TYPE_FILE = 3

    // 普通信息类型
    val GET_MSG_USER_INFO = 1   // 用户信息

    /**
     * Codes 1 to 10 are also the type of incoming frames: tcpConnect's when matches them to pick
     * the bean class, and the same number passed to sendRequestMsg asks the device for that data.
     */
    val GET_MSG_VEHICLE_INFO = 2  // 车型信息

    val GET_MSG_VEHICLE_REAL_ALARM = 3  // 当前报警信息

    val GET_MSG_VEHICLE_HISTORY_ALARM = 4  // 历史报警信息

    val GET_MSG_ENGINE_REAL_ALARM = 5  // 发动机当前报警信息

    val GET_MSG_ENGINE_HISTORY_ALARM = 6   // 发动机历史报警信息

    val GET_MSG_VEHICLE_VERSION = 7   // 版本型号显示

    val GET_MSG_AIR_INFO = 8  // 空调管理信息

    val GET_MSG_OPREATION_INFO = 9    // 操作面板状态显示

    val GET_MSG_RADIO_INFO = 10    // 收音设备信息设置

    /**
     * When a frame of this type arrives, tcpConnect closes both the TCP link and the Wi-Fi P2P
     * connection.
     */
    val GET_MSG_CLOSE = 31    // 断开连接

    // 控制信息类型
    val SEND_MSG_ACCOUNT = 32 // 文本输入

    /**
     * Control codes are passed to sendControlMsg as dataType, so each frame is TYPE_CONTROL plus
     * this code, followed by the value bytes.
     */
    val SEND_MSG_HORN = 33  // 喇叭
    val SEND_MSG_LEFT_HANDLE = 34 // 左手柄
    val SEND_MSG_RIGHT_HANDLE = 35 // 右手柄
    val SEND_MSG_LEFT_WALK = 36 // 左侧行走
    val SEND_MSG_RIGHT_WALK = 37 // 右侧行走
    val SEND_MSG_AIR = 38 // 空调
    val SEND_MSG_COMPRESSOR = 39 // 压缩机
    val SEND_MSG_AUTO_MODE = 40  // 自动模式
    val SEND_MSG_CYCLE_MODE = 41  // 循环模式
    val SEND_MSG_TEMPERATURE = 42  // 温度
    val SEND_MSG_WIND_MODE = 43   // 风量模式
    val SEND_MSG_VOICE = 44
    val SEND_MSG_AIR_VOLUME = 45  // 空调音量
    val SEND_MSG_AIR_UNIT = 46   // 单位
    val SEND_MSG_RADIO = 47
    val SEND_MSG_RADIO_MODE = 48 // 操作模式
    val SEND_MSG_RADIO_COLLECT = 49 // 收藏
    val SEND_MSG_RADIO_PROGRAM = 50 //节目
    val SEND_MSG_RADIO_VOLUME = 51 // 音量调整
    val SEND_MSG_RADIO_MUTE = 52 // 静音
    val SEND_MSG_RADIO_FINE_ADJUSTMENT = 53 // 微调

    // 文件信息类型
    val SEND_MSG_UPGRADE = 64

    /**
     * Kotlin's toByteArray encodes as UTF-8 here; every frame from sendRequestMsg and
     * sendControlMsg starts with these bytes.
     */
    val headByte = "XCMG".toByteArray()

    /**
     * Ends each binary frame; sendMsg(type, msg) ends its text with the same "$" character but has
     * no header.
     */
    val footerByte = "$".toByteArray()

    // 设备信息查询
    val SENDMSG_S1 = "s1" // 获取版本信息
    /**
     * The SENDMSG_* strings are text command codes; this object defines them but sends none of
     * them itself.
     */
    val SENDMSG_S21 = "s21" // 获取车型信息
    val SENDMSG_S22 = "s22" // 获取Kone报警信息
    val SENDMSG_S23 = "s23" // 获取Moba故障信息( KTC_History故障信息)
    val SENDMSG_S24 = "s24" // 获取Moba故障信息( KTC_RealTime故障信息)

    val SENDMSG_S3 = "s3" // 获取空调信息

    /****************信息控制****************/
    // 行车
    val SENDMSG_S80 = "s80"// 喇叭

    val SENDMSG_S81 = "s81"// 方向盘左键

    val SENDMSG_S82 = "s82"// 方向盘右键

    val SENDMSG_S83 = "s83"// 底部左键

    val SENDMSG_S84 = "s84"// 底部右键

    // 空调
    val SENDMSG_S85 = "s85"// 空调控制

    /**
     * Uses the UDP manager with its own heartbeat turned off, so the link counts as live only
     * through "heart_beat" replies handled below.
     */
    fun udpConnect(ip: String, port: Int) {
        WikaNettyUdpManager
                .getInstance()
                .addAddress(ip)
                .addPort(port)
                .setHeartBeat(false)
                .addMsgReceiveListener(object : MsgReceiveListener {
                    override fun onMsgReceive(msg: String?) {
                        Log.e(TAG, "onMsgReceive msg = ${msg}")
                        // Only a literal heart_beat reply reports the link as up and cancels
                        // pending failure reports; all other UDP text is just logged.
                        if (msg == "heart_beat") {
                            if (receiverListener != null) {
                                receiverListener?.onConnectStatus(true)
                            }
                            handler.removeMessages(MSG_CONNECT_FAIL)
                        }
                    }

                    override fun onMsgReceive(type: Int, msg: String?) {
                        TODO("Not yet implemented")
                    }

                    override fun onException(e: Exception) {
                        Log.e(TAG, "onMsgReceive = ${e.message}")
                    }
                })
                .addSocketListener(object : OnConnectListener {
                    // The status code is only logged; neither outcome changes connectCode or calls
                    // the listener.
                    override fun onConnectStatus(code: Int) {
                        Log.e(TAG, "onConnectStatus = ${code}")
                        if ((code == MessageType.CLIENT_CONNECT_SUCCESS)) {
                        } else {
                        }
                    }
                })
                .start()
    }


    /**
     * Maps the server status straight to the listener: SERVER_CONNECT_SUCCESS reports true and any
     * other code reports false. Incoming text is not decoded and connectCode is not touched, so
     * isTcpConnected does not reflect this server.
     */
    fun tcpServer() {
        WikaNettyTcpManager
                .getInstance()
                .addPort(15123)
                .addMsgReceiveListener(object : MsgReceiveListener {
                    override fun onMsgReceive(msg: String?) {
                        if (msg?.isNotEmpty() == true) {
                        }
                    }

                    override fun onException(e: Exception) {
                    }

                    override fun onMsgReceive(type: Int, msg: String?) {
                        TODO("Not yet implemented")
                    }
                })
                .addConnectStatusListener(object : OnConnectListener {
                    override fun onConnectStatus(code: Int) {
                        if (code == MessageType.SERVER_CONNECT_SUCCESS) {
                            // 连接成功
                            receiverListener?.onConnectStatus(true)
                        } else {
                            // 连接取消
                            receiverListener?.onConnectStatus(false)
                        }
                    }
                })
                .startServer()
    }

    /**
     * A single slot: a later addDataReceiveListener replaces the earlier listener, and while it is
     * null every callback is dropped.
     */
    var receiverListener: DataReceiverListener? = null

    /**
     * Opens the TCP client that carries all data traffic. Typed frames are cached, decoded by type
     * and forwarded, and status codes are stored in connectCode for isTcpConnected.
     */
    fun tcpConnect(ip: String, port: Int) {
        Log.w(TAG, "tcpConnect: ip = ${ip},,,,port = ${port}")
        WikaNettyTcpManager
                .getInstance()
                .addAddress(ip)
                .addPort(port)
                .addMsgReceiveListener(object : MsgReceiveListener {
                    override fun onMsgReceive(msg: String?) {
                        if (msg.isNullOrEmpty()) {
                            return
                        }
                        Log.e(TAG, "onMsgReceive msg = ${msg}")
                        // Untyped text is decoded as a DataBean only for logging; nothing is
                        // cached or forwarded.
                        val baseBean = MoshiUtils.moshiBuild.adapter(DataBean::class.java).fromJson(msg)
                        Log.e(TAG, "onMsgReceive baseBean = ${baseBean},,,,${baseBean?.type}")
                    }

                    override fun onException(e: Exception) {
                    }

                    override fun onMsgReceive(type: Int, msg: String?) {
                        // 普通信息
                        Log.e(TAG, "onMsgReceive type = ${type},,,,${msg}")
                        // Any frame from the device shows the link is up, so it clears the pending
                        // heartbeat failure reports, as a heartbeat reply does on UDP.
                        handler.removeMessages(MSG_CONNECT_FAIL)
                        // The raw text is cached before decoding, so getReceiveData still returns
                        // it even if the parse below throws; frames of unlisted types are cached
                        // too.
                        if (msg != null) mReceiveDataMap[type] = msg
                        // Types outside this list are cached but not passed to the listener.
                        when (type) {
                            GET_MSG_USER_INFO -> {
                                // List payloads are parsed with a parameterized MutableList type,
                                // and a null result becomes an empty list, so types 1, 3, 4, 5 and
                                // 6 always reach the listener as a non-null list.
                                val baseBean: List<UserInfo?> = MoshiUtils.fromJson(msg!!, Types.newParameterizedType(MutableList::class.java, UserInfo::class.java))
                                        ?: mutableListOf()
                                Log.e(TAG, "GET_MSG_USER_INFO baseBean = ${baseBean},,,,${type}")
                                receiverListener?.onDataReceive(baseBean, type)
                            }
                            GET_MSG_VEHICLE_INFO -> {
                                // Single-object payloads are passed on as decoded, so for types 2
                                // and 7 to 10 the listener can receive null.
                                val baseBean: VehTypeInfo? = MoshiUtils.moshiBuild.adapter(VehTypeInfo::class.java).fromJson(msg!!)
                                Log.e(TAG, "GET_MSG_VEHICLE_INFO baseBean = ${baseBean},,,,${type}")
                                receiverListener?.onDataReceive(baseBean, type)
                            }
                            GET_MSG_VEHICLE_REAL_ALARM -> {
                                // All four alarm types share AlarmInfo, and the listener can tell
                                // them apart only by the type argument.
                                val baseBean: List<AlarmInfo?> = MoshiUtils.fromJson(msg!!, Types.newParameterizedType(MutableList::class.java, AlarmInfo::class.java))
                                        ?: mutableListOf()
                                Log.e(TAG, "GET_MSG_VEHICLE_REAL_ALARM baseBean = ${baseBean},,,,${type}")
                                receiverListener?.onDataReceive(baseBean, type)
                            }
                            GET_MSG_VEHICLE_HISTORY_ALARM -> {
                                val baseBean: List<AlarmInfo?> = MoshiUtils.fromJson(msg!!, Types.newParameterizedType(MutableList::class.java, AlarmInfo::class.java))
                                        ?: mutableListOf()
                                Log.e(TAG, "GET_MSG_VEHICLE_HISTORY_ALARM baseBean = ${baseBean},,,,${type}")
                                receiverListener?.onDataReceive(baseBean, type)
                            }
                            GET_MSG_ENGINE_REAL_ALARM -> {
                                val baseBean: List<AlarmInfo?> = MoshiUtils.fromJson(msg!!, Types.newParameterizedType(MutableList::class.java, AlarmInfo::class.java))
                                        ?: mutableListOf()
                                Log.e(TAG, "GET_MSG_ENGINE_REAL_ALARM baseBean = ${baseBean},,,,${type}")
                                receiverListener?.onDataReceive(baseBean, type)
                            }
                            GET_MSG_ENGINE_HISTORY_ALARM -> {
                                val baseBean: List<AlarmInfo?> = MoshiUtils.fromJson(msg!!, Types.newParameterizedType(MutableList::class.java, AlarmInfo::class.java))
                                        ?: mutableListOf()
                                Log.e(TAG, "GET_MSG_ENGINE_HISTORY_ALARM baseBean = ${baseBean},,,,${type}")
                                receiverListener?.onDataReceive(baseBean, type)
                            }
                            GET_MSG_VEHICLE_VERSION -> {
                                val baseBean: VersionInfo? = MoshiUtils.moshiBuild.adapter(VersionInfo::class.java).fromJson(msg!!)
                                Log.e(TAG, "GET_MSG_VEHICLE_VERSION baseBean = ${baseBean},,,,${type}")
                                receiverListener?.onDataReceive(baseBean, type)
                            }
                            GET_MSG_AIR_INFO -> {
                                val baseBean: AirConditionInfo? = MoshiUtils.moshiBuild.adapter(AirConditionInfo::class.java).fromJson(msg!!)
                                Log.e(TAG, "GET_MSG_AIR_INFO  = ${baseBean},,,,${type}")
                                receiverListener?.onDataReceive(baseBean, type)
                            }
                            GET_MSG_OPREATION_INFO -> {
                                val baseBean: WorkingInfo? = MoshiUtils.moshiBuild.adapter(WorkingInfo::class.java).fromJson(msg!!)
                                Log.e(TAG, "GET_MSG_OPREATION_INFO  = ${baseBean},,,,${type}")
                                receiverListener?.onDataReceive(baseBean, type)
                            }
                            GET_MSG_RADIO_INFO -> {
                                val baseBean: RadioInfo? = MoshiUtils.moshiBuild.adapter(RadioInfo::class.java).fromJson(msg!!)
                                Log.e(TAG, "GET_MSG_RADIO_INFO  = ${baseBean},,,,${type}")
                                receiverListener?.onDataReceive(baseBean, type)
                            }
                            GET_MSG_CLOSE -> {
                                // 关闭连接
                                disconnectTcp()
                                WifiP2pManagerUtils.getInstance().disconnect()
                            }
                        }
                    }
                })
                .addConnectStatusListener(object : OnConnectListener {
                    override fun onConnectStatus(code: Int) {
                        Log.e(TAG, "onConnectStatus: code = ${code}")
                        // Every code is stored, so any code other than CLIENT_CONNECT_SUCCESS
                        // makes isTcpConnected false.
                        connectCode = code
                        if ((code == MessageType.CLIENT_CONNECT_SUCCESS)) {
                            // 连接成功
                            receiverListener?.onConnectStatus(true)
                        } else {
                            // 连接取消
                            receiverListener?.onConnectStatus(false)
                        }
                    }
                })
                .startConnect()
    }

    /**
     * Leaves connectCode as it is; isTcpConnected changes only when tcpConnect's status listener
     * reports a new code.
     */
    fun disconnectTcp() {
        // The heartbeat and its pending failure reports end with the link.
        handler.removeMessages(MSG_HEART_BEAT)
        handler.removeMessages(MSG_CONNECT_FAIL)
        WikaNettyTcpManager.getInstance().stopConnect()
    }

    /**
     * Reads the last code stored by tcpConnect's status listener; UDP and server status never
     * update it.
     */
    val isTcpConnected: Boolean
        get() {
        return connectCode == MessageType.CLIENT_CONNECT_SUCCESS
    }

    fun addDataReceiveListener(listener: DataReceiverListener) {
        receiverListener = listener
    }

    fun removeDataReceiveListener() {
        // Clears whichever listener is registered, not only the caller's, so every later callback
        // is dropped until a new one is added.
        receiverListener = null
    }

    /**
     * Returns the last raw JSON cached for the type, or null if none has arrived; null is never
     * stored, so a plain get would give the same result.
     */
    fun getReceiveData(type: Int): String? {
        if (mReceiveDataMap.containsKey(type)) {
            return mReceiveDataMap[type]
        }
        return null
    }

    fun sendMsg(msg: String) {
        // Sends the text raw, with no type, header or footer.
        Log.d(TAG, "sendMsg: msg = $msg")
        if (msg == "heart_beat") {
            // Each heartbeat schedules the next one 2 s later and a failure report 5 s later. A
            // heartbeat is sent every 2 s, so up to three failure reports can be pending at once.
            // Only disconnectTcp cancels MSG_HEART_BEAT, so once started the loop keeps running
            // until then.
            handler.sendEmptyMessageDelayed(MSG_HEART_BEAT, 2000)
            handler.sendEmptyMessageDelayed(MSG_CONNECT_FAIL, 5000)
        }
        WikaNettyTcpManager.getInstance()
                .sendData(msg)
    }


    // 以Type+data类型,请求查询数据
    fun sendRequestMsg(dataType: Int) {
        Log.d(TAG, "sendMsg: ,,,,dataType = $dataType")
        // For example, sendRequestMsg(GET_MSG_AIR_INFO) builds header + encoded (TYPE_GET, 8) +
        // footer, and tcpConnect decodes the type 8 reply as AirConditionInfo.
        val byteArray = BinaryUtils.intToByteArray2Bit(TYPE_GET, dataType)
        WikaNettyTcpManager.getInstance()
                .sendData(addHeaderAndFooter(byteArray, headByte, footerByte))
    }

    // 以Type+dataindex+data类型发送控制数据
    fun sendControlMsg(dataType: Int, direction: Int, value: Int) {
        Log.w(TAG, "sendControlMsg: dataType = ${dataType},,,,,value = $value")
        val typeArray = BinaryUtils.intToByteArray2Bit(TYPE_CONTROL, dataType)
        // -1 is a flag meaning the control has only a value, encoded alone by intToByteArray1Bit;
        // any other direction is encoded together with the value by intToByteArray2Bit, so a
        // direction of -1 can never be sent as a real direction.
        if (direction == -1) {
            // 只有一个字节
            val valueArray = BinaryUtils.intToByteArray1Bit(value)
            WikaNettyTcpManager.getInstance()
                    .sendData(addHeaderAndFooter(typeArray + valueArray, headByte, footerByte))
        } else {
            val valueArray = BinaryUtils.intToByteArray2Bit(direction, value)
            WikaNettyTcpManager.getInstance()
                    .sendData(addHeaderAndFooter(typeArray + valueArray, headByte, footerByte))
        }
    }

    fun sendControlMsg(dataType: Int, value: String) {
        val typeArray = BinaryUtils.intToByteArray2Bit(TYPE_CONTROL, dataType)
        // GBK gives ASCII characters one byte and Chinese characters two, so the frame length
        // depends on the text; only the footer marks where it ends.
        val valueArray = value.toByteArray(charset("GBK"))
        WikaNettyTcpManager.getInstance()
                .sendData(addHeaderAndFooter(typeArray + valueArray, headByte, footerByte))
    }

    // 添加头部和尾部
    private fun addHeaderAndFooter(data: ByteArray, header: ByteArray, footer: ByteArray): ByteArray {
        // Copies header, data and footer back to back into one new array. For example, a 4-byte
        // header, 2-byte data and 1-byte footer give 7 bytes, with the data at offsets 4 to 5 and
        // the footer at 6.
        val newByte = ByteArray(header.size + data.size + footer.size)
        System.arraycopy(header, 0, newByte, 0, header.size)
        System.arraycopy(data, 0, newByte, header.size, data.size)
        System.arraycopy(footer, 0, newByte, header.size + data.size, footer.size)
        return newByte
    }


    fun sendMsg(type: Int, msg: String) {
        Log.d(TAG, "sendMsg: type = $type ,,, msg = $msg")
        // A "heart_beat" text here also starts the 2 s / 5 s cycle, but every later beat the
        // handler sends goes through sendMsg(msg), without a type.
        if (msg == "heart_beat") {
            handler.sendEmptyMessageDelayed(MSG_HEART_BEAT, 2000)
            handler.sendEmptyMessageDelayed(MSG_CONNECT_FAIL, 5000)
        }
        // Unlike the binary frames, this one has no header: the type is encoded by
        // intToByteArray1Bit, followed by the GBK text plus a trailing "$".
        WikaNettyTcpManager.getInstance()
                .sendData(BinaryUtils.intToByteArray1Bit(type) + (msg + "$").toByteArray(charset("GBK")))
    }

    /**
     * data is a List for types 1 and 3 to 6, and a single bean or null for types 2 and 7 to 10;
     * the receiver must cast it by the type code.
     */
    interface DataReceiverListener {
        fun onDataReceive(data: Any?, type: Int)

        fun onConnectStatus(connect: Boolean)
    }
}
