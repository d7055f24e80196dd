package com.renmeren.kaoba.message.chat;

import android.view.View;

/**
 * What the chat input bar asks of its chat screen.
 */
public interface ISessController {

	void onTextSubmit(String text);

	/** A voice recording: the file path and its length in seconds. */
	void onTextSubmitWithType(String text, int type);

	void onCancel();

	/** A big emotion was tapped; the view's tag is its BigEmotionItem. */
	void onViewClick(View v);

	void onClear();
}
