/*
 * Shows answer and exam statistics for one library whose id is passed in the host activity's
 * intent. launch builds a CommonFragActivity intent carrying that id. onAttach loads the ExamLib
 * or finishes the activity. onCreateView adds the stats layout to the base scroll container and
 * injects the views. onActivityCreated fills in the texts.
 */
package com.renmeren.kaoba.afrag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.dratera.lib.frag.FragPullScrollView;

/**
 * 题库的统计信息
 * 
 * fragment
 */
public class FragLibStats extends FragPullScrollView {

    /**
     * Intent extra key for the library id, written by launch and read in onAttach.
     */
    private static final String EXTRA_LIB_ID = "ink_lib_id";
    private ExamLib lib;

    @InjectView(R.id.tvTitle)
    TextView tvTitle;

    @InjectView(R.id.tvCount)
    TextView tvCount;

    @InjectView(R.id.tvRight)
    TextView tvRight;

    @InjectView(R.id.tvTimes)
    TextView tvTimes;

    @InjectView(R.id.tvMax)
    TextView tvMax;

    @InjectView(R.id.tvMin)
    TextView tvMin;

    @InjectView(R.id.tvAvg)
    TextView tvAvg;

    public static void launch(Context context, long libId) {
        CommonFragActivity.CommonFragParams params = new CommonFragActivity.CommonFragParams();
        params.title = "题库详情";
        params.clsFrag = FragLibStats.class;
        params.enableBack = true;
        Intent intent = CommonFragActivity.createIntent(context, params);
        intent.putExtra(EXTRA_LIB_ID, libId);
        context.startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A missing extra reads as 0. If the id matches no row, the activity finishes, and
        // onActivityCreated sees lib as null and skips the texts.
        long libId = activity.getIntent().getLongExtra(EXTRA_LIB_ID, 0);
        lib = ExamDbHelper.getInstance().getExamLibDao().queryLib(Long.valueOf(libId));
        if (lib == null) {
            activity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View childView = inflater.inflate(R.layout.lay_frag_stats, null);
        contentLayout.addView(childView);
        // Injection runs after addView so the stats layout's children are in the tree being
        // searched.
        ButterKnife.inject(this, rootView);
        pullView.setBackgroundResource(R.color.bg_app_common);
        pullView.disableLoadMore();
        return rootView;
    }

    @Override
    public void loadNormal() {
        // Nothing to reload, so a pull-down refresh just ends immediately.
        pullView.onRefreshComplete();
    }

    @Override
    public void loadMore(String key) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 题库不存在时页面已关闭
        if (lib == null) {
            // Avoids dereferencing lib while the activity is already finishing.
            return;
        }
        long doneCount = ExamDbHelper.getInstance().getExamSubjectDao().countAnsweredSubjects(lib.lib_id);
        // Percentage of all subjects answered; for example 30 done of 120 gives 3000 / 120 =
        // 25.00. The percent sign is appended after formatting so it is not read as a format
        // specifier.
        float percent = (float) (doneCount * 100L) / lib.count_of_subject;
        tvCount.setText(Html.fromHtml(String.format("您已经做过%d题，占总题数的%.2f", doneCount, percent) + "%"));

        long rightCount = ExamDbHelper.getInstance().getExamSubjectDao().countRightSubjects(lib.lib_id);
        percent = (float) (rightCount * 100L) / lib.count_of_subject;
        tvRight.setText(String.format("您共做对了%d题，正确率%.2f", rightCount, percent) + "%");
        tvTitle.setText(lib.name);
        tvTimes.setText(String.format("您共进行了%d次模拟考试", lib.examTimes));
        tvMax.setText(String.format("最高成绩%.1f分", lib.examMaxScore));
        tvMin.setText(String.format("最低成绩%.1f分", lib.examMinScore));
        // Averages only when at least one exam exists, so examTimes is never a zero divisor here.
        if (lib.examTimes > 0) {
            tvAvg.setText(String.format("平均成绩%.1f分", lib.totalScore / lib.examTimes));
        } else {
            tvAvg.setText("您还没有平均成绩");
        }
    }

}
