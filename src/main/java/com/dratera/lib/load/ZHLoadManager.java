/*
 * Keeps one BaseLoadMgr per class, created and initialised on first request, and gives the typed
 * getters for the four managers. The static add methods fill in a task info and hand it to the
 * matching manager's addTask. All managers share one main-thread Handler, passed at init.
 */
package com.dratera.lib.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dratera.lib.StaticWrapper;

import java.io.File;
import java.util.HashMap;

/**
 * Holds one instance of each load manager, created and initialised on first use, and queues
 * downloads, uploads and link conversions. The static calls return the task token, negative when
 * the task was rejected.
 */
public class ZHLoadManager {
	private static ZHLoadManager instance;

	private final HashMap<Class<?>, BaseLoadMgr> managers = new HashMap<Class<?>, BaseLoadMgr>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized ZHLoadManager getInstance() {
		if (instance == null) {
			instance = new ZHLoadManager();
		}
		return instance;
	}

	/**
	 * Synchronized so two threads cannot create two instances of the same manager class.
	 */
	public synchronized <T extends BaseLoadMgr> T getManager(Class<T> cls) {
		T mgr = cls.cast(managers.get(cls));
		if (mgr == null) {
			try {
				// Needs a no-argument constructor; any reflection error is rethrown as an
				// IllegalStateException.
				mgr = cls.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			// Stored before init, so a nested getManager of the same class made during init finds
			// this instance instead of building another.
			managers.put(cls, mgr);
			mgr.init(StaticWrapper.appContext, handler);
		}
		return mgr;
	}

	public HttpDownLoadMgr getDownloadMgr() {
		return getManager(HttpDownLoadMgr.class);
	}

	/**
	 * Block uploads of chat files (HttpUploadInfo).
	 */
	public HttpV1UploadMgr getUploader() {
		return getManager(HttpV1UploadMgr.class);
	}

	/**
	 * Block uploads of pictures (HttpNewUploadInfo).
	 */
	public HttpV2UploadMgr getUploadManager() {
		return getManager(HttpV2UploadMgr.class);
	}

	public LinkToTemplateMgr getLinkTemplateMgr() {
		return getManager(LinkToTemplateMgr.class);
	}

	public static long addDownload(Context ctx, long size, String url, String path, String md5,
			long ownerId) {
		HttpDownloadInfo info = new HttpDownloadInfo();
		info.hashCode = url;
		info.filePath = path;
		info.totalSize = size;
		info.arg = md5;
		// The md5 travels in the generic arg field.
		info.ownerId = ownerId;
		return getInstance().getDownloadMgr().addTask(info);
	}

	public static long addUploadTask(Context ctx, String path, long ownerId, String hash, int type,
			long duration, int priority) {
		File file = new File(path);
		if (!file.exists()) {
			// A missing file is rejected with -1 before any manager is created or touched.
			return -1;
		}
		HttpNewUploadInfo info = new HttpNewUploadInfo();
		info.filePath = path;
		info.ownerId = ownerId;
		info.hashcode = hash;
		info.type = type;
		info.ext = LoadConstants.getFileExtension(type);
		info.time = duration;
		info.priority = priority;
		info.size = file.length();
		info.blockSize = LoadConstants.CHUNK_SIZE;
		// Ceiling division with at least one block: with chunk size C, a file of 2C+1 bytes gives
		// (3C)/C = 3 blocks, and an empty file gives 1.
		info.totalBlocks = Math.max(1, (info.size + info.blockSize - 1) / info.blockSize);
		return getInstance().getUploadManager().addTask(info);
	}

	/**
	 * Queues a chat file; a file of several blocks first sends its thumbnail (block -1).
	 */
	public static long upload(Context ctx, String name, String path, String hash, int type,
			long receiveUid, long duration, long tagId, String thumb, int priority) {
		File file = new File(path);
		if (!file.exists()) {
			return -1;
		}
		HttpUploadInfo info = new HttpUploadInfo();
		info.fileName = name;
		info.filePath = path;
		info.hashCode = hash;
		info.type = type;
		info.fileExt = LoadConstants.getFileExtension(type);
		info.receiveUid = receiveUid;
		info.time = duration;
		info.tagId = tagId;
		info.thumb = thumb;
		info.priority = priority;
		info.totalSize = file.length();
		// Same block count rule as addUploadTask, using the chunk size directly.
		info.totalBlock = Math.max(1, (info.totalSize + LoadConstants.CHUNK_SIZE - 1) / LoadConstants.CHUNK_SIZE);
		info.curBlock = -1;
		return getInstance().getUploader().addTask(info);
	}

	/**
	 * The URL is passed through unchecked; the manager decides what to do with it.
	 */
	public static long fetchLinkContent(Context ctx, String url, int priority) {
		LinkToTemplateInfo info = new LinkToTemplateInfo();
		info.linkUrl = url;
		info.priority = priority;
		return getInstance().getLinkTemplateMgr().addTask(info);
	}
}
