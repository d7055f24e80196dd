/*
 * Defines the content URIs used as change notifications for TCP upload rows: buildUri makes one
 * from a path template and a row token, and matchCode maps it back to a CODE_ constant.
 */
package com.dratera.lannono.load;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * load uri定义
 */
public class LoadUri {

    public static final String AUTHORITY = "com.dratera.com";

    // tcp上传添加
    public static final String PATH_ADD = "upload/tcp/add/#";
    public static final int CODE_ADD = 1;

    // tcp上传开始
    public static final String PATH_START = "upload/tcp/start/#";
    public static final int CODE_START = 2;

    // tcp上传结束
    public static final String PATH_FINISH = "upload/tcp/finish/#";
    public static final int CODE_FINISH = 3;

    // tcp上传失败，进入等待重试
    public static final String PATH_FAIL = "upload/tcp/fail/#";
    public static final int CODE_FAIL = 4;

    /**
     * A # segment in UriMatcher matches any number, so each pattern matches every token.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, PATH_ADD, CODE_ADD);
        uriMatcher.addURI(AUTHORITY, PATH_START, CODE_START);
        uriMatcher.addURI(AUTHORITY, PATH_FINISH, CODE_FINISH);
        uriMatcher.addURI(AUTHORITY, PATH_FAIL, CODE_FAIL);
    }

    public static final Uri buildUri(String path, long id) {
        String p = null;
        if (path.contains("#")) {
            p = path.replace("#", String.valueOf(id));
        } else {
            p = path + "/" + id;
        }
        return Uri.parse("content://" + AUTHORITY + "/" + p);
    }

    public static final int matchCode(Uri uri) {
        // Returns UriMatcher.NO_MATCH for any other authority or path.
        return uriMatcher.match(uri);
    }
}
