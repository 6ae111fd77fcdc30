/*
 * Plain data holder of a list of FileStats; the list is null until it is set.
 */
package com.calverex.smart.plugin.tunifilemanager.bean;

import java.util.List;

public class FileStatsResponse {
    public List<FileStats> fileStatsList;
}
