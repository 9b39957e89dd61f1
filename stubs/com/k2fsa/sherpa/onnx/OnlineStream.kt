// Stand-in for sherpa-onnx's com.k2fsa.sherpa.onnx.OnlineStream: counts the audio samples fed to
// it, for the stand-in OnlineRecognizer to decode.
package com.k2fsa.sherpa.onnx

class OnlineStream internal constructor(sampleRate: Int) {
    internal var sampleRate: Int = sampleRate
        private set
    internal var fedSamples: Long = 0L
        private set
    internal var decodedSamples: Long = 0L
    private var released = false

    fun acceptWaveform(samples: FloatArray, sampleRate: Int) {
        check(!released) { "OnlineStream already released" }
        if (sampleRate > 0) {
            this.sampleRate = sampleRate
        }
        fedSamples += samples.size
    }

    internal fun restart() {
        fedSamples = 0L
        decodedSamples = 0L
    }

    fun release() {
        released = true
        fedSamples = 0L
        decodedSamples = 0L
    }
}
