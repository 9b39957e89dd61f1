/*
 * Builds the pipeline of each TCP socket channel: an idle trigger, a decoder that splits inbound
 * bytes into frames at each '$', a string encoder for outgoing writes, and the given adapter last,
 * so the adapter receives frames as byte buffers.
 */
package com.garrovia.netty.tcp

import com.garrovia.netty.adapter.DataHandlerAdapter

import io.netty.buffer.Unpooled
import io.netty.channel.ChannelInitializer
import io.netty.channel.socket.SocketChannel
import io.netty.handler.codec.DelimiterBasedFrameDecoder
import io.netty.handler.codec.string.StringEncoder
import io.netty.handler.timeout.IdleStateHandler

import java.util.concurrent.TimeUnit

//自定义ChannelInitializer
class TcpChannelInit(private val adapter: DataHandlerAdapter) :
    ChannelInitializer<SocketChannel>() {
    override fun initChannel(ch: SocketChannel?) {
        try {
            val pipeline = ch?.pipeline()
            //设置心跳
            pipeline?.addLast(IdleStateHandler(0, 3000, 0, TimeUnit.MILLISECONDS))
            //设置单次请求的最大数据长度，如超出则抛出TooLongFrameException
            //ByteBuf自定义结束标志符
            val delimiter = Unpooled.copiedBuffer("$".toByteArray())
            // The '$' is stripped from each delivered frame, and up to 65535 bytes may collect
            // before a delimiter arrives.
            pipeline?.addLast(DelimiterBasedFrameDecoder(65535, delimiter))
            //String编码器
            pipeline?.addLast(StringEncoder())
            //设置数据处理
            pipeline?.addLast(adapter)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
