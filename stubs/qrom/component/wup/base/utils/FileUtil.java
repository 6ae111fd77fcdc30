/* Stand-in for the qrom WUP SDK's FileUtil: reads a whole file. */
package qrom.component.wup.base.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtil {
    private FileUtil() {
    }

    public static byte[] readFile(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
