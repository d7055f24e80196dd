/*
 * Static file utilities for deleting trees, reading UTF-8 text, copying a stream into a file,
 * summing sizes, computing an MD5 digest and quoting strings. readTextFile, readFileToString and
 * readFile swallow IOExceptions and signal failure through a null result or an empty builder,
 * while readStream, writeStreamToFile and md5 let them propagate. Every stream opened here is
 * closed through closeQuietly in a finally block.
 */
package com.renmeren.kaoba.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件操作相关的辅助类
 */
public class FileHelper {
	private static final String TAG = "FileHelper";
	private static final int BUFFER_SIZE = 32 * 1024;

	/**
	 * Null is ignored and any close failure is discarded.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	public static void deleteFile(String path, String name) {
		File file = new File(path, name);
		deleteRecursively(file);
	}

	/**
	 * Depth-first: children are deleted before their directory, because File.delete cannot remove
	 * a non-empty directory. A null listFiles result skips the children, and delete results are
	 * not checked.
	 */
	public static void deleteRecursively(File file) {
		if (!file.exists()) {
			return;
		}

		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();

			if (files != null) {
				int count = files.length;
				for (int i = 0; i < count; i++) {
					deleteRecursively(files[i]);
				}
			}

			file.delete();
		}
	}

	/**
	 * Only regular files directly inside dir are removed; subdirectories and their contents stay.
	 */
	public static void clearFiles(File dir) {
		if (dir == null || !dir.exists() || !dir.isDirectory()) {
			return;
		}

		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}

		for (File file : files) {
			if (file.isFile()) {
				file.delete();
			}
		}
	}

	/**
	 * Lines are joined with '\n' and there is no trailing newline, because readLine strips the
	 * line terminators; an empty stream gives "". The stream is not closed here, so the caller
	 * closes it.
	 */
	public static String readStream(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is,
				"UTF-8"));

		String line;
		boolean first = true;
		StringBuilder buffer = new StringBuilder();
		while ((line = reader.readLine()) != null) {
			if (first) {
				first = false;
			} else {
				buffer.append('\n');
			}

			buffer.append(line);
		}

		return buffer.toString();
	}

	public static void writeStreamToFile(InputStream is, File targetFile)
			throws IOException {
		// Missing parent directories are created first so that FileOutputStream can open the
		// target.
		File directory = targetFile.getParentFile();
		if (!directory.exists()) {
			directory.mkdirs();
		}

		FileOutputStream os = new FileOutputStream(targetFile);
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int readed;
			while ((readed = is.read(buffer)) != -1) {
				os.write(buffer, 0, readed);
			}
			os.flush();
		} finally {
			closeQuietly(os);
			// The caller's input stream is closed here too, so it cannot be reused after this
			// call.
			closeQuietly(is);
		}
	}

	public static void readTextFile(String path, StringBuilder sb) {
		// sb is cleared first, so it holds only this file: it stays empty if the file is missing
		// and can be partly filled if a read fails midway.
		if (sb.length() > 0) {
			sb.delete(0, sb.length());
		}

		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(path);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));

			String line;
			boolean first = true;
			while ((line = reader.readLine()) != null) {
				if (first) {
					first = false;
				} else {
					sb.append('\n');
				}

				sb.append(line);
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			closeQuietly(inputStream);
		}
	}

	public static String readFileToString(String filename) {
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(filename);
			return readStream(inputStream);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			closeQuietly(inputStream);
		}

		return null;
	}

	public static String readFile(File file) {
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
			return readStream(inputStream);
		} catch (FileNotFoundException ex) {
			// Do nothing.
		} catch (IOException ex) {
			// Do nothing.
		} finally {
			closeQuietly(inputStream);
		}

		return null;
	}

	/**
	 * An empty or whitespace-only file returns null, the same as an unreadable one.
	 */
	public static String readTrimmedText(String filename) {
		String text = readFileToString(filename);
		if (text != null) {
			text = text.trim();
			if (text.length() == 0) {
				text = null;
			}
		}

		return text;
	}

	/**
	 * Returns null when external storage is not mounted; mkdirs failure is not reported.
	 */
	public static File ensureExternalDir(String path) {
		File dir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		return dir;
	}

	/**
	 * The File is returned even when the directory could not be ensured.
	 */
	public static File getFileInDir(String dir, String name) {
		ensureExternalDir(dir);
		return new File(dir, name);
	}

	public static String replaceExtension(String filename, String ext) {
		String name = null;
		int p = filename.lastIndexOf('.');
		// Requiring p > 0 makes names with no dot, or only a leading dot, return null; the dot is
		// kept, so "a.txt" with "png" gives "a.png".
		if (p > 0) {
			name = filename.substring(0, p + 1) + ext;
		}

		return name;
	}

	/**
	 * Directories are summed recursively; null or missing paths count as 0.
	 */
	public static long sizeOf(File f) {
		long size = 0;
		if (f != null && f.exists()) {
			if (f.isDirectory()) {
				File[] files = f.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						size += sizeOf(files[i]);
					}
				}
			} else if (f.isFile()) {
				size = f.length();
			}
		}

		return size;
	}

	public static byte[] md5(File file) throws IOException {
		MessageDigest digester;

		try {
			digester = MessageDigest.getInstance("MD5");

		} catch (NoSuchAlgorithmException e) {
			// The checked exception is wrapped in an IOException so callers handle a single
			// exception type.
			throw new IOException("MD5 algorithm not found");
		}

		InputStream is = null;
		try {
			is = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int read;
			while ((read = is.read(buffer)) != -1) {
				digester.update(buffer, 0, read);
			}
			// Returns the raw 16-byte digest, not a hex string.
			return digester.digest();
		} finally {
			closeQuietly(is);
		}
	}

	public static String quote(String s) {
		if (s == null) {
			return null;
		}

		// Null and "" are returned unchanged; otherwise each double quote is prefixed with a
		// backslash and the whole string is wrapped in quotes.
		if (s.equals("")) {
			return s;
		}

		return "\"" + s.replace("\"", "\\\"") + "\"";
	}

}
