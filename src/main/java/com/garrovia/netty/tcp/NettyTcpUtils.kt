/*
 * Runs either a TCP client or a TCP server with Netty on a single-thread scheduled executor.
 * Traffic is handled by the DataHandlerAdapter that setType builds and that TcpChannelInit
 * installs. Calls must follow an order: setType first, then addHeartBeat and
 * addReceiveMsgListener, then startConnect or startServer. While a connection or listener is open,
 * the executor thread blocks on the channel's close future. Status events go through
 * MessageHandler's singleton to the Android Handler given to setHandler. The client retries five
 * seconds after an exception or a reported disconnect, but the server never retries.
 */
package com.garrovia.netty.tcp

import android.os.Handler
import android.util.Log
import com.garrovia.netty.SocketType
import com.garrovia.netty.adapter.DataHandlerAdapter
import com.garrovia.netty.listener.HeartBeatListener
import com.garrovia.netty.listener.MsgReceiveListener
import com.garrovia.netty.utils.MessageHandler
import com.garrovia.netty.utils.MessageType
import io.netty.bootstrap.Bootstrap
import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelFuture
import io.netty.channel.ChannelOption
import io.netty.channel.EventLoopGroup
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.channel.socket.nio.NioSocketChannel
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class NettyTcpUtils {
    private val TAG = "NettyClient"
    /**
     * Holds the client's connected channel or the server's listening channel, and stop closes
     * whichever it is.
     */
    private var channel: Channel? = null
    /**
     * A null value makes the next startConnect rebuild the group, initializer and status listener,
     * and nettyDestroy resets it to null.
     */
    private var bootstrap: Bootstrap? = null
    private var group: EventLoopGroup? = null
    private var port: Int
    private var address: String?
    private var channelFuture: ChannelFuture? = null
    /**
     * Because this executor has one thread and the running task blocks until the channel closes, a
     * scheduled reconnect runs only after that task returns.
     */
    private var executorService: ScheduledExecutorService? = null
    private var dataHandlerAdapter: DataHandlerAdapter? = null

    constructor(address: String?, port: Int) {
        this.address = address
        this.port = port

    }

    fun startConnect() {
        if (executorService == null) {
            executorService = Executors.newSingleThreadScheduledExecutor()
        }
        executorService?.submit {
            Log.w(TAG, "启动客户端")
            try {
                if (bootstrap == null) {
                    group = NioEventLoopGroup()
                    // Without setType this throws inside the try, so the client reports an
                    // exception and retries every five seconds.
                    val channelInitializer = TcpChannelInit(dataHandlerAdapter!!)
                    //添加连接状态监听
                    watchConnectStatus()
                    bootstrap = Bootstrap().group(group)
                        .channel(NioSocketChannel::class.java)
                        .handler(channelInitializer)
                        .option(ChannelOption.TCP_NODELAY, true)
                        .option(ChannelOption.SO_KEEPALIVE, true)
                }
                // sync() blocks until the connect completes and rethrows a failure into the catch.
                // The listener is then added to a completed future, so Netty runs it at once.
                channelFuture = bootstrap?.connect(InetSocketAddress(address, port))?.sync()
                channel = channelFuture?.channel()
                channelFuture?.addListener { future ->
                    if (future.isSuccess) {
                        Log.w(TAG, "客户端连接成功")
                        MessageHandler.getInstance().sendMessage(MessageType.CLIENT_CONNECT_SUCCESS, "客户端连接成功")
                    } else {
                        Log.w(TAG, "客户端连接失败")
                        MessageHandler.getInstance().sendMessage(MessageType.CLIENT_CONNECT_FAILED, "客户端连接失败")
                    }
                }
                // 等待客户端的Socket关闭
                channel?.closeFuture()?.sync()
                Log.w(TAG, " 客户端关闭成功")
                MessageHandler.getInstance().sendMessage(MessageType.CLIENT_CLOSE_SUCCESS, "客户端关闭成功")
            } catch (e: Exception) {
                e.printStackTrace()
                MessageHandler.getInstance().sendMessage(MessageType.CLIENT_EXCEPTION, "客户端异常：" + e.message)
                // Clearing the bootstrap first makes the retry build fresh Netty state.
                nettyDestroy()
                executorService?.schedule({ startConnect() }, 5, TimeUnit.SECONDS)
            } finally {
                try {
                    // Runs after a normal close as well. A normal close schedules no retry here,
                    // so reconnecting then depends on the adapter reporting the disconnect. The
                    // group can already be null after nettyDestroy.
                    group?.shutdownGracefully()?.sync()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    MessageHandler.getInstance().sendMessage(MessageType.CLIENT_EXCEPTION, "客户端异常2：" + e.message)
                    nettyDestroy()
                    executorService?.schedule({ startConnect() }, 5, TimeUnit.SECONDS)
                }
            }
        }
    }

    /**
     * Creates new boss and worker groups on each call and binds all interfaces on the given port.
     * Up to 128 pending accepts are queued.
     */
    fun startServer() {
        if (executorService == null) {
            executorService = Executors.newSingleThreadScheduledExecutor()
        }
        executorService?.submit {
            Log.w(TAG, "服务启动")
            val parentGroup = NioEventLoopGroup()
            val childGroup = NioEventLoopGroup()
            try {
                val channelInitializer = TcpChannelInit(dataHandlerAdapter!!)
                val bootstrap = ServerBootstrap()
                bootstrap.group(parentGroup, childGroup)
                    .channel(NioServerSocketChannel::class.java)
                    .childHandler(channelInitializer)
                    .option(ChannelOption.SO_BACKLOG, 128)
                    .childOption(ChannelOption.TCP_NODELAY, true)
                    .childOption(ChannelOption.SO_KEEPALIVE, true)
                val future = bootstrap.bind(port).sync()
                channel = future.channel()
                future.addListener { future ->
                    if (future.isSuccess) {
                        Log.w(TAG, "服务启动成功")
                        MessageHandler.getInstance().sendMessage(MessageType.SERVER_START_SUCCESS, "服务启动成功")
                    } else {
                        Log.w(TAG, "服务启动失败")
                        MessageHandler.getInstance().sendMessage(MessageType.SERVER_START_FAILED, "服务启动失败")
                    }
                }
                // 等待服务端监听端口关闭
                channel?.closeFuture()?.sync()
                Log.w(TAG, "服务关闭成功")
                MessageHandler.getInstance().sendMessage(MessageType.SERVER_CLOSE_SUCCESS, "服务关闭成功")
            } catch (e: Exception) {
                e.printStackTrace()
                MessageHandler.getInstance().sendMessage(MessageType.SERVER_EXCEPTION, "服务异常：" + e.message)
            } finally {
                try {
                    // The worker group is shut down before the group that accepted the
                    // connections.
                    childGroup.shutdownGracefully().sync()
                    parentGroup.shutdownGracefully().sync()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    MessageHandler.getInstance()

                        .sendMessage(MessageType.SERVER_EXCEPTION, "服务异常2：" + e.message)
                }
            }
        }
    }

    //设置通信数据处理的方式
    fun setType(type: SocketType) {
        // Must run before the listener setters and the start calls, since they all use this
        // adapter.
        dataHandlerAdapter = DataHandlerAdapter(type)
    }

    //添加心跳包监听
    fun addHeartBeat(listener: HeartBeatListener?) {
        // This does nothing when setType has not run yet.
        dataHandlerAdapter?.addHeartBeatListener(listener)
    }

    //添加数据接收监听
    fun addReceiveMsgListener(listener: MsgReceiveListener?) {
        dataHandlerAdapter?.addReceiveMsgListener(listener)
    }

    //设置通讯连接状态接收类
    fun setHandler(handler: Handler?) {
        // The handler is stored on a shared singleton, so it applies to every instance.
        MessageHandler.getInstance().handler = handler
    }


    // 字节数组发送
    fun sentData(data: ByteArray): Boolean {
        if (dataHandlerAdapter != null) {
            // Returns false when there is no adapter, otherwise whatever the adapter's sendData
            // returns.
            return dataHandlerAdapter?.sendData(data)!!
        }
        return false
    }


    //设置监听通讯连接状态监听器
    private fun watchConnectStatus() {
        dataHandlerAdapter?.apply {
            addConnectStatusListener(object : DataHandlerAdapter.OnConnectStatusListener {
                override fun onConnect(isConnect: Boolean) {
                    Log.e(TAG, "onConnect: isConnect = $isConnect")
                    /**
                     * 如果没有连接上，重新开启连接
                     */
                    if (!isConnect) {
                        this@NettyTcpUtils.nettyDestroy()
                        if (executorService != null) {
                            executorService?.schedule({
                                this@NettyTcpUtils.startConnect()
                            }, 5, TimeUnit.SECONDS)
                        }
                    }
                }
            })
        }

    }

    /**
     * Closes on the calling thread: the executor's one thread waits in closeFuture().sync() until
     * this close, so a task queued there would never run.
     */
    fun stop() {
        // Clearing the field makes a repeated call do nothing. Closing the channel releases the
        // close-future wait in startConnect or startServer.
        run {
            if (channel != null) {
                channel?.close()
                channel = null
            }
        }
    }

    /**
     * Also runs on the calling thread, for the same reason as stop().
     */
    fun nettyDestroy() {
        // The group shutdown here is not awaited. The channel is closed only when the last connect
        // succeeded, and close errors are printed rather than thrown.
        run {
            bootstrap = null
            group?.shutdownGracefully()
            group = null
            if (channelFuture != null) {
                if (channelFuture!!.isSuccess()) {
                    try {
                        channel?.close()?.sync()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    channel?.close()
                }
            }
            channelFuture = null
        }
    }


}
