/*
 * ORMLite row, stored in post_feed_info through PostFeedDao, that holds one pending group post:
 * its text, group id, creation time and image lists kept as comma-joined strings. imgPaths holds
 * the local images still to upload and imgAllPaths the full original list. imgIds gathers server
 * picture ids as uploads finish, and uploadToken names the upload in progress. generateInfo turns
 * the row into a GroupFeed for display before the server returns one.
 */
package com.renmeren.kaoba.dto.group;

import com.renmeren.kaoba.dto.user.ZHNewUser;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lannono.AppPreference;
import com.dratera.lib.load.BaseLoadInfo;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

@DatabaseTable(daoClass = PostFeedDao.class, tableName = PostFeedInfo.TABLE_NAME)
public class PostFeedInfo extends BaseLoadInfo {

	private static final long serialVersionUID = 1L;

	public static final String PATH_SPLIT = ",";
	public static final String TB_NAME = "postfeedinfo";
	public final static String TABLE_NAME = "post_feed_info";
	
	public static final String COL_CONTENT = "feed_content";
	public static final String COL_TYPE = "feed_type";
	public static final String COL_IMG_IDS = "feed_image_id";
	public static final String COL_IMG_PATHS = "feed_image_path";
	public static final String COL_ALL_IMG_PATHS = "feed_all_image_path";
	public static final String COL_LOCAL_ID = "feed_local_id";
	public static final String COL_UPLOAD_TOKEN = "feed_upload_token";
	public static final String COL_CREATE_TIME = "feed_create_itme";
	public static final String COL_GROUP_ID = "feed_group_id";

	@DatabaseField(columnName = COL_CONTENT)
	public String content = null;
	@DatabaseField(columnName = COL_LOCAL_ID)
	public String localId;
	@DatabaseField(columnName = COL_TYPE)
	public int type;
	@DatabaseField(columnName = COL_IMG_IDS)
	public String imgIds; // eg. 121,1212,1212
	@DatabaseField(columnName = COL_IMG_PATHS)
	public String imgPaths;// eg. /sacrd/ac-1.jpg,/ca/cac.png
	@DatabaseField(columnName = COL_ALL_IMG_PATHS)
	public String imgAllPaths;
	@DatabaseField(columnName = COL_CREATE_TIME)
	public long createTime;
	@DatabaseField(columnName = COL_UPLOAD_TOKEN)
	public long uploadToken;
	@DatabaseField(columnName = COL_GROUP_ID)
	public long groudId;

	public String[] getPaths() {
		String[] paths = null;
		// Returns null, not an empty array, when imgPaths is null or empty; String.split also
		// drops trailing empty entries, so "a,b," gives [a, b].
		if (!StringUtil.isNullOrEmpty(imgPaths)) {
			paths = imgPaths.split(PATH_SPLIT);
		}
		return paths;
	}
	
	public void appenImgId(String imgid) {
		// Example: null becomes "12", then appending "7" gives "12,7".
		if (StringUtil.isNullOrEmpty(imgIds)){
			imgIds = imgid;
		}else{
			imgIds = imgIds + PATH_SPLIT + imgid;
		}
	}

	public String[] getImgIds() {
		String[] ids = null;
		if (!StringUtil.isNullOrEmpty(imgIds)) {
			ids = imgIds.split(PATH_SPLIT);
		}
		return ids;
	}
	
	public GroupFeed generateInfo(){
		GroupFeed info = new GroupFeed();
		info.postToken = this.token;
		// Placeholder feed: id -1, with postToken pointing back to this row's token.
		info.id = -1;
		info.content = this.content;
		info.ctime = this.createTime;
		info.typeData = new ZHImFeedTypeData();
		info.typeData.images = new ArrayList<ZHImPicData>();
		// Reads imgAllPaths so every chosen image is listed, including ones already uploaded.
		String [] imags = imgAllPaths.split(PATH_SPLIT);
		if(imags!=null){
			for (String img : imags) {
				ZHImPicData data = new ZHImPicData();
				data.url = img;
				info.typeData.images.add(data);
			}
		}
		info.user = new ZHNewUser();
		// The author comes from the current user in AppPreference, not from the stored row.
		info.user.uid = AppPreference.getInstance().getUserId();
		info.user.name = AppPreference.getInstance().getUserName();
		info.user.avatarUrl = AppPreference.getInstance().getZhProxyAvatar();
		info.isPraised = false;
		info.postStatus = this.status;
		return info;
		
	}
}
