/*
 * Turns a raw byte record into a dated list of sleep segments. parse reads a three-byte header
 * holding year offset, month and day, then walks three-byte groups of state code, hour and minute.
 * Each group becomes a SleepSegment whose timestamp is built with the local Calendar. A running
 * day offset moves segments past midnight onto later days. The result is wrapped in a SleepData
 * that keeps the header's date.
 */
package com.calverex.smart.messagepush.notification.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SleepParse {

    public enum SleepState {
        AWAKE(0),   // 清醒(觉醒)
        LIGHT(1),   // 浅睡眠
        DEEP(2),    // 深度睡眠
        REM(3);     // 眼动睡眠

        private final int code;

        SleepState(int code) {
            this.code = code;
        }

        /**
         * Linear search over the four states; any code outside 0 to 3 throws, which aborts the
         * whole parse call.
         */
        public static SleepState fromCode(int code) {
            for (SleepState state : values()) {
                if (state.code == code) {
                    return state;
                }
            }
            throw new IllegalArgumentException("Unknown sleep state: " + code);
        }

        public int getCode() {
            return code;
        }
    }

    public static class SleepSegment {
        private final SleepState state;
        private final int hour;    // 小时
        private final int minute;  // 分钟
        private final long timestamp; // 时间戳（毫秒）

        public SleepSegment(SleepState state, int hour, int minute, long timestamp) {
            this.state = state;
            this.hour = hour;
            this.minute = minute;
            this.timestamp = timestamp;
        }

        /**
         * Takes a 1-based month and converts it to Calendar's 0-based month. Seconds and
         * milliseconds are zeroed, so equal inputs give equal timestamps. The default lenient
         * Calendar rolls an out-of-range day forward, so day 32 of month 1 becomes February 1. The
         * time uses the device's default time zone.
         */
        public SleepSegment(SleepState state, int year, int month, int day, int hour, int minute) {
            this.state = state;
            this.hour = hour;
            this.minute = minute;

            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, day, hour, minute, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            this.timestamp = calendar.getTimeInMillis();
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public SleepState getState() {
            return state;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public String toString() {
            return state + " - " + new Date(timestamp);
        }
    }

    public static class SleepData {
        private final List<SleepSegment> segments;
        private final int year;
        private final int month;
        private final int day;

        public SleepData(int year, int month, int day, List<SleepSegment> segments) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.segments = segments;
        }

        public int getDay() {
            return day;
        }

        public int getMonth() {
            return month;
        }

        public List<SleepSegment> getSegments() {
            return segments;
        }

        public int getYear() {
            return year;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(String.format("Date: %04d-%02d-%02d\n", year, month, day));
            for (SleepSegment segment : segments) {
                sb.append(segment.toString()).append("\n");
            }
            return sb.toString();
        }
    }

    /**
     * The length must be 3 plus a multiple of 3. For example, 9 bytes gives two segments, 3 bytes
     * gives an empty list, and 7 or 2 bytes throws. Bytes are masked with 0xFF so values 128 to
     * 255 stay positive. A year byte of 24 gives 2024.
     */
    public static SleepData parse(byte[] rawData) {
        if (rawData.length < 3 || (rawData.length - 3) % 3 != 0) {
            throw new IllegalArgumentException("Invalid raw data length");
        }

        // 解析头部（年、月、日）
        int year = 2000 + (rawData[0] & 0xFF);
        int month = rawData[1] & 0xFF;
        int day = rawData[2] & 0xFF;

        List<SleepSegment> segments = new ArrayList<>();
        int dayOffset = 0;
        int prevMinutes = -1;
        for (int i = 3; i < rawData.length; i += 3) {
            // 每组：状态 + 小时 + 分钟
            int stateCode = rawData[i] & 0xFF;
            int hour = rawData[i + 1] & 0xFF;
            int minute = rawData[i + 2] & 0xFF;

            // An unknown state byte throws here, so no partial SleepData is returned.
            SleepState state = SleepState.fromCode(stateCode);
            // Segments start on the header's date; when the time of day goes backwards the
            // record has crossed midnight, so later segments move to the following day.
            int minutesOfDay = hour * 60 + minute;
            // Worked case: 23:30 is 1410 minutes and the next group at 00:15 is 15 minutes, so
            // dayOffset becomes 1. Equal times do not advance the day.
            if (prevMinutes >= 0 && minutesOfDay < prevMinutes) {
                dayOffset++;
            }
            prevMinutes = minutesOfDay;
            // day + dayOffset can go past the month's last day; the Calendar constructor rolls it
            // into the next month.
            SleepSegment segment = new SleepSegment(state, year, month, day + dayOffset, hour, minute);
            segments.add(segment);
        }

        // The returned date is the header's date, not the shifted date of any later segment.
        return new SleepData(year, month, day, segments);
    }
}
