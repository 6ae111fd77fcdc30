/*
 * Built through the nested Builder, which fills one instance field by field and hands that same
 * instance out from build; the info class itself offers only getters.
 */
package com.calverex.sdk.ble.core.bean;

/** A file to hand a linked device: its id, identifier, version, type and bytes. */
public class FileTransferInfo {
    private int fileId;
    private String fileIdentifier;
    private String fileVersion;
    private int fileType;
    /**
     * The byte array is stored and returned as given, not copied.
     */
    private byte[] data;

    public int getFileId() {
        return fileId;
    }

    public String getFileIdentifier() {
        return fileIdentifier;
    }

    public String getFileVersion() {
        return fileVersion;
    }

    public byte[] getData() {
        return data;
    }

    public static class Builder {
        /**
         * The builder writes into a single instance, so build called twice returns the same
         * object, and setters called after build still change it.
         */
        private final FileTransferInfo info = new FileTransferInfo();

        public Builder setFileId(int fileId) {
            info.fileId = fileId;
            return this;
        }

        public Builder setFileIdentifier(String fileIdentifier) {
            info.fileIdentifier = fileIdentifier;
            return this;
        }

        public Builder setFileVersion(String fileVersion) {
            info.fileVersion = fileVersion;
            return this;
        }

        /** A numbered version, kept as its decimal text. */
        public Builder setFileVersion(int fileVersion) {
            // E.g. 3 becomes "3"; this and the String setter share one field, so the later call
            // wins.
            info.fileVersion = String.valueOf(fileVersion);
            return this;
        }

        public Builder setFileType(int fileType) {
            info.fileType = fileType;
            return this;
        }

        public Builder setData(byte[] data) {
            info.data = data;
            return this;
        }

        public FileTransferInfo build() {
            return info;
        }
    }
}
