/*
 * Opens the system content picker for files and turns a chosen content Uri into a file path for a
 * registered listener. openLocalFileManager picks the type and the multi-select mode, then starts
 * the picker with request code 101. getFilePath resolves a Uri through Utils.getFilePathByUri and
 * passes the path on.
 */
package com.calverex.smart.fileselectormanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calverex.smart.fileselectormanager.api.FileTypeEnum;
import com.calverex.smart.fileselectormanager.api.IFilePathListener;
import com.calverex.smart.fileselectormanager.api.IFileSelectorListenerManager;

public class FileSelectorManager implements IFileSelectorListenerManager {

    private IFilePathListener mFilePathListener;
    private int OPEN_FILE_REQUEST_CODE = 101;
    private Context mContext;

    public FileSelectorManager(Context context) {
        mContext = context;
    }

    /**
     * 获取选取到的文件路径
     *
     * @param uri 文件URI
     */
    @Override
    public void getFilePath(Uri uri) {
        // With no listener set, the Uri is ignored and no path lookup runs.
        if (mFilePathListener != null) {
            String path = Utils.getFilePathByUri(mContext, uri);
            mFilePathListener.getFilePath(path);
        }
    }

    @Override
    public void setListener(IFilePathListener listener) {
        mFilePathListener = listener;
    }

    /**
     * 打开本地的文件管理器
     *
     * @param type          文件类型
     * @param isMultiSelect 是否多选
     */
    public void openLocalFile(String type, boolean isMultiSelect, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        // CATEGORY_OPENABLE limits the picker to items that can be opened as streams, and
        // EXTRA_ALLOW_MULTIPLE lets it return several.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiSelect);
        // A null activity means no picker is opened and no error is raised.
        if (activity != null) {
            activity.startActivityForResult(intent, OPEN_FILE_REQUEST_CODE);
        }
    }

    @Override
    public void openLocalFileManager(Activity activity) {
        openLocalFile(FileTypeEnum.ALL.getFileTypeValue(), true, activity);
    }

    /**
     * 打开本地的文件管理器
     */
    @Override
    public void openLocalFileManager(int fileTypeInt, boolean isMultiSelect, Activity activity) {
        FileTypeEnum fileType = FileTypeEnum.ALL;
        // Only 2, 4 and 8 choose a single type; any other value, such as 6, falls to ALL.
        switch (fileTypeInt) {
            case 2:
                fileType = FileTypeEnum.AUDIO;
                break;
            case 4:
                fileType = FileTypeEnum.IMAGE;
                break;
            case 8:
                fileType = FileTypeEnum.VIDEO;
                break;
            default:
                fileType = FileTypeEnum.ALL;
                break;
        }

        openLocalFile(fileType.getFileTypeValue(), isMultiSelect, activity);
    }

}
