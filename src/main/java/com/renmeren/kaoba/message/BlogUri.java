package com.renmeren.kaoba.message;

import android.content.UriMatcher;
import android.net.Uri;

import java.util.Locale;

/**
 * 博客的URI
 *
 */
public class BlogUri {
    /**
     * The root node's code is NO_MATCH, so match returns UriMatcher.NO_MATCH (-1) for any URI
     * whose path does not fit a registered pattern.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(
            UriMatcher.NO_MATCH);

    /**
     * Shared by every registration and builder. It is not final, so Java initializes it in textual
     * order, and it must stay declared above the static block or registration would run with a
     * null authority.
     */
    static String AUTHORITY = "com.dratera.blog";
    /**
     * Codes returned by match; each addURI call below pairs one pattern with one of these values.
     */
    public static final int SQUARE_FEEDS = 1;


    public static final int SQUARE_FEED = 2;
    public static final int SQUARE_FEED_DELETE = 3;
    public static final int SQUARE_FEED_ADD = 4;
    public static final int SQUARE_FEED_MODIFY = 5;
    public static final int SQUARE_FEED_GOLD_ADD = 6;
    public static final int SQUARE_FEED_COMMENT_ADD = 7;

    public static final int UNUSED_CODE = 11;

    public static final int GROUP_FEED = 12;
    public static final int GROUP_FEED_DELETE = 13;
    public static final int GROUP_FEED_ADD = 14;
    public static final int GROUP_FEED_MODIFY = 15;
    public static final int GROUP_FEED_COMMENT_ADD = 16;
    public static final int GROUP_FEED_GOLD_ADD = 17;
    public static final int GROUP_FEED_COMMENT_DELETE = 18;

    public static final int RELATE_GROUP_ADD = 19;
    public static final int RELATE_GROUP_DELETE = 20;

    public static final int ACTIVITY_ADD = 21;
    public static final int ACTIVITY_DELETE = 22;
    public static final int ACTIVITY_EDIT = 23;

    public static final int SUPPLY_DEMAND_ADD = 24;
    public static final int SUPPLY_DEMAND_DELETE = 25;

    public static final int GROUP_FEED_TOP = 26;
    public static final int GROUP_FEED_CANCEL_TOP = 27;


    // 广场动态相关
    public static final String SQUARE_FEED_PATH = "squarefeed/#";
    public static final String SQUARE_FEED_DELETE_PATH = "squarefeed/delete/#";
    public static final String SQUARE_FEED_ADD_PATH = "squarefeed/add/#";
    public static final String SQUARE_FEED_MODIFY_PATH = "squarefeed/modify/#";
    /**
     * In UriMatcher, "#" matches one path segment made only of digits, so
     * squarefeed/12/gold/add/50 fits this pattern.
     */
    public static final String SQUARE_FEED_GOLD_ADD_PATH = "squarefeed/#/gold/add/#";
    public static final String SQUARE_FEED_COMMENT_ADD_PATH = "squarefeed/#/comment/add/#";

    // 小组动态相关
    public static final String GROUP_FEED_PATH = "groupfeed/#";
    public static final String GROUP_FEED_DELETE_PATH = "groupfeed/delete/#";
    public static final String GROUP_FEED_ADD_PATH = "groupfeed/add/#";
    public static final String GROUP_FEED_MODIFY_PATH = "groupfeed/modify/#";
    public static final String GROUP_FEED_COMMENT_ADD_PATH = "groupfeed/#/comment/add/#";
    public static final String GROUP_FEED_GOLD_ADD_PATH = "groupfeed/#/gold/add/#";
    public static final String GROUP_FEED_COMMENT_DELETE_PATH = "groupfeed/#/comment/delete/#";
    public static final String GROUP_FEED_TOP_PATH = "groupfeed/top/#";
    public static final String GROUP_FEED_CANCEL_TOP_PATH = "groupfeed/canceltop/#";

    public static final String SUPPLY_REQS_PATH = "supplyreqs";
    public static final String SUPPLY_REQ_PATH = "supplyreq/#";

    //加入小组申请
    public static final String JOIN_GROUP_REQ_PATH = "joingroupreq";

    //标签编辑
    public static final String FEED_TAGS_MODIFY_PATH = "feedtags/modify";

    public static final String RELATE_GROUP_ADD_PATH = "relategroup/add/#";

    public static final String RELATE_GROUP_DELETE_PATH = "relategroup/delete/#";

    //活动管理
    public static final String ACTIVITY_DELETE_PATH = "activity/delete/#";
    public static final String ACTIVITY_ADD_PATH = "activity/add/#";
    public static final String ACTIVITY_EDIT_PATH = "activity/edit/#";

    //供求管理
    public static final String SUPPLY_DEMAND_DELETE_PATH = "supplydemand/delete/#";
    public static final String SUPPLY_DEMAND_ADD_PATH = "supplydemand/add/#";

    static {
        // Literal segments and "#" are tested per segment; squarefeed/delete/7 resolves to
        // SQUARE_FEED_DELETE because "delete" is not all digits and cannot fit squarefeed/#.
        URI_MATCHER.addURI(AUTHORITY, SQUARE_FEED_PATH, SQUARE_FEED);
        URI_MATCHER.addURI(AUTHORITY, SQUARE_FEED_DELETE_PATH, SQUARE_FEED_DELETE);
        URI_MATCHER.addURI(AUTHORITY, SQUARE_FEED_ADD_PATH, SQUARE_FEED_ADD);
        URI_MATCHER.addURI(AUTHORITY, SQUARE_FEED_MODIFY_PATH, SQUARE_FEED_MODIFY);
        URI_MATCHER.addURI(AUTHORITY, SQUARE_FEED_GOLD_ADD_PATH, SQUARE_FEED_GOLD_ADD);
        URI_MATCHER.addURI(AUTHORITY, SQUARE_FEED_COMMENT_ADD_PATH, SQUARE_FEED_COMMENT_ADD);

        URI_MATCHER.addURI(AUTHORITY, GROUP_FEED_PATH, GROUP_FEED);
        URI_MATCHER.addURI(AUTHORITY, GROUP_FEED_DELETE_PATH, GROUP_FEED_DELETE);
        URI_MATCHER.addURI(AUTHORITY, GROUP_FEED_ADD_PATH, GROUP_FEED_ADD);
        URI_MATCHER.addURI(AUTHORITY, GROUP_FEED_MODIFY_PATH, GROUP_FEED_MODIFY);
        URI_MATCHER.addURI(AUTHORITY, GROUP_FEED_COMMENT_ADD_PATH, GROUP_FEED_COMMENT_ADD);
        URI_MATCHER.addURI(AUTHORITY, GROUP_FEED_COMMENT_DELETE_PATH,
                GROUP_FEED_COMMENT_DELETE);

        //小组动态置顶
        URI_MATCHER.addURI(AUTHORITY, GROUP_FEED_TOP_PATH, GROUP_FEED_TOP);
        URI_MATCHER.addURI(AUTHORITY, GROUP_FEED_CANCEL_TOP_PATH,
                GROUP_FEED_CANCEL_TOP);

        // Adding a pattern that is already registered walks the existing matcher nodes and sets
        // the same code again, so match results are unchanged.
        URI_MATCHER.addURI(AUTHORITY, GROUP_FEED_COMMENT_ADD_PATH,
                GROUP_FEED_COMMENT_ADD);
        URI_MATCHER.addURI(AUTHORITY, GROUP_FEED_GOLD_ADD_PATH,
                GROUP_FEED_GOLD_ADD);

        URI_MATCHER.addURI(AUTHORITY, RELATE_GROUP_ADD_PATH, RELATE_GROUP_ADD);
        URI_MATCHER.addURI(AUTHORITY, RELATE_GROUP_DELETE_PATH,
                RELATE_GROUP_DELETE);

        URI_MATCHER.addURI(AUTHORITY, ACTIVITY_ADD_PATH, ACTIVITY_ADD);
        URI_MATCHER.addURI(AUTHORITY, ACTIVITY_DELETE_PATH, ACTIVITY_DELETE);
        URI_MATCHER.addURI(AUTHORITY, ACTIVITY_EDIT_PATH, ACTIVITY_EDIT);

        URI_MATCHER.addURI(AUTHORITY, SUPPLY_DEMAND_ADD_PATH, SUPPLY_DEMAND_ADD);
        URI_MATCHER.addURI(AUTHORITY, SUPPLY_DEMAND_DELETE_PATH, SUPPLY_DEMAND_DELETE);
    }

    /**
     * Returns the code registered for the URI's authority and path, or -1 when nothing fits; the
     * scheme is not checked.
     */
    public static final int match(Uri uri) {
        return URI_MATCHER.match(uri);
    }

    public static final Uri getSquareFeedsUri() {
        return Uri.parse("content://" + AUTHORITY + "/squarefeeds");
    }

    public static final Uri getSquareFeedDeleteUri(long squareId) {
        return Uri.parse("content://" + AUTHORITY + "/squarefeed/delete/"
                + squareId);
    }

    public static final Uri getSquareFeedAddUri(long squareId) {
        return Uri.parse("content://" + AUTHORITY + "/squarefeed/add/"
                + squareId);
    }

    public static final Uri getSquareFeedModifyUri(long squareId) {
        return Uri.parse("content://" + AUTHORITY + "/squarefeed/modify/"
                + squareId);
    }


    /**
     * Fills only the feed id. For example, 42 gives "squarefeed/42/comment/add/#", a pattern that
     * accepts any numeric commenter id. Locale.US keeps %d in ASCII digits whatever the device
     * locale, which "#" needs in order to match.
     */
    public static final String getSquareFeedCommentAddPath(long squareId) {
        return String.format(Locale.US,
                "squarefeed/%d/comment/add/#", squareId);
    }

    /**
     * Same shape as the comment-add helper: 42 gives "squarefeed/42/gold/add/#".
     */
    public static final String getSquareFeedGoldAddPath(long squareId) {
        return String.format(Locale.US, "squarefeed/%d/gold/add/#",
                squareId);
    }

    public static final Uri getSquareFeedGoldAddUri(long squareId, int gold) {
        return Uri.parse("content://"
                + AUTHORITY
                + String.format(Locale.US,
                "/squarefeed/%d/gold/add/%d", squareId, gold));
    }

    /**
     * The comment user id fills the final "#", so a built URI matches SQUARE_FEED_COMMENT_ADD when
     * both ids are non-negative.
     */
    public static final Uri getSquareFeedCommentAddUri(long squareId, long commentUserId) {
        return Uri.parse("content://"
                + AUTHORITY
                + String.format(Locale.US,
                "/squarefeed/%d/comment/add/%d", squareId, commentUserId));
    }

    /**
     * String concatenation of a long appends its decimal form, so id 7 gives
     * .../groupfeed/delete/7.
     */
    public static final Uri getGroupFeedDeleteUri(long groupFeedId) {
        return Uri.parse("content://" + AUTHORITY + "/groupfeed/delete/"
                + groupFeedId);
    }

    public static final Uri getGroupFeedAddUri(long groupFeedId) {
        return Uri.parse("content://" + AUTHORITY + "/groupfeed/add/"
                + groupFeedId);
    }

    public static final Uri getGroupFeedModifyUri(long groupFeedId) {
        return Uri.parse("content://" + AUTHORITY + "/groupfeed/modify/"
                + groupFeedId);
    }

    /**
     * Both ids fill the two "#" segments of GROUP_FEED_COMMENT_ADD_PATH.
     */
    public static final Uri getGroupFeedCommentAddUri(long groupFeedId, long commentUserId) {
        return Uri.parse("content://" + AUTHORITY
                + String.format(Locale.US,
                "/groupfeed/%d/comment/add/%d", groupFeedId, commentUserId));
    }

    public static final Uri getGroupFeedGoldAddUri(long groupFeedId, int gold) {
        return Uri.parse("content://" + AUTHORITY
                + String.format(Locale.US,
                "/groupfeed/%d/gold/add/%d", groupFeedId, gold));
    }


    /**
     * The feed id and comment id fill the two "#" segments of GROUP_FEED_COMMENT_DELETE_PATH, in
     * that order.
     */
    public static final Uri getGroupFeedCommentDeleteUri(long feedId,
                                                         long commentId) {
        return Uri.parse("content://" + AUTHORITY
                + String.format(Locale.US,
                "/groupfeed/%d/comment/delete/%d", feedId, commentId));
    }


    public static final Uri getGroupFeedTopUri(long groupFeedId) {
        return Uri.parse("content://" + AUTHORITY + "/groupfeed/top/"
                + groupFeedId);
    }

    /**
     * Matches GROUP_FEED_CANCEL_TOP; "canceltop" is a distinct literal segment from "top".
     */
    public static final Uri getGroupFeedCancelTopUri(long groupFeedId) {
        return Uri.parse("content://" + AUTHORITY + "/groupfeed/canceltop/"
                + groupFeedId);
    }

    /**
     * Appends the id as the single trailing segment after "supplyreq".
     */
    public static final Uri getSupplyReqUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/supplyreq/" + id);
    }

    /**
     * Has no id segment; the path is fixed.
     */
    public static final Uri getJoinGroupReqUri() {
        return Uri.parse("content://" + AUTHORITY + "/joingroupreq");
    }

    public static final Uri getFeedTagsModifyUri() {
        return Uri.parse("content://" + AUTHORITY + "/feedtags/modify");
    }

    /**
     * Builds the URI whose path matches RELATE_GROUP_ADD for a non-negative groupId.
     */
    public static final Uri getRelateGroupAddUri(long groupId) {
        return Uri.parse("content://" + AUTHORITY + "/relategroup/add/"
                + groupId);
    }

    public static final Uri getRelateGroupDeleteUri(long groupId) {
        return Uri.parse("content://" + AUTHORITY + "/relategroup/delete/"
                + groupId);
    }


    /**
     * The three activity builders differ only in the literal verb segment (add, edit or delete)
     * before the id.
     */
    public static final Uri getActivityAddUri(long activityId) {
        return Uri.parse("content://" + AUTHORITY + "/activity/add/"
                + activityId);
    }

    public static final Uri getActivityEditUri(long activityId) {
        return Uri.parse("content://" + AUTHORITY + "/activity/edit/"
                + activityId);
    }

    public static final Uri getActivityDeleteUri(long activityId) {
        return Uri.parse("content://" + AUTHORITY + "/activity/delete/"
                + activityId);
    }

    /**
     * The supply/demand builders follow the same shape, with "add" or "delete" before the numeric
     * id.
     */
    public static final Uri getSupplyDemandAddUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/supplydemand/add/" + id);
    }

    public static final Uri getSupplyDemandDeleteUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/supplydemand/delete/" + id);
    }
}
