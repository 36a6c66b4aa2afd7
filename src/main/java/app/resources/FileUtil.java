/*
 * Reads, writes, appends and deletes text files kept in an "rHAR" subdirectory of the app's
 * private files directory. Each method rebuilds that path from the Context on every call. Only
 * readFileContent logs anything, and only when it cannot create the directory; otherwise
 * exceptions are swallowed, so callers learn the outcome only from a null or empty return value.
 * renewFile chains the other methods: it probes with readFileSkippingHeader, deletes through
 * deleteFile, then writes through appendToFile.
 */
package app.resources;

import app.log.Logger;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public final class FileUtil {
    public static String readFile(Context context, String fileName) {
        return readFileContent(context, fileName, false);
    }

    /**
     * Returns null for a null or empty name, and "" for a missing file or any read error.
     * Otherwise it returns every line followed by '\n', so "a\nb" comes back as "a\nb\n"; with
     * firstLineOnly it returns just "a", with no newline.
     */
    public static String readFileContent(Context context, String fileName, boolean firstLineOnly) {
        if (fileName == null || fileName.isEmpty()) return null;
        File privateDir = new File(context.getFilesDir() + "/rHAR/");
        if (!privateDir.exists()) {
            if (!privateDir.mkdirs()) {
                Logger.error("POIFileUtil", "Failed to create directory: " + privateDir.getAbsolutePath());
            }
        }
        File file = new File(privateDir, fileName);
        if (!file.exists()) return "";
        try {
            StringBuilder builder = new StringBuilder();
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            String readLine = bufferedReader.readLine();
            while (readLine != null) {
                builder.append(readLine);
                if (!firstLineOnly) {
                    builder.append('\n');
                } else {
                    break;
                }
                readLine = bufferedReader.readLine();
            }
            return builder.toString();
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static void appendToFile(Context context, String content, String fileName) {
        // content must be non-null, since isEmpty is called before any other check; an empty
        // string leaves the file untouched.
        if (content.isEmpty()) return;
        if (fileName == null || fileName.isEmpty()) return;
        File privateDir = new File(context.getFilesDir() + "/rHAR/");
        if (!privateDir.exists()) privateDir.mkdirs();
        File file = new File(privateDir, fileName);
        try {
            // The true flag opens the file in append mode, and each call adds content plus one
            // newline, so calls with "x" then "y" leave "x\ny\n".
            try (FileWriter fileWriter = new FileWriter(file, true);
                 BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            bufferedWriter.write(content + "\n");
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Drops the first line and returns the rest with a newline after each line: "h\nx\ny" gives
     * "x\ny\n", and a one-line or empty file gives "". Null means no name, no file or a read
     * error, which is the signal renewFile tests.
     */
    public static String readFileSkippingHeader(Context context, String fileName) {
        if (fileName == null || fileName.isEmpty()) return null;
        File privateDir = new File(context.getFilesDir() + "/rHAR/");
        if (!privateDir.exists()) privateDir.mkdirs();
        File file = new File(privateDir, fileName);
        if (!file.exists()) return null;
        try {
            StringBuilder builder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            if (bufferedReader.readLine() != null) {
                String readLine = bufferedReader.readLine();
                while (readLine != null) {
                    builder.append(readLine);
                    builder.append('\n');
                    readLine = bufferedReader.readLine();
                }
            }
            bufferedReader.close();
            return builder.toString();
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static void writeFile(Context context, String content, String fileName) {
        if (content.isEmpty()) return;
        if (fileName == null || fileName.isEmpty()) return;
        File privateDir = new File(context.getFilesDir() + "/rHAR/");
        if (!privateDir.exists()) privateDir.mkdirs();
        File file = new File(privateDir, fileName);
        // The old file is deleted first, then content is written exactly as given, with no
        // trailing newline, unlike appendToFile.
        if (file.exists()) file.delete();
        try {
            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(content);
            bufferedWriter.close();
            fileWriter.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Unlike the other methods, this one does not create the directory; a null name throws inside
     * the try and is swallowed.
     */
    public static void deleteFile(Context context, String fileName) {
        try {
            File privateDir = new File(context.getFilesDir() + "/rHAR/");
            File file = new File(privateDir, fileName);
            if (file.exists()) file.delete();
        } catch (Throwable ignored) {
        }
    }

    /**
     * When the file exists and can be read, it is replaced by content plus a newline. If content
     * is empty, an existing file is still deleted and nothing new is written.
     */
    public static void renewFile(Context context, String content, String fileName) {
        if (readFileSkippingHeader(context, fileName) != null) deleteFile(context, fileName);
        appendToFile(context, content, fileName);
    }
}
