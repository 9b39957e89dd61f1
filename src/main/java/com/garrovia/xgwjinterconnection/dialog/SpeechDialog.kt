/*
 * Presents a bottom-anchored press-and-hold voice input panel. Holding the button sets the
 * isRecording flag, animates the voice view and the indeterminate progress, and notifies the
 * registered VoiceDialogCallBack. The caller feeds results back through updateDecibel and
 * updateAsrMsg and switches the loading state with showLoadingView. Dismissing the dialog always
 * resets the recording UI and then reports onDialogDismiss, so the flag and the callback stay in
 * step with what is shown.
 */
package com.garrovia.xgwjinterconnection.dialog

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.k2fsa.sherpa.onnx.OnlineRecognizer
import com.garrovia.basics.base.BaseDialog
import com.garrovia.framework.manager.AppManager
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.databinding.DialogSpeechRecognitionBinding
import com.garrovia.xgwjinterconnection.utils.VoiceUtils

class SpeechDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val TAG: String? = SpeechDialog::class.simpleName
        private val mBinding = DialogSpeechRecognitionBinding.inflate(LayoutInflater.from(context))
        //语音识别
        private var recognizer: OnlineRecognizer? = null
        @Volatile
        private var isRecording: Boolean = false
        private var voiceDialogCallBack: VoiceDialogCallBack? = null

        init {
            setContentView(mBinding.root)
            val width = AppManager.getInstance(context).screenWidthPx
            setWidth(width)
            // Height is 60% of the full screen width: 1080 px wide gives 648 px.
            val height = (width * 0.6).toInt()
            setHeight(height)
            setAnimStyle(BaseDialog.AnimStyle.IOS)
            setGravity(Gravity.BOTTOM)

            addOnDismissListener(object : BaseDialog.OnDismissListener{
                override fun onDismiss(dialog: BaseDialog?) {
                    // Stops the recording UI even when nothing was recording, then tells the
                    // callback. onStopRecord is not called on this path, only onDialogDismiss.
                    stopRecord()
                    if(voiceDialogCallBack!=null){
                        voiceDialogCallBack!!.onDialogDismiss()
                    }
                }
            })

            Log.i(TAG, "Select model type end = $recognizer")
            // Press and hold to talk: ACTION_DOWN starts and ACTION_UP (or a cancelled touch) stops.
            // Returning true on DOWN is what makes the button receive the later UP.
            mBinding.btnSpeech.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // 手指按下的操作
                        println("Button 被按下")
                        // A DOWN that arrives while already recording is ignored, so startRecord
                        // and onStartRecord run once per hold.
                        if(!isRecording){
                            //开始录音
                            startRecord()
                            if(voiceDialogCallBack!=null){
                                voiceDialogCallBack!!.onStartRecord()
                            }
                        }
                        true
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // 手指抬起的操作
                        println("Button 被抬起")
                        if(isRecording){
                            //停止录音
                            stopRecord()
                            if(voiceDialogCallBack!=null){
                                voiceDialogCallBack!!.onStopRecord()
                            }
                        }
                        true
                    }
                    else -> false // 如果是其他操作，则返回false表示不处理
                }
            }

        }

        private fun startRecord(){
            isRecording = true
            mBinding.voiceView.startRecord()
            mBinding.progressIndicator.isIndeterminate = true
            mBinding.tvVoiceTip.text = context.getString(R.string.voice_stop)
        }

        fun stopRecord(){
            isRecording = false
            mBinding.voiceView.stopRecord()
            mBinding.progressIndicator.isIndeterminate = false
            mBinding.tvVoiceTip.text = context.getString(R.string.voice_start)
        }

        /**
         * When isProcess is true, the text goes to VoiceUtils.processVoice before it is shown,
         * with an empty string in place of null. Otherwise the text is only displayed.
         */
        fun updateAsrMsg(isProcess:Boolean, msg:String?){
            if(isProcess){
                VoiceUtils.processVoice(msg ?: "")
            }
            mBinding.tvSpeech.text = msg
        }

        fun updateDecibel(valueDb:Int){
            mBinding.voiceView.updateValue(valueDb)
        }

        /**
         * While loading, the speech button is made INVISIBLE rather than GONE, so the layout keeps
         * its space while the loading text shows. Passing false also clears the indeterminate
         * progress, even if a recording had set it.
         */
        fun showLoadingView(loaded:Boolean){
            mBinding.progressIndicator.isIndeterminate = loaded
            if(loaded){
                mBinding.tvLoadingVoice.visibility = View.VISIBLE
                mBinding.btnSpeech.visibility = View.INVISIBLE
            }else{
                mBinding.tvLoadingVoice.visibility = View.INVISIBLE
                mBinding.btnSpeech.visibility = View.VISIBLE
            }
        }

        fun addVoiceDialogCallBack(callBack : VoiceDialogCallBack): Builder {
            voiceDialogCallBack = callBack
            return this
        }

        interface VoiceDialogCallBack{
            fun onStartRecord()
            fun onStopRecord()
            fun onDialogDismiss()
        }
    }

}
