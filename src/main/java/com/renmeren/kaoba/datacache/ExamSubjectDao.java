/*
 * ORMLite DAO for ExamSubject rows keyed by a String id. It serves a lib's question lists, its
 * wrong-answer and favourite views, and exam papers. The wrong and favourite views take empty
 * section shells from buildSectionCategories, in section_id order, and fill them from a list
 * sorted the same way, with an extra all-items category in front. The shuffling and exam-picking
 * paths pair a raw per-section COUNT query with a section_id-ordered subject list, so both must
 * list sections in the same order for the offsets to match. Single-row updates match on
 * com_subject_id and bulk resets match on lib_id. Any SQLException is logged, not thrown.
 */
package com.renmeren.kaoba.datacache;

import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.datacache.dto.ExamSubCategory;
import com.renmeren.kaoba.datacache.dto.ExamSubject;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ExamSubjectDao extends BaseDaoImpl<ExamSubject, String> {

	private static final String TAG = "subdao";

	/**
	 * Sends generic Dao callers through saveSubject, so a failure returns null instead of
	 * throwing.
	 */
	@Override
	public CreateOrUpdateStatus createOrUpdate(ExamSubject data) {
		return this.saveSubject(data);
	}

	public ExamSubjectDao(Class<ExamSubject> dataClass) throws SQLException {
		super(dataClass);
	}

	public ExamSubjectDao(ConnectionSource connectionSource,
			Class<ExamSubject> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public ExamSubjectDao(ConnectionSource connectionSource,
			DatabaseTableConfig<ExamSubject> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	public CreateOrUpdateStatus saveSubject(ExamSubject subject) {
		CreateOrUpdateStatus status = null;
		try {
			// Calls super.createOrUpdate so it does not recurse into the override above.
			status = super.createOrUpdate(subject);
		} catch (SQLException e) {
			MLog.debug(TAG, e.getMessage(), e);
		}
		return status;
	}

	public List<ExamSubject> getSubjectsByLib(long libId) {
		QueryBuilder<ExamSubject, String> builder = this.queryBuilder();
		List<ExamSubject> subjects = null;

		try {
			builder.where().eq("lib_id", libId);
			builder.orderBy("subject_id", true);
			subjects = builder.query();
		} catch (SQLException e) {
			MLog.debug(TAG, e.getMessage(), e);
		}

		return subjects;
	}

	/**
	 * Shuffles across the whole lib and ignores sections. If the query throws, null is returned.
	 */
	public List<ExamSubject> getShuffledSubjects(long libId) {
		QueryBuilder<ExamSubject, String> builder = this.queryBuilder();
		List<ExamSubject> subjects = null;

		try {
			builder.where().eq("lib_id", libId);
			builder.orderBy("subject_id", true);
			subjects = builder.query();
			Collections.shuffle(subjects);

		} catch (SQLException e) {
			MLog.debug(TAG, e.getMessage(), e);
		}

		return subjects;
	}

	/**
	 * Writes only the faved column, for the row whose com_subject_id equals subject.comKey. Other
	 * changes to subject in memory are not saved.
	 */
	public void updateFaved(ExamSubject subject) {
		UpdateBuilder<ExamSubject, String> builder = this.updateBuilder();
		try {
			builder.where().eq("com_subject_id", subject.comKey);
			builder.updateColumnValue("faved", subject.faved);
			builder.update();
		} catch (SQLException e) {
			MLog.debug(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Writes only the wrongTimes and rightTimes counters, into wrong_time and right_time, for the
	 * row matched by comKey.
	 */
	public void updateAnswerStats(ExamSubject subject) {
		UpdateBuilder<ExamSubject, String> builder = this.updateBuilder();
		try {
			builder.where().eq("com_subject_id", subject.comKey);
			builder.updateColumnValue("wrong_time",
					subject.wrongTimes);
			builder.updateColumnValue("right_time",
					subject.rightTimes);
			builder.update();
		} catch (SQLException e) {
			MLog.debug(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Returns the section shells with an all-wrong category at index 0 that holds every subject
	 * with wrong_time > 0. The subjects are then appended to the shell whose name matches, walking
	 * both lists in section_id order.
	 */
	public List<ExamSubCategory> getWrongSubCategories(long libId) {
		QueryBuilder<ExamSubject, String> builder = this.queryBuilder();
		List<ExamSubject> subjects = null;
		List<ExamSubCategory> sections = this.buildSectionCategories(libId);
		if (sections == null) {
			sections = new ArrayList<ExamSubCategory>();
		}

		try {
			builder.where().eq("lib_id", libId).and()
					.gt("wrong_time", 0);
			builder.orderBy("section_id", true);
			subjects = builder.query();
			// Example: wrong subjects in sections A, A, B with shells [all, A, B, C]. The all
			// category breaks at once, A takes two subjects, B takes one and C takes none.
			ExamSubCategory cate = new ExamSubCategory();
			cate.catName = "所有错题";
			cate.subjects = subjects;
			sections.add(0, cate);
			if (subjects != null && subjects.size() > 0) {
				int subjectPos = 0;
				int subjectSize = subjects.size();

				ExamSubject s = null;
				for (ExamSubCategory se : sections) {
					for (int i = subjectPos; i < subjectSize; i++) {
						s = subjects.get(subjectPos);
						if (se.catName.equals(s.section_name)) {
							se.addSub(s);
							subjectPos++;
						} else {
							break;
						}
					}
				}
			}

		} catch (SQLException e) {
			MLog.debug(TAG, e.getMessage(), e);
		}

		return sections;

	}

	/**
	 * Resets wrong_time to 0 for every subject of the lib, which empties getWrongSubCategories for
	 * it. right_time is kept.
	 */
	public void clearWrongTimes(long libId) {
		UpdateBuilder<ExamSubject, String> builder = this.updateBuilder();
		try {
			builder.where().eq("lib_id", libId);
			builder.updateColumnValue("wrong_time", 0);
			builder.update();
		} catch (SQLException e) {
			MLog.debug(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 仅仅包含了分类的信息，每个分类中题目并没有填充
	 */
	private List<ExamSubCategory> buildSectionCategories(long libId) {
		QueryBuilder<ExamSubject, String> builder = this.queryBuilder();
		List<ExamSubCategory> sectionCats = null;

		try {
			builder.where().eq("lib_id", libId);
			// Yields one row per distinct section_name, ordered by section_id; only section_name
			// is read. The method returns null when the lib has no subjects, and callers then use
			// an empty list.
			builder.groupBy("section_name");
			builder.orderBy("section_id", true);

			List<ExamSubject> sectionSubject = builder.query();
			if (sectionSubject != null && sectionSubject.size() > 0) {
				sectionCats = new ArrayList<ExamSubCategory>();
				for (ExamSubject subject : sectionSubject) {
					ExamSubCategory c = new ExamSubCategory();
					c.catName = subject.section_name;
					sectionCats.add(c);
				}
			}

		} catch (SQLException e) {
			MLog.debug(TAG, e.getMessage(), e);
		}
		return sectionCats;
	}

	/**
	 * Uses the same shell-and-fill walk as getWrongSubCategories, but selects rows with faved true
	 * and puts an all-favourites category first.
	 */
	public List<ExamSubCategory> getFavedSubCategories(long libId) {
		QueryBuilder<ExamSubject, String> builder = this.queryBuilder();
		List<ExamSubject> subjects = null;
		List<ExamSubCategory> sections = this.buildSectionCategories(libId);
		if (sections == null) {
			sections = new ArrayList<ExamSubCategory>();
		}

		try {
			builder.where().eq("lib_id", libId).and()
					.eq("faved", true);
			builder.orderBy("section_id", true);
			subjects = builder.query();
			ExamSubCategory cate = new ExamSubCategory();
			cate.catName = "所有收藏";
			cate.subjects = subjects;
			sections.add(0, cate);
			if (subjects != null && subjects.size() > 0) {
				int subjectPos = 0;
				int subjectSize = subjects.size();

				ExamSubject s = null;
				for (ExamSubCategory se : sections) {
					for (int i = subjectPos; i < subjectSize; i++) {
						s = subjects.get(subjectPos);
						if (se.catName.equals(s.section_name)) {
							se.addSub(s);
							subjectPos++;
						} else {
							break;
						}
					}
				}
			}

		} catch (SQLException e) {
			MLog.debug(TAG, e.getMessage(), e);
		}
		return sections;
	}

	/**
	 * Clears faved for every subject of the lib.
	 */
	public void clearFaved(long libId) {
		UpdateBuilder<ExamSubject, String> builder = this.updateBuilder();
		try {
			builder.where().eq("lib_id", libId);
			builder.updateColumnValue("faved", false);
			builder.update();
		} catch (SQLException e) {
			MLog.debug(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Groups subjects by section_id in a HashMap, then sorts the keys, so categories come out in
	 * ascending section_id. Subjects keep subject_id order within each category, and each
	 * category's name comes from its first subject. Returns null if the query fails.
	 */
	public List<ExamSubCategory> getSubCategoriesBySection(long libId) {
		QueryBuilder<ExamSubject, String> builder = this.queryBuilder();
		List<ExamSubCategory> cats = null;

		try {
			builder.where().eq("lib_id", libId);
			builder.orderBy("subject_id", true);
			List<ExamSubject> subjects = builder.query();
			Map<Integer, ExamSubCategory> map = new HashMap<Integer, ExamSubCategory>();
			ExamSubCategory cat = null;
			for (ExamSubject subject : subjects) {
				cat = map.get(subject.section_id);
				if (cat == null) {
					cat = new ExamSubCategory();
					cat.catName = subject.section_name;
					map.put(subject.section_id, cat);
				}
				cat.addSub(subject);
			}

			Set<Integer> keys = map.keySet();
			ArrayList<Integer> sortedIds = new ArrayList<Integer>(keys);
			Collections.sort(sortedIds);

			cats = new ArrayList<ExamSubCategory>();
			for (Integer id : sortedIds) {
				cats.add(map.get(id));
			}

		} catch (SQLException e) {
			MLog.debug(TAG, e.getMessage(), e);
		}
		return cats;
	}
	
	/**
	 * 顺序读取题目，将每个小节内的题目打乱，但是小节的顺序不变
	 */
	public List<ExamSubject> getShuffledSectionSubjects(long libId){
		// Both queries order by section_id, so each count is the length of the next run of
		// subjects. Example: counts [A:3, B:2] shuffle subList(0,3), then subList(3,5). subList is
		// a view, so shuffling it reorders subjects in place. If either query fails, the method
		// returns null.
		List<String[]> sectionCounts = this.querySectionCounts(libId);
		List<ExamSubject> subjects = this.querySubjectsOrdered(libId);
		if(sectionCounts == null || subjects == null){
			return null;
		}

		//分段打乱
		int lastPos = 0;
		int sectionSize;
		for(String []sectionCount:sectionCounts){
			sectionSize = Integer.parseInt(sectionCount[1]);
			Collections.shuffle(subjects.subList(lastPos, lastPos+sectionSize));
			
			lastPos += sectionSize;
		}
		return subjects;
	}
	
	/**
	 * Picks lib.count_of_subject subjects from the section-shuffled list, in proportion to each
	 * section's size. The last section takes whatever count is still missing, capped at its size.
	 */
	public List<ExamSubject> pickExamSubjects(long libId){
		ExamLib lib = ExamDbHelper.getInstance().getExamLibDao().queryLib(libId);
		List<String[]> sectionCounts = this.querySectionCounts(libId);
		List<ExamSubject> allSubjects = this.getShuffledSectionSubjects(libId);
		List<ExamSubject> subjects = new ArrayList<ExamSubject>();
		
		int total = allSubjects.size();
		int examTotal = lib.count_of_subject;
		
		int curSectionSize;
		int relSectionSize; //按比例抽取的数量
		int curOffset =0; //偏移
		MLog.debug(TAG, String.format("total   %d", total));

		for(int i=0;i<sectionCounts.size();i++){
			curSectionSize = Integer.parseInt(sectionCounts.get(i)[1]);
			
			//最后一个section取剩下所有的
			if(i == sectionCounts.size()-1){
				relSectionSize = examTotal - subjects.size();
			}else{
				// Integer division rounds down. Example: total 100, examTotal 20 and sections of
				// 50, 30 and 20 give 10 and 6, then the last section gets 20 - 16 = 4.
				relSectionSize = curSectionSize*examTotal/total;
			}
			relSectionSize = Math.min(relSectionSize, curSectionSize);
			subjects.addAll(allSubjects.subList(curOffset, curOffset+relSectionSize));
			// The offset moves by the full section size, not by the number taken, so the next
			// section starts at its own first subject.
			curOffset += curSectionSize;
		}
		
		return subjects;
	}

	/**
	 * Raw SQL with fixed table and column names. libId is formatted with %d under Locale.US so the
	 * digits are ASCII. Each result row is [section_name, count], both as strings, hence the
	 * parseInt calls.
	 */
	private List<String[]> querySectionCounts(long libId) {
		List<String[]> sectionCounts = null;
		String sql = String
				.format(Locale.US, "select %s, COUNT(*) from %s where %s = %d GROUP BY %s ORDER BY %s",
						"section_name",
						"exam_subject",
						"lib_id", libId,
						"section_name",
						"section_id");
		try {
			GenericRawResults<String[]> results = this.queryRaw(sql);
			sectionCounts = results.getResults();
			
		} catch (SQLException s) {
			MLog.error(TAG, s.getMessage(), s);
		}
		return sectionCounts;
	}

	/**
	 * Orders only by section_id, so the order within a section is whatever the database returns.
	 * getShuffledSectionSubjects shuffles each section anyway.
	 */
	private List<ExamSubject> querySubjectsOrdered(long libId) {
		List<ExamSubject> subjects = null;
		try {
			QueryBuilder<ExamSubject, String> builder = this.queryBuilder();
			builder.where().eq("lib_id", libId);
			builder.orderBy("section_id", true);
			subjects = builder.query();
		} catch (SQLException s) {
			MLog.error(TAG, s.getMessage(), s);
		}
		return subjects;
	}
	
	/**
	 * Counts the lib's subjects answered right at least once, or returns 0 on failure.
	 */
	public long countRightSubjects(long libId){
		QueryBuilder<ExamSubject, String> builder = this.queryBuilder();
		long count = 0;
		try {
			builder.where().eq("lib_id", libId).and().gt("right_time", 0);
			count = builder.countOf();
			
		} catch (SQLException s) {
			MLog.error(TAG, s.getMessage(), s);
		}
		return count;
		
	}
	
	/**
	 * The two-argument and and or take the clauses already added on this chain, giving lib_id = ?
	 * AND (wrong_time > 0 OR right_time > 0).
	 */
	public long countAnsweredSubjects(long libId){
		QueryBuilder<ExamSubject, String> builder = this.queryBuilder();
		long count = 0;
		try {
			Where<ExamSubject, String> chain = builder.where();
			chain.and(chain.eq("lib_id", libId), 
					chain.or(chain.gt("wrong_time", 0),chain.gt("right_time", 0)));
			count = builder.countOf();
			
		} catch (SQLException s) {
			MLog.error(TAG, s.getMessage(), s);
		}
		return count;
	}

}
