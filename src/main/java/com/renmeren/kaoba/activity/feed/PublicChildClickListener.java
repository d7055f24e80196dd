/*
 * Routes each click from a feed row to its action, always on the feed passed in last through
 * setFeed; until a feed is set every click is ignored. A praise click calls the server task that
 * matches the feed's present state, and only when that task reports success does it flip the local
 * flag, adjust the count and refresh the clicked view's number.
 */
package com.renmeren.kaoba.activity.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renmeren.kaoba.dto.group.GroupFeed;
import com.renmeren.kaoba.engine.task.feed.FeedPraiseTask;
import com.renmeren.kaoba.engine.task.feed.FeedUnPraiseTask;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lib.async.Failure;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.task.TaskCallback;

/**
 * Clicks inside a feed row: 1 avatar opens the profile, 2 the row opens the feed detail, 3
 * praises or unpraises, 6 opens the picture at the given index.
 */
public class PublicChildClickListener {

	private final Activity activity;
	/**
	 * The row currently bound; setFeed can point the same listener at another feed.
	 */
	private GroupFeed feed;

	public PublicChildClickListener(Activity activity) {
		this.activity = activity;
	}

	public void setFeed(GroupFeed feed) {
		this.feed = feed;
	}

	public GroupFeed getFeed() {
		return feed;
	}

	/**
	 * data depends on code: the clicked View for 3, an Integer picture index for 6, unused for 1
	 * and 2; any other code does nothing.
	 */
	public void onChildClick(int code, Object data) {
		if (feed == null) {
			return;
		}
		switch (code) {
		case 1:
			IMUIUtils.openUserProfileById(activity, feed.user.uid);
			break;
		case 2:
			Intent intent = new Intent(activity, GroupFeedDetail.class);
			intent.putExtra(GroupFeedDetail.EXTRA_FEED, feed);
			activity.startActivity(intent);
			break;
		case 3:
			// The cast throws if data is not a View.
			praise((View) data);
			break;
		case 6:
			Intent viewer = new Intent(activity, FreeImageViewer.class);
			viewer.putExtra("freeimages", feed.typeData.images);
			// data must be an Integer index into the feed's images.
			viewer.putExtra("cur_index", (Integer) data);
			activity.startActivity(viewer);
			break;
		default:
			break;
		}
	}

	private void praise(final View view) {
		// Captured now, so a setFeed call while the request runs does not send the result to
		// another feed.
		final GroupFeed target = feed;
		TaskCallback<Object, Failure, Object> callback = new TaskCallback<Object, Failure, Object>() {
			@Override
			public void onSuccess(Object result) {
				// Example: not praised with count 4, the praise task succeeds, so isPraised
				// becomes true and the count 5; a later successful unpraise gives false and 4.
				target.isPraised = !target.isPraised;
				target.praiseCount += target.isPraised ? 1 : -1;
				// In GroupFeedDetail the clicked view is left unchanged here; elsewhere it shows
				// the new count.
				if (view instanceof IconTextView && !(activity instanceof GroupFeedDetail)) {
					((IconTextView) view).setText(String.valueOf(target.praiseCount));
				}
			}

			// A failure leaves the flag and count as they were.
			@Override
			public void onFailure(Failure failure) {
			}
		};
		// The task is chosen from the state before the toggle, so the request and the later local
		// flip agree.
		if (target.isPraised) {
			new FeedUnPraiseTask(activity, target.id, callback).execute();
		} else {
			new FeedPraiseTask(activity, target.id, callback).execute();
		}
	}
}
