/*
 * Lets the user report an error in one question. start() passes the library id, question id and
 * code through intent extras, and onActivityCreated reads them back after onCreateView has bound
 * the form. Choosing from the type dialog updates selectedType. Submitting shows activity dialog 1
 * and runs ReportErrorTask with the type, description and contact. On success the host activity
 * shows a toast and finishes; on failure the dialog is removed and a toast is shown, leaving the
 * form open for another try.
 */
package com.renmeren.kaoba.afrag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.afrag.CommonFragActivity.CommonFragParams;
import com.renmeren.kaoba.engine.task.exam.ReportErrorTask;
import com.dratera.lib.async.Failure;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;

public class FragReportError extends FragBase implements View.OnClickListener {
	/**
	 * The three keys below are written by start() and read in onActivityCreated, so both sides
	 * must use the same names.
	 */
	public static final String LIB_ID = "libId";
	public static final String ID = "id";
	public static final String TYPE_BIANHAO = "TYPE_BIANHAO";
	RelativeLayout layoutSelectType;
	TextView tvType;
	private TextView tvCode;
	private EditText etDescription;
	private EditText etContact;
	private Button btnSubmit;

	/**
	 * Filled in onActivityCreated; it stays null until then, so the type dialog relies on that
	 * step having run.
	 */
	String[] options = null;
	/**
	 * Replaced by options[1] in onActivityCreated, so a report sent without choosing sends that
	 * default type even though tvType shows nothing new.
	 */
	String selectedType = "";

	private long libId;
	private int id;
	private String codeValue;

	public static void start(FragmentActivity context, long libId, int id,
			String codeValue) {
		CommonFragParams param = new CommonFragParams();
		param.enableBack = true;
		param.title = context.getResources().getString(
				R.string.question_report_error);
		param.clsFrag = FragReportError.class;
		Intent intent = CommonFragActivity.createIntent(context, param);
		intent.putExtra(LIB_ID, libId);
		intent.putExtra(ID, id);
		intent.putExtra(TYPE_BIANHAO, codeValue);
		context.startActivity(intent);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return super.handleMessage(msg);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Missing extras come back as -1 for both ids.
		libId = getActivity().getIntent().getLongExtra(LIB_ID, -1);
		codeValue = getActivity().getIntent().getStringExtra(TYPE_BIANHAO);
		id = getActivity().getIntent().getIntExtra(ID, -1);
		// onActivityCreated runs after onCreateView, so tvCode is bound here and now receives the
		// code just read from the intent.
		tvCode.setText(codeValue);
		options = getResources().getStringArray(R.array.report_type_values);
		// Requires the report_type_values array to hold at least two entries.
		selectedType = options[1];
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout params on the layout's root element are not applied.
		View view = inflater.inflate(R.layout.question_report_error, null);
		layoutSelectType = (RelativeLayout) view
				.findViewById(R.id.layoutSelectType);
		tvType = (TextView) view.findViewById(R.id.tvType);
		tvCode = (TextView) view.findViewById(R.id.tvCode);
		etDescription = (EditText) view.findViewById(R.id.etDescription);
		etContact = (EditText) view.findViewById(R.id.etContact);
		btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
		layoutSelectType.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		tvCode.setText(codeValue);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutSelectType:
			new AlertDialog.Builder(getActivity())
					.setTitle(getString(R.string.report_type))
					.setItems(options, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which indexes the same options array that was handed to setItems.
							selectedType = options[which];
							tvType.setText(selectedType);
						}
					}).create().show();
			break;
		case R.id.btnSubmit:
			onSubmit();
			break;
		}

	}

	public void onSubmit() {
		// Dialog id 1 is created by the host activity and must be removed in both callbacks below.
		getActivity().showDialog(1);
		new ReportErrorTask(this, libId, id, selectedType,
						etDescription.getText().toString(),
						etContact.getText().toString(), new TaskCallback() {
							@Override
							public void onSuccess(Object result) {
								getActivity().removeDialog(1);
								Toast.makeText(
										getActivity(),
										getString(R.string.report_success),
										Toast.LENGTH_LONG).show();
								// Finishing the host activity closes the report screen after a
								// successful send.
								getActivity().finish();
							}

							@Override
							public void onFailure(Object err) {
								// The callback casts err to Failure, so any other error object
								// would throw ClassCastException.
								showFailure((Failure) err);
							}

							public void showFailure(Failure failure) {
								getActivity().removeDialog(1);
								Toast.makeText(
										getActivity(),
										getString(R.string.report_failed),
										Toast.LENGTH_LONG).show();
							}

						}).execute();
	}
}
