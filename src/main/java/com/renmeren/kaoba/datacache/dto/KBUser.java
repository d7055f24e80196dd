/*
 * User record with id, name, avatar URL, title and gender. ExamLib stores arrays of it as a
 * Java-serialized column, so changing its fields or serialVersionUID affects reading stored rows.
 */
package com.renmeren.kaoba.datacache.dto;

import com.dratera.lib.data.OrmDto;

public class KBUser extends OrmDto {
    private static final long serialVersionUID = 1L;
    public long user_id;
    public String name;
    public String avatar_url;
    public String title;
    public int gender;

    @Override
    public String toString() {
        return "KBUser{" +
                "user_id=" + user_id +
                ", name='" + name + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", title='" + title + '\'' +
                ", gender=" + gender +
                '}';
    }
}
