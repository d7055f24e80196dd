/*
 * Lets the user pick a sex and returns it to the calling activity. The starting value comes from
 * the sexKey extra. Tapping a row records 1 or 2, shows only that row's check mark and closes the
 * screen. Each exit path (row tap, back key or title-bar click) first calls saveResult. saveResult
 * puts the value under resultKey with RESULT_OK only when it differs from the starting value.
 */
package com.renmeren.kaoba.im.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;

public class SelectSexActivity extends KBBaseActivity implements View.OnClickListener {
	public static final String sexKey = "key_sex";
	public static final String resultKey = "reslut_key";

	private RelativeLayout maleLayout;
	private RelativeLayout femaleLayout;
	private TextView maleCheck;
	private TextView femaleCheck;


	// 1 = male, 2 = female, -1 = not set
	private int originalSex = -1;
	private int selectedSex = -1;

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);

		Intent inputIntent = getIntent();
		// Both values start equal, so leaving without a tap sets no result. A missing extra yields
		// -1, which shows no check mark.
		selectedSex = originalSex = inputIntent.getIntExtra(sexKey, -1);

		getLayoutInflater().inflate(R.layout.im_profile_sex,
				rootLayout);

		initViews();

		setTitle("性别");

		this.enableBackButton();
	}

	private void initViews() {
		maleLayout = (RelativeLayout) findViewById(R.id.sex_male_layout);
		femaleLayout = (RelativeLayout) findViewById(R.id.sex_female_layout);

		maleCheck = (TextView) findViewById(R.id.male_check);
		femaleCheck = (TextView) findViewById(R.id.female_check);

		maleLayout.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);

		if (originalSex == 2) {
			maleCheck.setVisibility(View.INVISIBLE);
			femaleCheck.setVisibility(View.VISIBLE);
		} else if (originalSex == 1) {
			maleCheck.setVisibility(View.VISIBLE);
			femaleCheck.setVisibility(View.INVISIBLE);
		} else {
			maleCheck.setVisibility(View.INVISIBLE);
			femaleCheck.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onTitleClicked(View titlebar, int which) {
		saveResult();
		super.onTitleClicked(titlebar, which);
	}

	private void saveResult() {
		// Example: if the screen started at 1 and the user taps male, selectedSex stays 1. No
		// result is set, and the caller gets the default canceled result.
		if (originalSex != selectedSex) {
			Intent data = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putInt(resultKey, selectedSex);
			data.putExtras(mBundle);
			this.setResult(RESULT_OK, data);
		}
	}

	@Override
	public void onBackPressed() {
		// The result must be set before the base class finishes the activity, or it would not
		// reach the caller.
		saveResult();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sex_male_layout:
			selectedSex = 1;
			maleCheck.setVisibility(View.VISIBLE);
			femaleCheck.setVisibility(View.INVISIBLE);
			break;
		case R.id.sex_female_layout:
			selectedSex = 2;
			maleCheck.setVisibility(View.INVISIBLE);
			femaleCheck.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		// saveResult runs before finish so that the choice is delivered.
		saveResult();
		finish();
	}
}
