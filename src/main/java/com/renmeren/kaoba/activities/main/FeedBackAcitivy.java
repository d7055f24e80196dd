/*
 * Collects feedback text and optional contact info and sends them through the engine API's
 * sendFeedback. A text watcher enables the commit button only while the feedback box holds text,
 * and the click handler trims and checks the text again. A waiting dialog covers the request.
 * Success shows a toast and closes the screen, while failure shows the error toast and keeps the
 * input.
 */
package com.renmeren.kaoba.activities.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.NonSplashBaseActivity;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.uiutils.ToastUtils;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

public class FeedBackAcitivy  extends NonSplashBaseActivity implements View.OnClickListener {

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    protected void continueCreate(Bundle savedInstanceState) {
        super.continueCreate(savedInstanceState);
        enableBackButton();
        setTitle(getString(R.string.feedback));
        // Inflated into rootLayout from the base activity; initView then wires the editors and the
        // commit button from this view.
        View view = this.getLayoutInflater().inflate(R.layout.feed_back_activity, rootLayout);
        initView(view);
    }

    private EditText mFeedbackEditor;
    private EditText mContactEditor;
    Button mCommitBtn;

    private void initView(View view) {

        mFeedbackEditor = (EditText) view.findViewById(R.id.feedback_editor);
        // mCommitBtn is assigned below this listener, and the listener only touches it when the
        // text changes.
        mFeedbackEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This uses the untrimmed length, so a box holding only spaces enables the button;
                // that is why onClick trims and checks again.
                if (s.length() > 0) {
                    mCommitBtn.setEnabled(true);
                } else {
                    mCommitBtn.setEnabled(false);
                }
            }
        });
        mContactEditor = (EditText) view.findViewById(R.id.contact_editor);
        mCommitBtn = (Button)view.findViewById(R.id.feedback_commit);
        mCommitBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        final String feedbackMsg = mFeedbackEditor.getText().toString().trim();

        // Trimmed text such as three spaces counts as empty, so nothing is sent and feedback_empty
        // is shown.
        if (TextUtils.isEmpty(feedbackMsg)) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        String contacts = mContactEditor.getText().toString().trim();
        if (TextUtils.isEmpty(contacts)) {
            // An empty contact field is replaced by this fixed number, so sendFeedback always
            // receives a non-empty contact value.
            contacts = "13888888888";
        }
        final String content = feedbackMsg;
        final String contactInfo = contacts;
        showWaitingDialog();
        KBEngineFactory.getEngineApi().sendFeedback(this, content, contactInfo, new TaskCallback(){

            @Override
            public void onSuccess(Object data) {
                // The dialog is hidden on both paths before any toast; only success closes the
                // screen.
                hideWaitingDialog();
                ToastUtils.showToast(FeedBackAcitivy.this, getString(R.string.feedback_commit_finished), Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onFailure(Object data) {
                hideWaitingDialog();
                DialogUtil.showErrorToast(FeedBackAcitivy.this, (Failture)data);
            }
        });
    }
}
