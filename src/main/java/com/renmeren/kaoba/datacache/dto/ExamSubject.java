/*
 * Represents one question of an exam library as an ORMLite row in exam_subject and as a
 * Gson-mapped server object. Server fields carry the question, options, answer and explanation.
 * faved and the right and wrong counters are device-only columns, while lastIsRight and lastChoice
 * live only in memory. The helper methods turn the type code, counters and explanation into
 * display strings.
 */
package com.renmeren.kaoba.datacache.dto;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.datacache.ExamSubjectDao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lib.data.OrmDto;
import com.dratera.lib.task.GsonExclude;

import java.util.Arrays;
import java.util.HashSet;

@DatabaseTable(tableName = ExamSubject.TB_NAME, daoClass = ExamSubjectDao.class)
public class ExamSubject extends OrmDto {
    private static final long serialVersionUID = 1L;

    public static final String TB_NAME = "exam_subject";

    public static final String SUBJECT_ID = "subject_id";
    public static final String SECTION_ID = "section_id";
    public static final String SECTION_NAME = "section_name";
    public static final String LIB_ID = "lib_id";
    public static final String QUESTION = "question";
    public static final String TYPE = "type";
    public static final String SCORE = "score";
    public static final String OPTIONS = "options";
    public static final String ANSWER = "answer";
    public static final String EXPLAIN = "explain";
    public static final String MATERIAL = "material";
    public static final String COM_SUBJECT_ID = "com_subject_id";
    public static final String FAVED = "faved";
    public static final String RIGHT_TIME = "right_time";
    public static final String WRONG_TIME = "wrong_time";

    // main
    @DatabaseField(columnName = COM_SUBJECT_ID, id = true)
    public String comKey;
    @DatabaseField(columnName = SUBJECT_ID)
    @SerializedName(SUBJECT_ID)
    public int subject_id;
    @DatabaseField(columnName = SECTION_ID)
    @SerializedName(SECTION_ID)
    public int section_id;
    @DatabaseField(columnName = SECTION_NAME)
    @SerializedName(SECTION_NAME)
    public String section_name;
    @DatabaseField(columnName = LIB_ID)
    @SerializedName(LIB_ID)
    public int lib_id;
    @DatabaseField(columnName = QUESTION)
    @SerializedName(QUESTION)
    public String question;
    @DatabaseField(columnName = TYPE)
    @SerializedName(TYPE)
    public int type;
    @DatabaseField(columnName = SCORE)
    @SerializedName(SCORE)
    public float score;
    /**
     * The option strings are Java-serialized into one column rather than stored as text.
     */
    @DatabaseField(columnName = OPTIONS, dataType = DataType.SERIALIZABLE)
    @SerializedName(OPTIONS)
    public String[] options;
    @DatabaseField(columnName = ANSWER)
    @SerializedName(ANSWER)
    public String answer;
    @DatabaseField(columnName = EXPLAIN)
    @SerializedName(EXPLAIN)
    public String explain;
    @DatabaseField(columnName = MATERIAL)
    public String material;
    @DatabaseField(columnName = FAVED)
    @GsonExclude
    public boolean faved;
    @DatabaseField(columnName = RIGHT_TIME)
    @GsonExclude
    public int rightTimes;
    @DatabaseField(columnName = WRONG_TIME)
    @GsonExclude
    public int wrongTimes;
    @GsonExclude
    public boolean lastIsRight;
    @GsonExclude
    public HashSet<String> lastChoice;

    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_MULTI = 1;

    /**
     * Maps 0 to single choice, 1 to multiple choice and 2 to true/false; any other code returns
     * null, so display code must handle null.
     */
    public String typeString() {
        String result = null;
        switch (type) {
            case 0:
                result = "单选";
                break;

            case 1:
                result = "多选";
                break;
            case 2:
                result = "判断";
                break;
        }
        return result;
    }

    /**
     * Percentage uses integer division and truncates, e.g. 2 right and 1 wrong gives 200 / 3 = 66.
     * The percent sign is appended after formatting, so the format string needs no escape. Returns
     * null when no attempts are recorded, which also avoids dividing by zero.
     */
    public CharSequence statsString() {
        int sum = rightTimes + wrongTimes;
        if (sum > 0) {
            int rate = rightTimes * 100 / sum;
            return String.format("统计：您共做对%d次，做错%d次，正确率为%d", rightTimes, wrongTimes, rate) + "%";
        } else {
            return null;
        }
    }

    /**
     * Prefixes a red HTML heading; a null explanation becomes an empty body rather than the text
     * "null".
     */
    public String explainWithTitle() {
        String result;
        if (explain == null) {
            result = "<font  color=\"red\">详解</font><br>" + "";
        } else {
            result = "<font  color=\"red\">详解</font><br>" + explain;
        }
        return result;
    }

    /**
     * Builds the "lib_id|subject_id" form, e.g. lib 12 and subject 345 give "12|345"; nothing in
     * this class copies it into comKey, the primary key.
     */
    public String generateKey() {
        return String.format("%d|%d", lib_id, subject_id);
    }

    /**
     * Leaves out comKey, score, material and the local statistics.
     */
    @Override
    public String toString() {
        return "Subjects [ answer=" + answer + ", explain=" + explain
                + ", lib_id=" + lib_id + ", options="
                + Arrays.toString(options) + ", question=" + question
                + ", section_id=" + section_id + ", section_name="
                + section_name + ", subject_id=" + subject_id + ", type="
                + type + "]";
    }
}
