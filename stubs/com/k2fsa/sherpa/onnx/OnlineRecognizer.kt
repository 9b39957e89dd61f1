// Stand-in for sherpa-onnx's Kotlin streaming recogniser API (com.k2fsa.sherpa.onnx): the members
// this app calls. No speech model can run here, so the recogniser "hears" the phrase named by the
// Java system property sherpa.onnx.phrase once audio has been decoded, and nothing without it.
package com.k2fsa.sherpa.onnx

import android.content.res.AssetManager

data class FeatureConfig(
    val sampleRate: Int = 16000,
    val featureDim: Int = 80,
)

data class OnlineParaformerModelConfig(
    val encoder: String = "",
    val decoder: String = "",
)

data class OnlineModelConfig(
    val paraformer: OnlineParaformerModelConfig = OnlineParaformerModelConfig(),
    val tokens: String = "",
)

/** An endpoint needs a heard phrase and at least minUtteranceSeconds of decoded audio. */
data class EndpointConfig(
    val minUtteranceSeconds: Float = 0.5f,
)

data class OnlineRecognizerConfig(
    val featConfig: FeatureConfig = FeatureConfig(),
    val modelConfig: OnlineModelConfig,
    val endpointConfig: EndpointConfig = EndpointConfig(),
    val enableEndpoint: Boolean = true,
)

data class OnlineRecognizerResult(
    val text: String,
)

class OnlineRecognizer(
    assetManager: AssetManager? = null,
    val config: OnlineRecognizerConfig,
) {
    /** What this recogniser hears; empty when the property is absent or blank. */
    private val phrase: String = System.getProperty(PHRASE_PROPERTY)?.trim().orEmpty()

    fun createStream(): OnlineStream {
        return OnlineStream(config.featConfig.sampleRate)
    }

    fun isReady(stream: OnlineStream): Boolean {
        return stream.decodedSamples < stream.fedSamples
    }

    fun decode(stream: OnlineStream) {
        stream.decodedSamples = stream.fedSamples
    }

    fun isEndpoint(stream: OnlineStream): Boolean {
        if (!config.enableEndpoint || !hasHeard(stream)) {
            return false
        }
        val minSamples = (config.endpointConfig.minUtteranceSeconds * stream.sampleRate).toLong()
        return stream.decodedSamples >= minSamples
    }

    fun getResult(stream: OnlineStream): OnlineRecognizerResult {
        return OnlineRecognizerResult(text = if (hasHeard(stream)) phrase else "")
    }

    /** Starts a new utterance on the stream: the audio fed so far is forgotten. */
    fun reset(stream: OnlineStream) {
        stream.restart()
    }

    /** Frees the recogniser; the stand-in holds no native memory. */
    fun release() {
    }

    private fun hasHeard(stream: OnlineStream): Boolean {
        // 0.1 s of decoded audio is enough to hear the phrase.
        return phrase.isNotEmpty() && stream.decodedSamples > 0 &&
            stream.decodedSamples >= stream.sampleRate / 10
    }

    companion object {
        private const val PHRASE_PROPERTY = "sherpa.onnx.phrase"
    }
}

fun getFeatureConfig(sampleRate: Int, featureDim: Int): FeatureConfig {
    return FeatureConfig(sampleRate = sampleRate, featureDim = featureDim)
}

/** Only type 8, a paraformer model, is known; any other type returns null. */
fun getModelConfig(type: Int): OnlineModelConfig? {
    return when (type) {
        8 -> {
            val modelDir = "paraformer"
            OnlineModelConfig(
                paraformer = OnlineParaformerModelConfig(
                    encoder = "$modelDir/encoder.onnx",
                    decoder = "$modelDir/decoder.onnx",
                ),
                tokens = "$modelDir/tokens.txt",
            )
        }
        else -> null
    }
}

fun getEndpointConfig(): EndpointConfig {
    return EndpointConfig()
}
