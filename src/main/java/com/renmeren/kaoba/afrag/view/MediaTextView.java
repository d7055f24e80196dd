/*
 * Renders question content that mixes HTML text with img, audio and video tags as a vertical stack
 * of child views. setText splits the content into Media items at each media tag. It then adds a
 * TextView for each text run, an image for each picture, a thumbnail with a play icon for each
 * video and a play button for audio; tapping media opens it through PhotoViewActivity or
 * FragMedia.launch. Image and text views are pooled in static stacks of weak references shared by
 * every instance: recycle() empties this view into the pools, and the obtain helpers reuse them.
 */
package com.renmeren.kaoba.afrag.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.PhotoViewActivity;
import com.renmeren.kaoba.afrag.FragMedia;
import com.renmeren.kaoba.afrag.file.FileMgr;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaTextView extends LinearLayout implements View.OnClickListener{

	private static final String LOG_TAG = "mediatxt";
	/**
	 * Images are cached on disk but not in memory; a null or empty URI, such as a video without a
	 * thumb attribute, shows the placeholder drawable.
	 */
	public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.chart_bg)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.build();
	
	/**
	 * Weak references let the garbage collector drop pooled views that nothing else holds, so a
	 * pop can yield null.
	 */
	private static Stack<WeakReference<ImageView>> recycledImages = new Stack<WeakReference<ImageView>>();
	private static Stack<WeakReference<TextView>> recycledTexts = new Stack<WeakReference<TextView>>();
	
	private Context context;
	
	/**
	 * One piece of parsed content: a text run (type T_TXT, the default 0, holding text) or a media
	 * tag with its paths and scaled size.
	 */
	static class Media implements Serializable{
		public static final int T_TXT = 0;
		public static final int T_IMG = 1;
		public static final int T_VIDEO = 2;
		public static final int T_AUDIO = 3;
		private static final long serialVersionUID = 1L;
		
		public int type;
		public String text;
		public String sourcePath;
		public String thumbPath;
		public int width;
		public int height;
		
		public void setImg(String tagText){
			type = T_IMG;
			parse(tagText);
		}
		
		public void setVideo(String tagText){
			type = T_VIDEO;
			parse(tagText);
		}
		
		public void setAudio(String tagText){
			type = T_AUDIO;
			parse(tagText);
		}

		/**
		 * Removes quotes and '>' and splits on spaces, so <img src="a.png" width="200"> gives the
		 * tokens <img, src=a.png and width=200. Each token containing '=' is matched by name in
		 * the order src, width, height, thumb, and its value is everything after the first '='.
		 */
		private void parse(String tagText) {
			if(!StringUtil.isNullOrEmpty(tagText)){
				tagText = tagText.replace("\"", "");
				tagText = tagText.replace(">", "");
				String[] args = tagText.split(" ");
				for(String arg : args){
					String value;
					int index = arg.indexOf("=");
					if(index >= 0){
						value = arg.substring(index+1);
						if(arg.contains("src")){
							sourcePath = buildPath(value);
						}else if(arg.contains("width")){
							// Sizes are scaled from a 400-unit-wide layout to the screen width. On
							// a 1080 px screen, width="200" becomes 540. A value that is not a
							// number is skipped and leaves the size at 0.
							try{
								width = Integer.parseInt(value) * DensityUtil.getScreenWidth() / 400;
							}catch(NumberFormatException e){
								MLog.debug(LOG_TAG, "bad width: " + value);
							}
						}else if(arg.contains("height")){
							try{
								height = Integer.parseInt(value) * DensityUtil.getScreenWidth() / 400;
							}catch(NumberFormatException e){
								MLog.debug(LOG_TAG, "bad height: " + value);
							}
						}else if(arg.contains("thumb")){
							thumbPath = buildPath(value);
						}
					}
				}
			}
		}
		
		// prefers a downloaded local copy, otherwise falls back to the remote address
		private  String buildPath(String path){
			String source = path;
			if(path.startsWith(ExamLib.HTTP_PREFIX)){
				path = buildLocalPath(path.replace(ExamLib.HTTP_PREFIX, ""));
			}else if(path.startsWith("http")){
				path = "";
			}else{
				source = buildRemotePath(path);
				path = buildLocalPath(path);
			}
			if(!TextUtils.isEmpty(path) && new File(path).exists()){
				source = "file://" + path;
			}
			return source;
		}
		
		private String buildLocalPath(String path){
			return FileMgr.getInstance().getRootPath() + File.separator + path;
		}
		
		private String buildRemotePath(String path){
			return ExamLib.HTTP_PREFIX + path;
		}
	}
	
	public MediaTextView(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		setGravity(Gravity.CENTER_HORIZONTAL);
	}
	
	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if(tag instanceof Media){
			Media media = (Media)tag;
			if(media.type == Media.T_VIDEO){
				// The player gets the height-to-width ratio, for example 0.75 for width 200 and
				// height 150; audio always passes 1.
				float scale = (float)media.height / (float)media.width;
				FragMedia.launch(context, media.sourcePath, scale);
			}else if(media.type == Media.T_AUDIO){
				float scale = 1f;
				FragMedia.launch(context, media.sourcePath, scale);
			}else if(media.type == Media.T_IMG){
				if(!TextUtils.isEmpty(media.sourcePath)){
					Intent intent = new Intent(context, PhotoViewActivity.class);
					intent.putExtra("sourcePath", media.sourcePath);
					context.startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Views are appended after any existing children, so replacing the content needs recycle()
	 * first.
	 */
	public void setText(String content){
		List<Media> mediaList = parseMedia(content);
		if(mediaList == null){
			return;
		}
		for(Media media : mediaList){
			switch (media.type) {
			case Media.T_TXT: // TEXT
				TextView txt = obtainTextView(this.context);
				txt.setText(Html.fromHtml(media.text));
				this.addView(txt, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				break;
			case Media.T_IMG: // IMG
				ImageView image = obtainImageView(this.context);
				ImageLoader.getInstance().displayImage(media.sourcePath, image,displayOptions);
				this.addView(image, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				image.setOnClickListener(this);
				image.setTag(media);
				break;
			case Media.T_VIDEO:
				FrameLayout frameLayout = new FrameLayout(this.context);
				// display the thumbnail
				ImageView video = obtainImageView(this.context);
				ImageLoader.getInstance().displayImage(media.thumbPath, video, displayOptions);
				// display the play icon
				ImageView play = new ImageView(this.context);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				params.gravity=Gravity.CENTER;
				play.setImageResource(R.drawable.btn_station_default);
				//add views to frameLayout
				frameLayout.addView(video,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				// The frame holds the thumbnail with the play icon centred over it; only the
				// thumbnail takes clicks, through the tag and listener set below.
				this.addView(frameLayout, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				frameLayout.addView(play, params);
				//play the video if the thumbnail is clicked
				video.setTag(media);
				video.setOnClickListener(this);
				break;
			case Media.T_AUDIO:
				// display only the play icon
				ImageView mp3 = obtainImageView(this.context);
				mp3.setBackgroundResource(R.drawable.exam_audio_background);
				mp3.setImageResource(R.drawable.music_play);
				this.addView(mp3, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				//play the audio if play icon is clicked
				mp3.setTag(media);
				mp3.setOnClickListener(this);
				break;
			}
		}
	}
	
	/**
	 * Only direct ImageView and TextView children are pooled, after their drawables or text are
	 * cleared; a video's FrameLayout and the views inside it are not. Click listeners and tags
	 * stay on pooled image views until setText sets new ones.
	 */
	public void recycle(){
		int count = this.getChildCount();
		ImageView img;
		TextView txt;
		for(int i=0; i<count; i++){
			View view = this.getChildAt(i);
			if(view instanceof ImageView){
				img = (ImageView)view;
				img.setImageDrawable(null);
				img.setBackgroundDrawable(null);
				recycledImages.add(new WeakReference<ImageView>(img));
			}else if(view instanceof TextView){
				txt = (TextView)view;
				txt.setText(null);
				recycledTexts.add(new WeakReference<TextView>(txt));
			}
		}
		removeAllViews();
	}
	
	/**
	 * The pattern matches one tag from '<' up to a '/' or '>'. Only img, audio and video tags
	 * split the content; other tags stay inside the text runs for Html.fromHtml. For Hi<br><img
	 * src=a.png>bye the list is text "Hi" (its first <br> removed), the image, then text "bye".
	 */
	private  List<Media> parseMedia(String content){
		List<Media> lst = null;
		if(!StringUtil.isNullOrEmpty(content)){
			lst = new ArrayList<Media>();
			try{
				String regex = "[<][^<>]+[/>]";
				Pattern pattern = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(content);
		        String tag = null;
		        Media media = null;
		        Media txt = null;
		        int last = 0;
		        boolean flag = false;
		        while(matcher.find()){
		        	tag = matcher.group();
		        	if(tag.startsWith("<img")){
		        		flag = true;
		        		media = new Media();
		        		media.setImg(tag);
		        	}else if(tag.startsWith("<audio")){
		        		flag = true;
		        		media = new Media();
		        		media.setAudio(tag);
		        	}else if(tag.startsWith("<video")){
		        		flag = true;
		        		media = new Media();
		        		media.setVideo(tag);
		        	}
		        	if(flag){
		        		int start = matcher.start();
		    			int end = matcher.end();
		    			// A text run is added only when there is text between the previous media
		    			// tag and this one.
		    			if(last != start){
		    				txt = new Media();
		    				txt.text = content.substring(last, start);
		    				txt.text = txt.text.replaceFirst("<br>", "");
		    				lst.add(txt);
		    			}
		    			lst.add(media);
		    			
		    			// last moves only past media tags, so skipped tags remain part of the next
		    			// text run.
		    			last = end;
		    			flag = false;
		        	}
		        }
		        // Any trailing text is kept. Content with no media tags becomes a single text item.
		        if(last < content.length()){
		        	media = new Media();
		        	media.text = content.substring(last);
		        	lst.add(media);
		        }
			}catch(Exception e){}
		}
        return lst;
	}
	
	/**
	 * Pops until a live pooled view turns up, dropping entries whose view was collected, and
	 * creates a new view when the pool runs out.
	 */
	private static ImageView obtainImageView(Context context){
		ImageView view = null;
		while(view == null && !recycledImages.isEmpty()){
			view = recycledImages.pop().get();
		}
		if(view == null){
			view = new ImageView(context);
			MLog.debug(LOG_TAG, "create new IMG");
		}
		return view;
	}
	
	private static TextView obtainTextView(Context context){
		TextView view = null;
		while(view == null && !recycledTexts.isEmpty()){
			view = recycledTexts.pop().get();
		}
		if(view == null){
			// Text size and line spacing are set only at creation; pooled views keep them from
			// that first setup.
			view = new TextView(context);
			view.setTextSize(16);
			view.setLineSpacing(0f, 1.2f);
			MLog.debug(LOG_TAG, "create new TXT");
		}
		return view;
	}
}
