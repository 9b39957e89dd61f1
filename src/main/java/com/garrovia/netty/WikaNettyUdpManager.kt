/*
 * Process-wide singleton that gathers a target address, port, heartbeat flag and two listeners
 * through chained setters, then builds a NettyUdpUtils from them in start(). The address, port,
 * heartbeat flag and receive listener are read only inside start(), so they must be set before it
 * runs. The connect listener is read on every message, so it can change at any time. Status
 * messages posted to mHandler arrive on the main thread and reach the connect listener as their
 * what code. Outgoing strings are encoded as GBK, while byte arrays are sent unchanged.
 */
package com.garrovia.netty

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import com.garrovia.netty.listener.HeartBeatListener
import com.garrovia.netty.listener.MsgReceiveListener
import com.garrovia.netty.listener.OnConnectListener
import com.garrovia.netty.udp.NettyUdpUtils
import com.garrovia.netty.utils.BinaryUtils

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

import kotlin.LazyThreadSafetyMode

/**
 * UDP 管理器
 */
class WikaNettyUdpManager private constructor() {

    companion object {
        /**
         * Naming the getter instance keeps it from clashing with getInstance() below, which would
         * otherwise have the same JVM signature.
         */
        @get:JvmName("instance")
        val instance: WikaNettyUdpManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WikaNettyUdpManager()
        }
        fun getInstance() = instance
    }

    private val TAG = WikaNettyUdpManager::class.simpleName
    private var targetIp: String? = null
    /**
     * 8080 is used when addPort is never called.
     */
    private var targetPort = 8080
    private var isSendHeartBeat = false
    private var socketListener: OnConnectListener? = null
    private var socketType = SocketType.CLIENT
    private var nettyUdpUtils: NettyUdpUtils? = null
    private var msgReceiveListener: MsgReceiveListener? = null

    fun addAddress(ip: String): WikaNettyUdpManager {
        this.targetIp = ip
        return this
    }

    fun addPort(port: Int): WikaNettyUdpManager {
        this.targetPort = port
        return this
    }

    fun setHeartBeat(isSendHeartBeat: Boolean): WikaNettyUdpManager {
        this.isSendHeartBeat = isSendHeartBeat
        return this
    }

    fun addSocketListener(onSocketListener: OnConnectListener): WikaNettyUdpManager {
        this.socketListener = onSocketListener
        return this
    }
    fun addMsgReceiveListener(msgReceiveListener: MsgReceiveListener):WikaNettyUdpManager{
        this.msgReceiveListener = msgReceiveListener;
        return this;
    }
    fun start() {
        // Every call to start() builds a fresh NettyUdpUtils and overwrites the field, so later
        // sendData calls go through the newest one.
        nettyUdpUtils = NettyUdpUtils(this.targetIp, this.targetPort)
        if (isSendHeartBeat) {
            // Each time a heartbeat is requested, this listener sends "heartBeat" itself through
            // the same utils and returns "heart" as the payload; it returns null only on the catch
            // path.
            nettyUdpUtils!!.addHeartBeat(object : HeartBeatListener {
                override fun getHeartBeat(): ByteArray? {
                    try {
                        nettyUdpUtils?.sentData("heartBeat".toByteArray(Charset.forName("GBK")))
                        return "heart".toByteArray(Charset.forName("GBK"))
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }

                    return null
                }

            })
        }
        nettyUdpUtils?.setHandler(mHandler)
        nettyUdpUtils?.addReceiveMsgListener(this.msgReceiveListener)
        nettyUdpUtils?.start()
    }

    /**
     * Property initializers run in the constructor, so the handler exists before start() can pass
     * it on. It is bound to the main looper, so the listener callback runs on the UI thread
     * whichever thread posts.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            Log.d("TAG", "MSG_HEARTBEAT_SEND = " + msg.obj)
            if (socketListener != null) {
                // Only msg.what reaches the listener; msg.obj is only logged.
                socketListener?.onConnectStatus(msg.what)
            }
        }
    }

    /**
     * An empty string is dropped here. Before start(), nettyUdpUtils is null and the safe call
     * sends nothing.
     */
    fun sendData(data: String) {
        if (data.isEmpty()) {
            return
        }
        try {
            nettyUdpUtils?.sentData(data.toByteArray(Charset.forName("GBK")))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }
    /**
     * Unlike the String overload, empty arrays are passed on. The logged success is null when
     * start() has not run.
     */
    fun sendData(data: ByteArray) {
        Log.w(TAG,"发送数据 = ${BinaryUtils.printByte(data)}")
        try {
           val success =  nettyUdpUtils?.sentData(data)
            Log.e(TAG,"sendData: success = $success")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }
}
