/*
 * Full-screen activity that hosts a NewsGallery filled by an adapter that a subclass supplies
 * through createAdapter, and that hands the selected position back to its caller on Back. onCreate
 * drops the title bar and sets the full-screen flag before setContentView, wires the gallery to
 * this activity for gestures and selection, and then records the display size in static fields.
 * The gesture and selection callbacks do nothing here, so subclasses can override them.
 */
package com.renmeren.kaoba.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.BaseActivity;
import com.dratera.lib.image.GalleryListener;
import com.dratera.lib.image.NewsGallery;

public abstract class BaseImageViewer<T> extends BaseActivity implements OnItemSelectedListener, GalleryListener{
	public static final String IMAGE_DIR_NAME = "freeimages";
	/**
	 * Static and rewritten by every onCreate, so readers get the size seen by the viewer created
	 * most recently, and zero before any has been created.
	 */
	public static int screenWidth;
	public static int screenHeight;
	protected NewsGallery gallery;
	protected BaseAdapter adapter;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.imageviewer_activity);
		gallery = (NewsGallery) findViewById(R.id.imageviewergallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setGestureListener(this);
		
		// The gallery field is already set when the subclass's createAdapter runs.
		adapter = createAdapter();
		gallery.setAdapter(adapter);
		
		gallery.setOnItemSelectedListener(this);
		screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
	}

	protected abstract BaseAdapter createAdapter();

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// The caller reads the selected position from the "to_index" extra; setResult comes before
		// super.onBackPressed so the result is in place when the activity finishes.
		intent.putExtra("to_index", gallery.getSelectedItemPosition());
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	public void onGesture() {
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
