/*
 * Inbound datagram handler that decodes each packet's payload as GBK text for the receive
 * listener, and on writer-idle events sends a "HEARTBEAT" payload through the last remembered
 * context. Unlike DataHandlerAdapter it reads no header and keeps no connected flag.
 * SimpleChannelInboundHandler releases each packet after messageReceived returns, so the text must
 * be copied out within that call, as it is here.
 */
package com.garrovia.netty.adapter

import android.util.Log

import com.garrovia.netty.listener.HeartBeatListener
import com.garrovia.netty.listener.MsgReceiveListener

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.socket.DatagramPacket
import io.netty.handler.timeout.IdleState
import io.netty.handler.timeout.IdleStateEvent

class UdpDataHandlerAdapter : SimpleChannelInboundHandler<DatagramPacket>() {
    private val TAG = "DataHandlerAdapter"
    private var listener: HeartBeatListener? = null
    private var msgReceiveListener: MsgReceiveListener? = null
    private var channelHandlerContext: ChannelHandlerContext? = null
    override fun channelActive(ctx: ChannelHandlerContext) {
        channelHandlerContext = ctx
        Log.w(TAG, "连接成功")
    }

    override fun channelInactive(ctx: ChannelHandlerContext?) {
        channelHandlerContext = ctx
        Log.w(TAG, "连接断开")
    }

    override fun messageReceived(ctx: ChannelHandlerContext?, msg: DatagramPacket?) {
        // Payload is read as GBK, as the managers send theirs; a null packet reaches the listener
        // as a null string.
        val receiveMsg = msg?.content()?.toString(charset("GBK"))
        msgReceiveListener?.onMsgReceive(receiveMsg)
    }

    override fun exceptionCaught(ctx: ChannelHandlerContext?, cause: Throwable?) {
        // super passes the exception on to the next handler before the message is logged here.
        super.exceptionCaught(ctx, cause)
        Log.e(TAG, "exceptionCaught cause = ${cause?.message}")
    }

    //Socket 心跳
    override fun userEventTriggered(ctx: ChannelHandlerContext?, evt: Any?) {
        channelHandlerContext = ctx
        if (evt is IdleStateEvent) {
            val state = evt.state()
            Log.e(TAG, "userEventTriggered: state = $state")
            // Only writer-idle sends a heartbeat; reader-idle and all-idle states are just logged.
            if (evt.state() == IdleState.WRITER_IDLE) {
                // Here the bytes use the platform default charset, not GBK.
                sendData("HEARTBEAT".toByteArray())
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

    /**
     * 发送数据
     */
    private fun sendData(data: ByteArray): Boolean {
        val encoded = channelHandlerContext?.alloc()?.buffer()
        encoded?.writeBytes(data)
        val future = channelHandlerContext?.channel()?.write(encoded)
        channelHandlerContext?.flush()
        // As in DataHandlerAdapter, this is true only if the write finished successfully before
        // isSuccess is read.
        return future?.isSuccess!!
    }
}
