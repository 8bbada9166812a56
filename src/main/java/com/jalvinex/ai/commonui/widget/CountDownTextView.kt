package com.jalvinex.ai.commonui.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.concurrent.TimeUnit

/**
 * A text that counts down: while counting it shows the count-down text with the time left (in the
 * interval unit, or as mm:ss when the formatted time is on) and is clickable only when set so; at
 * the end it shows the normal text again and is clickable. A countdown stops when the view is
 * detached, unless it is kept after its page closes.
 */
class CountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var normalText: CharSequence = ""
    private var countDownText: String = "%s"
    private var closeKeepCountDown = false
    private var countDownClickable = false
    private var showFormatTime = false
    private var intervalUnit = TimeUnit.SECONDS
    private var onStart: (() -> Unit)? = null
    private var onFinish: (() -> Unit)? = null
    private var timer: CountDownTimer? = null

    fun setNormalText(text: CharSequence) {
        normalText = text
        if (timer == null) {
            setText(text)
        }
    }

    /** A format whose %s is replaced by the time left. */
    fun setCountDownText(format: String) {
        countDownText = format
    }

    fun setCloseKeepCountDown(keep: Boolean) {
        closeKeepCountDown = keep
    }

    fun setCountDownClickable(clickable: Boolean) {
        countDownClickable = clickable
    }

    fun setShowFormatTime(show: Boolean) {
        showFormatTime = show
    }

    fun setIntervalUnit(unit: TimeUnit) {
        intervalUnit = unit
    }

    fun setOnCountDownStartListener(listener: () -> Unit) {
        onStart = listener
    }

    fun setOnCountDownFinishListener(listener: () -> Unit) {
        onFinish = listener
    }

    fun startCountDown(time: Long, unit: TimeUnit) {
        timer?.cancel()
        val interval = intervalUnit.toMillis(1)
        isClickable = countDownClickable
        onStart?.invoke()
        timer = object : CountDownTimer(unit.toMillis(time), interval) {
            override fun onTick(millisUntilFinished: Long) {
                val left = (millisUntilFinished + interval - 1) / interval
                text = if (showFormatTime) {
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(left * interval)
                    countDownText.format(String.format("%02d:%02d", seconds / 60, seconds % 60))
                } else {
                    countDownText.format(left)
                }
            }

            override fun onFinish() {
                timer = null
                text = normalText
                isClickable = true
                onFinish?.invoke()
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!closeKeepCountDown) {
            timer?.cancel()
            timer = null
        }
    }
}
