/*
 * Static helpers that convert between Java primitives and byte arrays, read and set single bits,
 * format bytes as hex for logging, and load binary files. The helpers share no mutable state, but
 * changeByteArray and changeBitFromArray write into the array they are given and return that same
 * array. Byte order differs from method to method, and the boolean flags do not share one meaning.
 * getBytes with bigEnding and intToByteArray put the most significant byte first. float2byte,
 * getFloat, byteArrayToLong and byteArrayToDouble put the least significant byte first. isAbCd
 * selects opposite orders in byte2S32 and byte2U32.
 */
package com.garrovia.netty.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BinaryUtils {
    private final static int TAG = 1;

    /**
     * byte数组转成long（小端）
     */
    public static long byteArrayToLong(byte[] b) {
        // Reads indices 7 down to 0, shifting left each time, so b[7] ends up most significant and
        // b[0] least (little-endian); b needs at least 8 entries. Example: {0x01,0,0,0,0,0,0,0x80}
        // gives 0x8000000000000001.
        long int64 = 0L;
        for (int i = 7; i >= 0; i--) {

            //int8 = int4 << 8 | 数组中的单个数（负数要和0xFF与运算，因为会转成int时，高位会全为1导致数错位）
            int64 = (int64 << 8) | (0xFF & b[i]);

        }
        return int64;
    }

    /**
     * 把Byte[]型转换为double型
     */
    public static double byteArrayToDouble(byte[] byteArray) {
        // Builds the same little-endian 64-bit pattern as byteArrayToLong and reinterprets it as
        // an IEEE 754 double; each mask after an OR clears the sign bits that the widened byte
        // spread above its slot. Example: 00 00 00 00 00 00 F0 3F gives 0x3FF0000000000000, which
        // is 1.0.
        long l;
        l = byteArray[0];
        l &= 0xff;
        l |= ((long) byteArray[1] << 8);
        l &= 0xffff;
        l |= ((long) byteArray[2] << 16);
        l &= 0xffffff;
        l |= ((long) byteArray[3] << 24);
        l &= 0xffffffffl;
        l |= ((long) byteArray[4] << 32);
        l &= 0xffffffffffl;
        l |= ((long) byteArray[5] << 40);
        l &= 0xffffffffffffl;
        l |= ((long) byteArray[6] << 48);
        l &= 0xffffffffffffffl;
        l |= ((long) byteArray[7] << 56);
        return Double.longBitsToDouble(l);
    }

    /**
     * Formatter prints a negative byte as unsigned, so each part is exactly two uppercase hex
     * digits and the joined string is an 8-digit value with a as the most significant byte.
     * parseUnsignedInt lets values of 0x80000000 and above wrap to a negative int instead of
     * failing. Example: 0x12,0x34,0x56,0x78 gives 0x12345678.
     */
    public static Integer toHexString(byte a, byte b, byte c, byte d) {
        String hexA = String.format("%02X", a);
        String hexB = String.format("%02X", b);
        String hexC = String.format("%02X", c);
        String hexD = String.format("%02X", d);
        return Integer.parseUnsignedInt(hexA + hexB + hexC + hexD, 16);
    }

    /**
     * Stores the low 8 bits of bit at index in place and returns the same array. Example: bit
     * 0x1FF stores 0xFF.
     */
    public static byte[] changeByteArray(byte[] bytes, int index, int bit) {
        bytes[index] = (byte) bit;
        return bytes;

    }

    /**
     * 修改数组中某个字节的单个位
     *
     * @param bytes 数组
     * @param m     第几个字节会变
     * @param n     第几位
     * @param p     1->置1 0->置0
     * @return
     */
    public static byte[] changeBitFromArray(byte[] bytes, int m, int n, int p) {
        // Changes the caller's array in place; any p other than 0 or 1 leaves it untouched.
        // Example: bytes[m]=0x05, n=1, p=1 gives 0x07; n=0, p=0 gives 0x04.
        if (p == 1) {
            int i = (bytes[m]) | p << n;
            bytes[m] = (byte) i;
        } else if (p == 0) {
            int a = (1 << n);
            int j = (bytes[m]) & ~a;
            bytes[m] = (byte) j;
        }
        return bytes;
    }

    public static float getFloat(byte a, byte b, byte c, byte d) {
        int i = 0;

        // Little-endian: a supplies bits 0-7 and d bits 24-31, and the int is then reinterpreted
        // as a float. Example: 00 00 80 3F gives 0x3F800000, which is 1.0f. The raw int is also
        // printed to standard output.
        i |= (a & 0xff) << 0;
        i |= (b & 0xff) << 8;
        i |= (c & 0xff) << 16;
        i |= (d & 0xff) << 24;

        System.out.println(i);
        return Float.intBitsToFloat(i);
    }

    public static byte[] float2byte(float x) {
        int intBits = Float.floatToIntBits(x);
        byte[] buffer = new byte[4];
        byte[] buffer1 = new byte[4];
        int i;
        // The first loop writes big-endian, so index 0 gets bits 24-31. The copy is then reversed
        // by swapping 0 with 3 and 1 with 2, so the returned array is little-endian and getFloat
        // reads it back. Example: 1.0f gives {00,00,80,3F}.
        for (i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) (intBits >> (8 * (4 - i) - 8));
        }
        System.arraycopy(buffer, 0, buffer1, 0, buffer.length);
        i = 0;
        for (; i < 2; i++) {
            byte by = buffer1[i];
            buffer1[i] = buffer1[buffer1.length - i - 1];
            buffer1[buffer1.length - i - 1] = by;
        }
        return buffer1;
    }


    /**
     * 得到short 的字节流
     *
     * @param i
     * @param bigEnding 是否big ending顺序
     * @return
     */
    public static byte[] getBytes(short i, boolean bigEnding) {
        // With bigEnding the loop fills from the last index backward, so the most significant byte
        // lands at index 0; otherwise index 0 takes the least significant byte. Example: 0x1234
        // gives {0x12,0x34} or {0x34,0x12}.
        byte[] buf = new byte[2];
        if (bigEnding)
            for (int offset = buf.length - 1; offset >= 0; offset--) {
                buf[offset] = (byte) (i & 0xff);
                i >>= 8;
            }
        else
            for (int offset = 0; offset < buf.length; offset++) {
                buf[offset] = (byte) (i & 0xff);
                i >>= 8;
            }
        return buf;
    }

    /**
     * 得到int 的字节流
     *
     * @param i
     * @param bigEnding 是否big endian顺序
     * @return
     */
    public static byte[] getBytes(int i, boolean bigEnding) {
        // Same scheme over 4 bytes; example 0x12345678 with bigEnding gives {12,34,56,78}, without
        // it {78,56,34,12}.
        byte[] buf = new byte[4];
        if (bigEnding)
            for (int offset = buf.length - 1; offset >= 0; offset--) {
                buf[offset] = (byte) (i & 0xff);
                i >>= 8;
            }
        else
            for (int offset = 0; offset < buf.length; offset++) {
                buf[offset] = (byte) (i & 0xff);
                i >>= 8;
            }
        return buf;
    }

    /**
     * 得到long 的字节流
     *
     * @param i
     * @param bigEnding 是否big ending顺序
     * @return
     */
    public static byte[] getBytes(long i, boolean bigEnding) {
        // Same scheme over 8 bytes.
        byte[] buf = new byte[8];
        if (bigEnding)
            for (int offset = buf.length - 1; offset >= 0; offset--) {
                buf[offset] = (byte) (i & 0xff);
                i >>= 8;
            }
        else
            for (int offset = 0; offset < buf.length; offset++) {
                buf[offset] = (byte) (i & 0xff);
                i >>= 8;
            }
        return buf;
    }

    public static byte[] getEmptyByte() {
        // A fresh array of 8 zeros on every call, so callers can fill it without affecting one
        // another.
        byte[] data = new byte[8];
        for (int i = 0; i < data.length; i++) {
            data[i] = 0;
        }
        return data;
    }

    /**
     * Logs each byte as a space followed by two lowercase hex digits under tag "LogByte--";
     * example {0x0A,(byte)0xFF} logs " 0a ff".
     */
    public static void printByte(byte[] data) {
        int length = data.length;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            String hex = String.format("%02x", data[i]);
            sb.append(" ");
            sb.append(hex);
        }
        Log.d("LogByte--", sb.toString());
    }


    /**
     * Builds a 13-byte frame. Byte 0 is the low 8 bits of len, bytes 1-4 hold can_Id most
     * significant first, and bytes 5-12 carry the first min(len,8) bytes of data, zero-padded.
     * data needs at least min(len,8) entries. Example: id 0x18FF1234, len 3, data {1,2,3} gives 03
     * 18 FF 12 34 01 02 03 00 00 00 00 00.
     */
    public byte[] sendCANBlueData(int can_Id, int len, byte[] data) {
        int m = 0;
        byte[] buffer = new byte[13];
        //第0个为数据字节数
        int a = len & 0xff;
        byte aByte = (byte) a;
        int or = m | aByte;
        byte b = (byte) or;
        buffer[0] = b;
        //为第1至4为id id
        buffer[1] = (byte) (can_Id >> 24);
        buffer[2] = (byte) (can_Id >> 16 & ~0);
        buffer[3] = (byte) (can_Id >> 8 & ~0);
        buffer[4] = (byte) (can_Id & ~0);

        for (int i = 0; i < 8; i++) {
            if (len > i) {
                buffer[i + 5] = data[i];
            } else {
                buffer[i + 5] = 0;
            }
        }
        return buffer;
    }

    /**
     * 把地址拆成四个字节（结果未使用）
     */
    public static void startDomainUpload(int address) {
        // a is the lowest byte and d the highest; for a negative address Java's remainder keeps
        // the sign, so the parts come out negative.
        int a = address % 0x100;
        int b = address / 0x100 % 0x100;
        int c = address / 0x10000 % 0x100;
        int d = address / 0x1000000 % 0x100;

    }

    private static void byteToString(byte[] buffer,String[] strings) {
        // strings must be at least as long as buffer; each entry is two uppercase hex digits.
        for (int i = 0; i < buffer.length; i++) {
            strings[i] = String.format("%02X", buffer[i] & 0xff);
        }
    }


    /**
     * Reads up to len bytes from binName under the external storage directory and returns the hex
     * of the last two bytes, byte len-1 first, so a little-endian 16-bit trailer appears most
     * significant first. Example: trailing bytes 0x34,0x12 give "1234". len must be at least 2.
     */
    static String readBinFile(String binName,int len) {
        String path =Environment.getExternalStorageDirectory() + File.separator + binName;
        File file = new File(path);
        FileInputStream in = null;

        byte[] buffer = new byte[len];
        String[] strings = new String[len];

        try {
            in = new FileInputStream(file);
            // A single read may return fewer bytes; a short or failed read is only logged and the
            // unread tail stays zero, so a file that cannot be opened yields "0000".
            int n = in.read(buffer);
            if (n != len) {
                Log.e("TOUCH", "read len:" + n);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byteToString(buffer,strings);
        return strings[len-1] + strings[len-2];

    }

    /**
     * Sizes the array from available() and fills it with one read. It returns null when the file
     * cannot be opened, and the finally block closes the stream whenever it was opened.
     */
    public static byte[] readBinFile(String filePath) {
        FileInputStream inputStream = null;
        byte[] bytes = null;
        try {
            inputStream = new FileInputStream(filePath);
            bytes = new byte[inputStream.available()];
            inputStream.read(bytes);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * 数组 转 HexString
     *
     * @param b
     * @return String
     */
    public static String bytesToHexString(byte[] b) {
        // Appends two uppercase hex digits per byte, padding values below 0x10 with a leading 0,
        // and logs every byte at error level under tag "TAG".
        StringBuffer hexString = new StringBuffer(b.length);
        String sTemp;

        for (int i = 0; i < b.length; i++) {
            sTemp = Integer.toHexString(0xFF & b[i]);
            if (sTemp.length() < 2) {
                hexString.append(0);
            }
            Log.e("TAG", "bytesToHexString sTemp = " + sTemp + ",,,,, = " + sTemp.toUpperCase());


            hexString.append(sTemp.toUpperCase());
        }
        int len = hexString.length(); // 2倍的字节数组长度

        // An empty array leaves the buffer empty and returns "" here.
        if (len == 1 || len == 0) {
            return hexString.toString();
        } else {
            int num = len;

            if (len % 2 == 1) { // 奇数
                num = len - 1;
                hexString.insert(num, " ");
            }

            // Inserting from the end backward keeps the earlier positions valid. Example:
            // {0x0A,0xFF} gives "0AFF"; spaces at 4 and then at 2 yield "0A FF " with a trailing
            // space.
            while (num > 0) { // 每隔两个钻入一个空格
                hexString.insert(num, " ");
                num = num - 2;
            }
        }
        return hexString.toString();
    }

    /**
     * 四个字节合并
     *
     * @param isAbCd
     * @return
     */
    public static int byte2S32(byte a, byte b, byte c, byte d, boolean isAbCd) {
        // isAbCd true reads a as the most significant byte, false reads d as the most significant.
        // The top byte is left unmasked so its sign becomes the int's sign. Example: FF 00 00 01
        // with true gives 0xFF000001, which is -16777215.
        if (isAbCd)
            return (a << 24 | (b & 0xff) << 16 | (c & 0xff) << 8 | (d & 0xff));
        return (d << 24 | (c & 0xff) << 16 | (b & 0xff) << 8 | (a & 0xff));

    }

    public static int byte2S322(byte a, byte b, byte c, byte d) {

        // Same result as byte2S32 with isAbCd true; masking a changes nothing because its extended
        // sign bits are shifted out.
        return ((a & 0xff) << 24 | (b & 0xff) << 16 | (c & 0xff) << 8 | (d & 0xff));


    }


    /**
     * 两个字节合并
     *
     * @param isAB
     * @return
     */
    public static int byte2U16(byte a, byte b, boolean isAB) {
        // isAB true makes a the low byte, false makes a the high byte; the masks keep the result
        // in 0..65535. Example: 0x34,0x12 with true gives 0x1234.
        int v = 0;
        if (isAB)
            v = (a & 0xff) | ((b & 0xff) << 8);
        else
            v = (a & 0xff) << 8 | (b & 0xff);
        return v;
    }

    public static int byte2U16(short s) {
        // Example: (short)-1 gives 65535.
        return 0xffff & s;
    }

    /**
     * 四个字节合并
     *
     * @param isAbCd
     * @return
     */
    public static long byte2U32(byte a, byte b, byte c, byte d, boolean isAbCd) {
        // Here isAbCd true makes a the lowest byte, the opposite of byte2S32. The final mask turns
        // the int into an unsigned value in 0..4294967295. Example: 78 56 34 12 with true gives
        // 0x12345678, and four 0xFF bytes give 4294967295.
        long v = 0;
        if (isAbCd)
            v = ((a & 0xff) | ((b & 0xff) << 8 | (c & 0xff) << 16 | (d & 0xff) << 24)) & 0xffffffffL;
        else
            v = ((a & 0xff) << 24 | (b & 0xff) << 16 | (c & 0xff) << 8 | (d & 0xff)) & 0xffffffffL;
        return v;
    }

    public static long byte2U32(int i) {
        // Example: -1 gives 4294967295.
        return i & 0xffffffffL;
    }

    /**
     * @param b
     * @return
     */
    public static int byte2U8(byte b) {
        // Example: (byte)0x80 gives 128.
        return 0xff & b;
    }

    public static short byte2short(byte a, byte b) {
        // a is the low byte and b the high byte; b stays unmasked so its sign becomes the short's
        // sign. Example: 0x00,(byte)0xFF gives -256.
        return (short) ((a & 0xff) | (b << 8));
    }

    /**
     * 改2进制某个位
     *
     * @param b
     * @param offset 为offset位
     * @param n      (0,1)->(not,or)
     */
    public static byte changeBit(byte b, int offset, int n) {
        // Works on a copy of the byte, so the caller sees the change only through the return
        // value; n other than 0 or 1 returns b unchanged. Example: 0x05, offset 1, n 1 gives 0x07.
        if (n == 1) {
            b = (byte) (b | (n << offset));
        } else if (n == 0) {
            int mask = 1 << offset;
            b = (byte) (b & ~mask);
        }
        return b;
    }

    /**
     * 获取int 某一个位的值 int or byte 都ok
     *
     * @param num
     * @param posion 0到31
     * @return
     */
    public static final int getBitFromInt(int num, int posion) {
        // Returns 0 or 1. For posion 31 the masked value is negative, and the unsigned shift still
        // yields 1, e.g. num 0x80000000 gives 1. Java uses only the low 5 bits of a shift count,
        // so posion 32 acts like 0.
        return (num & (1 << posion)) >>> posion; // 位右移，以免越界
    }

    /**
     * 转为字节数组; int类型;
     *
     * @param res
     * @return
     */
    public static byte[] intToByteArray(int res) {
        // Big-endian, unlike float2byte; example 0x12345678 gives {0x12,0x34,0x56,0x78}.
        byte[] targets = new byte[4];

        targets[0] = (byte) ((res >> 24) & 0xFF); // 最高位
        targets[1] = (byte) ((res >> 16) & 0xFF); // 次高位
        targets[2] = (byte) ((res >> 8) & 0xFF); // 次低位
        // 以 & 0xFF最低位,set bit8-31 0 ，封装正确
        // Java 总是把byte当做有符处理 ；我们可以通过将其和0xFF进行二进制与得到它的无符值
        targets[3] = (byte) (res & 0xFF);
        return targets;
    }

}
