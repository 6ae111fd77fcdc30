/*
 * Copies one file into an open zip stream as a new entry named after the file's base name.
 */
package com.tencent.ai.tvs.base.log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class ZipUtil {

  public static void addFileToZip(ZipOutputStream zos, File f) throws IOException {
    // Two files with the same base name clash here: putNextEntry throws a ZipException, which is
    // caught below and rethrown.
    ZipEntry ze = new ZipEntry(f.getName());
    IOException saved = null;
    BufferedInputStream bis = null;
    try {
      bis = new BufferedInputStream(new FileInputStream(f), 1024);
      zos.putNextEntry(ze);
      byte[] data = new byte[4096];
      int len;

      while ((len = bis.read(data)) != -1) {
        zos.write(data, 0, len);
      }
      zos.flush();
    } catch (IOException e) {
      saved = e;
    } finally {
      // The entry is closed even after a read error, so later entries can follow. Errors raised
      // here are dropped, and the first saved error is rethrown.
      try {
        if (bis != null) {
          bis.close();
        }
        zos.flush();
        zos.closeEntry();
      } catch (IOException ignored) {
      }
    }
    if (saved != null) {
      throw saved;
    }
  }
}
