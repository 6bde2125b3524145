/*
 * Writes text files and packs files into a zip archive. Each stream is closed in a finally block,
 * so a failed write or read still releases its file. Both methods pass any IOException on to the
 * caller instead of logging it.
 */
package com.lorridor.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    /** Writes content to the file, replacing what it held. */
    public static void write(String path, String content) throws IOException {
        // Opening truncates an existing file, so its old content is gone even if the write below
        // then fails.
        OutputStream out = new FileOutputStream(path);
        try {
            // Content is encoded as UTF-8, where a Chinese character takes three bytes. A null
            // content throws before anything is written.
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /** Zips a file, or the files of a folder, into zipPath. */
    public static void zipFolder(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            // Only top-level regular files become entries, named without a folder, so subfolders
            // are skipped. A path that does not exist gives an archive with no entries.
            File[] files = src.isDirectory() ? src.listFiles() : new File[]{src};
            byte[] buffer = new byte[8192];
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        zip.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                // Each entry is closed before the next putNextEntry starts another.
                zip.closeEntry();
            }
        } finally {
            zip.close();
        }
    }
}
