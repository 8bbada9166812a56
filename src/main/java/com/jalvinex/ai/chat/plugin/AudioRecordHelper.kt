/*
 * Reads microphone audio as 16-bit stereo PCM at the given sample rate and passes each buffer to a
 * listener. createAudioRecord must return true before startRecord or stopRecord is called.
 * startRecord runs a blocking read loop on an IO coroutine, and stopRecord ends it through the
 * shared recording flag before stopping and releasing the record.
 */
package com.jalvinex.ai.chat.plugin

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudioRecordHelper(private val sampleRate: Int) {

    private val tag = "AudioRecordHelper_${hashCode()}"
    /**
     * Only a successful createAudioRecord sets it; calling startRecord or stopRecord before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var audioRecord: AudioRecord

    private val bufferSize = AudioRecord.getMinBufferSize(
        sampleRate,
        AudioFormat.CHANNEL_IN_STEREO,
        AudioFormat.ENCODING_PCM_16BIT
    )

    /**
     * Written on the caller's thread and read by the IO loop; volatile makes a stop visible to the
     * loop.
     */
    @Volatile
    private var recording: Boolean = false

    /**
     * 创建采集录音句柄
     */
    fun createAudioRecord(activity: Activity): Boolean {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            sampleRate,
            AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize
        )
        return true
    }

    /**
     * 聆听采样数据
     */
    fun startRecord(activity: ComponentActivity, listener: AudioDataListener) {
        AppLogger.info(tag, "[startRecord] recording=$recording")
        // A second start while recording returns without launching a second loop.
        if (recording) {
            return
        }
        recording = true
        audioRecord.startRecording()
        // The blocking reads run off the main thread, so the page stays responsive and its stop
        // can arrive.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // One buffer serves every read, so a listener must copy whatever it keeps before
            // returning.
            val data = ByteArray(bufferSize)
            while (recording) {
                val readSize = audioRecord.read(data, 0, bufferSize)
                // Checked again because read blocks: a stop that arrives during the read ends the
                // loop without delivering that buffer.
                if (recording) {
                    listener.onAudioData(data, readSize)
                }
            }
        }
    }

    /**
     * 停止采样数据
     */
    fun stopRecord() {
        AppLogger.info(tag, "[stopRecord]")
        recording = false
        audioRecord.stop()
        audioRecord.release()
    }

    interface AudioDataListener {
        fun onAudioData(audioData: ByteArray, size: Int)
    }
}
