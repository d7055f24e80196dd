/*
 * Screen for writing a feed post with text and up to six images. A text watcher swaps a plain
 * "send" label for the working send button once non-blank text is typed. Tapping "+" in `ImgsBar`
 * offers the camera or the album, and the results come back through `onActivityResult` into the
 * bar. The path of the camera output file is kept in `photoFile` and saved across activity
 * recreation, so the capture result can still be found. Send passes the library id, text and image
 * paths to `PostFeedMgr` and closes the screen.
 */
package com.renmeren.kaoba.activity.feed.post;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.KBBaseActivity;
import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.datacache.PostFeedMgr;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.renmeren.kaoba.uiutils.ToastUtils;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PostActivity extends KBBaseActivity implements
		AdapterView.OnItemClickListener, ImgsBar$OnImgNumChangeListener {

	public static final int REQUEST_SELECT_IMAGE = 1001;
    public static final int REQUEST_CODE_1002 = 1002;

    public static final int RIGHT_BUTTON_ID = 102;
	public static final int SEND_BUTTON_ID = 103;
	
	public static final String IMG_KEY = "img";
	/**
	 * This request code and `REQUEST_CAPTURE` are the two that `onActivityResult` handles.
	 */
	private static final int REQUEST_SELECT_IMAGES = 100;
	private static final int ITEM_CAMERA = 0;
	private static final int ITEM_ALBUM = 1;
	private static final int REQUEST_CAPTURE = 101;
	public static final String PHOTO_DIR = "photo";

	/**
	 * Converted once when the class loads and shared by every instance.
	 */
	static final int buttonPadding = DensityUtil.dip2px(8.0F);
	AlertDialog dialog;
	EditText contentEdit;
	private ImgsBar imgsBar;
	/**
	 * Created before the camera starts and read when the camera returns; it must survive
	 * recreation, hence the save and restore methods.
	 */
	private File photoFile;
	public static final int REQUEST_CODE_140 = 140;
	public static final int REQUEST_CODE_1003 = 1003;

    public static final String QBANK_ID_KEY = "qbank_id";
    private int reserved;

    @Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		setTitle("发分享");
		enableBackButton();
		TextView textView = new TextView(this);
		textView.setTextColor(getResources().getColor(R.color.title_bar_button_normal));
		textView.setText("发送");
		textView.setTextSize(17f);
		textView.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		// Two right title buttons share the spot: this plain label shows while the text is blank,
		// and the real send button (SEND_BUTTON_ID) shows once text is typed. ContentWatcher swaps
		// them.
		addRightTitleButton(textView, RIGHT_BUTTON_ID);
		addRightTitleButton(TitleCreatorFactory.getCreator().createTextButton(this, "发送"),
		SEND_BUTTON_ID);
		hideTitleButton(SEND_BUTTON_ID);
		rootLayout.setBackgroundResource(R.color.super_light_gray);
		LayoutInflater inflaterService = getLayoutInflater();
		View rootView = inflaterService.inflate(R.layout.post_activity, rootLayout);
        initViews(rootView);
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SELECT_IMAGES) {
			// A result code of 200 from the album screen carries the full selection under
			// "selectedImgs".
			if (resultCode == 200) {
				ArrayList<String> paths = data.getStringArrayListExtra("selectedImgs");
				// The album screen was given the current paths, so its result replaces them
				// instead of adding to them.
				imgsBar.removeAllImages();
				imgsBar.addImages(paths);
			}
		}
		else if (requestCode == REQUEST_CAPTURE) {
			if (resultCode != RESULT_CANCELED) {
				// Relies on `photoFile` still holding the file passed to the camera, which
				// `onRestoreInstanceState` restores if the activity was recreated meanwhile.
				imgsBar.addImage(photoFile.getAbsolutePath());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			// Only the path is stored; the file is rebuilt from it in `onRestoreInstanceState`.
			outState.putString("photo_file", photoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String path = savedInstanceState.getString("photo_file");
		if (path != null) {
			photoFile = new File(path);
		}
	}

	private void initViews(View rootView) {
		contentEdit = (EditText) rootView.findViewById(R.id.post_edit);
		contentEdit.addTextChangedListener(new ContentWatcher(this));
		imgsBar = (ImgsBar) rootView.findViewById(R.id.imgsbar);
		imgsBar.setOnNumChangeListener(this);
		imgsBar.setOnItemClickListener(this);
	}
	
	@Override
	public void onTitleClicked(View v, int id) {
		if (SEND_BUTTON_ID == id) {
			// Sends the live path list from the bar, then closes the screen right away.
			PostFeedMgr.send(this, PreferenceUtil.getInstance().getCurLibId(), contentEdit.getText().toString(), imgsBar.getImagePaths());
            finish();
        }
		super.onTitleClicked(v, id);
	}

	private void confirmExit(){
		// Only blank or whitespace-only text closes the screen; with any text, the back press ends
		// here without effect.
		if(StringUtil.isNullOrEmpty(contentEdit.getText().toString().trim())){
			finish();
		}
	}
	
	@Override
	protected int titleType() {
		return 1;
	}

	private void openAlbum() {
		Intent intent = new Intent(this, SelectImageAlbumAct.class);
		// Passes the current selection so the album screen can show it as already checked.
		intent.putStringArrayListExtra("selectedImgs", imgsBar.getImagePaths());
		startActivityForResult(intent, REQUEST_SELECT_IMAGES);
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onImgNumChanged(int number) {

	}
	
	private void openCamera() {
		int max = imgsBar.getImagePaths().size();
		// For example, with six images already in the bar a toast is shown and the camera is not
		// started.
		if(max >= ImgsBar.MAX_COUNT){
			ToastUtils.showToast(this, "最多只能选" + ImgsBar.MAX_COUNT + "张图片", 0);
		}
		else{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The file name is the current time in milliseconds plus ".jpg". If creation fails,
			// the method returns null and the camera is not launched.
			photoFile = createImageFile(this, System.currentTimeMillis() + "", PHOTO_DIR);
			if (photoFile != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(intent, REQUEST_CAPTURE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the order of `R.array.add_img_item`: 0 is the camera and 1 is the
		// album.
		switch (position) {
			case ITEM_CAMERA: {
				openCamera();
				break;
			}
			case ITEM_ALBUM: {
				openAlbum();
				break;
			}
			default: {
				break;
			}
		}
	}

	public static File createImageFile(Context context, String name, String dir) {
		File f = null;
		try {
			// The directory sits under the app's external cache directory; `mkdirs` makes sure it
			// exists before the path is resolved.
			File cache = new File(context.getExternalCacheDir(), dir);
			cache.mkdirs();
			StringBuffer b = new StringBuffer();
			String path = cache.getCanonicalPath();
			b.append(path);
			b.append(File.separatorChar);
			b.append(name + ".jpg");

			f = new File(b.toString());
			// An existing readable file with the same name is deleted and recreated empty, so the
			// camera writes into a fresh file.
			if (f.exists() && f.canRead()) {
				f.delete();
			}
			f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			f = null;
		}
		return f;
	}

	static class ContentWatcher implements TextWatcher
	{

	    final PostActivity activity;

	    ContentWatcher(PostActivity postactivity)
	    {
	        activity = postactivity;
	    }

	    @Override
	    public void afterTextChanged(Editable editable)
	    {
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after)
	    {
	    }

	    @Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
	    {
	        // Trimming makes whitespace-only input count as blank, keeping the working send button
	        // hidden.
	        if(activity.contentEdit.getText().toString().trim().length() > 0)
	        {
	            activity.hideTitleButton(PostActivity.RIGHT_BUTTON_ID);
	            activity.showTitleButton(PostActivity.SEND_BUTTON_ID);
	        } else
	        {
	            activity.hideTitleButton(PostActivity.SEND_BUTTON_ID);
	            activity.showTitleButton(PostActivity.RIGHT_BUTTON_ID);
	        }
	    }
	}
}
