/*
 * Shows a read-only text page whose text and optional title come from the two intent extras
 * defined below. The content layout is inflated into the rootLayout supplied by the base activity,
 * and the title bar is set up before that.
 */
package com.renmeren.kaoba.im.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;

/**
 * 资料查看页面
 */
public class ViewProfileActivity extends KBBaseActivity
{
	
	private static final int REQUEST_CODE = 1001;
	public static final String EXTRA_VISIBLE_CONTENT = "visible_content";
	public static final String EXTRA_PROFILE_TITLE = "profile_title";
	private String content;
	private String title;
	private TextView contentView;
	
	@Override
	protected int titleType()
	{
		return 1;
	}
	
	@Override
	protected void continueCreate(Bundle savedInstanceState)
	{
		super.continueCreate(savedInstanceState);
		Intent intent = getIntent();
		content = intent.getStringExtra(EXTRA_VISIBLE_CONTENT);
		title =  intent.getStringExtra(EXTRA_PROFILE_TITLE);
		
		initTitleBar();
		// Inflates into the base class's rootLayout instead of calling setContentView.
		getLayoutInflater().inflate(R.layout.viewprofile,
				rootLayout);
		contentView = (TextView) findViewById(R.id.tv_view_profile_content);
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		// This replaces the scrolling method set on the line above. LinkMovementMethod extends
		// ScrollingMovementMethod, so the text still scrolls and links also become clickable.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		contentView.setText(content);
	}
	
	private void initTitleBar()
	{
		// Keeps the default title when the title extra is missing.
		if(null != title){
			setTitle(title);
		}
		enableBackButton();
	}
	

}
