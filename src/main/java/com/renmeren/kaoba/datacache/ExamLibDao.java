/*
 * ORMLite DAO for ExamLib rows keyed by Long. Its createOrUpdate, queryForId and update overrides
 * go through saveLib, queryLib and updateLib, which log any SQLException and return null or -1
 * instead of throwing. Saves and updates made through those paths rebuild the localLibs cache from
 * a full table query, then store the written object under its lib_id. Section categories are built
 * by querying libs that have a local_directory, sorted by sec_category_id then lib_id, and
 * grouping consecutive rows under an ExamCategory from CategoryDbHelper. Deleting a lib, setting a
 * new version and recording a score notify DataResolver with a URI built by UriMgr.
 */
package com.renmeren.kaoba.datacache;

import android.net.Uri;
import android.support.v4.util.LongSparseArray;

import com.renmeren.kaoba.afrag.UriMgr;
import com.renmeren.kaoba.datacache.dto.ExamCategory;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ExamLibDao extends BaseDaoImpl<ExamLib, Long>
{
    public ExamLibDao(ConnectionSource connectionSource,
            DatabaseTableConfig<ExamLib> tableConfig) throws SQLException
    {
        super(connectionSource, tableConfig);
    }

    public ExamLibDao(ConnectionSource connectionSource,
            Class<ExamLib> dataClass) throws SQLException
    {
        super(connectionSource, dataClass);
    }

    public ExamLibDao(Class<ExamLib> dataClass) throws SQLException
    {
        super(dataClass);
    }

    private static final String TAG = "libdao";
    /**
     * Cache of every ExamLib row keyed by lib_id. It stays null until getLocalLibs, saveLib or
     * updateLib reloads it, and each reload replaces it with a new array.
     */
    private LongSparseArray<ExamLib> localLibs = null;

    /**
     * Sends generic Dao callers through saveLib, so the cache is refreshed and failures are logged
     * instead of thrown.
     */
    @Override
    public CreateOrUpdateStatus createOrUpdate(ExamLib data) {
        return this.saveLib(data);
    }
    /**
     * Delegates to queryLib, which calls super.queryForId. Calling this.queryForId there would
     * recurse back here.
     */
    @Override
    public ExamLib queryForId(Long id){
        return this.queryLib(id);
    }
    /**
     * Delegates to updateLib, so update calls through the Dao interface also refresh localLibs.
     */
    @Override
    public int update(ExamLib data){
        return this.updateLib(data);
    }


    /**
     * Returns null if the query fails. Otherwise it returns one ExamCategory per run of equal
     * sec_category_id among libs that have a local directory.
     */
    public List<ExamCategory> getSectionCategories()
    {
        MLog.debug(TAG, "getSectionLibs");
        QueryBuilder<ExamLib, Long> queryBuilder = this.queryBuilder();
        List<ExamCategory> cats = null;
        try
        {
            // 查询有本地文件夹的文库
            queryBuilder.where().isNotNull("local_directory");
            // Both sort keys are required by buildCategories, which starts a new head only when
            // sec_category_id differs from the previous row's.
            queryBuilder.orderBy("sec_category_id", true);
            queryBuilder.orderBy("lib_id", true);

            List<ExamLib> sectionLibs = queryBuilder.query();
            cats = this.buildCategories(sectionLibs);
        }
        catch (SQLException e)
        {
            MLog.debug(TAG, e.getMessage(), e);
        }
        return cats;
    }
    
    /**
     * Returns libs with a positive load_token, ordered by lib_id, or null on failure.
     * setLocalDirectory sets load_token to 0, which removes a lib from this result.
     */
    public ArrayList<ExamLib> getLoadingLibs(){
        QueryBuilder<ExamLib, Long> builder = this.queryBuilder();
        ArrayList<ExamLib> libs = null;
        try
        {
            builder.where().gt("load_token", 0);
            builder.orderBy("lib_id", true);
            libs = (ArrayList<ExamLib>) builder.query();
        }
        catch (SQLException e)
        {
            MLog.error(TAG, e.getMessage(), e);
        }
        return libs;

    }

    /**
     * Runs the same query as getSectionCategories but returns an ArrayList and logs failures at
     * error level.
     */
    public ArrayList<ExamCategory> getLocalSectionCategories()
    {
        ArrayList<ExamLib> sectionLibs = null;
        QueryBuilder<ExamLib, Long> builder = this.queryBuilder();
        ArrayList<ExamCategory> cats = null;
        try
        {
            builder.where().isNotNull("local_directory");
            builder.orderBy("sec_category_id", true);
            builder.orderBy("lib_id", true);

            sectionLibs = (ArrayList<ExamLib>) builder.query();
            cats = this.buildCategories(sectionLibs);
        }
        catch (SQLException e)
        {
            MLog.error(TAG, e.getMessage(), e);
        }
        return cats;
    }

    /**
     * 必须按照生成条件编号，id进行排序
     */
    private ArrayList<ExamCategory> buildCategories(List<ExamLib> sectionLibs)
    {
        ArrayList<ExamCategory> cats = null;
        if (sectionLibs != null)
        {
            cats = new ArrayList<ExamCategory>();
            ExamCategory head = null;
            for (ExamLib lib : sectionLibs)
            {
                // Example: rows with categories 3, 3, 5 give two heads. The second 3 reuses head,
                // and 5 triggers a new lookup. An unsorted list would add a second head for any id
                // that came back later.
                if (head == null || head.categoryId != lib.sec_category_id)
                {
                    head = CategoryDbHelper.getInstance().getExamCatDao()
                            .getCategoryById(lib.sec_category_id);
                    // If the category table has no row for this id, a placeholder head keeps the
                    // lib listed under its own id.
                    if (head == null)
                    {
                        // 未分类
                        head = new ExamCategory();
                        head.categoryId = lib.sec_category_id;
                        head.title = "未分类";
                    }
                    cats.add(head);
                }
                head.addChild(lib);
            }
        }
        return cats;
    }

    /**
     * Reloads from the database on every call. If the reload fails, it returns the previously
     * cached array, which may still be null.
     */
    public LongSparseArray<ExamLib> getLocalLibs()
    {
        MLog.debug(TAG, "getLocalLibs");
        this.reloadLocalLibs();
        return this.localLibs;
    }

    /**
     * Reads every row of the table, not only rows with a local directory. On SQLException the old
     * cache is left as it was.
     */
    private void reloadLocalLibs()
    {
        QueryBuilder<ExamLib, Long> queryBuilder = this.queryBuilder();
        try
        {
            List<ExamLib> sectionLibs = queryBuilder.query();
            if (sectionLibs != null)
            {
                // A new array is built instead of clearing the old one, so an array already
                // returned by getLocalLibs keeps its earlier contents.
                this.localLibs = new LongSparseArray<ExamLib>();
                for (ExamLib lib : sectionLibs)
                {
                    this.localLibs.put(lib.lib_id, lib);
                }
            }
        }
        catch (SQLException e)
        {
            MLog.debug(TAG, e.getMessage(), e);
        }
    }

    /**
     * Updates both columns for the matching lib_id and returns the affected row count, or -1 if
     * the update throws. localLibs is not touched here, but the next getLocalLibs call reloads it.
     */
    public int setLocalDirectory(long libId, String localDir)
    {
        int affacted = -1;
        MLog.debug(TAG, "update library id" + libId + " local dir " + localDir);
        UpdateBuilder<ExamLib, Long> builder = this.updateBuilder();
        try
        {
            builder.where().eq("lib_id", libId);
            builder.updateColumnValue("local_directory", localDir);
            builder.updateColumnValue("load_token", 0);
            affacted = builder.update();
        }
        catch (SQLException e)
        {
            MLog.error(TAG, e.getMessage(), e);
        }
        return affacted;
    }

    public ExamLib queryLib(Long libId)
    {
        MLog.debug(TAG, "queryForId " + libId);
        ExamLib lib = null;
        try
        {
            lib = super.queryForId(libId);
        }
        catch (SQLException e)
        {
            MLog.debug(TAG, e.getMessage(), e);
        }
        return lib;
    }

    /**
     * Calls super.createOrUpdate so it does not loop back through the override. If the write
     * throws, the status stays null and the cache is not refreshed.
     */
    public CreateOrUpdateStatus saveLib(ExamLib lib)
    {
        MLog.debug(TAG, "createOrUpdate " + lib.lib_id);
        CreateOrUpdateStatus status = null;
        try
        {
            status = super.createOrUpdate(lib);
            refreshLocalLib(lib);

        }
        catch (SQLException e)
        {
            MLog.error(TAG, e.getMessage(), e);
        }

        return status;
    }

    /**
     * Returns the row count from the base update, or -1 on failure. The cache is refreshed only
     * after a successful write.
     */
    public int updateLib(ExamLib lib)
    {
        MLog.debug(TAG, "update " + lib.lib_id);
        int result = -1;
        try
        {
            result = super.update(lib);
            refreshLocalLib(lib);
        }
        catch (SQLException e)
        {
            MLog.error(TAG, e.getMessage(), e);
        }
        return result;
    }

    /**
     * Reloads the whole table, then replaces the entry for lib_id with the caller's object. The
     * cache then holds the instance just written, not the copy read back from the database.
     */
    private void refreshLocalLib(ExamLib lib)
    {
        // 如果单独更新文库，更新localLib
        this.reloadLocalLibs();
        this.localLibs.remove(lib.lib_id);
        this.localLibs.put(lib.lib_id, lib);
    }

    /**
     * Writes crypt, offline_size and exam_type for one lib_id and returns the affected row count,
     * or -1. It neither notifies observers nor refreshes localLibs.
     */
    public int setCryptInfo(long libId, String cryptKey, long offlineSize,
            int examType)
    {
        int affacted = -1;
        MLog.debug(TAG, "update library id" + libId + " crypt info");
        UpdateBuilder<ExamLib, Long> builder = this.updateBuilder();
        try
        {
            builder.where().eq("lib_id", libId);
            builder.updateColumnValue("crypt", cryptKey);
            builder.updateColumnValue("offline_size", offlineSize);
            builder.updateColumnValue("exam_type", examType);

            affacted = builder.update();
        }
        catch (SQLException e)
        {
            MLog.error(TAG, e.getMessage(), e);
        }

        return affacted;
    }

    /**
     * Order matters. The lib is read first to get its loadToken for the download-task removal,
     * then the row is deleted, then observers of the URI built from 2 and libId are notified.
     */
    public void deleteLib(long libId)
    {
        DeleteBuilder<ExamLib, Long> builder = this.deleteBuilder();
        try
        {
            // 同时，删除DownloadMgr的相关记录
            ExamLib lib = this.queryLib(libId);
            ZHLoadManager.getInstance().getDownloadMgr().deleteTask(lib.loadToken);

            builder.where().eq("lib_id", libId);
            builder.delete();

            Uri newUri = UriMgr.getInstance().buildUri(2, libId);
            DataResolver.getInstance().notifyUriChanged(newUri, null);
        }
        catch (SQLException e)
        {
            MLog.error(TAG, e.getMessage(), e);
        }

    }

    /**
     * Catches any Exception, not only SQLException, so a failure in UriMgr or DataResolver is
     * logged as well. Observers are notified only after the row update has run.
     */
    public void setNewVersion(long libId, String newVersion, long newSize)
    {
        UpdateBuilder<ExamLib, Long> builder = this.updateBuilder();
        try
        {
            builder.where().eq("lib_id", libId);

            builder.updateColumnValue("new_version", newVersion);
            builder.updateColumnValue("new_size", newSize);

            builder.update();
            Uri uri = UriMgr.getInstance().buildUri(1, libId);
            DataResolver.getInstance().notifyUriChanged(uri, null);
        }
        catch (Exception e)
        {
            MLog.error(TAG, e.getMessage(), e);
        }
    }
    
    /**
     * Folds one score into the lib's running stats: examTimes goes up by one, totalScore grows by
     * the score, and max or min widen as needed. Example: max 80, min 60 and score 90 give max 90,
     * min 60. An unknown libId returns without any change.
     */
    public void recordExamScore(long libId,float examMaxScore){
    	ExamLib lib = this.queryLib(libId);
    	if(lib== null)return;
    	
    	lib.examTimes++;
    	lib.totalScore += examMaxScore;

    	if(lib.examMaxScore<examMaxScore){
    		lib.examMaxScore = examMaxScore;
    	}
    	if(lib.examMinScore>examMaxScore){
    		lib.examMinScore = examMaxScore;
    	}

        // updateLib persists the stats and refreshes localLibs. The URI built from 1 and libId is
        // the same one setNewVersion notifies.
        this.updateLib(lib);
        Uri uri = UriMgr.getInstance().buildUri(1, libId);
        DataResolver.getInstance().notifyUriChanged(uri, null);
    }

}
