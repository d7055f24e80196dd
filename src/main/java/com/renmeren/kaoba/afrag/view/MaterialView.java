/*
 * Collapsible panel that shows HTML text below a tappable header with an arrow. The content starts
 * at height 0, and each tap on the panel animates the content height between 0 and its full
 * wrapped height. The arrow view's tag holds a Boolean expanded flag, which decides both the
 * direction of the animation and the arrow image shown when it ends.
 */
package com.renmeren.kaoba.afrag.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class MaterialView extends RelativeLayout implements View.OnClickListener{

	ImageView arrowView;
	TextView contentView;
	private String savedText;
	
	public MaterialView(Context context) {
		super(context);
		inflate(context, R.layout.view_material, this);
		arrowView = (ImageView) findViewById(R.id.up_down_img);
		contentView = (TextView) findViewById(R.id.content);
		// Starts collapsed; the arrow tag set below starts false to match.
		contentView.getLayoutParams().height = 0;
		arrowView = (ImageView) findViewById(R.id.up_down_img);
		arrowView.setTag(false);
		setOnClickListener(this);
		setClickable(true);	
	}
	
	@Override
	protected void onFinishInflate() {
		
		super.onFinishInflate();
	}

	
	public void setHtmlText(String html){
		contentView.setText(Html.fromHtml(html));
	}
	
	@Override
	public void onClick(View v) {
		toggleExpanded();
	}
	
	
	private void toggleExpanded() {

		final ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		
		int startHeight = contentView.getMeasuredHeight();
		int targetHeight = 0;
		 
		// The flag flips before the animation starts: expanding targets the measured full height,
		// and collapsing targets 0.
		if((Boolean) arrowView.getTag() == true){
			arrowView.setTag(false);
		}else{
			arrowView.setTag(true);
			targetHeight = measureExpandedHeight();
		}

		// While the panel is disabled, taps during the 300 ms animation do nothing; the end
		// listener enables it again and swaps the arrow image to match the new flag.
		setEnabled(false);
		ValueAnimator animator = ValueAnimator.ofInt(new int[]{startHeight, targetHeight});
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Writing the animated value into the height and setting the params again requests
				// a new layout on every frame.
				layoutParams.height = (Integer)animation.getAnimatedValue();
				contentView.setLayoutParams(layoutParams);
			}
		});
		
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				boolean expanded = (Boolean) arrowView.getTag();
				arrowView.setImageResource(expanded ? R.drawable.common_icon_more_up : R.drawable.head_bottom);
				setEnabled(true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		
		animator.setDuration(300L);
		animator.start();
	}
	
	private int measureExpandedHeight() {
		
		// Measures at the content's current laid-out width so that line wrapping matches what the
		// panel shows, and returns the height the text wants at that width.
		int width = contentView.getMeasuredWidth();
		contentView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY); // creates a measure specification forcing the exact pixel size
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST); // creates a measure specification allowing the view to be measured at its desired size, but no higher than 10000 pixels
		contentView.measure(widthMeasureSpec, heightMeasureSpec);
		int height = contentView.getMeasuredHeight();

		return height;
	}

	public void collapse() {
		// Snaps the content to height 0 without animating; the arrow tag and image are left
		// unchanged.
		ViewGroup.LayoutParams l = contentView.getLayoutParams();
		l.height = 0;
		contentView.setLayoutParams(l);
	}
}
