/*
 * Category node mapped by Gson that forms a tree: each entry carries an id, a title and a url, and
 * nests child categories of the same type.
 */
package com.renmeren.kaoba.engine.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class KBClassInfo implements Serializable {

    private static final long serialVersionUID = -9088810371778962933L;

    @SerializedName("category_id")
    public int categoryId;

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    /**
     * Nesting has no fixed depth, and a leaf may arrive with this null when the key is absent.
     */
    @SerializedName("sub_categories")
    public ArrayList<KBClassInfo> subCategories;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("KBClassInfo{");
        sb.append("categoryId=").append(categoryId);
        sb.append(", title='").append(title).append('\'');
        sb.append(", url='").append(url).append('\'');
        // Children print through this same toString, so the whole subtree prints recursively.
        sb.append(", subCategories=").append(subCategories);
        sb.append('}');
        return sb.toString();
    }
}
