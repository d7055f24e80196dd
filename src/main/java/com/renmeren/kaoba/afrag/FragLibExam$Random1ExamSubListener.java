/*
 * Supplies the subjects for a random exam by asking the subject DAO to pick exam subjects for this
 * lib each time getSubjects is called.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamSubject;

import java.util.List;

class FragLibExam$Random1ExamSubListener implements FragSubjectList.SubDataListener {
	private static final long serialVersionUID = 1L;
    /**
     * Id of the lib whose subjects are picked.
     */
    private long libId;

    public FragLibExam$Random1ExamSubListener(long libId) {
        this.libId = libId;
    }

    @Override
    public List<ExamSubject> getSubjects() {
        return ExamDbHelper.getInstance().getExamSubjectDao().pickExamSubjects(libId);
    }
}
