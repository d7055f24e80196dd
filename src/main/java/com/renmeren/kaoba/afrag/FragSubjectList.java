/*
 * Shows exam subjects as pages of a ViewPager, with a bottom bar for paging, showing answers,
 * marking favourites, opening an answer card and an optional countdown. Subjects arrive either as
 * a serialized list in the launch intent or through a serializable SubDataListener, which loads
 * them on a worker thread. Loaded questions are decrypted with their library's key and then handed
 * to SubjectPageAdapter. Calls follow a fixed order: onAttach reads the intent extras,
 * onCreateView builds the pager and bar, and onActivityCreated starts the timer and the loading.
 * In sequential mode the saved page is restored after loading and written back on pause, and when
 * a countdown reaches zero submitExam scores the choices and opens the result screen.
 */
package com.renmeren.kaoba.afrag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.afrag.view.SubjectView.OnSubListener;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.ExamLibDao;
import com.renmeren.kaoba.datacache.KVCacheUtil;
import com.renmeren.kaoba.datacache.dto.AnswerGroup;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.datacache.dto.ExamSubCategory;
import com.renmeren.kaoba.datacache.dto.ExamSubject;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.dratera.lannono.utils.AES;
import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;

/**
 * Also receives pager page changes, bottom-bar clicks and answer callbacks from the subject views.
 */
public class FragSubjectList extends FragBase implements OnPageChangeListener, View.OnClickListener, OnSubListener {
    private static final String TAG = "sublist";

    /**
     * Intent extra keys, shared by the static start helpers and by onAttach, which reads them.
     */
    private static final String EXTRA_LISTENER = "ink_listener";
    private static final String EXTRA_SUBJECTS_DATA = "ink_subjects_data";
    private static final String EXTRA_EXAM_DURATION = "ink_exam_duration";

    ViewPager viewPager;


    SubjectPageAdapter pageAdapter;



    private TextView prevButton;
    private TextView nextButton;
    private TextView toggleButton;
    private TextView favButton;
    private TextView answerCardButton;

    private TextView timerText;
    private TextView backButton;


    /**
     * Only one of these is set in onAttach; when the listener is used, subjects stays null until
     * the background load assigns it.
     */
    SubDataListener dataListener;
    List<ExamSubject> subjects;

    long remainingTime; // 剩余时间(秒)，默认0(表示不限时)
    /**
     * The starting duration is kept so that elapsed time can be taken as totalDuration minus
     * remainingTime.
     */
    private long totalDuration;
    private boolean viewAnswerMode;
    /**
     * Stays false until the saved page has been restored, so an early onPause cannot overwrite the
     * stored progress with page 0.
     */
    private boolean progressRestored;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This flag is only put in the intent by startSubjectViewAt when it gets a position of 0
        // or more.
        viewAnswerMode = activity.getIntent().getBooleanExtra("isViewAnswer", false);
        Serializable listener = activity.getIntent().getSerializableExtra(EXTRA_LISTENER);
        Serializable subjects = activity.getIntent().getSerializableExtra(EXTRA_SUBJECTS_DATA);
        // A passed subject list takes precedence over a listener if both extras are present.
        if (subjects instanceof List) {
            this.subjects = (List) subjects;
        } else if (listener instanceof SubDataListener) {
            this.dataListener = (SubDataListener) listener;
        } else {
            // With neither a list nor a listener there is nothing to show, so the activity is
            // closed.
            DialogUtil.showToast(getActivity(), "加载题库失败");
            getActivity().finish();
        }

        // The duration is in seconds and is read on every path; 0 means the session is untimed.
        remainingTime = getActivity().getIntent().getLongExtra(EXTRA_EXAM_DURATION, 0);
        totalDuration = remainingTime;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager(getActivity());
        linearLayout.addView(viewPager);
        // A height of 0 with weight 1 makes the pager fill all space left above the bottom bar.
        LinearLayout.LayoutParams vpParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
        vpParam.weight = 1;
        viewPager.setLayoutParams(vpParam);
        viewPager.setBackgroundResource(R.drawable.bg);


        pageAdapter = new SubjectPageAdapter(getActivity(), this);

        // Review mode is applied before the adapter is attached, so the first pages are already
        // built in review form.
        if (viewAnswerMode) {
            pageAdapter.enableReview();
        }
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(this);


        View rootView = inflater.inflate(R.layout.subjects_bottom_bar, null);
        linearLayout.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setBackgroundColor(Color.WHITE);
        bindViews(rootView);

        // There are three bar layouts: review (favourite only), timed exam (back, timer, answer
        // card, with answers hidden) and untimed practice (answer toggle, favourite, answer card).
        if (viewAnswerMode) {
            toggleButton.setVisibility(View.GONE);
            favButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            timerText.setVisibility(View.GONE);
            answerCardButton.setVisibility(View.GONE);
        } else if (remainingTime > 0) {
            toggleButton.setVisibility(View.GONE);
            favButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            timerText.setVisibility(View.VISIBLE);
            answerCardButton.setVisibility(View.VISIBLE);

        } else {
            toggleButton.setVisibility(View.VISIBLE);
            favButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            timerText.setVisibility(View.GONE);
            answerCardButton.setVisibility(View.VISIBLE);
        }

        return linearLayout;
    }

    @Override
    public void onDestroy() {
        // Drops a pending countdown tick so the timer cannot fire into a destroyed fragment.
        handler.removeCallbacks(timerTask);
        super.onDestroy();
    }

    private void bindViews(View rootView) {
        prevButton = (TextView) rootView.findViewById(R.id.subbottombar_prev);
        nextButton = (TextView) rootView.findViewById(R.id.subbottombar_next);
        toggleButton = (TextView) rootView.findViewById(R.id.subbottombar_toggle);
        favButton = (TextView) rootView.findViewById(R.id.subbottombar_fav);
        answerCardButton = (TextView) rootView.findViewById(R.id.subbottombar_answer_card);
        backButton = (TextView) rootView.findViewById(R.id.subbottombar_back);
        timerText = (TextView) rootView.findViewById(R.id.subbottombar_timer);


        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        answerCardButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A timed exam freezes the adapter, shows the full time at once and schedules the first
        // tick one second later.
        if (remainingTime > 0) {
            pageAdapter.freeze();
            updateTimer(remainingTime);
            handler.postDelayed(timerTask, 1000);
        }

        if (subjects != null) {
            // The list must be non-empty, because the library id is taken from its first subject.
            long libId = subjects.get(0).lib_id;
            // In review mode the questions are shown exactly as they were passed in, without
            // decryption.
            if (!viewAnswerMode) {
                decryptSubjects(libId);
            }

            refreshCurrentPage();

            // The page index defaults to 0 when no position extra was passed.
            int curSubPos = getActivity().getIntent().getIntExtra("position", 0);
            viewPager.setCurrentItem(curSubPos);
        }


        // Loading and decrypting run on a ThreadManager worker; the UI update is posted back
        // through the handler.
        if (dataListener != null) {
            ThreadManager.getInstance().execute(new PriorityFutureTask<Object>(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "begin getSubjects " + System.currentTimeMillis());
                    subjects = dataListener.getSubjects();
                    Log.d(TAG, "end getSubjects " + System.currentTimeMillis());
                    long libId = subjects.get(0).lib_id;
                    decryptSubjects(libId);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshCurrentPage();
                            // Sequential practice reopens the library's stored curProgress page,
                            // and only after that is saving enabled.
                            if (isSequentialMode()) {
                                long libId = PreferenceUtil.getInstance().getCurLibId();
                                ExamLib lib = ExamDbHelper.getInstance().getExamLibDao().queryLib(libId);
                                viewPager.setCurrentItem(lib.curProgress);
                                progressRestored = true;
                            }
                        }
                    });
                }
            }, null, 0), null);
        }
    }


    /**
     * Replaces each subject's question in place with its AES decryption of the Base64 text, using
     * the library's crypt value as the key. If one subject fails, its question is left as it was;
     * the failure is logged and saved as crash info, and the loop goes on to the next subject.
     */
    private void decryptSubjects(long libId) {
        ExamLib lib = ExamDbHelper.getInstance().getExamLibDao().queryLib(libId);
        String key = lib.crypt;
        Log.d(TAG, "end get crypt " + System.currentTimeMillis());
        for (ExamSubject sub : subjects) {
            try {
                sub.question = AES.decryptFromBase64(sub.question, key);
            } catch (Exception e) {
                String message = "subject error: " + sub.toString();
                Log.e(TAG, message);
                KVCacheUtil.saveCrashInfo(message + "\r\n\r\n");
                FileOutputStream fileOutputStream = null;
                try {
                    // Opened with append false, so the file holds only the most recent failure
                    // message.
                    fileOutputStream = new FileOutputStream(new File("/sdcard/KaoBa/log/subject_errors.txt"), false);
                    IOUtils.write(message + "\r\n\r\n", fileOutputStream);
                } catch (IOException e1) {
                    // writing the error log is best effort
                } finally {
                    IOUtils.closeQuietly(fileOutputStream);
                }
            }
        }
        Log.d(TAG, "end decrypt " + System.currentTimeMillis());
    }

    @Override
    public void onPause() {
        super.onPause();
        saveProgress();
    }

    /**
     * Stores the current page index in the library's curProgress on pause, once the saved page
     * has been restored.
     */
    private void saveProgress() {
        // Progress is stored only for sequential practice, and only once the earlier position has
        // been restored.
        if (!isSequentialMode() || !progressRestored) {
            return;
        }

        long libId = PreferenceUtil.getInstance().getCurLibId();
        ExamLibDao dao = ExamDbHelper.getInstance().getExamLibDao();
        ExamLib lib = dao.queryLib(libId);
        // The page index is stored directly as the resume position for the next restore.
        lib.curProgress = viewPager.getCurrentItem();
        dao.saveLib(lib);
    }

    /**
     * True only for untimed sessions fed by a SeqDataListener outside review mode; for example, a
     * 600-second exam with a SeqDataListener returns false.
     */
    final boolean isSequentialMode() {
        return remainingTime <= 0 && dataListener instanceof SeqDataListener && !viewAnswerMode;
    }

    /**
     * Passes the whole subject list to the adapter, redraws the pages and syncs the favourite
     * label for the current page.
     */
    final void refreshCurrentPage() {
        pageAdapter.addSubjects(subjects);
        pageAdapter.notifyDataSetChanged();
        updateFavState(currentSubject());
    }

    /**
     * Moves forward one page with animation unless already on the last page; with a count of 10
     * and page 9 current, nothing happens.
     */
    private Runnable autoNextTask = new Runnable() {
        @Override
        public void run() {
            if (pageAdapter.getCount() > viewPager.getCurrentItem() + 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
    };
    /**
     * Each run removes one second and schedules the next run. At 0 it submits instead, so the
     * chain stops; for example, 2 seconds left shows 00:01, and the next tick submits.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            remainingTime--;
            if (remainingTime <= 0) {
                submitExam();
            } else {
                updateTimer(remainingTime);
                handler.postDelayed(timerTask, 1000);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subbottombar_prev:
                // Prev and next rely on ViewPager clamping the index; onPageSelected also disables
                // them at the ends.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                break;
            case R.id.subbottombar_next:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                break;
            case R.id.subbottombar_toggle:
                // The toggle's selected state is the show-answer flag passed to the adapter.
                toggleButton.setSelected(!toggleButton.isSelected());
                pageAdapter.setShowAnswer(toggleButton.isSelected());
                break;
            case R.id.subbottombar_fav: {
                ExamSubject subject = currentSubject();
                // The favourite flag is flipped in memory, persisted through the subject DAO, and
                // then the button is relabelled.
                subject.faved = !subject.faved;
                ExamDbHelper.getInstance().getExamSubjectDao().updateFaved(subject);
                updateFavState(subject);
            }
            break;
            case R.id.subbottombar_answer_card:
                FragAnswerCard.start(getActivity(), buildAnswerGroups());
                break;
            case R.id.subbottombar_back:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Groups subjects into named categories and splits each category into pages of five subject
     * indices. For random practice there is one category in list order; otherwise subjects are
     * grouped by section_id, with the groups sorted by ascending id and each group keeping list
     * order. The index counter runs on across categories, so groups of 7 and 3 give pages [0-4],
     * [5,6] and then [7,8,9].
     */
    public ArrayList<AnswerGroup> buildAnswerGroups() {
        List<ExamSubCategory> cats = new ArrayList<ExamSubCategory>();
        Map<Integer, ExamSubCategory> map = new HashMap<Integer, ExamSubCategory>();
        if (dataListener instanceof RandomDataListener) {
            ExamSubCategory cat = new ExamSubCategory();
            cat.catName = "随机练习";
            cat.subjects = subjects;
            cats.add(cat);
        } else {
            for (ExamSubject subject : subjects) {
                Integer id = subject.section_id;
                ExamSubCategory cat = map.get(id);
                if (cat == null) {
                    cat = new ExamSubCategory();
                    cat.catName = subject.section_name;
                    map.put(id, cat);
                }

                cat.addSub(subject);
            }

            Set<Integer> ids = map.keySet();
            ArrayList<Integer> sortIds = new ArrayList<Integer>(ids);
            Collections.sort(sortIds);
            for (Integer id : sortIds) {
                cats.add(map.get(id));
            }
        }

        ArrayList<AnswerGroup> answerGroups = new ArrayList<AnswerGroup>();
        int count = 0;
        for (ExamSubCategory category : cats) {
            ArrayList<List<Integer>> pages = new ArrayList<List<Integer>>();
            List<Integer> page = null;
            for (int i = 0; i < category.count(); i++) {
                // A new page starts at every fifth subject of a category, and the page just filled
                // is stored first.
                if (i % 5 == 0) {
                    if (page != null) {
                        pages.add(page);
                    }
                    page = new ArrayList<Integer>();
                }
                page.add(count++);
            }
            // Adds the last, possibly partial page, which the loop never stores.
            pages.add(page);

            AnswerGroup group = new AnswerGroup(category.catName, pages);
            answerGroups.add(group);
        }

        return answerGroups;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results returned with RESULT_OK are handled; for this request code, a position
        // extra of 0 or more moves the pager there, and the default of -1 is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 65281:
                    if (data != null) {
                        int position = data.getIntExtra("position", -1);
                        if (position > -1) {
                            viewPager.setCurrentItem(position);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onComplete() {
        // After a subject is completed, the pager moves to the next page after 300 ms.
        handler.postDelayed(autoNextTask, 300);
    }

    @Override
    public void onSubjectAnswered(ExamSubject subject, boolean correct) {
        pageAdapter.recordResult(subject, correct);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        MLog.debug(TAG, "onPageSelected " + i);
        // Prev is disabled on the first page and next on the last page.
        prevButton.setEnabled(i != 0);
        nextButton.setEnabled(i != pageAdapter.getCount() - 1);

        updateFavState(currentSubject());
    }

    /**
     * Closes the activity, then scores every subject that has a non-empty lastChoice. The answer
     * string is split on commas into a set, and the subject's score is added only when lastChoice
     * equals that set; for example, answer "A,C" gives {A, C}. Answered subjects are counted even
     * when wrong. The score is recorded for the current library, and the result screen is started.
     */
    public void submitExam() {
        getActivity().finish();

        pageAdapter.getTotalScore();
        // 计算得分
        float score = 0;
        int count = 0;
        for (ExamSubject subject : subjects) {
            if (subject.lastChoice != null && subject.lastChoice.size() > 0) {
                Log.i(TAG, "lastChoice is: " + subject.lastChoice + ", answer is: " + subject.answer);
                count++;
                String[] answers = subject.answer.split(",");
                HashSet<String> set = new HashSet<String>();
                for (String answer : answers) {
                    set.add(answer);
                }
                if (subject.lastChoice.equals(set)) {
                    score += subject.score;
                    Log.i(TAG, "score is: " + score);
                }
            }
        }
        ExamLibDao dao = ExamDbHelper.getInstance().getExamLibDao();
        dao.recordExamScore(PreferenceUtil.getInstance().getCurLibId(), score);

        long libId = PreferenceUtil.getInstance().getCurLibId();
        ExamLib lib = dao.queryLib(libId);
        // Elapsed time is the start duration minus the seconds left; for example, 1800 - 300 =
        // 1500.
        FragExamResult.start(getActivity(), lib.name, count, totalDuration - remainingTime, score, subjects);
    }


    /**
     * Button text and selected state both follow the subject's faved flag.
     */
    private void updateFavState(ExamSubject subject) {
        String text = subject.faved ? "取消收藏" : "收藏";
        favButton.setText(text);
        favButton.setSelected(subject.faved);
    }

    private ExamSubject currentSubject() {
        return pageAdapter.getSubject(viewPager.getCurrentItem());
    }

    /**
     * Formats seconds as minutes:seconds with minutes not capped at 59; 125 becomes "02:05" and
     * 3725 becomes "62:05".
     */
    final void updateTimer(long seconds) {
        long mins = seconds / 60;
        long secs = seconds % 60;
        String text = String.format("%02d:%02d", mins, secs);
        timerText.setText(text);
    }

    public int getCurrentIndex() {
        // Returns the adapter's count of unanswered subjects.
        return pageAdapter.getUnansweredCount();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        MLog.debug(TAG, "onPageScrollStateChanged " + i);
    }

    public static void startSubjectList(Context context, String title,
                                        SubDataListener listener) {
        // A duration of 0 marks the session as untimed.
        startTimedSubjectList(context, title, listener, 0);
    }

    /**
     * The listener travels as a Serializable intent extra and is rebuilt in onAttach of the new
     * fragment.
     */
    public static void startTimedSubjectList(Context context, String title,
                                             SubDataListener listener, long duration) {
        CommonFragActivity.CommonFragParams params = new CommonFragActivity.CommonFragParams();
        params.enableBack = true;
        params.title = title;
        params.clsFrag = FragSubjectList.class;

        Intent intent = CommonFragActivity.createIntent(context, params);
        intent.putExtra(EXTRA_LISTENER, listener);
        intent.putExtra(EXTRA_EXAM_DURATION, duration);
        context.startActivity(intent);
    }

    public static void startSubjectView(FragmentActivity context, String title, List<ExamSubject> subjects) {
        // A position of -1 means no position extra, so review mode stays off.
        startSubjectViewAt(context, title, subjects, -1);
    }

    /**
     * Any position of 0 or more switches on review mode and becomes the start page. The list is
     * put in the intent as Serializable, so its runtime type must be serializable.
     */
    public static void startSubjectViewAt(FragmentActivity context, String title, List<ExamSubject> subjects, int position) {
        CommonFragActivity.CommonFragParams params = new CommonFragActivity.CommonFragParams();
        params.enableBack = true;
        params.title = title;
        params.clsFrag = FragSubjectList.class;

        Intent intent = CommonFragActivity.createIntent(context, params);
        intent.putExtra(EXTRA_SUBJECTS_DATA, (Serializable) subjects);

        if (position > -1) {
            intent.putExtra("isViewAnswer", true);
            intent.putExtra("position", position);
        }

        context.startActivity(intent);
    }

    /**
     * Builds an intent carrying only the listener and duration extras; the caller chooses where it
     * goes.
     */
    public static Intent buildIntent(SubDataListener listener, long seconds) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LISTENER, listener);
        intent.putExtra(EXTRA_EXAM_DURATION, seconds);
        return intent;
    }

    /**
     * Extends Serializable so it can be sent in an intent; getSubjects is called on a worker
     * thread.
     */
    public interface SubDataListener extends Serializable {
        List<ExamSubject> getSubjects();
    }

    /**
     * Supplies a library's subjects through getSubjectsByLib; this is the one listener type that
     * turns on progress saving and restore.
     */
    public static class SeqDataListener implements SubDataListener {
        private static final long serialVersionUID = 1;

        private List<ExamSubCategory> cats = new ArrayList<ExamSubCategory>();
        private final long libId;

        public SeqDataListener(long libId) {
            this.libId = libId;
        }

        @Override
        public List<ExamSubject> getSubjects() {
            return ExamDbHelper.getInstance().getExamSubjectDao().getSubjectsByLib(libId);
        }
    }

    /**
     * Supplies a shuffled subject list; buildAnswerGroups puts all its subjects in a single
     * category.
     */
    public static class RandomDataListener implements SubDataListener {
        private static final long serialVersionUID = 1;

        private final long libId;

        public RandomDataListener(long libId) {
            this.libId = libId;
        }

        @Override
        public List<ExamSubject> getSubjects() {
            return ExamDbHelper.getInstance().getExamSubjectDao().getShuffledSubjects(libId);
        }
    }
}
