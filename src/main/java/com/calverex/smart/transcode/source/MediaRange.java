package com.calverex.smart.transcode.source;

/** A part of a source, from start to end in microseconds. */
public class MediaRange {
    private final long mStart;
    private final long mEnd;

    public MediaRange(long start, long end) {
        mStart = start;
        mEnd = end;
    }

    public long getStart() {
        return mStart;
    }

    public long getEnd() {
        return mEnd;
    }
}
