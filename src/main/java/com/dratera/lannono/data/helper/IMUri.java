/*
 * Builds content URIs for users, messages, message feeds, groups, avatars and event counters under
 * DataResolver's authority, and maps incoming URIs to integer codes. The static block registers
 * only five patterns with the UriMatcher (message id, feed list, feed id, group id, group list),
 * so other URIs built here, such as user or event URIs, match UriMatcher.NO_MATCH. Path strings
 * are also returned on their own for callers that need only the part after the authority.
 */
package com.dratera.lannono.data.helper;

import android.content.UriMatcher;
import android.net.Uri;

import com.dratera.lib.data.DataResolver;

public class IMUri
{
    public final static String AUTHORITY = DataResolver.AUTHORITY;

    public final static String PATH_USER_ALL = "users";
    /**
     * In UriMatcher the "#" segment matches one numeric path segment, so "user/#" matches
     * "user/42" but not "user/abc".
     */
    public final static String PATH_USER_ID = "user/#";

    public final static String PATH_MESSAGE_ALL = "messages";
    public final static String PATH_MESSAGE_ID = "message/#";

    public final static String PATH_MESSAGEFEED_ALL = "msgfeeds";
    public final static String PATH_MESSAGEFEED_ID = "msgfeed/#";

    public final static String PATH_GROUP_ALL = "groups";
    public final static String PATH_GROUP_ID = "group/#";

    public final static String PATH_AVARTAL_ID = "avartal/#";
    
    public final static String PATH_EVENT_BUSABILITY_COUNT = "event/bus_abl_count";
    public final static String PATH_EVENT_INFO_COUNT = "event/info_count";
    public final static String PATH_EVENT_ACTIVITY_COUNT = "event/act_count";
    public final static String PATH_EVENT_ACCESSOR_COUNT = "event/la_count";
    public final static String PATH_EVENT_FEED_COUNT = "event/feed_count";
    public final static String PATH_EVENT_COMMENT_COUNT = "event/comment_count";

    /**
     * Codes returned by getMatchCode for the registered patterns; they must stay distinct from
     * each other and from UriMatcher.NO_MATCH.
     */
    public final static int CODE_MSG_ID = 1;
    public final static int CODE_MSG_FEED_ALL = 2;
    public final static int CODE_MSG_FEED_ID = 3;
    public final static int CODE_GROUP_ID = 4;
    public final static int CODE_GROUP_ALL = 5;

    public final static Uri URI_USER_ALL;
    public final static Uri URI_MESSAGE_ALL;
    public final static Uri URI_MESSAGEFEED_ALL;
    public final static Uri URI_GROUP_ALL;

    private static final UriMatcher MATCHER = new UriMatcher(
            UriMatcher.NO_MATCH);
    /**
     * Runs after MATCHER is initialized because static initializers run in textual order; the URI
     * constants are assigned here since they are final and built from the path fields.
     */
    static
    {
        MATCHER.addURI(AUTHORITY, PATH_MESSAGE_ID, CODE_MSG_ID);
        MATCHER.addURI(AUTHORITY, PATH_MESSAGEFEED_ALL, CODE_MSG_FEED_ALL);
        MATCHER.addURI(AUTHORITY, PATH_MESSAGEFEED_ID, CODE_MSG_FEED_ID);
        MATCHER.addURI(AUTHORITY, PATH_GROUP_ID, CODE_GROUP_ID);
        MATCHER.addURI(AUTHORITY, PATH_GROUP_ALL, CODE_GROUP_ALL);

        URI_USER_ALL = Uri.parse("content://" + AUTHORITY + "/"
                + PATH_USER_ALL);
        URI_MESSAGE_ALL = Uri.parse("content://" + AUTHORITY + "/"
                + PATH_MESSAGE_ALL);
        URI_MESSAGEFEED_ALL = Uri.parse("content://" + AUTHORITY + "/"
                + PATH_MESSAGEFEED_ALL);
        URI_GROUP_ALL = Uri.parse("content://" + AUTHORITY + "/"
                + PATH_GROUP_ALL);
    }

    /**
     * Example: getGroupUri(42) matches "group/#" and returns CODE_GROUP_ID (4); a URI with no
     * registered pattern returns NO_MATCH (-1).
     */
    public static int getMatchCode(Uri uri)
    {
        return MATCHER.match(uri);
    }

    /**
     * Prefixes the path with the content scheme, the authority and one slash, so the path should
     * not start with a slash.
     */
    public final static Uri getUriByPath(String path)
    {
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    public final static Uri getUserUri(long userId)
    {
        return Uri.parse("content://" + AUTHORITY + "/user/" + userId);
    }

    public final static String getUriIdPath(long userId)
    {
        return "user/" + userId;
    }

    public final static Uri getMessageUri(long messageId)
    {
        return Uri.parse("content://" + AUTHORITY + "/message/" + messageId);
    }
    public final static Uri getMessageChatIdAllUri(long chatId)
    {
    	 // Chat-scoped message list, shaped "message/<chatId>/messages".
    	 return Uri.parse("content://" + AUTHORITY + "/message/" + chatId+"/messages");
    }
    public final static String getMessageChatIdAllPath(long chatId)
    {
    	 return  "message/" + chatId+"/messages";
    }
    /**
     * The chat id comes before the message id in the path: chat 7 and message 3 give
     * ".../message/7/3".
     */
    public final static Uri getMessageUri(final long messageId,final long chatId)
    {
        return Uri.parse("content://" + AUTHORITY + "/message/" + chatId+"/"+ messageId);
    }

    /**
     * Returns a pattern ending in the "#" wildcard rather than a concrete path; the argument fills
     * the segment right after "message".
     */
    public final static String getMessageChatIdPath(long messageId)
    {
        return "message/" + messageId+"/#";
    }
    /**
     * Same order as getMessageUri(messageId, chatId): chat id first, then client id.
     */
    public final static String getMessageIdPath(long clientId,final long chatId)
    {
        return "message/" + chatId+"/"+clientId;
    }
    
    public final static Uri getMessageFeedUri(long feedId)
    {
        return Uri
                .parse("content://" + AUTHORITY + "/msgfeed/" + feedId);
    }

    public final static String getMessageFeedIdPath(long feedId)
    {
        return "msgfeed/" + feedId;
    }

    public final static Uri getGroupUri(long groupId)
    {
        return Uri.parse("content://" + AUTHORITY + "/group/" + groupId);
    }

    public final static String getGroupUriIdPath(long groupId)
    {
        return "group/" + groupId;
    }

    /**
     * Uses the "avartal" path segment, which the matcher does not register.
     */
    public static final Uri getAvartal(long avartalId)
    {
        return Uri.parse("content://" + AUTHORITY + "/avartal/" + avartalId);
    }
    
    /**
     * 获得找商机的通知未读数uri
     */
    public static final Uri getEventBusAbilityCountUri()
    {
        // Event counter URIs are fixed paths with no id, built from the PATH_EVENT constants.
        return Uri.parse("content://" + AUTHORITY + "/" + PATH_EVENT_BUSABILITY_COUNT);
    }
    
    /**
     * 获得找资讯的通知未读数uri
     */
    public static final Uri getEventInfoCountUri()
    {
        return Uri.parse("content://" + AUTHORITY + "/" + PATH_EVENT_INFO_COUNT);
    }
    
    /**
     * 获得看活动的通知未读数uri
     */
    public static final Uri getEventActivityCountUri()
    {
        return Uri.parse("content://" + AUTHORITY + "/" + PATH_EVENT_ACTIVITY_COUNT);
    }
    
    /**
     * 获得访客的通知未读数uri
     */
    public static final Uri getEventAccessorCountUri()
    {
        return Uri.parse("content://" + AUTHORITY + "/" + PATH_EVENT_ACCESSOR_COUNT);
    }
    
    /**
     * 获得动态的通知未读数uri
     */
    public static final Uri getEventFeedCountUri()
    {
        return Uri.parse("content://" + AUTHORITY + "/" + PATH_EVENT_FEED_COUNT);
    }

    /**
     * 获得评论的通知未读数uri
     */
    public static final Uri getEventCommentCountUri()
    {
        return Uri.parse("content://" + AUTHORITY + "/" + PATH_EVENT_COMMENT_COUNT);
    }
}
