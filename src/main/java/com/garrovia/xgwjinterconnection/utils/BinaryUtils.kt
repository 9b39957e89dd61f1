/*
 * Converts between integers, floats and byte arrays in both byte orders, edits single bits,
 * formats bytes as hex text and reads files into byte arrays. Each method is a standalone
 * conversion with no shared state apart from TAG for logging. changeByteArray and
 * changeBitFromArray write into the caller's array and return that same array. Methods that read
 * fixed positions need that many bytes, or indexing throws.
 */
package com.garrovia.xgwjinterconnection.utils

import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale
import kotlin.experimental.or

object BinaryUtils {
    private val TAG = BinaryUtils::class.simpleName

    /**
     * Builds a 13-byte CAN frame. Byte 0 is the low 8 bits of len, bytes 1 to 4 are canID with the
     * most significant byte first, and bytes 5 to 12 are the payload padded with zeros. Only the
     * first min(len, 8) bytes of data are read, so data must hold that many. Example: canID
     * 0x18FF50E5, len 2, data AA BB gives 02 18 FF 50 E5 AA BB followed by six zeros.
     */
    fun sendCANBlueData(canID: Int, len: Int, data: ByteArray): ByteArray {
        var send = ByteArray(13)
        //数据长度
        send[0] = (send[0] or (len and 0xFF).toByte())
        send[1] = (canID shr 24).toByte()
        send[2] = (canID shr 16 and 0xFF.toByte().toInt()).toByte()
        send[3] = (canID shr 8 and 0xFF.toByte().toInt()).toByte()
        send[4] = (canID and 0xFF.toByte().toInt()).toByte()
        for (i in 0..7) {
            if (len > i) {
                send[i + 5] = data[i]
            } else {
                send[i + 5] = 0
            }
        }
        return send
    }

    /**
     * bytes[] 2 long
     * @param b
     * @return
     */
    fun byteArrayToLong(b: ByteArray): Long {
        var values: Long = 0
        // Walks from b[7] down to b[0], shifting left each time, so b[0] ends up as the least
        // significant byte. The mask stops negative bytes from sign-extending. Example: 01 then
        // seven zeros gives 1.
        for (i in 7 downTo 0) {
            values = values shl 8 or (b[i].toLong() and 0xffL)
        }
        return values
    }

    /**
     * bytes[] 2 Double
     * @param b
     * @return
     */
    fun byteArrayToDouble(b: ByteArray): Double {
        // Assembles the 64 bits little-endian, with b[0] lowest. After each sign-extended shift,
        // the following mask clears the bits that spread above that byte. Example: 00 00 00 00 00
        // 00 F0 3F gives 1.0.
        return java.lang.Double.longBitsToDouble(
            ((((b[0].toLong() and 0xffL) or (b[1].toLong() shl 8)) and 0xffffL or (b[2].toLong() shl 16))
                    and 0xffffffL or (b[3].toLong() shl 24)) and 0xffffffffL or (b[4].toLong() shl 32) and 0xffffffffffL or (b[5].toLong() shl 40) and 0xffffffffffffL or (b[6].toLong() shl 48) and 0xffffffffffffffL or (b[7].toLong() shl 56)
        )
    }

    /**
     * 4bytes
     * @param b1
     * @param b2
     * @param b3
     * @param b4
     * @return
     */
    fun toHexString(b1: Byte, b2: Byte, b3: Byte, b4: Byte): Int {
        val s_high = String.format("%02X", b1)
        val s_mid_up = String.format("%02X", b2)
        val s_mid_low = String.format("%02X", b3)
        val s_low = String.format("%02X", b4)
        // Joins the bytes as two uppercase hex digits each, b1 first, and parses the text as a
        // decimal Int, so 12 34 00 01 gives 12340001. Any byte with a digit A to F makes toInt
        // throw NumberFormatException.
        return (s_high + s_mid_up + s_mid_low + s_low).toInt()
    }

    fun byteArrayToInt(bytes: ByteArray): Int {
        val s0 = bytes[0].toInt() shl 8
        val s1: Int = bytes[1].toInt() and 0xFF
        // Big-endian unsigned 16 bits. bytes[0] is sign-extended by the shift, and adding 65536 to
        // a negative sum undoes that. Example: FF 10 gives -256 + 16 = -240, then 65296 (0xFF10).
        return if (s0 + s1 < 0) s0 + 256 * 256 + s1 else s0 + s1
    }


    /**
     * Little-endian: b1 is the lowest byte and b4 the highest, and the (0 shl 8) term adds
     * nothing. The bits are printed to standard output and then read as a Float, so 00 00 80 3F
     * gives 1.0f.
     */
    fun byteToFloat(b1: Byte, b2: Byte, b3: Byte, b4: Byte): Float {
        // 将字节转换为整数，注意保留符号位！
        val intValue =
            (b1.toInt() and 0xFF) shl 0 or (0 shl 8) or (b2.toInt() and 0xFF shl 8) or (b3.toInt() and 0xFF shl 16) or (b4.toInt() and 0xFF shl 24)
        println(intValue)
        return Float.fromBits(intValue)
    }

    /**
     * Returns the float's bits least significant byte first, the inverse of byteToFloat. The first
     * loop writes them high byte first and the swap loop reverses them. Example: 1.0f is
     * 0x3F800000, written as 3F 80 00 00 and returned as 00 00 80 3F.
     */
    fun floatToByteArray(f: Float): ByteArray {
        // 将浮点数转换为 32 位整型
        val intValue = f.toBits()
        // 创建一个长度为 4 的 ByteArray
        val byteArray = ByteArray(4)
        // 逐位将整型的字节转换为 ByteArray 的元素
        for (i in byteArray.indices) {
            byteArray[i] = (intValue shr 8 * (3 - i)).toByte()
        }
        val newArray = byteArray.copyOf()
        for (i in 0 until newArray.size / 2) {
            val temp = newArray[i]
            newArray[i] = newArray[newArray.size - i - 1]
            newArray[newArray.size - i - 1] = temp
        }
        return newArray
    }

    /**
     * @param s
     * @param bBigEnding  是否是大端
     * @return short转16位byte数组
     */
    fun shortToByteArray2Bit(s: Short, bBigEnding: Boolean): ByteArray {
        val buf = ByteArray(2)
        var temp: Int = s.toInt()
        // true puts the high byte first, so 0x1234 gives 12 34 with true and 34 12 with false.
        // Only the low 16 bits are stored, so sign extension does not matter.
        if (bBigEnding) {
            run {
                var i = buf.size - 1
                while (i >= 0) {
                    buf[i] = (temp and 0xFF).toByte()
                    temp = temp shr 8
                    i--
                }
            }
        } else {
            for (i in buf.indices) {
                buf[i] = (temp and 0xFF).toByte()
                temp = temp shr 8
            }
        }
        return buf
    }

    /**
     * @param s
     * @param bBigEnding 是否是大端
     * @return int转32位byte数组
     */
    fun intToByteArray4Bit(s: Int, bBigEnding: Boolean): ByteArray {
        val buf = ByteArray(4)
        var temp: Int = s
        // The little-endian branch returns early. The loop after it fills from index 3 down to 0,
        // so 0x01020304 gives 01 02 03 04 with true and 04 03 02 01 with false.
        if (!bBigEnding) {
            for (i in buf.indices) {
                buf[i] = (temp and 0xFF).toByte()
                temp = temp shr 8
            }
            return buf
        }
        var i = buf.size - 1
        while (true) {
            val next = i - 1
            buf[i] = (temp and 0xFF).toByte()
            temp = temp shr 8
            if (next < 0) break
            i = next
        }
        return buf
    }

    /**
     * @param s
     * @param bBigEnding  是否是大端
     * @return long转64位byte数组
     */
    fun longToByteArray8Bit(s: Long, bBigEnding: Boolean): ByteArray {
        val buf = ByteArray(8)
        var temp: Long = s
        if (bBigEnding) {
            // next is computed before the write, so the loop stops right after index 0 is filled.
            // With true, buf[0] ends up as the most significant byte.
            var i = buf.size - 1
            while (true) {
                val next = i - 1
                buf[i] = (temp and 0xFF).toByte()
                temp = temp shr 8
                if (next < 0) break
                i = next
            }
            return buf
        }
        // Little-endian branch: buf[0] takes the lowest byte, so 1L gives 01 followed by seven
        // zeros.
        for (i in buf.indices) {
            buf[i] = (temp and 0xFF).toByte()
            temp = temp shr 8
        }
        return buf
    }

    /**
     * @return 获取长度为8的空byte数组
     */
    fun getEmptyByte(): ByteArray {
        // Each call returns a fresh array, so a caller that modifies it affects no other caller.
        val bytes = ByteArray(8)
        for (i in bytes.indices) {
            bytes[i] = 0
        }
        return bytes
    }

    /**
     * 以十六进制打印字节数组
     */
    fun printByte(bytes: ByteArray) {
        // 声明StringBuffer容器
        val sb = StringBuffer()
        // 遍历给定的字节数组，将每个字节转换为十六进制字符串
        for (i in bytes.indices) {
            // Each byte becomes a space and two lowercase hex digits. Negative bytes print
            // unsigned, so 0x0A, -1 logs " 0a ff".
            val hex: String = String.format("%02x", bytes[i])
            sb.append(" ")
            sb.append(hex)
        }
        Log.d("LogByte--", sb.toString())
    }

    /**
     * 组装文件传输起始标志与文件大小（不足 8 个字节的用0补充），只输出日志
     */
    fun startDomainUpload(fileSize: Int) {
        // Bytes 0 to 3 are the fixed header 40 01 50 00, and bytes 4 to 7 hold fileSize with the
        // lowest byte first. Example: 70000 gives 70 11 01 00. The array is not returned; only
        // data[2] is logged.
        val data = ByteArray(byteArrayOf().size + 8)
        data[0] = 0x40.toByte()
        data[1] = 0x01.toByte()
        data[2] = 0x50.toByte()
        data[3] = 0
        data[4] = (fileSize % 256).toByte()
        data[5] = (fileSize / 256 % 256).toByte()
        data[6] = (fileSize / (256 * 256) % 256).toByte()
        data[7] = (fileSize / (256 * 256 * 256)).toByte()
        Log.d(TAG, "startDomainUpload data = " + data[2])
    }

    /**
     * Writes the uppercase hex of b[i] into t[i], so t must be at least as long as b.
     */
    private fun byteToString(b: ByteArray, t: Array<String?>) {
        var i = 0
        val len = b.size
        while (i < len) {
            t[i] = String.format("%02X", b[i].toInt() and 0xFF)
            i++
        }
    }

    /**
     * 读取bin文件
     * @param name bin文件的名字
     * @param len bin文件的len
     * @return 最后两个字节的十六进制字符串
     */
    fun readBinFile(name: String, len: Int): String? {
        // The name is resolved directly under the external storage root.
        val path = Environment.getExternalStorageDirectory().toString() + File.separator + name
        val file = File(path)
        val data = ByteArray(len)
        val strings = arrayOfNulls<String>(len)
        var inStream: FileInputStream? = null
        try {
            inStream = FileInputStream(file)
            val read = inStream.read(data)
            // A short read is only logged. The unread tail of data stays zero and formats as 00.
            if (read != len) Log.e("TOUCH", "read len:$read")
            inStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        // 把byte转成对应下标的十六进制字符串
        byteToString(data, strings)
        // Returns the last byte's hex followed by the second-to-last. len must be at least 2. If
        // the file cannot be opened or read, the result is null.
        return strings[len - 1] + strings[len - 2]
    }

    fun readBinFile(filePath: String?): ByteArray? {
        var fis: FileInputStream? = null
        var data: ByteArray? = null
        try {
            fis = FileInputStream(filePath)
            // The buffer is sized by available() and filled by one read. If opening fails the
            // result is null. If the read fails after allocation, the zero-filled buffer is
            // returned.
            data = ByteArray(fis.available())
            fis.read(data)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (fis != null) {
                try {
                    fis.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
        }
        return data
    }

    fun bytesToHexString(bArray: ByteArray): String {
        val sb = StringBuffer(bArray.size)
        var sTemp: String
        for (i in bArray.indices) {
            sTemp = Integer.toHexString(0xFF and bArray[i].toInt())
            // Single-digit values get a leading 0, so the buffer holds exactly two characters per
            // byte.
            if (sTemp.length < 2) sb.append(0)
            Log.e("TAG", "bytesToHexString sTemp = " + sTemp + ",,,,, = " + sTemp.uppercase(Locale.getDefault()))
            sb.append(sTemp.uppercase(Locale.getDefault()))
        }
        //处理格式，每两个16进制数加空格
        var len = sb.length
        return if (len == 0 || len == 1) {
            sb.toString()
        } else {
            if (len % 2 == 1) {
                sb.insert(len - 1, " ")
                len--
            }
            // Spaces are inserted from the end backwards so that earlier positions do not move.
            // Example: 0A FF builds 0AFF, and inserting at 4 and then at 2 gives "0A FF " with a
            // trailing space. An empty array gives "".
            var i = len
            while (i > 0) {
                sb.insert(i, " ")
                i -= 2
            }
            sb.toString()
        }
    }

    /**
     * Stores the low 8 bits of value in the caller's array and returns that same array.
     */
    fun changeByteArray(bytes: ByteArray, index: Int, value: Int): ByteArray {
        bytes[index] = value.toByte()
        return bytes
    }

    /**
     * 修改字节数组中指定字节的某一位
     * @param bytes
     * @param index
     * @param bitIndex  0-7
     * @param bitValue 0/1
     * @return
     */
    fun changeBitFromArray(bytes: ByteArray, index: Int, bitIndex: Int, bitValue: Int): ByteArray {
        // Edits the caller's array in place: 0 clears bit bitIndex, 1 sets it, and any other value
        // leaves it unchanged. Example: 0x0F with bit 4 set becomes 0x1F, and with bit 0 cleared
        // becomes 0x0E.
        val result: Byte = bytes[index]
        when (bitValue) {
            0 ->                 // 将要修改的位置为0
                bytes[index] = ((1 shl bitIndex).inv() and result.toInt()).toByte()
            1 -> if (bitValue == 1) {
                // 将要修改的位置为1
                bytes[index] = (result.toInt() or (bitValue shl bitIndex)).toByte()
            }
        }
        return bytes
    }

    fun fileToByteArray(filePath: String?): ByteArray {
        val file = File(filePath)
        // The size is taken from the file length before reading. A missing file has length 0 and
        // yields an empty array, and a failed read returns the zero-filled array.
        val result = ByteArray(file.length().toInt())
        try {
            FileInputStream(file).use { fis ->
                fis.read(result)  // 读取文件数据到字节数组
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 字节转有符号32位int
     * @param b1 字节1
     * @param b2 字节2
     * @param b3 字节3
     * @param b4 字节4
     * @param bBigEnding 是否使用大端
     * @return
     */
    fun byte2S32(b1: Byte, b2: Byte, b3: Byte, b4: Byte, bBigEnding: Boolean): Int {
        // The result is signed in both orders: with true b1 is the top byte, with false b4 is.
        // Example: FF FF FF FE with true gives -2.
        return if (bBigEnding) {
            b1.toInt() shl 24 or (b2.toInt() and 0xff shl 16) or (b3.toInt() and 0xff shl 8) or (b4.toInt() and 0xff)
        } else {
            b1.toInt() and 0xff or (b2.toInt() and 0xff shl 8) or (b3.toInt() and 0xff shl 16) or (b4.toInt() and 0xff shl 24)
        }
    }

    /**
     * 字节转无符号16位int
     * @param b1 高位字节
     * @param b2 低位字节
     * @param bBigEnding 是否使用大段
     * @return
     */
    fun byte2U16(b1: Byte, b2: Byte, bBigEnding: Boolean): Int {
        // With false b1 is the low byte, with true it is the high byte, and the result is 0 to
        // 65535. Example: 12 34 gives 0x3412 with false and 0x1234 with true.
        return if (!bBigEnding) {
            b1.toInt() and 0xff or (b2.toInt() and 0xff shl 8)
        } else {
            b1.toInt() and 0xff shl 8 or (b2.toInt() and 0xff)
        }
    }

    /**
     * [-32768,32767] -> [0,65535]
     * @param word short
     * @return int
     */
    fun byte2U16(word: Short): Int {
        return word.toInt() and 0x0FFFF
    }

    /**
     * 字节转无符号32位long
     * @param b1 字节1
     * @param b2 字节2
     * @param b3 字节3
     * @param b4 字节4
     * @param bBigEnding 是否使用大端
     * @return long
     */
    fun byte2U32(b1: Byte, b2: Byte, b3: Byte, b4: Byte, bBigEnding: Boolean): Long {
        // The final 0xFFFFFFFFL mask drops the sign extension from toLong, so FF FF FF FF gives
        // 4294967295 rather than -1.
        return if (!bBigEnding) {
            (b1.toInt() and 0xff or (b2.toInt() and 0xff shl 8) or (b3.toInt() and 0xff shl 16) or (b4.toInt() and 0xff shl 24)).toLong() and 0xFFFFFFFFL
        } else {
            (b1.toInt() and 0xff shl 24 or (b2.toInt() and 0xff shl 16) or (b3.toInt() and 0xff shl 8) or (b4.toInt() and 0xff)).toLong() and 0xFFFFFFFFL
        }
    }

    /**
     * byte2U32
     * @param i
     * @return
     */
    fun byte2U32(i: Int): Long {
        return i.toLong() and 0xFFFFFFFFL
    }

    /**
     * [-128,127] -> [0,255]
     * @param b 字节
     * @return int
     */
    fun byte2U8(b: Byte): Int {
        return b.toInt() and 0xFF
    }

    /**
     * 两个字节转short
     * @param b1 低位字节
     * @param b2 高位字节
     * @return short
     */
    fun byte2short(b1: Byte, b2: Byte): Short {
        // b2's sign extension lands above bit 15 and toShort cuts it off. Example: 34 12 gives
        // 0x1234.
        return (b1.toInt() and 0xff or (b2.toInt() shl 8)).toShort()
    }

    /**
     * @Description: 字节转Int
     * @param b1 大端字节在前
     * @return Int
     */
    fun byteToInt(b1: Byte, b2: Byte): Int {
        val i = b1.toInt() shl 8
        val low = b2.toInt() and 0xFF
        // Same arithmetic as byteArrayToInt: big-endian and unsigned, 0 to 65535.
        return if (i + low < 0) {
            i + 256 * 256 + low
        } else {
            i + low
        }
    }

    /**
     * @Description: 字节转Int
     * @param b1 大端字节在前
     * @return Int
     */
    fun byteToInt(b1: Byte, b2: Byte, b3: Byte, b4: Byte): Int {
        // Big-endian and signed: the top bit of b1 becomes the sign, so 80 00 00 00 gives
        // Int.MIN_VALUE.
        return b1.toInt() and 0xff shl 24 or (b2.toInt() and 0xff shl 16) or (b3.toInt() and 0xff shl 8) or (b4.toInt() and 0xff)
    }

    /**
     * 字节修改
     * @param by   byte
     * @param bitIndex    0-7
     * @param bitValue flag
     * @return byte
     */
    fun changeBit(by: Byte, bitIndex: Int, bitValue: Int): Byte {
        // Returns a new byte instead of editing an array. Any bitValue other than 0 or 1 returns
        // by unchanged.
        return when (bitValue) {
            1 -> (by.toInt() or (bitValue shl bitIndex)).toByte()
            0 -> (by.toInt() and (1 shl bitIndex).inv()).toByte()
            else -> by
        }
    }

    /**
     * @param value 整形数
     * @param index 第几位，从右往左0开始
     * @return int
     */
    fun getBitFromInt(value: Int, index: Int): Int {
        // Masks the bit and shifts it down to 0 or 1, so value 5 with index 2 gives 1. Because shr
        // is arithmetic, a set bit at index 31 gives -1.
        return value and (1 shl index) shr index
    }

    fun intToByteArray1Bit(num: Int): ByteArray {
        val b = ByteArray(1)
        b[0] = (num and 0xFF).toByte()
        return b
    }

    fun intToByteArray2Bit(num: Int): ByteArray {
        val b = ByteArray(2)
        // Keeps the low 16 bits, high byte first: 0x1234 gives 12 34.
        b[0] = (num shr 8 and 0xFF).toByte()
        b[1] = (num and 0xFF).toByte()
        return b
    }

    fun intToByteArray2Bit(type: Int, dataType: Int): ByteArray {
        val b = ByteArray(2)
        // Each argument keeps only its low 8 bits.
        b[0] = type.toByte()
        b[1] = dataType.toByte()
        return b
    }


    fun intToByteArray4Bit(i: Int): ByteArray {
        val bytes = ByteArray(4)
        // High byte first, the same output as intToByteArray4Bit(i, true).
        bytes[3] = (0xFF and i).toByte()
        bytes[2] = (0xFF and (i shr 8)).toByte()
        bytes[1] = (0xFF and (i shr 16)).toByte()
        bytes[0] = (0xFF and (i shr 24)).toByte()
        return bytes
    }

}
