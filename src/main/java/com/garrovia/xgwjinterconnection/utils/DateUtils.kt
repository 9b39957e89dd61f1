/*
 * Formats the current time as text and measures the gap between two formatted timestamps. Each
 * call creates its own SimpleDateFormat, so no formatter is shared between calls or threads. The
 * now-methods and getBetweenTime use the device's default time zone, while getBetweenDay parses in
 * UTC.
 */
package com.garrovia.xgwjinterconnection.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object DateUtils {
    /**
     * 获取现在的时间
     */
    fun getNowDateTime(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return simpleDateFormat.format(Date())
    }

    /**
     * 获取现在的日期
     */
    fun getNowDate(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return simpleDateFormat.format(Date())
    }

    /**
     * 获取现在的时分秒
     */
    fun getNowTime(): String {
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss")
        return simpleDateFormat.format(Date())
    }
    /**
     * 获取现在的时分秒毫秒
     */
    fun getNowTimeDetail(): String {
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss.SSS")
        return simpleDateFormat.format(Date())
    }

    /**
     * 计算两个时间之差去掉整天、整小时、整分钟后剩余的秒数
     */
    @Throws(ParseException::class)
    fun getBetweenTime(startTime: String?, stopTime: String?): Long {
        // Returns only the seconds left after whole days, hours and minutes are removed. Example:
        // 10:00:00 to 10:01:05 is 65000 ms, so minute is 1 and second is 5. A stop time before the
        // start gives zero or a negative value, and text that cannot be parsed throws
        // ParseException.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date1: Date = simpleDateFormat.parse(startTime)
        val date2: Date = simpleDateFormat.parse(stopTime)
        println("eTime=$date2")
        val diff = date2.time - date1.time // 毫秒
        val day = diff / (1000 * 60 * 60 * 24)
        val hour = (diff - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
        val minute = (diff - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60)
        val second = (diff - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000
        return second
    }

    /**
     * 计算两个日期之间相差的天数
     */
    @Throws(ParseException::class)
    fun getBetweenDay(startTime: String?, stopTime: String?): Long {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Parsed in UTC, which has no daylight-saving hour, so every day is 24 hours long.
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val date1: Date = simpleDateFormat.parse(startTime)
        val date2: Date = simpleDateFormat.parse(stopTime)
        println("eTime=$date2")
        val diff = date2.time - date1.time // 毫秒
        // Division truncates toward zero, so a stop two days after the start gives 2, and a stop
        // before the start gives a negative count.
        return diff / (1000 * 60 * 60 * 24)
    }
}
