/*
 * Runs HTTP uploads kept as rows of the HTTP upload table, acting as a BaseLoadMgr whose
 * base-class operations each map to one DAO call keyed by token. startUpload hands the info to the
 * load API's uploadLargeFile, and each successful response decides the next step. An unfinished
 * response stores the next block, notifies observers of the task URI and calls startUpload again,
 * so blocks go out one request after another through the callback. A finished response calls
 * completeLoad, and a failure sets the task status from the error.
 */
package com.dratera.lib.load;

import com.dratera.lannono.load.LoadDbHelper;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HttpV1UploadMgr extends BaseLoadMgr {
	/**
	 * Shared LoadDbHelper instance; every persistence call here goes through its HTTP upload DAO.
	 */
	LoadDbHelper dbHelper = LoadDbHelper.getInstance();
	/**
	 * Path patterns handed out by getPaths after the authority; the v2 manager uses the same set
	 * under a different segment.
	 */
	private static final String URL_ADD = "upload/http/add/#";
	private static final String URL_START = "upload/http/start/#";
	private static final String URL_UPDATE = "upload/http/update/#";
	private static final String URL_FINISH = "upload/http/finish/#";
	private static final String URL_FAIL = "upload/http/fail/#";
	private static final String URL_DELETE = "upload/http/delete/#";
	private static final String NULL_LABEL = "null";

	@Override
	public void startLoad(BaseLoadInfo infoIn) {
		startUpload((HttpUploadInfo) infoIn);
	}

	@Override
	public long addLoad(BaseLoadInfo infoIn) {
		return addUpload((HttpUploadInfo) infoIn);
	}

	@Override
	public BaseLoadInfo queryInfo(long token) {
		return queryUploadInfo(token);
	}

	@Override
	public List pickPending(int number, ArrayList<Long> tokensPending) {
		return dbHelper.getHttpUploadDao().queryPendingTokens(number, tokensPending);
	}

	public void startUpload(final HttpUploadInfo info) {
		// The captured info object is mutated on each response and passed back in, so curBlock
		// carries over between requests.
		StaticWrapper.getLoadApi().uploadLargeFile(context, info, new TaskCallback() {
			@Override
			public void onSuccess(Object rawRes) {
				handleUploadResult((UploadFileRes) rawRes);
			}

			void handleUploadResult(UploadFileRes res) {
				if (res != null) {
					// Only isfinished equal to 1 ends the upload; any other value means more
					// blocks follow. A null response does nothing, leaving the status unchanged.
					if (res.isfinished == 1) {
						MLog.info(logTag, info.hashCode + "finish ");
						completeLoad(info.token, null);
					} else {
						// The next block is one past the block the server reports, e.g. cblock 3
						// stores curBlock 4.
						info.curBlock = res.cblock + 1;

						int result = dbHelper.getHttpUploadDao().setCurrentBlock(
								info.token, info.curBlock);

						// Observers are notified after the block is persisted, so a reader of the
						// task URI sees the new value.
						DataResolver.getInstance().notifyUriChanged(
								BaseLoadMgr.buildUri(authority, ownerPath,
										info.token), null);

						// A negative result from setCurrentBlock ends the chain with status 20;
						// otherwise the next request is sent.
						if (result < 0) {
							changeStatus(info.token, 20);
						} else {
							startUpload(info);
						}

						MLog.debug(logTag, "upload " + info.curBlock + " of "
								+ info.totalBlock);
					}
				}
			}

			@Override
			public void onFailure(Object rawTaskRes) {
				handleFailure((Failture) rawTaskRes);
			}

			void handleFailure(Failture taskRes) {
				MLog.error(logTag, "upload failture", taskRes.getCause());

				// A ZHException's status_code becomes the task status as it stands; any other
				// cause gives status 20.
				Exception err = (Exception) taskRes.getCause();
				if (err instanceof ZHException) {
					ZHException zhErr = (ZHException) err;
					changeStatus(info.token, zhErr.status_code);
				} else {
					changeStatus(info.token, 20);
				}
			}
		});
	}

	@Override
	public String[] getPaths() {
		// Entries keep a fixed order, with NULL_LABEL in the fifth slot between the update and
		// finish paths.
		return new String[] { authority, URL_ADD, URL_START, URL_UPDATE,
				NULL_LABEL, URL_FINISH, URL_FAIL, URL_DELETE };

	}

	@Override
	public int setStatus(long token, int status) {
		return dbHelper.getHttpUploadDao().setStatusByToken(token, status);
	}

	public long addUpload(HttpUploadInfo info) {
		return dbHelper.getHttpUploadDao().insertInfo(info);
	}

	@Override
	protected int deleteInfo(long token) {
		return dbHelper.getHttpUploadDao().deleteByToken(token);
	}

	@Override
	public int stopLoad(long token) {
		// The token is passed as the owner argument of resetByOwner.
		return dbHelper.getHttpUploadDao().resetByOwner(token);
	}

	@Override
	public int getStatus(long token) {
		HttpUploadInfo info = queryUploadInfo(token);
		// A missing row, or a query that threw, gives status 0.
		return info == null ? 0 : info.status;
	}

	@Override
	public int getProgress(long token) {
		return dbHelper.getHttpUploadDao().getProgress(token);
	}

	@Override
	public int updateStatus(long token, int status) {
		// Unlike setStatus, this matches by owner rather than by token.
		return dbHelper.getHttpUploadDao().setStatusByOwner(token, status);
	}

	public HttpUploadInfo queryUploadInfo(long token) {
		HttpUploadInfo infoRes;
		try {
			// SQLException is swallowed, so callers get null for both "not found" and "query
			// failed".
			infoRes = dbHelper.getHttpUploadDao().queryForId(token);
		} catch (SQLException e) {
			infoRes = null;
		}
		return infoRes;
	}

}
