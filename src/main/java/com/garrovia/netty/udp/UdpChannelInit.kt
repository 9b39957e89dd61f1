/*
 * Sets up each UDP channel's pipeline with a 3000 ms writer-idle trigger, the given adapter, and
 * UTF-8 string codecs, in that order.
 */
package com.garrovia.netty.udp

import com.garrovia.netty.adapter.UdpDataHandlerAdapter

import io.netty.channel.ChannelInitializer
import io.netty.channel.socket.nio.NioDatagramChannel
import io.netty.handler.codec.string.StringDecoder
import io.netty.handler.codec.string.StringEncoder
import io.netty.handler.timeout.IdleStateHandler

import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

//自定义ChannelInitializer
class UdpChannelInit(private val adapter: UdpDataHandlerAdapter?) :
    ChannelInitializer<NioDatagramChannel?>() {
    override fun initChannel(ch: NioDatagramChannel?) {
        try {
            // Inbound packets reach the adapter before the StringDecoder, so it sees them
            // undecoded; outbound writes meet StringEncoder first, which converts only
            // CharSequence messages.
            val pipeline = ch?.pipeline()
            //设置心跳
            pipeline?.addLast(IdleStateHandler(0, 3000, 0, TimeUnit.MILLISECONDS))
            //设置数据处理
            pipeline?.addLast(adapter)
            //String解码器
            pipeline?.addLast(StringDecoder(Charset.forName("UTF-8")))
            //String编码器
            pipeline?.addLast(StringEncoder(Charset.forName("UTF-8")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
