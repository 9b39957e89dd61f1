/*
 * Netty handler that tracks the latest channel context and a connected flag, reports connects and
 * disconnects through MessageHandler and an optional status listener, and decodes incoming frames
 * into a packet type plus GBK text. Because it is @Sharable, one instance can sit in several
 * pipelines. Every callback overwrites channelHandlerContext, so sendData writes to whichever
 * channel last triggered a callback. sendData succeeds only between channelActive and
 * channelInactive. The type passed to the constructor chooses which MessageHandler events are
 * posted.
 */
package com.garrovia.netty.adapter

import android.util.Log

import com.garrovia.netty.SocketType
import com.garrovia.netty.listener.HeartBeatListener
import com.garrovia.netty.listener.MsgReceiveListener
import com.garrovia.netty.utils.BinaryUtils
import com.garrovia.netty.utils.MessageHandler
import com.garrovia.netty.utils.MessageType

import io.netty.buffer.ByteBuf
import io.netty.channel.ChannelHandler
import io.netty.channel.ChannelHandlerAdapter
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelPromise
import io.netty.handler.timeout.IdleState
import io.netty.handler.timeout.IdleStateEvent

import java.net.InetSocketAddress

@ChannelHandler.Sharable
class DataHandlerAdapter(var type: SocketType?) : ChannelHandlerAdapter() {
    private val TAG = DataHandlerAdapter:: class.java.simpleName
    private var listener: HeartBeatListener? = null
    private var msgReceiveListener: MsgReceiveListener? = null
    private var connectStatusListener: OnConnectStatusListener? = null
    private var channelHandlerContext: ChannelHandlerContext? = null
    private var isConnected = false
    override fun channelActive(ctx: ChannelHandlerContext) {
        channelHandlerContext = ctx
        // The remote address must be an InetSocketAddress; its host string is what a server posts
        // as the connect message.
        val remoteAddress = ctx.channel().remoteAddress() as InetSocketAddress
        val clientIP = remoteAddress.address.hostAddress
        if (type == SocketType.SERVER) {
            // Only the server side posts a connect event, but both sides set isConnected and
            // notify the listener.
            MessageHandler.instance.sendMessage(MessageType.SERVER_CONNECT_SUCCESS, clientIP!!)
        }
        Log.w(TAG, "连接成功：$clientIP")
        isConnected = true
        connectStatusListener?.onConnect(true)
    }

    override fun channelInactive(ctx: ChannelHandlerContext?) {
        channelHandlerContext = ctx
        Log.w(TAG, "连接断开")
        isConnected = false
        // Any type other than CLIENT, including null, posts SERVER_DISCONNECT_SUCCESS.
        if (type == SocketType.CLIENT) {
            MessageHandler.instance.sendMessage(MessageType.CLIENT_DISCONNECT_SUCCESS, "连接断开")
        } else {
            MessageHandler.instance.sendMessage(MessageType.SERVER_DISCONNECT_SUCCESS, "连接断开")
        }
        connectStatusListener?.onConnect(false)
    }
    override fun channelRead(ctx: ChannelHandlerContext?, msg: Any) {
        channelHandlerContext = ctx
        val buff = msg as ByteBuf
        // Frame layout, for example [4 header bytes][0x07][2 bytes][body]: the first 4 bytes are
        // skipped, packetType comes from byte2U8 of the fifth byte, 2 more bytes are skipped and
        // the rest is the body. A frame shorter than 7 bytes makes readBytes throw.
        var len = ByteArray(4)
        buff.readBytes(len)
        len = ByteArray(1)
        buff.readBytes(len)
        val packetType = BinaryUtils.byte2U8(len[0])
        var buffer = ByteArray(2)
        buff.readBytes(buffer)
        buffer = ByteArray(buff.readableBytes())
        buff.readBytes(buffer)
        // Body is GBK text, as the managers send theirs.
        val receiveMsg = String(buffer, charset("GBK"))
        Log.e(TAG, "Received character receiveMsg: $receiveMsg")
        msgReceiveListener?.onMsgReceive(packetType, receiveMsg)
        // ChannelHandlerAdapter does not release messages itself, so the buffer is released here
        // after the body is copied out.
        buff.release()
    }
    override fun write(ctx: ChannelHandlerContext, msg: Any?, promise: ChannelPromise?) {
        channelHandlerContext = ctx
        // The write passes through unchanged with the caller's promise; its only side effect is
        // remembering ctx.
        ctx.write(msg, promise)
    }

    //Socket 心跳
    override fun userEventTriggered(ctx: ChannelHandlerContext?, evt: Any?) {
        channelHandlerContext = ctx
        if (evt is IdleStateEvent) {
            val state = evt.state()
            Log.e(TAG, "userEventTriggered: state = $state")
            // Writer-idle is only logged here and nothing is sent. Events that are not idle events
            // go to super so later handlers still see them.
            if (state == IdleState.WRITER_IDLE) {
                Log.e(TAG, "userEventTriggered: 发送心跳")
            }
        } else {
            super.userEventTriggered(ctx, evt)
        }
    }

    fun addHeartBeatListener(listener: HeartBeatListener?) {
        this.listener = listener
    }

    //添加接收消息的监听
    fun addReceiveMsgListener(listener: MsgReceiveListener?) {
        this.msgReceiveListener = listener
    }

    fun addConnectStatusListener(connectStatusListener: OnConnectStatusListener) {
        this.connectStatusListener = connectStatusListener
    }
    /**
     * 发送数据
     */
    fun sendData(data: ByteArray): Boolean {
        Log.e(TAG, "sendData: channelHandlerContext = ${channelHandlerContext}")
        return if (channelHandlerContext != null && isConnected) {
            // The buffer comes from the channel's allocator and receives a copy of data.
            val encoded = channelHandlerContext?.alloc()?.buffer()
            encoded?.writeBytes(data)
            val future = channelHandlerContext?.channel()?.write(encoded)
            channelHandlerContext?.flush()
            Log.w(TAG, "sendControlMsg 发送成功" + BinaryUtils.bytesToHexString(data))
            // isSuccess is read straight after write and flush, so it is true only if the write
            // has already completed successfully; a write still pending gives false.
            future?.isSuccess!!
        } else {
            false
        }
    }

    //定义客户端socket的连接状态
    interface OnConnectStatusListener {
        fun onConnect(isConnect: Boolean)
    }
}
