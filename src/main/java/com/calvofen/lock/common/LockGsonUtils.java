/*
 * Moves lock files between disk and objects: a file is read fully into a UTF-8 string, and that
 * string is parsed by one shared Gson instance. A missing file, an I/O error or malformed JSON
 * each end as null rather than an exception, so callers branch on null.
 */
package com.calvofen.lock.common;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the lock files as JSON. Read failures give null.
 */
public final class LockGsonUtils {

    private static final Gson GSON = new Gson();

    private LockGsonUtils() {
    }

    public static void stringToFile(String json, File file) {
        // FileOutputStream truncates an existing file before writing; an I/O failure is only
        // printed, and the caller is not told.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String instreamToString(InputStream in) {
        // The try-with-resources also closes the caller's stream, so that stream can't be used
        // after this call.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String fileToString(File file) {
        if (!file.exists()) {
            return null;
        }
        try {
            // The catch covers a file that disappears between the exists check and the open.
            return instreamToString(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    public static <T> T parseFromJson(String json, Class<T> type) {
        try {
            // The RuntimeException catch covers Gson's syntax and type-mismatch errors, so a
            // corrupt lock file reads as null, just as a missing one does.
            return json == null ? null : GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseFromFile(File file, Class<T> type) {
        return parseFromJson(fileToString(file), type);
    }

    public static Object parseFromFile(File file, Type type) {
        String json = fileToString(file);
        try {
            return json == null ? null : GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
