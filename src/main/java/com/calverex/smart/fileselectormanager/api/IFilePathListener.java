package com.calverex.smart.fileselectormanager.api;

/** Told the path of the file picked (null or empty when none could be read). */
public interface IFilePathListener {
    void getFilePath(String absolutePath);
}
