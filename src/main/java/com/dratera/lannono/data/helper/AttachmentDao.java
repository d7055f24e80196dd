/*
 * ORMLite DAO for attachment rows, keyed by a long id that doubles as the owning message's id: the
 * location upsert writes it to messageId, and deleteAttachments deletes by each message's
 * messageId. It offers upserts by id for file and location data, lookups by id or by the hashcode
 * column, column updates keyed by hashcode or msg_id, and deletion that also removes the local
 * file. The two upserting insert methods rethrow SQLException. The other methods catch it and
 * return null or do nothing, so callers see failures only as missing results.
 */
package com.dratera.lannono.data.helper;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

public class AttachmentDao extends BaseDaoImpl<IMAttachment, Long> {

    private final static String TAG = "AttachmentDao";

    public AttachmentDao(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, IMAttachment.class);
    }

    public AttachmentDao(ConnectionSource connectionSource,
            DatabaseTableConfig<IMAttachment> tableConfig)
            throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Failure is only printed, so the caller cannot tell whether the row was created.
     */
    public void insert(IMAttachment att) {
        try {
            this.create(att);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public IMAttachment insert(long id, String localFilePath, String localFileName,
            String hexHashCode, byte[] data) throws SQLException {
        // A null from getAttachmentById means either no row or a failed query, and both cases lead
        // to create.
        IMAttachment item = getAttachmentById(id);
        if (item != null) {
            item.update(id, localFilePath, localFileName, hexHashCode, data);
            this.update(item);
        } else {
            item = new IMAttachment(id, localFilePath, localFileName, hexHashCode, data);
            this.create(item);
        }
        return item;
    }

    public IMAttachment insert(long id, double latitude, double logintude, String address) throws SQLException {
        IMAttachment item = getAttachmentById(id);
        if (item != null) {
            // Keeps messageId equal to the attachment id, the link that deleteAttachments relies
            // on.
            item.messageId = id;
            item.latitude = latitude;
            item.logintude = logintude;
            item.setLocation(address);
            item.update(item);
            this.update(item);
        } else {
            item = new IMAttachment(id, latitude, logintude, address);
            this.create(item);
        }
        return item;
    }

    public IMAttachment updateAttachment(IMAttachment att) {
        try {
            this.update(att);
        } catch (SQLException e) {
            e.printStackTrace();
            // Null signals failure; on success the same object that was passed in is returned.
            att = null;
        }
        return att;
    }

    public IMAttachment getAttachByHashcode(String hashcode) {
        QueryBuilder<IMAttachment, Long> queryBuilder = this.queryBuilder();
        Where<IMAttachment, Long> where;
        try {
            where = queryBuilder.where();
            where.eq("hashcode", hashcode);
            List<IMAttachment> result = queryBuilder.query();
            // When several rows share a hashcode, only the first match is returned; null covers
            // both no match and a query error.
            if (result != null && result.size() > 0) {
                return result.get(0);
            }
        } catch (SQLException e) {
        }
        return null;
    }

    public void updateMsgId(String hashCode, long msgId) {
        UpdateBuilder<IMAttachment, Long> updateBuilder = this.updateBuilder();
        // set the criteria like you would a QueryBuilder
        Where<IMAttachment, Long> where;
        try {
            where = updateBuilder.where();
            where.eq("hashcode", hashCode);
            // Every row with this hashcode gets the message id; errors are swallowed without
            // logging.
            updateBuilder.updateColumnValue("msg_id", msgId);
            // update the value of your field(s)
            updateBuilder.update();
        } catch (SQLException e) {
        }
    }

    /**
     * 更新附件的Token
     * 
     * @param msgId
     * @param token
     */
    public void updateUploadToken(long msgId, long token) {
        UpdateBuilder<IMAttachment, Long> updateBuilder = this.updateBuilder();
        Where<IMAttachment, Long> where;
        try {
            where = updateBuilder.where();
            where.eq("msg_id", msgId);
            // Applies to all rows whose msg_id matches; the logged row count is 0 when none do.
            updateBuilder.updateColumnValue("upload_token", token);
            int rows = updateBuilder.update();
            MLog.debug(TAG, "update attach " + rows);
        } catch (SQLException e) {
            MLog.debug(TAG, e.getMessage());
        }
    }

    public IMAttachment getAttachmentById(long id) {
        IMAttachment item = null;
        try {
            item = this.queryForId(id);
        } catch (SQLException e) {
            MLog.debug(TAG, e.getMessage());
        }
        return item;
    }

    public void deleteAttachmentById(long id) {
        IMAttachment item = getAttachmentById(id);
        if (item != null) {
            String fileName = item.getLocalFileName();
            // The file is removed before the row, so if the row delete then fails the row stays
            // but its file is gone.
            if (!StringUtil.isNullOrEmpty(fileName)) {
                File f = new File(fileName);
                if (f.exists()) {
                    f.delete();
                }
            }
            try {
                this.delete(item);
            } catch (SQLException e) {
            }
        }
    }

    public void deleteAttachments(List<IMMessage> msgs) {
        for (IMMessage msg : msgs) {
            // Each message's messageId is used as the attachment id; a null list throws
            // NullPointerException.
            deleteAttachmentById(msg.messageId);
        }
    }
}
