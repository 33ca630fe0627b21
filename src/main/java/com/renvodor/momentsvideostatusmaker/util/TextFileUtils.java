/*
 * Copies the file into memory in 8 KB chunks and decodes all the bytes as UTF-8 in one step, so a
 * multi-byte character split across chunks still decodes correctly.
 */
package com.renvodor.momentsvideostatusmaker.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads small text files (the templates' JSON configs) whole.
 */
public class TextFileUtils {

    /** The whole file at path as UTF-8 text. */
    public static String readText(String path) throws IOException {
        // try-with-resources closes the stream even when reading throws, and the IOException still
        // reaches the caller.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
