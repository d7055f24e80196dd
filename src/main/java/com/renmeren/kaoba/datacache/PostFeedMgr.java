/*
 * Takes a user's post to a group through local storage, image upload and a final post request.
 * send stores a PostFeedInfo row, and startLoad calls upload, which hands the first remaining
 * image path to the shared upload manager and records the returned upload token on the row. When
 * that token reports finished, the observer appends the returned picture id, clears the token,
 * saves the row and calls upload again. Images therefore go up one at a time until none remain,
 * and then postRequest sends the content with the collected image ids. A failed upload or post
 * sets status 20, and setStatus deletes the row for status 30.
 */
package com.renmeren.kaoba.datacache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.renmeren.kaoba.dto.group.GroupFeed;
import com.renmeren.kaoba.dto.group.PostFeedInfo;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.dratera.lannono.AppPreference;
import com.dratera.lib.async.Failure;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.load.BaseLoadInfo;
import com.dratera.lib.load.BaseLoadMgr;
import com.dratera.lib.load.HttpNewUploadInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PostFeedMgr extends BaseLoadMgr {

	private static final String LOG_TAG = "pamgr";

	private final static String ADD_PATH = "post/feed/add/#";
	private final static String START_PATH = "post/feed/start/#";
	private final static String UPDATE_PATH = "post/feed/update/#";
	private final static String STOP_PATH = "post/feed/stop/#";
	private final static String FINISH_PATH = "post/feed/finish/#";
	private final static String FAIL_PATH = "post/feed/fail/#";
	private final static String DELETE_PATH = "post/feed/delete/#";

	ExamDbHelper dbHelper = ExamDbHelper.getInstance();

	/**
	 * Created in init before registerObservers runs, so the registered observer is never a stale
	 * one.
	 */
	private DataObserver observer;

	public static PostFeedMgr getInstance() {
		return ZHLoadManager.getInstance().getManager(PostFeedMgr.class);
	}

	@Override
	public void init(Context context, Handler h) {
		super.init(context, h);
		observer = new DataObserver(h) {

			@Override
			public void onChange(Uri uri, Object data) {
				MLog.debug(LOG_TAG, uri.toString());
				// The upload token is the last URI segment; a non-numeric segment makes parseLong
				// throw.
				long token = Long.parseLong(uri.getLastPathSegment());
				// A finished upload's picture id belongs to the feed row whose uploadToken equals
				// this token; if no row matches, the event is ignored.
				if (ZHLoadManager.getInstance().getUploadManager().matchStatus(uri, BaseLoadMgr.EVENT_FINISH)) {
					HttpNewUploadInfo uploadinfo = (HttpNewUploadInfo) ZHLoadManager
							.getInstance().getUploadManager()
							.getLoadInfo(token);
					PostFeedInfo pai = dbHelper.getPostFeedDao()
							.findByUploadToken(token);
					if (pai != null) {
						pai.appenImgId(uploadinfo.picId);
						// Clearing the token makes the following upload() start the next image
						// instead of resuming this finished one.
						pai.uploadToken = 0;
						saveChanges(pai);
						upload(pai);
					}
				} else if (ZHLoadManager.getInstance().getUploadManager().matchStatus(uri,
						BaseLoadMgr.EVENT_FAIL)) {
					// The row is found by upload token, but the status change below uses the
					// feed's own token.
					PostFeedInfo pai = dbHelper.getPostFeedDao()
							.findByUploadToken(token);
					if (pai != null) {
						// This event leads to the same changeStatus(token, 20) call as a failed post request.
						PostFeedMgr.this.changeStatus(pai.token, 20);
					}
				} else if (ZHLoadManager.getInstance().getUploadManager().matchStatus(uri,
						BaseLoadMgr.EVENT_UPDATE)) {

				}
			}

		};

		// Must follow the assignment above so the new observer is the one registered.
		registerObservers();
	}

	/**
	 * Listens on DataResolver and on the load events add, fail, finish and update. Only finish and
	 * fail have handling in onChange.
	 */
	private void registerObservers() {
		DataResolver.getInstance().unregisterObserver(observer);
		ZHLoadManager.getInstance().getUploadManager().registerObserver(observer,
				BaseLoadMgr.EVENT_ADD);
		ZHLoadManager.getInstance().getUploadManager().registerObserver(observer,
				BaseLoadMgr.EVENT_FAIL);
		ZHLoadManager.getInstance().getUploadManager().registerObserver(observer,
				BaseLoadMgr.EVENT_FINISH);
		ZHLoadManager.getInstance().getUploadManager().registerObserver(observer,
				BaseLoadMgr.EVENT_UPDATE);

	}

	@Override
	public long addLoad(BaseLoadInfo info) {
		// Returns the new row's token, or -1 when the insert fails.
		return saveFeed((PostFeedInfo) info);
	}

	@Override
	public void startLoad(BaseLoadInfo info) {
		upload((PostFeedInfo) info);
	}

	@Override
	public BaseLoadInfo queryInfo(long token) {
		return findFeed(token);
	}

	public static void send(Context context, long groudid,
			String content, ArrayList<String> imgs) {
		PostFeedInfo info = new PostFeedInfo();
		info.localId = UUID.randomUUID().toString();
		info.groudId = groudid;
		info.content = content;
		info.type = 6;

		info.imgPaths = StringUtil.join(imgs, PostFeedInfo.PATH_SPLIT);
		// imgAllPaths keeps the full list while imgPaths is rewritten as each image is handed off;
		// generateInfo reads the full one.
		info.imgAllPaths = info.imgPaths;

		// Stored in seconds: 1,700,000,000,123 ms becomes 1,700,000,000.
		info.createTime = System.currentTimeMillis() / 1000;

		PostFeedMgr.getInstance().addTask(info);
		MLog.debug(LOG_TAG, "send feed");
	}

	@Override
	public List pickPending(int status,
			ArrayList ids) {
		// Returns tokens of rows whose status is 10, lowest ftoken first; an SQLException from the
		// query yields an empty list.
		List<Long> tokens = new ArrayList<Long>();
		try {
			for (PostFeedInfo info : dbHelper.getPostFeedDao().queryBuilder().orderBy("ftoken", true)
					.limit((long) status).where().eq("status", 10).query()) {
				tokens.add(info.token);
			}
		} catch (SQLException e) {
		}
		return tokens;
	}

	/**
	 * submit allimage
	 */
	public void upload(PostFeedInfo paInfo) {
		MLog.debug(LOG_TAG, "upload activity");
		// getPaths is null when imgPaths is empty, so a feed with no images left goes straight to
		// postRequest.
		String[] paths = paInfo.getPaths();
		// A stored token means an upload is already under way, so it is resumed rather than
		// started again.
		if (paInfo.uploadToken > 0)// uploading
		{
			ZHLoadManager.getInstance().getUploadManager().resume(context,
					paInfo.uploadToken);
		} else if (paths != null && paths.length >= 1) {
			// Only the first remaining path is uploaded here; the rest wait for the finish event
			// handled in init's observer.
			String localPath = paths[0];
			// The token is saved on the row so later finish or fail events can be matched back to
			// this feed with findByUploadToken.
			paInfo.uploadToken = ZHLoadManager.addUploadTask(context,
					localPath, AppPreference.getInstance().getUserId(), UUID
							.randomUUID().toString(),
					131073, 0L, 1);

			// The handed-off path is nulled before imgPaths is rebuilt and saved together with the
			// new upload token.
			paths[0] = null;
			paInfo.imgPaths = StringUtil.join(paths,
					PostFeedInfo.PATH_SPLIT);
			saveChanges(paInfo);

		} else {
			postRequest(paInfo);
		}
	}

	/**
	 * post feed info to server
	 * 
	 * @param info
	 */
	private void postRequest(final PostFeedInfo info) {
		MLog.debug(LOG_TAG, "post request");
		// imgIds carries the comma-joined picture ids collected from finished uploads, and localId
		// is the UUID set in send.
		KBEngineFactory
				.getGroupEngine()
				.postFeed(this,
						info.groudId,
						info.content,
						info.imgIds,
						info.localId,
						new TaskCallback() {

							@Override
							public void onSuccess(Object data) {
								// The untyped callbacks cast their argument and forward it to the
								// typed overloads below.
								onSuccess((GroupFeed) data);
							}

							@Override
							public void onFailure(Object data) {
								onFailure((Failure) data);
							}

							public void onSuccess(GroupFeed info2) {
								MLog.debug(LOG_TAG, "success" + info2.content
										+ "  info.groudId=" + info.groudId);
								// Hands the server's copy of the feed to completeLoad for the
								// local row.
								PostFeedMgr.this.completeLoad(info.token, info2);
							}

							public void onFailure(Failure failure) {
								MLog.debug(LOG_TAG, "failed");
								// A failed post leaves the row in status 20, the same state a
								// failed image upload sets.
								PostFeedMgr.this.changeStatus(info.token,
										20);
							}
						});
	}

	public PostFeedInfo findFeed(long token) {
		try {
			// Primary-key lookup; the result is null when nothing matches or when the query
			// throws.
			return dbHelper.getPostFeedDao().queryForId(token);
		} catch (SQLException e) {
			return null;
		}
	}

	private void saveChanges(PostFeedInfo info) {
		try {
			dbHelper.getPostFeedDao().update(info);
		} catch (SQLException e) {
			// Update errors are only logged, so callers carry on as if the save worked.
			MLog.error(LOG_TAG, e.getMessage(), e);
		}
	}

	// 增删改操作
	public long saveFeed(PostFeedInfo info) {
		try {
			dbHelper.getPostFeedDao().create(info);
			return info.token;
		} catch (SQLException e) {
			return -1;
		}
	}

	@Override
	protected int deleteInfo(long token) {
		return dbHelper.getPostFeedDao().deleteByToken(token);
	}

	@Override
	public int getStatus(long itemId) {
		PostFeedInfo info = findFeed(itemId);
		return info == null ? -1 : info.status;
	}

	@Override
	public int setStatus(long itemId, int status) {
		int result = 1;
		// Status 30 removes the row instead of storing the value; if the delete throws, the trace
		// is printed and 1 is still returned.
		if (status == 30) {
			try {
				result = dbHelper.getPostFeedDao().deleteById(itemId);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			result = dbHelper.getPostFeedDao().setStatusByToken(itemId, status);
		}
		return result;
	}

	@Override
	public int updateStatus(long token, int status) {
		return dbHelper.getPostFeedDao().setStatusByOwner(token, status);
	}

	@Override
	public String[] getPaths() {
		return new String[] { authority, ADD_PATH,
				START_PATH, UPDATE_PATH, STOP_PATH, FINISH_PATH, FAIL_PATH,
				DELETE_PATH };
	}

	@Override
	public int getProgress(long token) {
		int result =  dbHelper.getPostFeedDao().getProgress(token);
		// Listeners on this feed's URI are notified only when progress is above zero.
		if(result > 0)
			DataResolver.getInstance().notifyUriChanged(buildUri(authority, ownerPath, token), null);
		return result;
	}

}
