/*
 * Copies user profiles between the profile object IMUserDetail and the locally stored IMUser
 * record, keyed by user id. saveUserDetail writes a profile into the local user table, and
 * getUserDetail rebuilds a profile from it. A profile saved and read back keeps its id, name,
 * avatar, title and description. Both methods reach the table through the UserDao obtained from
 * DatabaseHelper for the given context.
 */
package com.renmeren.kaoba.message.chat.util;

import android.content.Context;

import com.renmeren.kaoba.dto.profile.IMUserDetail;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.UserDao;
import com.dratera.lib.data.ZHPicture;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;

public class UserUtilDao {

    /**
     * Updates the stored row when one exists for user.uid and otherwise creates one; a
     * SQLException is printed and swallowed, so callers get no sign that the write failed.
     */
    public static void saveUserDetail(Context context, IMUserDetail user) {
        UserDao userDao = DatabaseHelper.getHelper(context).getUserDao();
        IMUser old = userDao.getUserById(user.uid);

        if (old != null) {
            old.userId = user.uid;
            // An empty incoming name keeps the stored nickname, while the description, title and
            // alphabet fields below are overwritten even when the incoming values are null.
            if (!StringUtil.isNullOrEmpty(user.name))
                old.nickname = user.name;
            old.userDesc = user.approve_detail;
            // Only the first picture becomes the avatar; a null or empty list keeps the old
            // avatar.
            if (user.user_pics != null && user.user_pics.size() != 0) {
                old.avatarUrl = user.user_pics.get(0).url;
            }
            old.title = user.approve;
            old.namePress = user.alphabet;
            old.updateProperty(null, null);
            try {
                userDao.update(old);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            IMUser userN = new IMUser();
            userN.userId = user.uid;
            // New rows get type 2; updates leave an existing row's type as it was.
            userN.type = 2;
            userN.nickname = user.name;
            userN.userDesc = user.approve_detail;
            if (user.user_pics != null && user.user_pics.size() != 0) {
                userN.avatarUrl = user.user_pics.get(0).url;
            }
            userN.title = user.approve;
            userN.namePress = user.alphabet;
            userN.updateProperty(null, null);
            try {
                userDao.create(userN);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Never returns null: an unknown id still yields a profile that carries just that id.
     * user_pics always holds exactly one picture, an empty ZHPicture when no avatar is stored, so
     * callers can read index 0 without a size check.
     */
    public static IMUserDetail getUserDetail(Context context, long userId) {

        IMUserDetail user = null;
        IMUser old = DatabaseHelper.getHelper(context).getUserDao()
                .getUserById(userId);
        if (old != null) {
            user = new IMUserDetail();
            user.isByJson = false;
            user.uid = old.userId;

            if (!StringUtil.isNullOrEmpty(old.avatarUrl)) {
                ArrayList<ZHPicture> pics = new ArrayList<ZHPicture>();
                ZHPicture pic = new ZHPicture();
                pic.url = old.avatarUrl;
                // The picture id is not stored; it is derived from the last path segment of the
                // avatar URL.
                pic.id = IMUIUtils.getLastPathSegment(pic.url);
                pics.add(pic);
                user.user_pics = pics;
            } else {
                ArrayList<ZHPicture> pics = new ArrayList<ZHPicture>();
                ZHPicture pic = new ZHPicture();
                pics.add(pic);
                user.user_pics = pics;
            }

            // The stored namePress is not copied back into alphabet, so that field stays unset on
            // profiles read from the database.
            user.name = old.nickname;
            user.approve = old.title;
            user.approve_detail = old.userDesc;
        } else {
            user = new IMUserDetail();
            user.isByJson = false;
            user.uid = userId;

            ArrayList<ZHPicture> pics = new ArrayList<ZHPicture>();
            ZHPicture pic = new ZHPicture();
            pics.add(pic);
            user.user_pics = pics;
        }

        return user;
    }

}
