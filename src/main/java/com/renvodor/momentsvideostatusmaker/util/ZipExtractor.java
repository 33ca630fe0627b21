/*
 * Extracts every entry of a zip archive into a target directory, creating subfolders as needed and
 * copying each file through an 8 KB buffer. An entry whose canonical path falls outside the target
 * is refused with an IOException. As a side effect, it records the folder name and folder path of
 * the last processed entry in MediaFileHelper. Any failure is rethrown as the original exception.
 */
package com.renvodor.momentsvideostatusmaker.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
    public static void unzip(File from, File toDir) throws IOException {
        try {
            final int BUFFER = 8192;
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(from)));
            String basePath = toDir.getCanonicalPath();
            try {
                ZipEntry ze = null;
                while ((ze = zin.getNextEntry()) != null) {
                    File to = new File(toDir, ze.getName());
                    String entryPath = to.getCanonicalPath();
                    // Canonical paths resolve "..", so an entry like "../x" lands outside
                    // basePath. Appending the separator stops a sibling folder such as "out2" from
                    // passing as "out".
                    if (!entryPath.equals(basePath)
                            && !entryPath.startsWith(basePath + File.separator))
                        throw new IOException("Zip entry is outside of the target directory: "
                                + ze.getName());

                    // These fields are overwritten for each entry, so after the loop they describe
                    // the last entry only.
                    MediaFileHelper.unzipFolderName = to.getParentFile().getName();
                    File dir = ze.isDirectory() ? to : to.getParentFile();
                    MediaFileHelper.unzipFolderPath = dir.getAbsolutePath();

                    if (!dir.isDirectory() && !dir.mkdirs())
                        throw new FileNotFoundException("Failed to ensure directory: "
                                + dir.getAbsolutePath());
                    if (ze.isDirectory())
                        continue;
                    try (FileOutputStream fout = new FileOutputStream(to)) {
                        int size=0;
                        byte[] buffer = new byte[BUFFER];
                        // read returns -1 at the end of the current entry, not the whole archive,
                        // so each file gets only its own bytes.
                        while ((size = zin.read(buffer)) != -1) {
                            fout.write(buffer, 0, size);
                        }
                    }


                }
            } finally {
                zin.close();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is. The
        // return type only lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
