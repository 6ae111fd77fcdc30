/* Stand-in for the qrom WUP SDK's WupDirs: the folder the WUP component keeps its files in. */
package qrom.component.wup.storage;

import android.content.Context;

import java.io.File;

import qrom.component.wup.ContextHolder;

public final class WupDirs {
    private WupDirs() {
    }

    public static File getRootDir() {
        Context c = ContextHolder.get();
        File dir = c != null ? new File(c.getFilesDir(), "qrom") : new File(System.getProperty("java.io.tmpdir"), "qrom");
        dir.mkdirs();
        return dir;
    }
}
