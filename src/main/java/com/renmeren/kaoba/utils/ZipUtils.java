/*
 * Extracts zip archives from a path, a File or an app asset into a destination folder. Each public
 * overload ends in decompress(InputStream, File). That method wraps the stream in a CRC32-checked
 * ZipInputStream and passes it to extractEntries. extractEntries reads the entries in order,
 * builds each target path under the destination, creates any missing parent directories, then
 * either makes a directory or copies the entry's bytes with writeEntryToFile. The overloads that
 * take no destination extract next to the zip file itself.
 */
package com.renmeren.kaoba.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 该类用于解压拷贝asset中的文件到指定目录
 */
public class ZipUtils {
	public static final String ZIP_EXTENSION = ".zip";
	private static final String SDCARD_PATH = "/sdcard";
	private static final String FILE_SEPARATOR = File.separator;
	private static final int BUFFER_SIZE = 1024;

	public static void decompress(String zipFilePath) throws IOException {
		decompress(new File(zipFilePath));
	}

	public static void decompress(File zipFile) throws IOException {
		// The destination is the zip's own parent directory, e.g. /data/a/b.zip extracts into
		// /data/a.
		decompress(zipFile, zipFile.getParent());
	}

	public static void decompress(File zipFile, File destFolder)
			throws IOException {
		// The new FileInputStream is closed by decompress(InputStream, File) when it closes the
		// ZipInputStream wrapped around it.
		decompress(new FileInputStream(zipFile), destFolder);
	}

	private static void extractEntries(File destFolder, ZipInputStream zis)
			throws IOException {
		// The loop ends when getNextEntry returns null at the end of the archive. Each entry's
		// bytes are read before the next call, because the stream is positioned at the current
		// entry.
		while (true) {
			ZipEntry zipEntry = zis.getNextEntry();
			if(zipEntry == null){
			    break;
			}
			// Entry names are appended to the folder path, e.g. folder /x and entry a/b.txt give
			// /x/a/b.txt.
			String destFilePath = destFolder.getPath() + FILE_SEPARATOR
					+ zipEntry.getName();
			File destFile = new File(destFilePath);

			// skip entries that would land outside the destination folder
			if (!destFile.getCanonicalPath().startsWith(
					destFolder.getCanonicalPath() + FILE_SEPARATOR)) {
				zis.closeEntry();
				continue;
			}

			// Parents are created for both kinds of entry, so a nested file extracts even when the
			// archive has no separate directory entry for its folder.
			createParentDirs(destFile);

			if (zipEntry.isDirectory()) {
				destFile.mkdirs();
			} else {
				writeEntryToFile(destFile, zis);
			}

			zis.closeEntry();
		}
	}

	/**
	 * Recurses up to the nearest existing ancestor, then creates each missing directory on the way
	 * back down, outermost first, so mkdir on one level is enough.
	 */
	private static void createParentDirs(File destFile) {
		File parentFile = destFile.getParentFile();
		if (!parentFile.exists()) {
			createParentDirs(parentFile);
			parentFile.mkdir();
		}
	}

	/**
	 * read returns -1 at the end of the current entry, not of the whole archive, so only this
	 * entry's bytes reach the file; write uses b because a read may fill less than the 1024-byte
	 * buffer.
	 */
	private static void writeEntryToFile(File destFile,
			ZipInputStream zis) throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(destFile));
		try {
			int b;
			byte data[] = new byte[BUFFER_SIZE];
			while ((b = zis.read(data, 0, BUFFER_SIZE)) != -1) {
				bos.write(data, 0, b);
			}
		} finally {
			// The output file is closed even if reading fails; the zip stream itself stays open
			// for the next entry.
			bos.close();
		}
	}

	/**
	 * 拷贝assets中的文件file到外部存储中并解压
	 */
	public static void copyAssetToExternal(Context context,String name){
		// Extracts into an app-specific external directory named after the asset, e.g. asset
		// data.zip goes into a folder called data.zip.
		File extractPath = context.getExternalFilesDir(name);
		AssetManager am = context.getAssets();
		InputStream in;
		try {
			in = am.open(name);
			ZipUtils.decompress(in, extractPath);
			Log.i("ZipUtils","file copy success!!");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 拷贝assets中的文件file到指定目录并解压
	 */
	public static void decompressAsset(Context context, String srcAssetFileName, File destFolder)
			throws IOException {
		AssetManager am = context.getAssets();
		// Unlike copyAssetToExternal, read and extract errors reach the caller as IOException.
		InputStream in = am.open(srcAssetFileName);
			ZipUtils.decompress(in, destFolder);
		Log.w("ZipUtils","decompressAssertfile : "+srcAssetFileName+" success!!");
	}

	public static void decompress(File zipFile, String destFolderPath)
			throws IOException {
		decompress(zipFile, new File(destFolderPath));
	}

	public static void decompress(String zipFilePath, String destFolderPath)
			throws IOException {
		decompress(new File(zipFilePath), destFolderPath);
	}


	public static void decompress(InputStream zipInputStream,
			File destFolder) throws IOException {
		// The CheckedInputStream updates a CRC32 value over every byte the zip stream pulls
		// through it.
		CheckedInputStream checksum = new CheckedInputStream(zipInputStream, new CRC32());
		ZipInputStream zis = new ZipInputStream(checksum);
		try {
			extractEntries(destFolder, zis);
		} finally {
			// Closing the ZipInputStream also closes the checked stream and the caller's stream,
			// so the caller must not reuse it.
			zis.close();
		}
	}
}
