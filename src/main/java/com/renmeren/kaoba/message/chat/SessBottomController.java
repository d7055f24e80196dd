/*
 * Drives the chat input bar inflated into ll_panel. Send hands the typed text to ISessController
 * and clears the field; the voice button swaps the text field for a hold-to-talk button; the
 * attach button shows or hides the panel below. Holding the talk button records through
 * AudioCaptureView, and a finished recording goes back to the controller as a path and a length.
 * panelShown and attachMode hold the panel state, and updateLayout turns them into visibility, so
 * updateLayout must run after setAttachMode. release frees the attach controller and the recorder
 * when the screen ends.
 */
package com.renmeren.kaoba.message.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.message.AudioListener;
import com.dratera.lib.view.SwipeView;

/**
 * The chat input bar: text with send, hold-to-talk voice, and the attach panel below it.
 */
public class SessBottomController implements View.OnClickListener, View.OnTouchListener, AudioListener {

	private final Activity activity;
	private final ISessController sessController;
	private final EditText editText;
	private final View talkButton;
	private final TextView replyView;
	private final AudioCaptureView audioView;
	private final View attachRoot;
	private final View mainPanel;
	private final View pagePanel;
	private final AttachController attachController;
	/**
	 * Starts true, so the first opening shows the page panel.
	 */
	private boolean attachMode = true;
	private boolean panelShown = false;

	public SessBottomController(Activity activity, View root, Handler handler, ISessController sessController,
			long sessionId, boolean group) {
		this.activity = activity;
		this.sessController = sessController;
		ViewGroup panel = (ViewGroup) root.findViewById(R.id.ll_panel);
		// The bar must be inflated into the panel before the findViewById calls below, which look
		// its views up from root.
		LayoutInflater.from(activity).inflate(R.layout.chat_bottom_bar, panel, true);
		editText = (EditText) root.findViewById(R.id.chat_edit);
		talkButton = root.findViewById(R.id.btn_talk);
		replyView = (TextView) root.findViewById(R.id.chat_reply);
		audioView = (AudioCaptureView) root.findViewById(R.id.audio_capture);
		attachRoot = root.findViewById(R.id.chat_attach_root);
		mainPanel = root.findViewById(R.id.chatAttachPanel);
		pagePanel = root.findViewById(R.id.attachPagesLayout);
		root.findViewById(R.id.btn_voice).setOnClickListener(this);
		root.findViewById(R.id.chat_attach).setOnClickListener(this);
		root.findViewById(R.id.btn_send).setOnClickListener(this);
		talkButton.setOnTouchListener(this);
		audioView.setAudioListener(this);
		attachController = new AttachController(activity, handler, this, attachRoot, editText, sessController,
				group, sessionId);
		// Applies the starting flags, so the panel begins hidden.
		updateLayout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			// The text is submitted as typed. The field is then cleared and the reply banner
			// hidden.
			sessController.onTextSubmit(getInputText());
			editText.setText("");
			replyView.setVisibility(View.GONE);
			break;
		case R.id.btn_voice:
			// The bar is in voice mode while the talk button shows. A tap flips the mode: from
			// text mode it shows the talk button and hides the field. Either way it closes the
			// panel and the keyboard.
			boolean voice = talkButton.getVisibility() != View.VISIBLE;
			talkButton.setVisibility(voice ? View.VISIBLE : View.GONE);
			editText.setVisibility(voice ? View.GONE : View.VISIBLE);
			collapse();
			hideKeyboard();
			break;
		case R.id.chat_attach:
			// A tap while the panel is open closes it. Otherwise the keyboard is hidden and the
			// panel opens in attach mode, whatever mode was set before.
			if (panelShown) {
				collapse();
			} else {
				hideKeyboard();
				panelShown = true;
				setAttachMode(true);
				updateLayout();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Pressing shows the recording view and starts recording. Lifting or a cancelled gesture
		// stops and hides it, so a finger that slides off still ends the recording.
		case MotionEvent.ACTION_DOWN:
			audioView.setVisibility(View.VISIBLE);
			audioView.startRecording();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			audioView.stopRecording();
			audioView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// Returning true keeps the whole gesture on this button, so the up event arrives here.
		return true;
	}

	@Override
	public void onAudioFinished(String filePath) {
	}

	@Override
	public void onAudioProgress(String filePath, int curSec) {
	}

	@Override
	public void onAudioRecorded(String filePath, int seconds) {
		// The file path goes in the text slot and the seconds in the type slot, as ISessController
		// documents.
		sessController.onTextSubmitWithType(filePath, seconds);
	}

	public void setInterceptListener(SwipeView.InterceptListener listener) {
		attachController.setInterceptListener(listener);
	}

	public void setDraftText(CharSequence text) {
		editText.setText(text);
		// Puts the cursor after the draft so typing continues at its end.
		editText.setSelection(editText.length());
	}

	public void addTextWatcher(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}

	/**
	 * Hides the attach panel; true when it was shown.
	 */
	public boolean collapse() {
		// Layout is left untouched when the panel is already hidden.
		if (!panelShown) {
			return false;
		}
		panelShown = false;
		updateLayout();
		return true;
	}

	public String getInputText() {
		return editText.getText().toString();
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public void showKeyboard() {
		// The panel is closed first so it does not stay open under the keyboard.
		collapse();
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	public void insertText(String text) {
		// getSelectionStart is -1 when the field has no selection, so the text then goes at the
		// start.
		editText.getText().insert(Math.max(0, editText.getSelectionStart()), text);
	}

	public void appendText(String text) {
		editText.append(text);
	}

	public boolean isPanelShown() {
		return panelShown;
	}

	public void release() {
		attachController.release();
		audioView.releaseRecorder();
	}

	public void showReplyName(String name) {
		// Within this class, only a send hides the banner again.
		replyView.setText("回复 " + name);
		replyView.setVisibility(View.VISIBLE);
	}

	/**
	 * true shows the attach tiles, false the emotion pages.
	 */
	public void setAttachMode(boolean attachMode) {
		// Only stores the mode; updateLayout must run before it shows.
		this.attachMode = attachMode;
	}

	public void updateLayout() {
		// attachRoot follows panelShown alone. Inside it, attachMode picks one of the two panels:
		// true shows pagePanel and hides mainPanel.
		attachRoot.setVisibility(panelShown ? View.VISIBLE : View.GONE);
		mainPanel.setVisibility(attachMode ? View.GONE : View.VISIBLE);
		pagePanel.setVisibility(attachMode ? View.VISIBLE : View.GONE);
	}
}
