/*
 * Fetches a link's title, thumbnail and description and stores them in its link-to-template row,
 * as a BaseLoadMgr whose other operations each map to one LinkToTemplateDao call. startConvert
 * sends the row's link URL to the load API's convertLink. A result is copied into the row, saved
 * and completed. A null result or a failure sets status 22, and a failed save sets status 20.
 * getConvertStatus reads a row's status without a manager instance.
 */
package com.dratera.lib.load;

import com.google.gson.annotations.SerializedName;
import com.dratera.lannono.load.LoadDbHelper;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.OrmDto;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LinkToTemplateMgr extends BaseLoadMgr {
	/**
	 * Set once in the constructor; all persistence here goes through its link-to-template DAO.
	 */
	private LoadDbHelper dbHelper;

	/**
	 * Path patterns returned by getPaths after the authority.
	 */
	private static final String URL_ADD = "down/convert/add/#";
	private static final String URL_START = "down/convert/start/#";
	private static final String URL_UPDATE = "down/convert/update/#";
	private static final String URL_FINISH = "down/convert/finish/#";
	private static final String URL_FAIL = "down/convert/fail/#";
	private static final String URL_DELETE = "down/convert/delete/#";
	private static final String NULL_LABEL = "null";

	private static final String CONVERT_TAG = "convert";

	/**
	 * Gson fields of the conversion response; they are copied into linkTitle, linkFirstImg and
	 * linkSummary.
	 */
	public static class LinkConvertResult extends OrmDto {
		private static final long serialVersionUID = 1L;

		@SerializedName("title")
		public String title;

		@SerializedName("thumbnail")
		public String thumbnail;

		@SerializedName("description")
		public String description;
	}

	public LinkToTemplateMgr() {
		dbHelper = LoadDbHelper.getInstance();
	}

	@Override
	public void startLoad(BaseLoadInfo infoIn) {
		this.startConvert((LinkToTemplateInfo) infoIn);
	}

	@Override
	public long addLoad(BaseLoadInfo infoIn) {
		return this.addConvert((LinkToTemplateInfo) infoIn);
	}

	@Override
	public BaseLoadInfo queryInfo(long token) {
		return this.queryConvertInfo(token);
	}

	@Override
	public List pickPending(int number, ArrayList<Long> tokensPending) {
		return dbHelper.getLinkToTemplateDao().queryPendingTokens(number, tokensPending);
	}

	public void startConvert(final LinkToTemplateInfo info) {
		MLog.debug(CONVERT_TAG,
				String.format("start convert %d, %s", info.token, info.linkUrl));

		StaticWrapper.getLoadApi().convertLink(context, info.linkUrl,
				new TaskCallback() {
					@Override
					public void onSuccess(Object rawRes) {
						handleConvertResult((LinkConvertResult) rawRes);
					}

					void handleConvertResult(LinkConvertResult result) {
						// A null result is treated like a failure: status 22, with no row update.
						if (result == null) {
							changeStatus(info.token, 22);
							return;
						}

						info.linkTitle = result.title;
						info.linkFirstImg = result.thumbnail;
						info.linkSummary = result.description;

						try {
							// The row is saved before completeLoad; an SQLException is logged and
							// sets status 20 instead.
							dbHelper.getLinkToTemplateDao().update(info);
							completeLoad(info.token, null);
						} catch (SQLException e) {
							MLog.error(CONVERT_TAG, e.getMessage(), e);
							changeStatus(info.token, 20);
						}
					}

					@Override
					public void onFailure(Object rawTaskRes) {
						handleFailure((Failture) rawTaskRes);
					}

					void handleFailure(Failture taskRes) {
						// The failure cause is not inspected; every failure gives status 22.
						changeStatus(info.token, 22);
					}
				});
	}

	@Override
	public String[] getPaths() {
		// Fixed order, with NULL_LABEL in the fifth slot between the update and finish paths.
		return new String[] { authority, URL_ADD, URL_START, URL_UPDATE,
				NULL_LABEL, URL_FINISH, URL_FAIL, URL_DELETE };
	}

	@Override
	public int getStatus(long token) {
		LinkToTemplateInfo info = this.queryConvertInfo(token);
		// A missing row reads as status 0.
		return info == null ? 0 : info.status;
	}

	@Override
	public int setStatus(long token, int status) {
		return dbHelper.getLinkToTemplateDao().setStatusByToken(token, status);
	}

	@Override
	protected int deleteInfo(long token) {
		return dbHelper.getLinkToTemplateDao().deleteByToken(token);
	}

	@Override
	public int getProgress(long token) {
		return dbHelper.getLinkToTemplateDao().getProgress(token);
	}

	@Override
	public int updateStatus(long ownerId, int status) {
		// Matches rows by owner_id, so several tasks can change.
		return dbHelper.getLinkToTemplateDao().setStatusByOwner(ownerId, status);
	}

	public LinkToTemplateInfo queryConvertInfo(long token) {
		LinkToTemplateInfo nfoRes;
		try {
			nfoRes = dbHelper.getLinkToTemplateDao().queryForId(token);
		} catch (SQLException e) {
			// Prints the stack trace and returns null, the same as a missing row.
			e.printStackTrace();
			nfoRes = null;
		}
		return nfoRes;
	}

	public long addConvert(LinkToTemplateInfo info) {
		return dbHelper.getLinkToTemplateDao().addInfo(info);
	}

	// 0: no record, 1: converted, -1: not converted yet
	public static int getConvertStatus(long ownerId) {
		// ownerId is looked up as the row's id through queryInfo, not through the owner_id column.
		BaseLoadInfo info = LoadDbHelper.getInstance().getLinkToTemplateDao()
				.queryInfo(ownerId);
		if (info == null) {
			return 0;
		} else if (info.status == 30) {
			return 1;
		} else {
			return -1;
		}
	}

}
