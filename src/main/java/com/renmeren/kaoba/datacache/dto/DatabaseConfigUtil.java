package com.renmeren.kaoba.datacache.dto;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Run as a plain Java main to write the ORMLite config files. Every table class must be listed in
 * one of them.
 */
public class DatabaseConfigUtil extends OrmLiteConfigUtil {

	/**
	 * writes the ormlite config files for the exam and category tables
	 * 
	 * @param args
	 * @throws java.io.IOException
	 */
	public static void main(String[] args) throws IOException, SQLException {

        writeConfigFile("ormlite_exam_config.txt", new Class[]{ExamLib.class, ExamSubject.class});
        writeConfigFile("ormlite_category_config.txt", new Class[]{ExamCategory.class, CityCategory.class});
	}
}
