package com.calverex.stencil.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The country lists kept in the app's files (the last list the cloud gave). */
public final class CountryFileCaches {
    private CountryFileCaches() {
    }

    public static void writeFile(Context context, String fileName, String content) throws IOException {
        Files.write(new File(context.getFilesDir(), fileName).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
