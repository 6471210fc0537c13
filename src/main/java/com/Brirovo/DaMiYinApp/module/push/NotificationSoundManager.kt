/*
 * Speaks notification text aloud on the music stream through one app-wide TextToSpeech instance.
 * Messages are accepted only after onInit has set ready, which needs engine success and Chinese
 * support. addMessage then gains transient audio focus, records the message and queues it on the
 * engine. The utterance listener removes one entry on each finish or error and gives up focus once
 * none remain, so the queue only counts pending utterances. The singleton is built on first
 * getInstance through Holder, and building it starts engine initialization.
 */
package com.Brirovo.DaMiYinApp.module.push

import android.content.Context
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener

import com.Brirovo.DaMiYinApp.base.AppConfig
import com.Brirovo.DaMiYinApp.util.Logger

import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 系统通知语音播报管理类
 */
class NotificationSoundManager private constructor() : TextToSpeech.OnInitListener {

    /**
     * Entries are polled on completion and never read, so only the count matters.
     */
    private val messageQueue = ConcurrentLinkedQueue<String>()
    /**
     * Passing this makes the engine call onInit later; until then ready stays false and addMessage
     * drops messages.
     */
    private val tts: TextToSpeech = TextToSpeech(AppConfig.application, this)
    private val speechParams = HashMap<String, String>()
    /**
     * TTS引擎初始化是否完毕
     */
    private var ready = false


    init {
        // Every speak call gets this same map, so all utterances share the id TAG and the listener
        // does not tell them apart.
        speechParams[TextToSpeech.Engine.KEY_PARAM_STREAM] = AudioManager.STREAM_MUSIC.toString()
        speechParams[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = TAG
        tts.setOnUtteranceProgressListener(NotificationUtteranceListener())
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // 无错误，初始化成功

            Logger.logDebug(TAG, "onInit: TTS引擎初始化成功")
            // LANG_MISSING_DATA or LANG_NOT_SUPPORTED leaves ready false; any other result, such
            // as LANG_AVAILABLE, enables speaking.
            val setLanguage = tts.setLanguage(Locale.CHINESE)
            if (setLanguage == TextToSpeech.LANG_MISSING_DATA || setLanguage == TextToSpeech.LANG_NOT_SUPPORTED) {
                ready = false
                Logger.logDebug(TAG, "onInit: TTS数据包丢失或者不支持中文")
            } else {
                ready = true
            }
        } else {

            Logger.logDebug(TAG, "onInit: TTS引擎初始化失败")
            ready = false
        }
    }

    /**
     * 是否可以播报
     */
    fun isReady(): Boolean {
        return ready
    }

    /**
     * 添加播报信息
     */
    fun addMessage(message: String?) {
        // Messages that come before readiness, or are null or empty, are dropped rather than
        // buffered.
        if (!ready) {
            return
        }
        if (message.isNullOrEmpty()) {
            return
        }

        Logger.logDebug(TAG, "添加消息：$message")
        // When focus is refused, the message is neither counted nor spoken.
        if (setAudioFocus(true)) {
            messageQueue.offer(message)
            // QUEUE_ADD appends after any utterance still playing instead of cutting it off.
            tts.speak(message, TextToSpeech.QUEUE_ADD, speechParams)
        }
    }

    /**
     * 获取或者释放音频焦点
     */
    fun setAudioFocus(gainFocus: Boolean): Boolean {
        val audioManager =
            AppConfig.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Both the request and the abandon call report success as AUDIOFOCUS_REQUEST_GRANTED, so
        // one comparison covers both paths.
        val result =
            if (gainFocus)
                audioManager.requestAudioFocus(
                    null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            else audioManager.abandonAudioFocus(null)
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }


    /**
     * 语音播报监听器
     */
    inner class NotificationUtteranceListener : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
        }

        /**
         * With two messages added, the first onDone leaves one entry and keeps focus; the second
         * empties the queue and releases it.
         */
        override fun onDone(utteranceId: String?) {
            messageQueue.poll()
            Logger.logDebug(TAG, "消息播放结束，剩余消息数：{${messageQueue.size}}")
            if (messageQueue.isEmpty()) {
                Logger.logDebug(TAG, "取消音频焦点")
                setAudioFocus(false)
            }
        }

        /**
         * A failed utterance counts like a finished one, so an error does not leave focus held.
         */
        override fun onError(utteranceId: String?) {
            messageQueue.poll()
            Logger.logDebug(TAG, "消息播放失败，剩余消息数：{${messageQueue.size}}")
            if (messageQueue.isEmpty()) {
                Logger.logDebug(TAG, "取消音频焦点")
                setAudioFocus(false)
            }

        }

    }

    companion object {

        private var TAG = "NotificationSoundManager"

        @JvmStatic
        fun getInstance(): NotificationSoundManager {
            return Holder.getSingleton()
        }
    }


    /**
     * The nested companion creates the instance when Holder is first used, on the first
     * getInstance call.
     */
    private class Holder {
        companion object {
            fun getSingleton(): NotificationSoundManager {
                return singleton
            }

            private val singleton = NotificationSoundManager()
        }
    }
}
