/*
 * Describes a channel that is both parsed from JSON by Gson, using the names in SerializedName,
 * and stored in the info_channel table; the JSON key chid fills the table id.
 */
package com.dratera.lannono.data;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lannono.utils.IMUtils;
import com.dratera.lib.data.OrmDto;

import java.io.Serializable;

@DatabaseTable(tableName = ZHChannel.TABLE_NAME)
public class ZHChannel extends OrmDto implements Serializable{

    private static final long serialVersionUID = 1242198214421756788L;

    public final static String TABLE_NAME = "info_channel";

    public final static String CHANNEL_INDEX = "index";

    @SerializedName("name")
    @DatabaseField(columnName = "name")
    public String name;

    @SerializedName("chid")
    @DatabaseField(id = true)
    public int id;

    @SerializedName("type")
    @DatabaseField(columnName = "type")
    public int type;

    @SerializedName("index")
    @DatabaseField(columnName = CHANNEL_INDEX)
    public int index;

    @SerializedName("tag")
    @DatabaseField(columnName = "tag")
    public int tag;

    public final static int SHOW_HEADER = 2;

    public final static int NO_HEADER = 1;

    /**
     * Compares name through IMUtils.isSameText plus id, type and tag; index is left out, so two
     * channels that differ only in index still count as equal.
     */
    public boolean equalsToChannel(ZHChannel other) {
        return IMUtils.isSameText(this.name, other.name)
                && this.id == other.id
                && this.type == other.type
                && this.tag == other.tag;
    }
}
