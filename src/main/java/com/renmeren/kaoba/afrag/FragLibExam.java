/*
 * Shows the entry screen of a mock exam for one lib: start hosts this fragment in
 * CommonFragActivity with the lib as an extra, onAttach reads it back, and onCreateView fills in
 * the lib's name, question count, duration and marks. The sequential button, shown only when
 * examType is positive, and the random button each start ExamFragActivity with a subject listener
 * that decides which subjects the exam gets and in what order. Any click on these buttons also
 * closes this screen. Pull refresh is turned off, and loadNormal only ends the refresh.
 */
package com.renmeren.kaoba.afrag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.frag.FragPullScrollView;

public class FragLibExam extends FragPullScrollView implements View.OnClickListener {
    /**
     * The host activity gets the title 模拟考试 (mock exam), a back button and this fragment class;
     * the lib rides along as EXTRA_LIB_DATA.
     */
    public static void start(Context context, ExamLib lib) {
        CommonFragActivity.CommonFragParams params = new CommonFragActivity.CommonFragParams();
        params.title = "模拟考试";
        params.enableBack = true;
        params.clsFrag = FragLibExam.class;

        Intent intent = CommonFragActivity.createIntent(context, params);
        intent.putExtra(EXTRA_LIB_DATA, lib);
        context.startActivity(intent);
    }

    private static final String EXTRA_LIB_DATA = "ink_lib_data";
    private ExamLib lib;

    private TextView sequenceButton;
    private TextView randomButton;

    private ImageView coverImage;
    private TextView userNameText;
    private TextView nameText;
    private TextView countText;
    private TextView durationText;
    private TextView fullMarksText;
    private TextView passMarksText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Intent intent = activity.getIntent();
        lib = (ExamLib) intent.getSerializableExtra(EXTRA_LIB_DATA);
        // Without a lib extra the host activity is finished.
        if (lib == null) {
            activity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Pull refresh is turned off, so loadNormal has nothing to load.
        pullView.disablePullRefresh();
        pullView.setBackgroundResource(R.color.bg_app_common);
        View contentView = inflater.inflate(R.layout.lib_exam, null);
        contentLayout.addView(contentView);

        coverImage = (ImageView) contentView.findViewById(R.id.image_cover);
        userNameText = (TextView) contentView.findViewById(R.id.text_user_name);
        nameText = (TextView) contentView.findViewById(R.id.text_lib_name);
        countText = (TextView) contentView.findViewById(R.id.text_question_count);
        durationText = (TextView) contentView.findViewById(R.id.text_duration);
        fullMarksText = (TextView) contentView.findViewById(R.id.text_full_marks);
        passMarksText = (TextView) contentView.findViewById(R.id.text_pass_marks);

        sequenceButton = (TextView) contentView.findViewById(R.id.layout_spec_exam_seq_btn);
        randomButton = (TextView) contentView.findViewById(R.id.layout_spec_exam_rand_btn);
        sequenceButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);

        String coverUrl = PreferenceUtil.getInstance().getImAccount();
        ImageWorkFactory.getImageFetcher().loadImage(coverUrl, coverImage, R.drawable.lib_cover_default);
        userNameText.setText(PreferenceUtil.getInstance().getImPassword());
        nameText.setText(lib.name);
        // Each figure is shown with a unit suffix: questions, minutes and points.
        countText.setText(lib.count_of_subject + "题");
        // duration is in seconds and integer division drops the rest, so 5400 shows 90 minutes and
        // 90 shows 1.
        durationText.setText(lib.duration / 60 + "分钟");
        fullMarksText.setText(lib.full_marks + "分");
        passMarksText.setText(lib.pass_marks + "分");

        // Only a positive examType offers the sequential order; zero or a negative value hides it.
        if (lib.examType > 0) {
            sequenceButton.setVisibility(View.VISIBLE);
        } else {
            sequenceButton.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_spec_exam_seq_btn:
                ExamFragActivity.start(getActivity(), lib, new FragSubjectList.SeqDataListener(lib.lib_id));
                break;
            case R.id.layout_spec_exam_rand_btn:
                // examType 0 takes shuffled section subjects; any other value, including a
                // negative one, picks exam subjects instead.
                if (lib.examType == 0) {
                    ExamFragActivity.start(getActivity(), lib, new FragLibExam$Random0ExamSubListener(lib.lib_id));
                } else {
                    ExamFragActivity.start(getActivity(), lib, new FragLibExam$Random1ExamSubListener(lib.lib_id));
                }
                break;
        }
        // Runs after either button, so this entry screen is removed once the exam has started.
        getActivity().finish();
    }

    @Override
    public void loadNormal() {
        // Ends any refresh at once, since the content is built from the lib extra alone.
        pullView.onRefreshComplete();
    }

    @Override
    public void loadMore(String message) {
    }
}
