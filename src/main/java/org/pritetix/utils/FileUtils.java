package org.pritetix.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public abstract class FileUtils {
    /**
     * Overwrites destination. The nested try blocks close both channels even when the transfer
     * throws.
     */
    public static void copyFile(File source, File destination) throws IOException {
        try (FileChannel src = new FileInputStream(source).getChannel()) {
            try (FileChannel dst = new FileOutputStream(destination).getChannel()) {
                dst.transferFrom(src, 0, src.size());
            }
        }
    }

    /**
     * Returns false for null or a missing path, and File.delete's result for a file. For a
     * directory it recurses into its entries, then returns File.delete's result for the directory.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) return false;

        if (file.isFile()) return file.delete();

        for (File inner : file.listFiles())
            deleteRecursively(inner);

        return file.delete();
    }
}
