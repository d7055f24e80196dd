/*
 * Groups ExamSubject items under one category name, creating the list lazily on the first addSub,
 * so count returns 0 while it is still null.
 */
package com.renmeren.kaoba.datacache.dto;

import com.dratera.lib.data.OrmDto;

import java.util.ArrayList;
import java.util.List;

public class ExamSubCategory extends OrmDto{
    private static final long    serialVersionUID = 1L;
    public String       catName;
    public List<ExamSubject> subjects;
    
    public int count(){
        return subjects == null? 0 : subjects.size();
    }
    
    public void addSub(ExamSubject sub){
        if(subjects == null){
            subjects = new ArrayList<ExamSubject>();
        }
        subjects.add(sub);
    }
}
