/*
 * Describes one downloadable exam question library in two forms: an ORMLite row in the exam_lib
 * table and a Gson-mapped server object. Fields marked @SerializedName come from the server.
 * Fields marked @GsonExclude hold device-side state such as the local directory, download token,
 * progress and score statistics. copyLocalFieldFrom carries download state from one instance to
 * another, and refreshLoadInfo re-reads in-memory progress from the download manager by token. The
 * size helpers and hasNewVersion turn stored numbers and version strings into display values and
 * an update check.
 */
package com.renmeren.kaoba.datacache.dto;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.app.Configuration;
import com.renmeren.kaoba.datacache.ExamLibDao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lib.data.OrmDto;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.task.GsonExclude;
import com.dratera.lib.util.StringUtil;

/**
 * ORMLite builds the DAO for this table as an ExamLibDao, so that class must stay compatible with
 * ExamLib and its long key.
 */
@DatabaseTable(tableName = ExamLib.TB_NAME, daoClass = ExamLibDao.class)
public class ExamLib extends OrmDto {
    private static final long serialVersionUID = 1L;

    public static final String TB_NAME = "exam_lib";

    /**
     * These constants name the columns, but several annotations below repeat the same names as
     * literals, so renaming a constant alone does not rename its column; SEC_CATEGORY_NAME keeps
     * its mixed case, which must match the literal exactly.
     */
    public static final String LIB_ID = "lib_id";
    public static final String SEC_CATEGORY_ID = "sec_category_id";
    public static final String SEC_CATEGORY_NAME = "sec_category_NAME";
    public static final String NAME = "name";
    public static final String YEAR = "year";
    public static final String PUBLISH_TIME = "publish_time";
    public static final String VERSION = "version";
    public static final String SIZE = "size";
    public static final String COUNT_OF_SUBJECT = "count_of_subject";
    public static final String DURATION = "duration";
    public static final String FULL_MARKS = "full_marks";
    public static final String PASS_MARKS = "pass_marks";
    public static final String DESC = "desc";
    public static final String CRYPT = "crypt";
    public static final String DOWNLOAD_URL = "download_url";
    public static final String URL = "url";
    public static final String DOWNLOADED_USERS = "downloaded_users";
    public static final String DOWNLOADED_USERCOUNT = "downloaded_usercount";
    public static final String REGION = "region";
    public static final String EXAM_TYPE = "exam_type";
    public static final String OFFLINE_SIZE = "offline_size";
    public static final String NEW_VERSION = "new_version";
    public static final String NEW_SIZE = "new_size";
    public static final String LOCAL_DIR = "local_directory";
    public static final String DOWNINFO = "downinfo";
    public static final String SCORE_TYPE = "score_type";
    public static final String LOAD_TOKEN = "load_token";
    public static final String EXAM_MAX_SCORE = "exam_max_score";
    public static final String EXAM_MIN_SCORE = "exam_min_score";
    public static final String EXAM_TOTAL_SCORE = "exam_total_score";
    public static final String EXAM_TIMES = "exam_times";
    public static final String EXAM_CUR_PROGRESS = "exam_cur_progress";
    public static final String IS_CURRENT = "is_current";
    // main
    @DatabaseField(columnName = LIB_ID, id = true)
    @SerializedName("lib_id")
    public long lib_id;
    @DatabaseField(columnName = SEC_CATEGORY_ID)
    @SerializedName("sec_category_id")
    public int    sec_category_id;
    /**
     * Filled and stored only on the device; it is never read from or written to JSON.
     */
    @DatabaseField(columnName = "sec_category_NAME")
    @GsonExclude
    public String sec_category_name;
    @DatabaseField(columnName = "name")
    @SerializedName("name")
    public String name;
    @DatabaseField(columnName = "year")
    @SerializedName("year")
    public String year;
    @DatabaseField(columnName = "publish_time")
    @SerializedName("publish_time")
    public String publish_time;
    @DatabaseField(columnName = "version")
    @SerializedName("version")
    public String version;
    @DatabaseField(columnName = "size")
    @SerializedName("size")
    public int    size;
    @DatabaseField(columnName = "count_of_subject")
    @SerializedName("count_of_subject")
    public int    count_of_subject;
    @DatabaseField(columnName = "duration")
    @SerializedName("duration")
    public int    duration;
    @DatabaseField(columnName = "full_marks")
    @SerializedName("full_marks")
    public int    full_marks;
    @DatabaseField(columnName = "pass_marks")
    @SerializedName("pass_marks")
    public int    pass_marks;
    @DatabaseField(columnName = "desc")
    @SerializedName("desc")
    public String desc;
    @DatabaseField(columnName = "crypt")
    @SerializedName("crypt")
    public String crypt;
    /**
     * The initializer holds a fixed base path that lasts only until a JSON value for download_url
     * or a database read replaces it; it is separate from HTTP_PREFIX, which is built from
     * configuration.
     */
    @DatabaseField(columnName = "download_url")
    @SerializedName("download_url")
    public String download_url = "http://203.0.113.1/static/download/qbank/";
    @DatabaseField(columnName = "url")
    @SerializedName("url")
    public String url;
    @DatabaseField(columnName = "exam_type")
    @SerializedName("exam_type")
    public int    examType;
    /**
     * Stored with DataType.SERIALIZABLE, so the whole KBUser array is Java-serialized into one
     * column; changing KBUser's fields or serialVersionUID affects reading rows already stored.
     */
    @DatabaseField(columnName = "downloaded_users", dataType = DataType.SERIALIZABLE)
    @SerializedName("downloaded_users")
    public KBUser[] downloaded_users;
    @DatabaseField(columnName = "downloaded_usercount")
    @SerializedName("downloaded_usercount")
    public int downloaded_usercount;

    /**
     * Region is Java-serialized into a single column the same way.
     */
    @DatabaseField(columnName = "region", dataType = DataType.SERIALIZABLE)
    @SerializedName("region")
    public Region region;
    
    @DatabaseField(columnName = "offline_size")
    @SerializedName("offline_size")
    public long               offlineSize;
    @DatabaseField(columnName = NEW_VERSION)
    @SerializedName("new_version")
    public String             newVersion;
    @DatabaseField(columnName = NEW_SIZE)
    @SerializedName("new_size")
    public int                newSize;
    @DatabaseField(columnName = LOCAL_DIR)
    @GsonExclude
    public String             localDir;
    /**
     * Download metadata kept only on the device, serialized into one column and left out of JSON.
     */
    @DatabaseField(columnName = DOWNINFO, dataType = DataType.SERIALIZABLE)
    @GsonExclude
    public DownInfo           downInfo;
    /**
     * Token of the download registered with the download manager; refreshLoadInfo treats zero or
     * less as having no download.
     */
    @DatabaseField(columnName = LOAD_TOKEN)
    @GsonExclude
    public long               loadToken;
    @DatabaseField(columnName = EXAM_CUR_PROGRESS)
    @GsonExclude
    public int                curProgress;
    @DatabaseField(columnName = EXAM_MIN_SCORE)
    @GsonExclude
    public float              examMinScore;
    @DatabaseField(columnName = EXAM_MAX_SCORE)
    @GsonExclude
    public float              examMaxScore;
    @DatabaseField(columnName = EXAM_TOTAL_SCORE)
    @GsonExclude
    public float              totalScore;
    @DatabaseField(columnName = EXAM_TIMES)
    @GsonExclude
    public int                examTimes;
    @DatabaseField(columnName = IS_CURRENT)
    public int                isCurrent;
    @GsonExclude
    public HttpDownloadInfo   loadInfo;

    /**
     * Copies the four download-state fields, all excluded from JSON, so a freshly parsed instance
     * can take over what a stored one knew. curProgress, the scores and examTimes are not copied.
     * Plain assignment shares the objects, so both instances then hold the same downInfo and
     * loadInfo.
     */
    public void copyLocalFieldFrom(ExamLib other) {
        this.downInfo = other.downInfo;
        this.loadToken = other.loadToken;
        this.localDir = other.localDir;
        this.loadInfo = other.loadInfo;
    }
    /**
     * Looks up live download info by loadToken; with a token of zero or less it leaves loadInfo as
     * it was instead of clearing it.
     */
    public void refreshLoadInfo() {
        if (loadToken > 0) {
            this.loadInfo = ZHLoadManager.getInstance().getDownloadMgr()
                    .getDownloadInfo(loadToken);
        }
    }
    /**
     * Evaluated once when the class is initialized, so a later change to the configured base URL
     * does not reach it.
     */
    public static final String HTTP_PREFIX = Configuration.getCapiBaseUrl()
            + "static/download/qbank/";

    /**
     * Lists only server catalogue fields; region, version-update fields and local state are left
     * out.
     */
    @Override
    public String toString() {
        return "Elib [lib_id=" + lib_id + ", sec_category_id="
                + sec_category_id + ", name=" + name + ", year=" + year
                + ", publish_time=" + publish_time + ", version=" + version
                + ", size=" + size + ", count_of_subject=" + count_of_subject
                + ", duration=" + duration + ", full_marks=" + full_marks
                + ", pass_marks=" + pass_marks + ", desc=" + desc
                + ", download_url=" + download_url + ", url=" + url + "]";
    }

    /**
     * Province and city pair read from JSON; toString joins the two titles with a space and prints
     * "null" for a missing one.
     */
    public static class Region extends OrmDto {
        private static final long serialVersionUID = 1L;
        @SerializedName("province_id")
        public int    provinceId;
        @SerializedName("province_title")
        public String provinceTitle;
        @SerializedName("city_id")
        public int    city_id;
        @SerializedName("city_title")
        public String city_title;

        @Override
        public String toString() {
            return String.format("%s %s", provinceTitle, city_title);
        }
    }

    /**
     * zipMd5, size and downUrl map to the JSON keys zipmd5, filesize and downurl.
     */
    public static class DownInfo extends OrmDto {
        private static final long serialVersionUID = 1L;
        public static final int   LOAD_OFFLINE     = 0;
        public static final int   LOAD_ONLINE      = 1;
        @SerializedName("zipmd5")
        public String             zipMd5;
        @SerializedName("filesize")
        public long               size;
        @SerializedName("downurl")
        public String             downUrl;

        public DownInfo() {
        }
    }

    /**
     * Returns true only when both version strings are non-empty and differ. The test is plain
     * string inequality, so "1.10" against "1.9" counts as new in either direction. A missing
     * value on either side means no update.
     */
    public boolean hasNewVersion(){
        if(!StringUtil.isNullOrEmpty(newVersion) && !StringUtil.isNullOrEmpty(version) 
                && !newVersion.equals(version)){
            return true;
        }else{
            return false;
        }
    }
    
    //单位mb
    public float offlineSize(){
        // Divides bytes by 1 << 20 (1048576); for example 5242880 gives 5.0. offlineSize is a
        // long, converted to float by the multiplication, so very large values lose precision.
        return offlineSize * 1.0f / (1 << 20);
    }
    /**
     * Same conversion from the int newSize; 3145728 gives 3.0.
     */
    public float newSize(){
        return newSize * 1.0f / (1 << 20);
    }
    /**
     * Same conversion for the catalogue size; 1572864 gives 1.5.
     */
    public float size(){
        return size * 1.0f / (1 << 20);
    }
}
