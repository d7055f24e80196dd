package com.renmeren.kaoba.message.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.renmeren.kaoba.R;

import java.util.Arrays;

/**
 * The small emotions: keys such as "[微笑]" typed into text and drawn as pictures, the picture of
 * each key at the same index in express_faces.
 */
public class ExpressParser {

	private static ExpressParser instance;

	private final Context context;
	private final String[] keys;
	private final Bitmap[] bitmaps;

	public static ExpressParser getInstance(Context context) {
		if (instance == null) {
			instance = new ExpressParser(context.getApplicationContext());
		}
		return instance;
	}

	private ExpressParser(Context context) {
		this.context = context;
		this.keys = context.getResources().getStringArray(R.array.express_keys);
		this.bitmaps = new Bitmap[keys.length];
	}

	public int getExpressCount() {
		return keys.length;
	}

	public String getKey(int index) {
		return keys[index];
	}

	public Bitmap getBitmap(int index) {
		if (bitmaps[index] == null) {
			TypedArray faces = context.getResources().obtainTypedArray(R.array.express_faces);
			bitmaps[index] = BitmapFactory.decodeResource(context.getResources(), faces.getResourceId(index, 0));
			faces.recycle();
		}
		return bitmaps[index];
	}

	public Drawable getDrawable(String key) {
		Drawable d = new BitmapDrawable(context.getResources(), getBitmap(Arrays.asList(keys).indexOf(key)));
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}

	/**
	 * Wraps every key in text with the tag, e.g. "<face>[微笑]</face>".
	 */
	public String tagFaces(String text, String tag) {
		for (String key : keys) {
			text = text.replace(key, "<" + tag + ">" + key + "</" + tag + ">");
		}
		return text;
	}

	/**
	 * Deletes the key or the character before the cursor.
	 */
	public void deleteLast(EditText editText) {
		int end = editText.getSelectionStart();
		if (end <= 0) {
			return;
		}
		String before = editText.getText().toString().substring(0, end);
		int start = end - 1;
		for (String key : keys) {
			if (before.endsWith(key)) {
				start = end - key.length();
				break;
			}
		}
		editText.getText().delete(start, end);
	}
}
