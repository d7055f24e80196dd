/*
 * A titled group whose children are integer lists, exposed through the Groupable interface. The
 * constructor keeps the caller's list itself rather than a copy, so children added here appear in
 * that list, and a null list makes addChild and addChildren throw.
 */
package com.renmeren.kaoba.datacache.dto;

import com.dratera.lib.pulltorefresh.Groupable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerGroup implements Groupable<List<Integer>>, Serializable {
    public static final int ROW_COUNT = 5;

    String title;
    ArrayList<List<Integer>> mChilder;

    public AnswerGroup(String title, ArrayList<List<Integer>> children) {
        this.title = title;
        this.mChilder = children;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ArrayList<List<Integer>> getChildren() {
        return mChilder;
    }

    @Override
    public void addChild(List<Integer> child) {
        mChilder.add(child);
    }

    @Override
    public void addChildren(ArrayList<List<Integer>> children) {
        mChilder.addAll(children);
    }
}
