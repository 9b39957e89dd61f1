/*
 * Wraps one NettyTcpUtils behind a process-wide singleton with chained setters for address, port
 * and listeners. startConnect or startServer builds a fresh NettyTcpUtils from the current
 * settings, hands it the main-thread handler and the message listener, and starts it. sendData and
 * stopConnect reach only the instance built last, and status codes come back as Message.what
 * values to the status listener.
 */
package com.garrovia.netty

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.garrovia.netty.listener.HeartBeatListener
import com.garrovia.netty.listener.MsgReceiveListener
import com.garrovia.netty.listener.OnConnectListener
import com.garrovia.netty.tcp.NettyTcpUtils
import com.garrovia.netty.utils.BinaryUtils
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import kotlin.LazyThreadSafetyMode

class WikaNettyTcpManager private constructor() {

    companion object {
        /**
         * SYNCHRONIZED lazy init creates the single instance once, even under concurrent first
         * access.
         */
        @get:JvmName("instance")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WikaNettyTcpManager()
        }
        fun getInstance() = instance
    }

    private var nettyTcpUtils: NettyTcpUtils? = null
    private var targetIp: String? = null
    private var targetPort: Int = 8080

    private var socketType = SocketType.CLIENT

    /**
     * Address and port are read only when a start method constructs NettyTcpUtils, so later
     * changes take effect only on the next start.
     */
    fun addAddress(ip: String?): WikaNettyTcpManager {
        this.targetIp = ip
        return this
    }

    fun addPort(port: Int): WikaNettyTcpManager {
        this.targetPort = port
        return this
    }

    private var socketListener: OnConnectListener? = null

    fun addConnectStatusListener(onSocketListener: OnConnectListener): WikaNettyTcpManager {
        this.socketListener = onSocketListener
        return this
    }

    private var msgReceiveListener: MsgReceiveListener? = null

    fun addMsgReceiveListener(msgReceiveListener: MsgReceiveListener): WikaNettyTcpManager {
        this.msgReceiveListener = msgReceiveListener
        return this
    }

    /**
     * The message listener is passed as it is now, so one registered after this call does not
     * reach the running connection.
     */
    fun startConnect() {
        nettyTcpUtils = NettyTcpUtils(targetIp, targetPort)
        nettyTcpUtils?.setType(SocketType.CLIENT)
        nettyTcpUtils?.setHandler(mHandler)
        nettyTcpUtils?.addReceiveMsgListener(msgReceiveListener)
        nettyTcpUtils?.startConnect()
    }

    /**
     * Bound to the main looper, so status callbacks run on the UI thread; the status listener is
     * read on each message and can be swapped at any time.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            //处理状态回调
            Log.d("TAG", "MSG_HEARTBEAT_SEND = ${msg.obj}")
            if (socketListener != null) {
                socketListener?.onConnectStatus(msg.what)
            }
        }
    }


    fun startServer() {
        nettyTcpUtils = NettyTcpUtils(targetIp, targetPort)
        nettyTcpUtils?.setType(SocketType.SERVER)
        nettyTcpUtils?.addHeartBeat(object : HeartBeatListener {
            // Each call also sends "heartBeat" itself and returns "heart", or returns null if GBK
            // is unavailable.
            override fun getHeartBeat(): ByteArray? {
                try {
                    nettyTcpUtils?.sentData("heartBeat".toByteArray(charset("GBK")))
                    return "heart".toByteArray(charset("GBK"))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
                return null
            }

        })
        nettyTcpUtils?.setHandler(mHandler)
        nettyTcpUtils?.addReceiveMsgListener(msgReceiveListener)
        nettyTcpUtils?.startServer()
    }

    fun sendData(data: String) {
        // Empty strings are dropped, and before any start the null instance turns this into a
        // no-op.
        if (data.isEmpty()) {
            return
        }
        try {
            nettyTcpUtils?.sentData(data.toByteArray(charset("GBK")))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    fun sendData(dataArray: ByteArray) {
        Log.d("TAG", "sendData = ${BinaryUtils.printByte(dataArray)}")
        try {
            // flag is null when no start method has run yet.
            val flag = nettyTcpUtils?.sentData(dataArray)
            Log.w("TAG", "sendData: sendSuccess  = $flag");
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    fun stopConnect() {
        // The reference is kept, so later sendData calls still target the stopped object.
        nettyTcpUtils?.stop()
    }
}
