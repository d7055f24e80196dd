/*
 * Stateless facade over the feed tasks of a question bank: each method builds one task from its
 * caller, arguments and callback, then calls execute on it. No method returns a value, so results
 * and failures reach the caller only through the callback. Feeds are keyed by long ids, and the
 * three list calls page with a String maxId.
 */
package com.renmeren.kaoba.engine;

import com.renmeren.kaoba.dto.group.GroupComment;
import com.renmeren.kaoba.dto.group.GroupFeed;
import com.renmeren.kaoba.dto.group.GroupGood;
import com.renmeren.kaoba.engine.task.feed.DeleteFeedCommentTask;
import com.renmeren.kaoba.engine.task.feed.DeleteFeedTask;
import com.renmeren.kaoba.engine.task.feed.GetFeedCommentTask;
import com.renmeren.kaoba.engine.task.feed.GetFeedDetailTask;
import com.renmeren.kaoba.engine.task.feed.GetFeedPraiseTask;
import com.renmeren.kaoba.engine.task.feed.GetFeedsTask;
import com.renmeren.kaoba.engine.task.feed.PostFeedCommentTask;
import com.renmeren.kaoba.engine.task.feed.PostFeedTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.list.KBPageData;
import com.dratera.lib.task.TaskCallback;

/**
 * Feeds of a question bank: list, detail, comments, praises, delete.
 */
public class KBGroupApi {

	public void getFeeds(Object caller, long qbankId, String maxId,
			TaskCallback<KBPageData<String, GroupFeed>, Failure, Object> callback) {
		// maxId is the paging key of the KBPageData result; the bank is chosen by qbankId.
		new GetFeedsTask(caller, qbankId, maxId, callback).execute();
	}

	/** source: the ids of the uploaded images, if any. */
	public void postFeed(Object caller, long qbankId, String content, String source, String localId,
			TaskCallback<GroupFeed, Failure, Object> callback) {
		// localId is handed to the task along with the content; the callback receives the created
		// GroupFeed.
		new PostFeedTask(caller, qbankId, content, source, localId, callback).execute();
	}

	public void getFeedDetail(Object caller, long feedId, TaskCallback<GroupFeed, Failure, Object> callback) {
		new GetFeedDetailTask(caller, feedId, callback).execute();
	}

	public void deleteFeed(Object caller, long feedId, TaskCallback<Object, Failure, Object> callback) {
		// Deletion has no result value, so the callback's success type is Object.
		new DeleteFeedTask(caller, feedId, callback).execute();
	}

	public void getComments(Object caller, long feedId, String maxId,
			TaskCallback<KBPageData<String, GroupComment>, Failure, Object> callback) {
		// Comments of one feed, paged with maxId like getFeeds.
		new GetFeedCommentTask(caller, feedId, maxId, callback).execute();
	}

	/** replyCommentId 0 posts a top-level comment. */
	public void commentFeed(Object caller, long feedId, String content, long replyCommentId,
			TaskCallback<Object, Failure, Object> callback) {
		// Both ids travel to the task, so a reply keeps its feed as well as the comment it
		// answers.
		new PostFeedCommentTask(caller, feedId, content, replyCommentId, callback).execute();
	}

	public void deleteComment(Object caller, long feedId, long commentId,
			TaskCallback<Object, Failure, Object> callback) {
		// The comment is named by both its feed and its own id; both are passed to the task.
		new DeleteFeedCommentTask(caller, feedId, commentId, callback).execute();
	}

	public void getGoods(Object caller, long feedId, String maxId,
			TaskCallback<KBPageData<String, GroupGood>, Failure, Object> callback) {
		// The list of goods is loaded by GetFeedPraiseTask, so this returns the praises of the
		// feed.
		new GetFeedPraiseTask(caller, feedId, maxId, callback).execute();
	}
}
