/*
 * Maps each recording type to its timeline marker color from app resources, so recorded periods
 * can be colored by the kind of recording.
 */
package com.braderix.xplayer.widget.timebar.utils

import android.content.Context

import androidx.core.content.ContextCompat

import com.braderix.xplayer.R
import com.braderix.xplayer.widget.timebar.bean.RecordType

object PeriodUtil {

    /**
     * Any RecordType not matched below falls back to the plan-record color, and ALERT_JUST_MARK
     * uses the normal mark color rather than the alarm one.
     */
    fun getPeriodColor(context: Context, recordType: RecordType) = when (recordType) {
        RecordType.PLAN_RECORD ->ContextCompat.getColor(context, R.color.playback_mark_plan)
        RecordType.ALERT_RECORD -> ContextCompat.getColor(context, R.color.playback_mark_alarm)
        RecordType.MOTION_RECORD -> ContextCompat.getColor(context, R.color.playback_mark_motion)
        RecordType.SOUND_RECORD -> ContextCompat.getColor(context, R.color.playback_mark_sound)
        RecordType.PIR_RECORD -> ContextCompat.getColor(context, R.color.playback_mark_pir)
        RecordType.ALERT_JUST_MARK -> ContextCompat.getColor(context, R.color.playback_mark_normal)
        else -> ContextCompat.getColor(context, R.color.playback_mark_plan)
    }
}
