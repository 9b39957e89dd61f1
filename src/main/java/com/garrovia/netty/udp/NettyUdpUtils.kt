/*
 * Runs the same UDP bind-and-send lifecycle as NettyUdpClient, adding registration of
 * message-receive listeners and a send that does nothing until a bind has succeeded. start() binds
 * the local port on a one-off worker thread, blocks there until the channel closes, then shuts
 * down the event loop group, posting status through MessageHandler. sentData() sends to the
 * configured address on that same port, and stop() closes the channel to release the worker.
 */
package com.garrovia.netty.udp

import android.os.Handler
import android.util.Log

import com.garrovia.netty.adapter.UdpDataHandlerAdapter
import com.garrovia.netty.listener.HeartBeatListener
import com.garrovia.netty.listener.MsgReceiveListener
import com.garrovia.netty.utils.MessageHandler
import com.garrovia.netty.utils.MessageType

import io.netty.bootstrap.Bootstrap
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufAllocator
import io.netty.channel.Channel
import io.netty.channel.ChannelFuture
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelOption
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.DatagramPacket
import io.netty.channel.socket.nio.NioDatagramChannel

import java.net.InetSocketAddress
import java.util.concurrent.Executors

class NettyUdpUtils(private val address: String?, private val port: Int) {
    /**
     * Shares NettyUdpClient's log tag, so logs from both classes appear under one name.
     */
    private val TAG = "NettyUdpClient"
    private var channelFuture: ChannelFuture? = null
    private var channel: Channel? = null
    private var dataHandlerAdapter: UdpDataHandlerAdapter? = UdpDataHandlerAdapter()

    //启动客户端的方法
    fun start() {
        val executor = Executors.newSingleThreadScheduledExecutor()
        executor.submit {
            Log.w(TAG, "启动客户端")
            //创建一个多线程事件循环器
            val group = NioEventLoopGroup()
            try {
                val channelInit = UdpChannelInit(dataHandlerAdapter)
                //创建客户端bootstrap
                val bootstrap = Bootstrap()
                bootstrap.group(group)
                    .channel(NioDatagramChannel::class.java)
                    .handler(channelInit)
                    //保持连接
                    .option(ChannelOption.SO_KEEPALIVE, true)
                    .option(ChannelOption.SO_BROADCAST, true)
                //绑定本地端口
                channelFuture = bootstrap.bind(port).sync()
                // A failed bind throws from sync() before this assignment, so channelFuture is set
                // only after a successful bind.
                channel = channelFuture?.channel()

                //添加连接监听
                channelFuture?.addListener(ChannelFutureListener { channelFuture ->
                    if (channelFuture.isSuccess) {
                        Log.w(TAG, "客户端连接成功")
                        MessageHandler.instance?.sendMessage(MessageType.CLIENT_CONNECT_SUCCESS, "客户端连接成功")
                    } else {
                        Log.w(TAG, "客户端连接失败")
                        MessageHandler.instance?.sendMessage(MessageType.CLIENT_CONNECT_FAILED, "客户端连接失败")
                    }
                })
                //等待通道关闭
                channel?.closeFuture()?.sync()
                // Reached only after the channel closes, for example through stop().
                Log.w(TAG, "客户端关闭成功")
                MessageHandler.instance?.sendMessage(MessageType.CLIENT_CLOSE_SUCCESS, "客户端关闭成功")
            } catch (e: Exception) {
                e.printStackTrace()
                MessageHandler.instance?.sendMessage(MessageType.CLIENT_EXCEPTION, "客户端异常："+e.message)
            } finally {
                try {
                    //释放NIO线程组
                    group.shutdownGracefully().sync()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    MessageHandler.instance?.sendMessage(MessageType.CLIENT_EXCEPTION, "客户端异常2："+e.message)
                }
            }
        }
        executor.shutdown()
    }

    fun addHeartBeat(listener: HeartBeatListener?) {
        dataHandlerAdapter?.let {
            dataHandlerAdapter?.addHeartBeatListener(listener)
        }
    }
    /**
     * Registers on the same adapter instance that start() installs in the pipeline, as
     * addHeartBeat does.
     */
    fun addReceiveMsgListener(listener: MsgReceiveListener?) {
        dataHandlerAdapter?.let {
            dataHandlerAdapter?.addReceiveMsgListener(listener)
        }
    }

    fun setHandler(handler: Handler?) {
        MessageHandler.instance?.setHandler(handler)
    }

    fun sentData(data: ByteArray?): Boolean {
        // Concatenating a ByteArray logs its type and identity hash, not its bytes.
        Log.e(TAG, "sentData: data = " + data)
        // A null future means start() has not yet bound; then nothing is allocated or sent and
        // false is returned.
        return if (channelFuture != null) {
            val byteBuf: ByteBuf = ByteBufAllocator.DEFAULT.buffer(data!!.size)
            byteBuf.writeBytes(data)
            val pack = DatagramPacket(byteBuf, InetSocketAddress(address, port))
            // writeAndFlush takes over the packet and releases its buffer once the write finishes
            // or fails.
            channelFuture?.channel()?.writeAndFlush(pack)
            // This reports the bind, not the asynchronous write, and stays true after stop()
            // because channelFuture is never cleared.
            channelFuture?.isSuccess!!
        } else {
            false
        }
    }

    /**
     * Closing the channel on a one-off thread unblocks start()'s close wait, which then shuts down
     * the event loop group.
     */
    fun stop() {
        val executor = Executors.newSingleThreadScheduledExecutor()
        executor.submit {
            if (channel != null) {
                channel?.close()
                channel = null
            }
        }
        executor.shutdown()
    }
}
