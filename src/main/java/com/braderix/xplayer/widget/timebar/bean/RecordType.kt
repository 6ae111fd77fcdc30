package com.braderix.xplayer.widget.timebar.bean

/**
 * The kind of a recorded stretch on the playback time bar. The first commit names the cases
 * (PeriodUtil, PeriodTime, PlayerHelper) but not the class; [value] is what event-type filters
 * hold (PlayerHelper.getDefaultEventTags, PeriodTime's filter check).
 */
enum class RecordType(val value: Int) {
    PLAN_RECORD(0),
    ALERT_RECORD(1),
    MOTION_RECORD(2),
    SOUND_RECORD(3),
    PIR_RECORD(4),
    CRY_RECORD(5),
    ALERT_JUST_MARK(6),
}
