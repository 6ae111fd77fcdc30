/*
 * Holds the options a transcoding request is started with. They are built through the nested
 * Builder and turned into LiTr's own options by toLitr, which MediaTranscoding.transform calls for
 * each request. The fields are final, so a built instance does not change.
 */
package com.calverex.smart.transcode;

import com.calverex.smart.transcode.source.MediaRange;

/**
 * A transcoding's options: the part of the source taken, and whether the source's metadata is
 * dropped (LiTr writes the tracks alone, so the target never carries it).
 */
public class TransformationOptions {
    public final MediaRange sourceMediaRange;
    public final boolean removeMetadata;

    private TransformationOptions(MediaRange sourceMediaRange, boolean removeMetadata) {
        this.sourceMediaRange = sourceMediaRange;
        this.removeMetadata = removeMetadata;
    }

    /**
     * Copies the range's start and end into a new LiTr MediaRange. With no range set, the builder
     * is left at LiTr's default range.
     */
    com.linkedin.android.litr.TransformationOptions toLitr() {
        com.linkedin.android.litr.TransformationOptions.Builder builder = new com.linkedin.android.litr.TransformationOptions.Builder();
        if (sourceMediaRange != null) {
            builder.setSourceMediaRange(new com.linkedin.android.litr.io.MediaRange(sourceMediaRange.getStart(), sourceMediaRange.getEnd()));
        }
        return builder.build();
    }

    public static class Builder {
        private MediaRange mSourceMediaRange;
        private boolean mRemoveMetadata;

        public Builder setSourceMediaRange(MediaRange range) {
            mSourceMediaRange = range;
            return this;
        }

        public Builder setRemoveMetadata(boolean removeMetadata) {
            mRemoveMetadata = removeMetadata;
            return this;
        }

        /**
         * A field that was never set stays null for the range and false for metadata removal.
         */
        public TransformationOptions build() {
            return new TransformationOptions(mSourceMediaRange, mRemoveMetadata);
        }
    }
}
