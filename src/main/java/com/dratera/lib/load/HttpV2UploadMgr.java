/*
 * Runs the second kind of HTTP upload, kept in the new HTTP upload table, as a BaseLoadMgr whose
 * base-class operations each map to one DAO call keyed by token. startUpload sends the info
 * through the load API's uploadFileV2 and reacts to each response. An unfinished response stores
 * the next block, notifies observers of the task URI and calls startUpload again, sending one
 * request after another. A finished response carrying a picture item saves its id and URL into the
 * row before completeLoad. Failures set the task status from a ZHException's status_code, or 20
 * otherwise.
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

public class HttpV2UploadMgr extends BaseLoadMgr {
	/**
	 * Shared LoadDbHelper instance; all persistence here goes through its new HTTP upload DAO.
	 */
	LoadDbHelper dbHelper = LoadDbHelper.getInstance();
	/**
	 * Path patterns returned by getPaths; same shape as the v1 manager but under the httpnew
	 * segment.
	 */
	private static final String URL_ADD = "upload/httpnew/add/#";
	private static final String URL_START = "upload/httpnew/start/#";
	private static final String URL_UPDATE = "upload/httpnew/update/#";
	private static final String URL_FINISH = "upload/httpnew/finish/#";
	private static final String URL_FAIL = "upload/httpnew/fail/#";
	private static final String URL_DELETE = "upload/httpnew/delete/#";
	private static final String NULL_LABEL = "null";

	@Override
	public void startLoad(BaseLoadInfo infoIn) {
		startUpload((HttpNewUploadInfo) infoIn);
	}

	@Override
	public long addLoad(BaseLoadInfo infoIn) {
		return addUpload((HttpNewUploadInfo) infoIn);
	}

	@Override
	public BaseLoadInfo queryInfo(long token) {
		return queryUploadInfo(token);
	}

	@Override
	public List pickPending(int number, ArrayList<Long> tokensPending) {
		return dbHelper.getHttpNewUploadDao().queryPendingTokens(number, tokensPending);
	}

	public void startUpload(final HttpNewUploadInfo info) {
		// The captured info is mutated on each response and reused for the next request, so
		// curBlock carries over.
		StaticWrapper.getLoadApi().uploadFileV2(context, info, new TaskCallback() {
			@Override
			public void onSuccess(Object rawRes) {
				handleUploadResult((UploadFileRes) rawRes);
			}

			void handleUploadResult(UploadFileRes res) {
				if (res != null) {
					// Only isfinished equal to 1 is the end; a null response does nothing.
					if (res.isfinished == 1) {
						// When a finished response has no picItem, the task is neither completed
						// nor given a new status.
						if (res.picItem != null) {
							info.picId = res.picItem.id;
							info.picUrl = res.picItem.url;
							try {
								// The whole row is updated so picId and picUrl are stored before
								// completeLoad; an SQLException sets status 20 instead of
								// completing.
								dbHelper.getHttpNewUploadDao().update(info);
								MLog.info(logTag, info.hashcode + "finish ");
								completeLoad(info.token, null);
							} catch (SQLException e) {
								changeStatus(info.token, 20);
							}
						}

					} else {
						// Next block is one past the reported block, e.g. cblock 0 stores curBlock
						// 1.
						info.curBlock = res.cblock + 1;

						// curBlock is narrowed to int for setCurrentBlock.
						int result = dbHelper.getHttpNewUploadDao().setCurrentBlock(info.token,
								(int) info.curBlock);

						DataResolver.getInstance().notifyUriChanged(
								BaseLoadMgr.buildUri(authority, ownerPath,
										info.token), null);

						// A negative result stops the chain with status 20; otherwise the next
						// block request goes out.
						if (result < 0) {
							changeStatus(info.token, 20);
						} else {
							startUpload(info);
						}

						MLog.debug(logTag, "upload " + info.curBlock + " of "
								+ info.totalBlocks);
					}
				}
			}

			@Override
			public void onFailure(Object rawTaskRes) {
				handleFailure((Failture) rawTaskRes);
			}

			void handleFailure(Failture taskRes) {
				MLog.error(logTag, "upload failture", taskRes.getCause());

				Exception err = (Exception) taskRes.getCause();
				// The exception's status_code is used as the task status; other causes give 20.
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
		// Fixed order: authority first, then the paths, with NULL_LABEL in the fifth slot.
		return new String[] { authority, URL_ADD, URL_START, URL_UPDATE,
				NULL_LABEL, URL_FINISH, URL_FAIL, URL_DELETE };

	}

	@Override
	public int setStatus(long token, int status) {
		return dbHelper.getHttpNewUploadDao().setStatusByToken(token, status);
	}

	public long addUpload(HttpNewUploadInfo info) {
		return dbHelper.getHttpNewUploadDao().insertInfo(info);
	}

	@Override
	protected int deleteInfo(long token) {
		return dbHelper.getHttpNewUploadDao().deleteByToken(token);
	}

	@Override
	public int stopLoad(long token) {
		// The token is passed as the owner argument of resetByOwner.
		return dbHelper.getHttpNewUploadDao().resetByOwner(token);
	}

	@Override
	public int getStatus(long token) {
		HttpNewUploadInfo info = queryUploadInfo(token);
		// A missing row, or a query that failed, reads as status 0.
		return info == null ? 0 : info.status;
	}

	@Override
	public int getProgress(long token) {
		return dbHelper.getHttpNewUploadDao().getProgress(token);
	}

	@Override
	public int updateStatus(long token, int status) {
		// Matches by owner, unlike setStatus, which matches by token.
		return dbHelper.getHttpNewUploadDao().setStatusByOwner(token, status);
	}

	public HttpNewUploadInfo queryUploadInfo(long token) {
		HttpNewUploadInfo infoRes;
		try {
			// SQLException turns into null, the same as a missing row.
			infoRes = dbHelper.getHttpNewUploadDao().queryForId(token);
		} catch (SQLException e) {
			infoRes = null;
		}
		return infoRes;
	}

}
