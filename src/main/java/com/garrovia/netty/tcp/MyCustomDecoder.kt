/*
 * Splits an inbound byte stream into frames that open with '$' and close with '*', and passes each
 * frame body on to the next handler as a UTF-8 String. Bytes outside a frame are dropped. A frame
 * still missing its '*' stays buffered until a later decode call brings more bytes. The companion
 * holds XOR checksum helpers and hex/decimal conversion.
 */
package com.garrovia.netty.tcp

import android.util.Log
import io.netty.buffer.ByteBuf
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.ByteToMessageDecoder
import io.netty.util.CharsetUtil
import java.util.Locale

class MyCustomDecoder : ByteToMessageDecoder() {

    private var maxFrameLength = 0
    private val TAG = MyCustomDecoder::class.simpleName
    private val START_DELIMITER: Byte = '$'.code.toByte()
    private val END_DELIMITER: Byte = '*'.code.toByte()

    override fun decode(ctx: ChannelHandlerContext, input: ByteBuf, out: MutableList<Any>) {

        // 遍历整个字节缓冲区，直到找到一个完整的消息
        while (true) {
            // 查找消息开始分隔符的索引，即 '$' 字符的索引
            val startIdx = input.indexOf(input.readerIndex(), input.writerIndex(), START_DELIMITER)
            Log.e(TAG, "decode: startIdx = ${startIdx}")
            // With no '$' anywhere, every readable byte is discarded, including any stray '*', so
            // the loop ends with an empty buffer.
            if (startIdx == -1) {
                // 如果找不到开始分隔符，则跳过整个缓冲区的数据，直到找到下一个开始分隔符
                input.skipBytes(input.readableBytes())
                break
            }

            // 查找消息结束分隔符的索引，即 '*' 字符的索引
            val endIdx = input.indexOf(startIdx + 1, input.writerIndex(), END_DELIMITER)
            Log.e(TAG, "decode: endIdx = ${endIdx}")
            // Moving the reader index to the '$' drops any junk before it and keeps the partial
            // frame for the next call.
            if (endIdx == -1) {
                // 如果找不到结束分隔符，则将读指针移动到开始分隔符的位置，表示还需要等待更多的数据
                input.readerIndex(startIdx)
                break
            }

            // 将读指针移动到开始分隔符的位置，并跳过开始分隔符字节
            input.readerIndex(startIdx)
            input.readByte()

            // 读取从开始分隔符到结束分隔符之间的消息内容，并将其中的字节转换为字符串
            val msgByteBuf = input.readSlice(endIdx - startIdx - 1)
            input.readByte() // 读取并跳过结束分隔符字节

            // 将消息内容添加到输出列表中
            out.add(msgByteBuf.toString(CharsetUtil.UTF_8)) // 使用适当的字符集将字节转换为字符串
        }
    }

    companion object {

        /**
         * XORs every byte together, so an empty array yields 0. For example, bytes 0x41 and 0x42
         * give 0x03.
         */
        fun calculateBcc(data: ByteArray): Byte {
            var bcc: Byte = 0
            for (b in data) {
                bcc = (bcc.toInt() xor b.toInt()).toByte()
            }
            return bcc
        }

        /**
         * XORs only the chars strictly between the first '$' and the first '*'. It returns 0 when
         * '$' is missing, when '*' is missing or comes before the '$', or when the body is empty,
         * and 0 can also be a real checksum. Each char code is truncated to a byte.
         */
        fun calculateBcc(input: String): Byte {
            val startIndex = input.indexOf('$') + 1
            val endIndex = input.indexOf('*')

            if (startIndex > 0 && endIndex > startIndex) {
                val data = input.substring(startIndex, endIndex)
                var bcc: Byte = 0
                for (c in data.toCharArray()) {
                    bcc = (bcc.toInt() xor c.code).toByte()
                }
                return bcc
            }

            // Invalid input
            return 0
        }

        /**
         * Yields upper-case hex with no padding, so 107 gives "6B". A negative input gives its
         * eight-digit two's-complement form.
         */
        fun decToHex(dec: Int): String {
            val hex = Integer.toHexString(dec)
            return hex.uppercase(Locale.getDefault())
        }

        /**
         * Parses base 16, so "6B" gives 107. Empty or non-hex text throws NumberFormatException.
         */
        fun hexToDec(hexValue: String): Int {
            return hexValue.toInt(16)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val decimalNum = 107
            MyCustomDecoder.decToHex(decimalNum)
        }

    }

}
