/*
 * Holds a recorded-period data class plus extension functions that turn its recordTypes and
 * eventAITypes into string and drawable resource ids, merged numeric type codes, and boolean
 * checks. Each converter walks its list in order and silently skips entries without a mapping, so
 * its output can be shorter than its input. eventAITypes is a var that starts empty, so every
 * AI-based result stays empty until a caller assigns it after construction.
 */
package com.braderix.xplayer.widget.timebar.bean

import com.braderix.xplayer.R
import java.util.Calendar

// 录影时间条数据
// The shape PlayerHelper builds and every caller reads: start/stop as Calendars, the mark colour,
// the main record type, whether the record began the day before, the start relative to the day
// (seconds), the record types, and the AI event types set after construction.
data class PeriodTime(
    // 起始时间
    val startTime: Calendar,
    // 截止时间
    val stopTime: Calendar,
    val color: Int,
    val recordType: RecordType,
    val haveBeforeDayRecord: Boolean,
    val relativeStart: Long,
    // 录影类型
    val recordTypes: MutableList<RecordType>,
) {
    // ai事件
    var eventAITypes: List<EventAIType> = emptyList()
}

/**
 * 转换录像类型对应的标题
 */
fun PeriodTime.convertRecordTypeTitles(): List<Int> {
    // Titles keep list order and duplicates. Only MOTION, SOUND, CRY and PIR produce an id; any
    // other RecordType falls into else and adds nothing.
    val titles = mutableListOf<Int>()
    recordTypes.forEach {
        when (it) {
            RecordType.MOTION_RECORD -> {
                titles.add(R.string.yr_xplayer_event_ai_motion)
            }

            RecordType.SOUND_RECORD -> {
                titles.add(R.string.yr_xplayer_event_ai_sound)
            }

            RecordType.CRY_RECORD -> {
                titles.add(R.string.yr_xplayer_event_ai_cry)
            }

            RecordType.PIR_RECORD -> {
                titles.add(R.string.yr_xplayer_event_ai_pir)
            }

            else -> {}
        }

    }
    return titles
}

/**
 * 转换录像类型对应的图标
 */
fun PeriodTime.convertRecordTypeIcons(): List<Int> {
    // This maps the same four types as convertRecordTypeTitles, so icon i pairs with title i.
    // PIR_RECORD reuses the human drawable that HUMAN uses in convertEventAITypeIcons.
    val icons = mutableListOf<Int>()
    recordTypes.forEach {
        when (it) {
            RecordType.MOTION_RECORD -> {
                icons.add(R.drawable.xp_ic_event_ai_motion)
            }

            RecordType.SOUND_RECORD -> {
                icons.add(R.drawable.xp_ic_event_ai_sound)
            }

            RecordType.CRY_RECORD -> {
                icons.add(R.drawable.xp_ic_event_ai_cry)
            }

            RecordType.PIR_RECORD -> {
                icons.add(R.drawable.xp_ic_event_ai_human)
            }

            else -> {}
        }

    }
    return icons
}

/**
 * 转换智能事件
 */
fun PeriodTime.convertEventAITypeTitles(): List<Int> {
    // UNKNOWN reaches else and contributes no title.
    val titles = mutableListOf<Int>()
    eventAITypes.forEach {
        when (it) {
            EventAIType.HUMAN -> {
                titles.add(R.string.yr_xplayer_event_ai_human)
            }

            EventAIType.FACE -> {
                titles.add(R.string.yr_xplayer_event_ai_face)
            }

            EventAIType.VEHICLE -> {
                titles.add(R.string.yr_xplayer_event_ai_vehicle)
            }

            EventAIType.ANIMALl -> {
                titles.add(R.string.yr_xplayer_event_ai_animal)
            }

            EventAIType.PKG -> {
                titles.add(R.string.yr_xplayer_event_ai_package)
            }

            else -> {}

        }
    }
    return titles
}

/**
 * 转换智能事件
 */
fun PeriodTime.convertEventAITypeIcons(): List<Int> {
    // This maps the same five types as convertEventAITypeTitles, so both lists stay index-aligned.
    val icons = mutableListOf<Int>()
    eventAITypes.forEach {
        when (it) {
            EventAIType.HUMAN -> {
                icons.add(R.drawable.xp_ic_event_ai_human)
            }

            EventAIType.FACE -> {
                icons.add(R.drawable.xp_ic_event_ai_face)
            }

            EventAIType.VEHICLE -> {
                icons.add(R.drawable.xp_ic_event_ai_vehicle)
            }

            EventAIType.ANIMALl -> {
                icons.add(R.drawable.xp_ic_event_ai_animal)
            }

            EventAIType.PKG -> {
                icons.add(R.drawable.xp_ic_event_ai_package)
            }

            else -> {}

        }
    }
    return icons
}

/**
 * 转换全部事件类型
 */
fun PeriodTime.convertEventAllType(): Set<Int> {
    // A set removes duplicates, and mutableSetOf keeps insertion order, so record codes come
    // before AI codes. Example: recordTypes [MOTION, MOTION] with eventAITypes [HUMAN] gives {4,
    // 1}.
    val types = mutableSetOf<Int>()
    this.recordTypes.forEach {
        when (it) {
            RecordType.MOTION_RECORD -> {
                types.add(4)
            }

            RecordType.SOUND_RECORD -> {
                types.add(5)
            }

            RecordType.CRY_RECORD -> {
                types.add(6)

            }

            RecordType.PIR_RECORD -> {
                types.add(9)
            }

            else -> {}
        }

    }

    // These codes are not EventAIType.value; ANIMALl yields 7 here, not 4, and PKG yields 8, not
    // 5.
    this.eventAITypes.forEach {
        when (it) {
            EventAIType.HUMAN -> {
                types.add(1)
            }

            EventAIType.FACE -> {
                types.add(2)
            }

            EventAIType.VEHICLE -> {
                types.add(3)
            }

            EventAIType.ANIMALl -> {
                types.add(7)
            }

            EventAIType.PKG -> {
                types.add(8)
            }

            else -> {}

        }
    }

    return types
}

fun PeriodTime.checkIsEventType(): Boolean {
    // This counts raw list sizes, including duplicates and types no converter maps. A single
    // record type with no AI types gives 1 > 1, which is false; one of each gives true.
    return (recordTypes.size + eventAITypes.size) > 1
}

fun PeriodTime.checkFilterTypeExist(filterTypes: List<Int>?): Boolean {
    var result = false
    // The check returns false for a null or empty filter or when there are no record types;
    // eventAITypes never take part in this check.
    if (filterTypes.isNullOrEmpty() || recordTypes.isEmpty())
        return result
    recordTypes.forEach {
        // The filter is matched against RecordType.value, not against the codes from
        // convertEventAllType.
        if (filterTypes.contains(it.value)) {
            result = true
            // return@forEach ends only this lambda call, so later elements are still checked, but
            // result never goes back to false once set.
            return@forEach
        }
    }
    return result
}
