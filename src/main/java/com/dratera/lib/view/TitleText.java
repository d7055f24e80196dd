/*
 * A title TextView that, when autoFit is on, pads itself to stay centred on screen and rescales
 * its font to the width left. The fitting runs inside onDraw once per layout cycle, guarded by
 * textFitted, which forceLayout resets. When autoFit is off it draws like a plain TextView.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;

/**
 * 自定义titlebar的标题部分
 */
public class TitleText extends TextView {
	public static final String TAG = "title";

	private static final float MAX_TEXT_SIZE = 22;
	private static final float MIN_TEXT_SIZE = 15;
	private boolean textFitted = false;
	private CharSequence text = null;

	/**
	 * Starts false, and with it false onDraw only draws normally.
	 */
	private boolean autoFit = false;

	public TitleText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void forceLayout() {
		MLog.debug(TAG, "force layout");
		// Clearing the flag makes the next onDraw fit the text again.
		textFitted = false;
		super.forceLayout();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (!autoFit) {
			super.onDraw(canvas);
		} else {
			MLog.debug(TAG, "ondraw");
			// Fits only when the view has a width and has not yet been fitted. This pass does not
			// call super.onDraw and relies on setText to request a new draw.
			if (this.getWidth() > 0 && !textFitted && this.getText() != null) {
				this.textFitted = true;
				text = this.getText();

				int left = this.getLeft();
				int right = this.getRight();

				// 处理TitleBar左右按钮未对称布局的情况，标题部分必须居中，只能缩短宽度
				int screenWidth = DensityUtil.getScreenWidth();
				// newWidth is the larger of the gaps to the screen's left and right edges.
				int newWidth = (screenWidth - right) > left ? (screenWidth - right)
						: left;

				// 设置padding
				this.setPadding(newWidth - left, 0, newWidth
						- (screenWidth - right), 0);

				MLog.debug(TAG,
						String.format(" width:%d height:%d", getWidth(),
								getHeight()));

				TextPaint textPaint = this.getPaint();
				int textWidth = (int) textPaint
						.measureText(text.toString());
				// The width minus both paddings; in the example above, width - (360 - 100 - 180) =
				// width - 80.
				int realWidth = this.getWidth()
						- (newWidth * 2 - left - (screenWidth - right));

				// 如果差异像素大于20，则试图缩放.
				if (Math.abs(textWidth - realWidth) > 20) {
					float textSize = textPaint.getTextSize();
					float maxTextSize = DensityUtil.dip2px(MAX_TEXT_SIZE);
					float minTextSize = DensityUtil.dip2px(MIN_TEXT_SIZE);
					if (textWidth > realWidth) {
						while (textWidth > realWidth
								&& textSize > minTextSize) {
							textSize--;
							textPaint.setTextSize(textSize);
							textWidth = (int) textPaint.measureText(text
									.toString());
						}
					} else if (textWidth < realWidth) {
						while (textWidth < realWidth
								&& textSize < maxTextSize) {
							textSize++;
							textPaint.setTextSize(textSize);
							textWidth = (int) textPaint.measureText(text
									.toString());
						}
					}
				}
				// Setting the text again makes the view re-measure and redraw it with the new
				// paint size.
				this.setText(text);
			} else {
				super.onDraw(canvas);
			}
		}

	}
}
