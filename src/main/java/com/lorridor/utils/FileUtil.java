package com.lorridor.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class FileUtil {

    /** The app's own folder: external files when mounted, else internal files. */
    public static String getRootPath(Context context) {
        // Null when external storage isn't available.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Where Fresco keeps its disk cache. */
    public static File getImageCacheFile(Context context) {
        File dir = new File(context.getCacheDir(), "image_cache");
        dir.mkdirs();
        return dir;
    }

    /** The size of a file or folder, e.g. "1.25M"; "" when empty. */
    public static String getAutoFilesSize(File file) {
        long size = getSize(file);
        // A null, missing or empty path gives "" rather than "0B".
        if (size <= 0) {
            return "";
        }
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Locale.US keeps the dot as the decimal mark: 1536 bytes gives "1.50K".
            return String.format(Locale.US, "%.2fK", size / 1024f);
        }
        return String.format(Locale.US, "%.2fM", size / 1024f / 1024f);
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /** Deletes what the folder holds; true when nothing is left in it. */
    public static boolean deleteDirectory(File dir) {
        boolean ok = true;
        // With a null dir or a non-folder nothing is deleted and true is returned. The folder
        // itself is kept.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Sub-folders are emptied first, because delete fails on a folder that still
                    // holds files.
                    ok &= deleteDirectory(child);
                }
                ok &= child.delete();
            }
        }
        return ok;
    }
}
