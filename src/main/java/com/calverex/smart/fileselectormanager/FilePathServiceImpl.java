/*
 * Registered as the AbsFilePathService implementation; each create call returns a new
 * FileSelectorManager bound to the given context, with nothing reused between calls.
 */
package com.calverex.smart.fileselectormanager;

import android.content.Context;

import com.calverex.smart.fileselectormanager.api.AbsFilePathService;
import com.calverex.smart.fileselectormanager.api.IFileSelectorListenerManager;
import com.calverex.smart.thingmodule_annotation.ThingService;

/** The file picker service: a FileSelectorManager for the asking context. */
@ThingService("com.calverex.smart.fileselectormanager.api.AbsFilePathService")
public class FilePathServiceImpl extends AbsFilePathService {

    @Override
    public IFileSelectorListenerManager create(Context context) {
        return new FileSelectorManager(context);
    }
}
