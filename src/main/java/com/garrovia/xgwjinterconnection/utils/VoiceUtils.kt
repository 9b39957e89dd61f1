/*
 * Turns recognised speech text into a command number and sends it through UDPUtils. processVoice
 * asks regExTest once per keyword, and regExTest strips punctuation, Latin letters, digits, spaces
 * and filler characters, then checks that the keyword sits in the cleaned text with at most ten
 * characters on either side. The first hit from each of three keyword groups is joined into a
 * short phrase: a verb, then a target, then a suffix. sendVoiceMsg looks that phrase up in a fixed
 * phrase table and sends the value of the first entry that fits.
 */
package com.garrovia.xgwjinterconnection.utils

import android.util.Log
import java.util.regex.Pattern

object VoiceUtils {

    private const val TAG = "VoiceUtils"

    /**
     * Verbs, tried in list order rather than text order, and the first one found anywhere wins.
     * Because "开" comes before "打开", the text "打开空调" yields "开". Because "关闭" comes before "关",
     * the text "关闭空调" keeps "关闭".
     */
    private val matchRuleOne = mutableListOf("开", "打开", "关闭", "进入", "返回",
        "调高", "调大", "增大", "增加", "切换",
        "继续", "暂停", "播放","调低", "调小",
        "减小", "减少", "降低", "关", "启动"
    )
   /**
    * Targets; longer forms such as "上一个" are listed before "上一" so they are found first.
    */
   private val matchRuleTwo= mutableListOf("主", "菜单", "运行信息", "应急操作",
       "维修服务", "机器设置", "蓝牙电话", "辅助施工",
       "健康管理", "个人中心", "制热", "制冷", "风量",
       "音乐", "空调", "自动", "内循环", "外循环",
       "温度", "上一个", "上一", "下一个", "下一",
       "收音机", "电台", "音量", "亮度", "雨刮",
       "播放", "蓝牙")

    /**
     * Suffixes, appended only when group two has already matched.
     */
    private val matchRuleThree= mutableListOf("界面", "模式", "收藏电台", "收藏"
        ,"个","首","台")

    /**
     * Maps each built phrase to a command value, and several phrases share one value; sendVoiceMsg
     * takes the first entry, in this order, that fits.
     */
    private val matchVoiceList = mutableListOf(
        VoiceBean("开空调",1),VoiceBean("关空调",2),VoiceBean("关闭空调",2),
        VoiceBean("开自动模式",3),VoiceBean("关自动模式",4),VoiceBean("关闭自动模式",4),
        VoiceBean("开内循环",5),VoiceBean("关内循环",6),VoiceBean("关闭内循环",6),
        VoiceBean("开外循环",6),VoiceBean("调高温度",7),VoiceBean("升高温度",7),
        VoiceBean("降低温度",8),VoiceBean("调低温度",8),VoiceBean("开收音机",9),
        VoiceBean("启动收音机",9),VoiceBean("关收音机",10),VoiceBean("关闭收音机",10),
        VoiceBean("切换上一台",11),VoiceBean("切换下一台",12),VoiceBean("切换上一个收藏电台",13),
        VoiceBean("切换上一个收藏台",13),VoiceBean("切换下一个收藏电台",14),VoiceBean("切换下一个收藏台",14),
        VoiceBean("开蓝牙",15),VoiceBean("关蓝牙",16),VoiceBean("关闭蓝牙",16),
        VoiceBean("暂停播放",17),VoiceBean("继续播放",18),VoiceBean("播放上一首",19),
        VoiceBean("播放上一个",19),VoiceBean("切换上一个",19),VoiceBean("切换上一首",19),
        VoiceBean("切换下一个",20),VoiceBean("切换下一首",20),VoiceBean("播放下一首",20),
        VoiceBean("播放下一个",20),VoiceBean("调大音量",21),VoiceBean("增加音量",21),
        VoiceBean("调高音量",21),VoiceBean("增大音量",21),VoiceBean("调低音量",22),
        VoiceBean("降低音量",22),VoiceBean("调小音量",22),VoiceBean("减小音量",22),
        VoiceBean("调高亮度",23),VoiceBean("增大亮度",23),VoiceBean("增加亮度",23),
        VoiceBean("调大亮度",23),VoiceBean("调低亮度",24),VoiceBean("降低亮度",24),
        VoiceBean("减少亮度",24),VoiceBean("调小亮度",24),VoiceBean("开雨刮",25),
        VoiceBean("关雨刮",26),VoiceBean("关闭雨刮",26)
    )

    private val matchVoiceListShow = mutableListOf(
        VoiceBean("开空调",1),VoiceBean("关空调",2),
        VoiceBean("开自动模式",3),VoiceBean("关自动模式",4),
        VoiceBean("开内循环",5),VoiceBean("关内循环",6),VoiceBean("开外循环",6),
        VoiceBean("调高温度",7),VoiceBean("升高温度",7),VoiceBean("降低温度",8),
        VoiceBean("调低温度",8),VoiceBean("开收音机",9),VoiceBean("启动收音机",9),
        VoiceBean("关收音机",10),VoiceBean("切换上一台",11),VoiceBean("切换下一台",12),VoiceBean("切换上一个收藏台",13),
        VoiceBean("切换下一个收藏台",14),VoiceBean("开蓝牙",15),VoiceBean("关蓝牙",16),
        VoiceBean("暂停播放",17),VoiceBean("继续播放",18),VoiceBean("播放上一首",19),
        VoiceBean("播放上一个",19),VoiceBean("切换上一个",19),VoiceBean("切换上一首",19),
        VoiceBean("切换下一个",20),VoiceBean("切换下一首",20),VoiceBean("播放下一首",20),VoiceBean("播放下一个",20),
        VoiceBean("调大音量",21),VoiceBean("增加音量",21),VoiceBean("调高音量",21),
        VoiceBean("增大音量",21),VoiceBean("调低音量",22),VoiceBean("降低音量",22),VoiceBean("调小音量",22),
        VoiceBean("减小音量",22),VoiceBean("调高亮度",23),VoiceBean("增大亮度",23),
        VoiceBean("增加亮度",23),VoiceBean("调大亮度",23),VoiceBean("调低亮度",24),
        VoiceBean("降低亮度",24),VoiceBean("减少亮度",24),VoiceBean("调小亮度",24),
        VoiceBean("开雨刮",25),VoiceBean("关雨刮",26),VoiceBean("返回主界面",27),
        VoiceBean("进入主界面",28),VoiceBean("打开主界面",29), VoiceBean("进入菜单界面",31),
        VoiceBean("打开菜单界面",32), VoiceBean("进入运行信息界面",33),
        VoiceBean("打开运行信息界面",34), VoiceBean("进入维修服务界面",35),
        VoiceBean("打开维修服务界面",36), VoiceBean("进入机器设置界面",37),
        VoiceBean("打开机器设置界面",38), VoiceBean("进入应急操作界面",39),
        VoiceBean("打开应急操作界面",40), VoiceBean("进入蓝牙电话界面",41),
        VoiceBean("打开蓝牙电话界面",42), VoiceBean("进入辅助施工界面",43),
        VoiceBean("打开辅助施工界面",44), VoiceBean("进入健康管理",45),
        VoiceBean("打开健康管理",46), VoiceBean("进入个人中心",47),
        VoiceBean("打开个人中心",48), VoiceBean("打开制冷",49), VoiceBean("关闭制冷",50),
        VoiceBean("打开制热",51), VoiceBean("关闭制热",52), VoiceBean("调高风量",53),
        VoiceBean("调大风量",53), VoiceBean("调小风量",54), VoiceBean("调低风量",54), VoiceBean("播放音乐",55)
    )

    /**
     * 解析语音回调的文字
     */
    fun processVoice(text: String) {
        Log.e(TAG, "processVoice: text = $text")
        var processText = ""
        var processValue = 0
        // Example: "请打开空调吧" is cleaned to "打开空调", and this loop stops at "开".
        for (rule in matchRuleOne) {
            val matchedOne = regExTest(text, rule)
            Log.e(TAG, "processVoice: matchedOne = $matchedOne")
            if (matchedOne) {
                processText += rule
                processValue = 1
                break
            }
        }
        // This group runs even when group one found nothing, so a bare target such as "空调" still
        // reaches sendVoiceMsg. In the example above, "空调" is added here to give "开空调" with
        // processValue 2, and no suffix then matches.
        for (rule in matchRuleTwo) {
            val matchedTwo = regExTest(text, rule)
            Log.e(TAG, "processVoice: matchedTwo = $matchedTwo")
            if (matchedTwo) {
                processText += rule
                processValue = 2
                break
            }
        }
        // Example: "播放上一首" gives "播放" from group one and "上一" from group two, then "首" here, so
        // the phrase is "播放上一首" with processValue 3.
        for (rule in matchRuleThree) {
            val matchedThree = regExTest(text, rule)
            Log.e(TAG, "processVoice: matchedThree = $matchedThree")
            if (matchedThree && processValue == 2) {
                processText += rule
                processValue = 3
                break
            }
        }
        Log.w(TAG, "processVoice: processText = $processText,,,,processValue = $processValue")
        // processValue holds the number of the last group that matched. Group three counts only
        // after a group-two hit, so a hit in group two is needed to send.
        if (processValue >= 2) {
            sendVoiceMsg(processText)
        }
    }

    /**
     * 正则匹配字符
     */
    private fun regExTest(originalText: String, keyWord: String): Boolean {
        Log.i(
            TAG,
            "regExTest: originalText::$originalText keyWord::$keyWord"
        )
        var tempText = originalText
        // Strips ASCII and full-width punctuation, Latin letters, digits, spaces and the filler
        // characters listed at the end of the class before any keyword is tried.
        val regEx =
            "[`~!@#$%^&*()+=|{}:;\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？a-zA-Z 0-9,嗯恩哦啊请吧]"
        val p = Pattern.compile(regEx)
        val m = p.matcher(tempText)
        tempText = m.replaceAll("").trim { it <= ' ' }
        Log.i(TAG, "regExTest: text::$tempText")
        //정규표현식 설정
        val pattern = ".{0,10}($keyWord).{0,10}"
        val p1 = Pattern.compile(pattern)
        val matcher = p1.matcher(tempText)
        //정규표현식에 맞는지 매치시킴.
        Log.i(
            TAG,
            "Pattern:text::$tempText matcher:${matcher.matches()}"
        )
        //매칭이 되면 true 그렇지않으면 false 반환
        return matcher.matches()
    }

    private fun sendVoiceMsg(voice: String) {
        Log.w(TAG, "sendVoiceMsg: ===========voice===========$voice")
        // Accepts equality or containment in either direction, so table order decides which entry
        // wins. For example, "空调" alone is contained in "开空调" and sends value 1. An empty phrase
        // skips every entry and sends nothing.
        for (voiceBean in matchVoiceList) {
            if (voice.isEmpty()) {
                continue
            }
            if (voice == voiceBean.name || voiceBean.name.contains(voice)
                    || voice.contains(voiceBean.name)) {
                Log.w(TAG, "sendVoiceMsg: ======================")
                // Only the matched entry's value is sent, and the return limits this to one
                // message per phrase.
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_VOICE, -1, voiceBean.value)
                return
            }
        }
    }

    /**
     * Pairs a spoken phrase with the command value sent for it.
     */
    data class VoiceBean(
        val name:String,
        val value:Int
    )
}
