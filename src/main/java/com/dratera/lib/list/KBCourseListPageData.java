/*
 * Adds a Gson-mapped class_info list of caller-chosen type Y to the paging data inherited from
 * KBPageData.
 */
package com.dratera.lib.list;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KBCourseListPageData<K, T, Y> extends KBPageData<K, T> {

    private static final long serialVersionUID = -6782891756715297217L;

    @SerializedName("class_info")
    public ArrayList<Y> class_info;

}
