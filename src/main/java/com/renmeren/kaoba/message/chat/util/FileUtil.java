/*
 * Static helpers for the file system: a relative path between two locations, checked extensions,
 * copying through IOUtil, and deleting or moving trees. Delete and move report success as a
 * boolean instead of throwing, and they empty a directory before deleting it, because File.delete
 * cannot remove a non-empty directory.
 */
package com.renmeren.kaoba.message.chat.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.StringTokenizer;

public class FileUtil {

    private static final String INVALID_CHARS = "\\/:*?\"<>|";

    public FileUtil() {
    }

    /**
     * Builds a relative path between two files.
     * 
     * @param fromFile
     *            From what file is the path being created.
     * @param toFile
     *            To what file should the path go.
     * @return Path between the two files.
     */
    public static String getRelativePath(File fromFile, File toFile) {
        String fromPath = fromFile.getAbsolutePath();
        String toPath = toFile.getAbsolutePath();

        // Any path that is not an existing directory, including a missing one, is treated as a
        // file and loses its last segment.
        if (!fromFile.isDirectory()) {
            int pos = fromPath.lastIndexOf(File.separator);
            if (pos != -1)
                fromPath = fromPath.substring(0, pos);
        }
        if (!toFile.isDirectory()) {
            int pos = toPath.lastIndexOf(File.separator);
            if (pos != -1)
                toPath = toPath.substring(0, pos);
        }

        StringTokenizer fromSt = new StringTokenizer(fromPath, File.separator);
        StringTokenizer toSt = new StringTokenizer(toPath, File.separator);

        String fromTok = null;
        String toTok = null;

        // On exit, fromTok and toTok hold the first differing pair, or the last common token if
        // one path ran out.
        while (fromSt.hasMoreTokens() && toSt.hasMoreTokens()) {
            fromTok = fromSt.nextToken();
            toTok = toSt.nextToken();
            if (!fromTok.equals(toTok))
                break;
        }

        // The result leads from toFile's directory to fromFile: from /a/b/c/x.txt to /a/d/y.txt
        // the walk stops at b against d, giving "../", then "b/", "c/" and "x.txt", so
        // "../b/c/x.txt".
        StringBuilder path = new StringBuilder();

        if (fromTok != null && !fromTok.equals(toTok)) {
            path.append("..");
            path.append(File.separator);
        }
        while (toSt.hasMoreTokens()) {
            toSt.nextToken();
            path.append("..");
            path.append(File.separator);
        }

        if (fromTok != null && !fromTok.equals(toTok)) {
            path.append(fromTok);
            path.append(File.separator);
        }

        while (fromSt.hasMoreTokens()) {
            path.append(fromSt.nextToken());
            path.append(File.separator);
        }

        path.append(fromFile.getName());
        return path.toString();
    }

    /**
     * Builds a relative path between two files.
     * 
     * @param fromFile
     *            From what file is the path being created.
     * @param toFile
     *            To what file should the path go.
     * @return Path between the two files.
     */
    public static File getRelativeFile(File fromFile, File toFile) {
        return new File(getRelativePath(fromFile, toFile));
    }

    /**
     * "photo.JPG" gives "JPG" with its case kept; ".hidden" and "name." give null, and so does
     * "a.b/c", because "/" is invalid; "a. " trims to an empty extension, which passes.
     */
    public static String getFileExtension(String filePath) {
        int lastPos = filePath.lastIndexOf('.');
        if (lastPos > 0 && lastPos < filePath.length() - 1) {
            String extension = filePath.substring(lastPos + 1).trim();
            if (isValidExtension(extension))
                return extension;
        }
        return null;
    }

    public static boolean isValidExtension(String extension) {
        for (int i = 0; i < extension.length(); i++)
            if (!isValidChar(extension.charAt(i)))
                return false;
        return true;
    }

    public static boolean isValidChar(char nameChar) {
        return INVALID_CHARS.indexOf(nameChar) == -1;
    }

    /**
     * Only the input stream is closed here, in finally, even if copying throws.
     */
    public static void copyFile(File srcFile, File dstFile) throws IOException {
        FileInputStream in = null;

        try {
            in = new FileInputStream(srcFile);
            IOUtil.copyStreamToFile(in, dstFile);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public static void ensureDirectory(File directory) throws IOException {
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Unable to create directory: "
                    + directory.toString());
        }
    }

    /**
     * Null or missing paths count as deleted; a failed child does not stop the loop but makes the
     * result false.
     */
    public static boolean deleteRecursively(File path) {
        boolean deleted = true;
        if (path != null && path.exists()) {
            if (path.isFile()) {
                deleted = path.delete();
            } else {
                File[] files = path.listFiles();
                for (int i = files.length - 1; i >= 0; i--) {
                    if (!deleteRecursively(files[i])) {
                        deleted = false;
                    }
                }

                deleted = path.delete() && deleted;
            }
        }
        return deleted;
    }

    /**
     * only delete files at top level keep directories untouched.
     */
    public static boolean deleteFilesOnly(File path) {
        // Non-directories return true untouched; because of the short-circuit &&, after one failed
        // delete no later file is tried.
        boolean deleted = true;
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            for (int i = files.length - 1; i >= 0; i--) {
                File cf = files[i];
                if (cf.isFile()) {
                    deleted = deleted && cf.delete();
                }

            }
        }
        return deleted;
    }

    /**
     * Empties path but keeps it; the same short-circuit stops at the first entry that fails.
     */
    public static boolean clearDirectory(File path) {
        boolean cleared = true;
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            for (int i = files.length - 1; i >= 0; i--) {
                cleared = cleared && deleteRecursively(files[i]);
            }

        }
        return cleared;
    }

    /**
     * 移动文件或目录，如果是目录，保留原路径
     * 
     * @param ignoreFiles
     *            ，不进行delete
     */
    public static boolean moveFiles(File src, File dest,
            Collection<File> ignoreFiles) {
        // ignoreFiles is matched with File.equals, which compares path names, so entries must be
        // spelled like the paths listFiles returns.
        boolean result = true;

        if (src != null && src.exists()) {
            if (src.isFile()) {
                if (ignoreFiles != null && ignoreFiles.contains(src)) {
                    result = true;
                } else {
                    dest.getParentFile().mkdirs();
                    result = src.renameTo(dest);
                }

            } else {
                File[] files = src.listFiles();
                // A directory is deleted only when none of its direct children were ignored; an
                // empty source directory is just deleted, and dest is never created.
                boolean filtered = false;

                for (int i = files.length - 1; i >= 0; i--) {
                    if (ignoreFiles != null && ignoreFiles.contains(files[i])) {
                        filtered = true;
                        continue;
                    } else if (!moveFiles(files[i], new File(dest,
                            files[i].getName()), ignoreFiles)) {
                        result = false;
                    }
                }

                if (!filtered && !src.delete()) {
                    result = false;
                }

            }
        } else {
            // Unlike deleteRecursively, a null or missing src counts as failure.
            result = false;
        }

        return result;
    }
}
