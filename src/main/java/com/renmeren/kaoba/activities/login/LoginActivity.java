/*
 * The login screen, where a user signs in with a name and password or through Sina Weibo or
 * Tencent Weibo authorization. On the password path, onClick validates the input and login()
 * stores the name and asks the IM session to log in. On the SNS path, the user authorizes, the
 * user info is fetched, and handleSNSAuthComplete registers a source-prefixed name with the access
 * token as password; SnsRegisterCallback then logs in. The outcome of each login arrives as local
 * broadcasts to SessionStateReceiver, which finishes with RESULT_OK on connect, or hides the
 * waiting dialog and shows a toast. Keyboard-driven resizes schedule a delayed scroll so the
 * fields stay visible.
 */
package com.renmeren.kaoba.activities.login;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.NonSplashBaseActivity;
import com.renmeren.kaoba.dialog.AlertDialogFragment;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.dialog.ProgressDialogFragment;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.engine.dto.KBUserRegisterRsp;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.uiutils.ToastUtils;
import com.renmeren.kaoba.views.ResizeListener;
import com.renmeren.kaoba.views.ResizeScrollView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.tecent.weibo.TCAuthWebViewActivity;
import com.tecent.weibo.TCUserAPI;
import com.dratera.lannono.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.Tools;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import org.json.JSONObject;

public class LoginActivity extends NonSplashBaseActivity implements
		View.OnClickListener, AlertDialogFragment.AlertDialogFragmentListener,
		ProgressDialogFragment.ProgressDialogFragmentListener, ResizeListener {
	private static final String TAG = "LoginActivity";

	/** weibo LoginActivity */
	private WeiboAuth mSinaWeiboAuth;

	/** TencWebActivity */
	private static final int REQUEST_CODE_TC_AUTH = 1;
	/**
	 * Created when the activity is constructed, so delayed ScrollRunnables posted through it run
	 * on that thread's looper.
	 */
	private Handler hanlder = new Handler();

	private ResizeScrollView loginScrollView;
	private FrameLayout login_top;
	private LinearLayout emailLay, pwdLay;
	private EditText userEditor, pwdEditor;
	private Button loginButton;
	private TextView registerTextView, findPwdTextView;
	private ImageView wbLoginBtn,txLoginBtn;

	/**
	 * Guards the receiver so it is registered and unregistered at most once each; both
	 * loginSuccess and onDestroy call unregisterSessionReceiver.
	 */
	private boolean hasRegistered;

	/**
	 * Written only by scroTo, from the top area's measured height.
	 */
	private int topH;

	@Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);

		// Views are bound before the receiver is registered. Registration is skipped when IMClient
		// has no service yet, and then no session broadcast reaches this screen.
		initViews();

		// 注册session状态改变监听
		registerSessionReceiver();
	}

	private void initViews() {
		loginScrollView=(ResizeScrollView) findViewById(R.id.login_scroll_contain);
		loginScrollView.setListener(this);
	    
	    login_top = (FrameLayout) findViewById(R.id.login_top);
		emailLay=(LinearLayout) findViewById(R.id.emailLay);
		pwdLay=(LinearLayout) findViewById(R.id.pwdLay);
		emailLay.setOnClickListener(this);
		pwdLay.setOnClickListener(this);
		userEditor = (EditText) findViewById(R.id.username);
		pwdEditor = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		registerTextView = (TextView) findViewById(R.id.tv_register);
		findPwdTextView = (TextView) findViewById(R.id.tv_findPwd);
		registerTextView.setOnClickListener(this);
		findPwdTextView.setOnClickListener(this);

		wbLoginBtn = (ImageView) findViewById(R.id.id_login_weobo);
		txLoginBtn = (ImageView) findViewById(R.id.id_login_tencent);
		wbLoginBtn.setOnClickListener(this);
		txLoginBtn.setOnClickListener(this);

		// Prefills the name that login() saved last time; a null value leaves the field empty.
		String recentUserName = AppPreference.getInstance().getUserName();
		if (recentUserName != null) {
			userEditor.setText(recentUserName);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// cancel the notification
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Each time the screen returns to the foreground, every notification this app has posted
		// is cleared.
		nm.cancelAll();

	}

	/**
	 * 登录 Activity 跳转
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the Tencent authorization result is handled here; with RESULT_OK, data is read
		// without a null check.
		if (requestCode == REQUEST_CODE_TC_AUTH
				&& resultCode == Activity.RESULT_OK) {
			String accessToken = data.getStringExtra("accesstoken");

			if (!TextUtils.isEmpty(accessToken)) {
				showWaitingDialog(getString(R.string.tip_on_loginning));

				String uid = data.getStringExtra("uid");
				// The waiting dialog stays up until TencentUserInfoCallback either moves on to
				// registration or hides it.
				TCUserAPI.fetchUserInfo(this, accessToken, uid,
						new TencentUserInfoCallback(this, uid, accessToken));
			} else {
				DialogUtil.showToast(LoginActivity.this,
						getResources().getText(R.string.donot_net));
			}

		}

	}

	@Override
	protected int layoutResId() {
		return R.layout.activity_login;
	}

	/**
	 * The name is stored before sending, so it is prefilled next time even if login fails. The
	 * outcome arrives through mAuthenReceiver. A RuntimeException is logged, the waiting dialog is
	 * closed and a toast is shown.
	 */
	private void login(String user, String pwd) {
		showWaitingDialog(getString(R.string.tip_on_loginning));
		try {
			AppPreference.getInstance().setUserName(user);
			IMClient.getInstance().getSession().login(user, pwd);
		} catch (RuntimeException e) {
			MLog.error(TAG, e.getMessage());
			hideWaitingDialog();
			DialogUtil.showToast(LoginActivity.this,
					getResources().getText(R.string.donot_net));
		}
	}

	/**
	 * Called by SessionStateReceiver on SESSION_DID_CONNECT. Unregistering before finish means
	 * later broadcasts no longer reach this instance, and the onDestroy call then does nothing.
	 */
	final void loginSuccess() {
		hideWaitingDialog();
		unregisterSessionReceiver();
		this.setResult(RESULT_OK);
		this.finish();
	}

	/**
	 * Returns false and shows a toast near the top when either value is null or empty. onClick
	 * trims first, so input of "  " becomes "" and is rejected.
	 */
	private boolean isValidInput(String user, String password) {
		String tips = null;
		if (null == user || user.length() <= 0 || null == password
				|| password.length() <= 0) {
			tips = "请输入用户名密码";
		}

		else {
			tips = null;
		}

		if (null != tips) {
			Toast toast = Toast.makeText(LoginActivity.this, tips,
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, 50);
			toast.show();

			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen directly. doPositiveClick finishes with RESULT_CANCELED,
		// and doNegativeClick leaves the screen as it is.
		String msg = String.format("是否退出%s客户端?", getString(R.string.app_name));
		showAlertDialog(msg);
	}

	/**
	 * Requests the keyboard for editText, then also toggles it with the forced-show flag.
	 */
	public void showPan(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	@Override
	public void onSizeChanged(View view, int reSetWidth, int reSetHeight,
			int oldWidth, int oldHeight) {
		// The 300 ms delay lets the scroll view lay itself out again before scroTo reads heights;
		// every resize posts another runnable.
		hanlder.postDelayed(new ScrollRunnable(this), 300);
	}

	/**
	 * Example: heightDiff -400 and a top height of 200 give scroH 600; with maxHeight 500 the view
	 * scrolls to 100. With maxHeight 600 or more, it does not scroll.
	 */
	public void scroTo() {
		topH = login_top.getMeasuredHeight();
		int scroH = Math.abs(loginScrollView.heightDiff) + topH;
        if (loginScrollView.maxHeight < scroH) {
        	  scroH = Math.abs(scroH - loginScrollView.maxHeight);
		    loginScrollView.smoothScrollTo(0, scroH);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.emailLay:
			userEditor.requestFocus();
			showPan(userEditor);
			break;
		case R.id.pwdLay:
			pwdEditor.requestFocus();
			showPan(pwdEditor);
			break;

		case R.id.btn_login:
			// The password is trimmed too, so leading and trailing spaces in it are never sent.
			String user = userEditor.getText().toString().trim();
			String password = pwdEditor.getText().toString().trim();
			if (!isValidInput(user, password)) {
				break;
			}

			login(user, password);
			// Runs after login has been started; it resets the scroll to the top and hides the
			// keyboard for both fields.
			collapseSoftInputMethod();
			break;
		case R.id.tv_register:
			Intent register = new Intent(this, CheckExistActivity.class);
			startActivity(register);

			break;
		case R.id.tv_findPwd:
			startActivity(new Intent(this, FindPasswordActivity.class));
			break;

		case R.id.id_login_weobo:

			// The WeiboAuth object is created on the first tap and reused on later taps.
			if (null == mSinaWeiboAuth) {
				mSinaWeiboAuth = new WeiboAuth(LoginActivity.this,
						"YOUR_WEIBO_APP_KEY",
						"http://www.app-host.example/web/w_user/weibo_callback",
						null);

			}
			// SinaAuthListener receives the outcome of the authorization started here.
			mSinaWeiboAuth.a(new SinaAuthListener(this), 1);

			break;
		case R.id.id_login_tencent:
			// Without a network, a short toast is shown and the web view activity is not launched.
			if (!Tools.isNetworkAvailable(LoginActivity.this)) {
				ToastUtils.showToast(LoginActivity.this,
						getString(R.string.no_netwrok), Toast.LENGTH_SHORT);
				return;
			}
			Intent intent = new Intent(LoginActivity.this,
					TCAuthWebViewActivity.class);
			// The result comes back to onActivityResult under REQUEST_CODE_TC_AUTH.
			this.startActivityForResult(intent, REQUEST_CODE_TC_AUTH);

			break;
		}
	}

	final void handleSNSAuthComplete(String uid, String accessToken,
			String nick, int sex, int source) {
		// 生成用户名
		String userName;
		// SinaUserInfoListener passes source 0 and TencentUserInfoCallback passes 1. For example,
		// Tencent uid 12345 gives "qq_12345".
		if (source == 0) {
			userName = "sina_" + uid;
		} else {
			userName = "qq_" + uid;
		}

		// The access token serves as the password; SnsRegisterCallback then logs in.
		KBEngineFactory.getLoginApi().register(this, userName, accessToken, nick, sex, 0,
				0, 1, new SnsRegisterCallback(this, userName, accessToken));

	}

	@Override
	public void onProgressCancelled(ProgressDialogFragment f) {
		// Cancelling the progress dialog cancels the pending task and disconnects the IM session,
		// so an in-flight login is abandoned.
		this.cancelTask();

		IMClient.getInstance().getSession().disconnect();

		hideWaitingDialog();
	}

	@Override
	public void doPositiveClick(AlertDialogFragment f) {
		this.setResult(RESULT_CANCELED);
		this.finish();
	}

	@Override
	public void doNegativeClick(AlertDialogFragment f) {

	}

	private void registerSessionReceiver() {
		IMClient client = IMClient.getInstance();
		// Requires an IM service and no earlier registration.
		if (null != client.getService() && false == hasRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT");
			filter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_NOT_AUTH");
			filter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_DISCONNECT");

			// Local broadcasts only; SessionStateReceiver handles all three actions.
			LocalBroadcastManager.getInstance(this).registerReceiver(
					mAuthenReceiver, filter);

			hasRegistered = true;
		}
	}

	private void unregisterSessionReceiver() {
		if (true == hasRegistered) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					mAuthenReceiver);

			hasRegistered = false;
		}
	}

	private void collapseSoftInputMethod() {

		loginScrollView.scrollTo(0, 0);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(userEditor.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(pwdEditor.getWindowToken(), 0);
	}

	/**
	 * Field initializers run at construction, before continueCreate, so this is set by the time
	 * registerSessionReceiver uses it.
	 */
	private final BroadcastReceiver mAuthenReceiver = new SessionStateReceiver(this);

	@Override
	protected void onDestroy() {
		// Does nothing if loginSuccess has already unregistered.
		unregisterSessionReceiver();
		super.onDestroy();
	}

	/**
	 * A static class holding the activity explicitly; it carries uid and token from
	 * onActivityResult into handleSNSAuthComplete.
	 */
	static class TencentUserInfoCallback implements HttpCallback {
		final LoginActivity activity;
		final String uid;
		final String accessToken;

		TencentUserInfoCallback(LoginActivity loginActivity, String uid,
				String accessToken) {
			this.activity = loginActivity;
			this.uid = uid;
			this.accessToken = accessToken;
		}

		@Override
		public void a(Object obj) {
			// Continues only with a ModelResult whose j() is true; every other case falls through
			// to hide the dialog and show a toast. A missing sex defaults to 2, and source 1
			// selects the "qq_" prefix.
			if ((obj != null) && ((obj instanceof ModelResult))) {
				ModelResult result = (ModelResult) obj;

				if ((result != null) && (result.j())) {
						JSONObject jsonDataObj = (JSONObject) result.c();
						JSONObject userInfo = jsonDataObj.optJSONObject("data");
						this.activity.handleSNSAuthComplete(this.uid,
								this.accessToken, userInfo.optString("nick"),
								userInfo.optInt("sex", 2), 1);
						return;
				}
			}

			// 如果解析失败
			this.activity.hideWaitingDialog();
			DialogUtil.showToast(this.activity, this.activity.getResources().getText(
					R.string.donot_net));
		}
	}

	static class ScrollRunnable implements Runnable {
		final LoginActivity activity;

		ScrollRunnable(LoginActivity loginActivity) {
			this.activity = loginActivity;
		}

		@Override
		public void run() {
			activity.scroTo();
		}
	}

	/**
	 * The no-argument a() leaves the screen unchanged.
	 */
	static class SinaAuthListener implements WeiboAuthListener {
		final LoginActivity activity;

		SinaAuthListener(LoginActivity loginActivity) {
			this.activity = loginActivity;
		}

		@Override
		public void a() {
		}

		@Override
		public void a(Bundle values) {
			// When the token's a() is false, only a toast is shown and no waiting dialog is
			// opened.
			Oauth2AccessToken access_token = Oauth2AccessToken.a(values);
			if (access_token.a()) {
				activity.showWaitingDialog(activity
						.getString(R.string.tip_on_loginning));

				// 获取用户信息
				UsersAPI usersAPI = new UsersAPI(access_token);
				SinaUserInfoListener listener = new SinaUserInfoListener(this,
						access_token);
				// The same c() value is parsed here as a long for the user lookup and later passed
				// as the uid that builds the "sina_" name.
				usersAPI.a(Long.parseLong(access_token.c()), listener);
			} else {
				DialogUtil.showToast(activity,
						activity.getResources().getText(R.string.donot_net));
			}
		}

		@Override
		public void a(WeiboException e) {
			DialogUtil.showToast(activity,
					activity.getResources().getText(R.string.donot_net));
		}
	}

	static class SinaUserInfoListener implements RequestListener {
		final SinaAuthListener authListener;
		final Oauth2AccessToken accessToken;

		SinaUserInfoListener(SinaAuthListener authListener,
				Oauth2AccessToken oauth2AccessToken) {
			this.authListener = authListener;
			this.accessToken = oauth2AccessToken;
		}

		@Override
		public void a(String json) {
			if (!TextUtils.isEmpty(json)) {
				User weiboAcount = User.a(json);
				// A gender field n equal to "m" maps to sex 1 and any other value to 2; source 0
				// selects the "sina_" prefix.
				authListener.activity.handleSNSAuthComplete(accessToken.c(),
						accessToken.d(), weiboAcount.d,
						TextUtils.equals(weiboAcount.n, "m") ? 1
								: 2, 0);
			}
		}

		@Override
		public void a(WeiboException e) {
			authListener.activity.hideWaitingDialog();
			DialogUtil.showToast(authListener.activity, authListener.activity.getResources()
					.getText(R.string.donot_net));
		}

	}

	/**
	 * Receives the result of the registration started in handleSNSAuthComplete and logs in with
	 * the same name and token on both paths that continue.
	 */
	static class SnsRegisterCallback extends TaskCallback {
		final LoginActivity activity;
		final String userName;
		final String accessToken;

		SnsRegisterCallback(LoginActivity loginActivity, String userName,
				String accessToken) {
			super();
			this.activity = loginActivity;
			this.userName = userName;
			this.accessToken = accessToken;
		}

		@Override
		public void onSuccess(Object params) {
			this.handleRegisterSuccess((KBUserRegisterRsp) params);
		}

		@Override
		public void onFailure(Object params) {
			this.handleRegisterFailure((Failture) params);
		}

		public void handleRegisterSuccess(KBUserRegisterRsp data) {
			try {
				// A send failure is logged, the dialog is closed and a toast is shown.
				IMClient.getInstance().getSession().login(this.userName, this.accessToken);
			} catch (RuntimeException e) {
				MLog.error("LoginActivity", e.getMessage());
				this.activity.hideWaitingDialog();
				DialogUtil.showToast(this.activity, this.activity.getResources().getText(R.string.donot_net));
			}
		}

		public void handleRegisterFailure(Failture failture) {
			// A failure whose cause is a ZHException with status 5001 still goes on to log in with
			// the same credentials. Any other failure, including a null one, hides the dialog and
			// shows an error toast for it.
			if (((null != failture) && ((failture.getCause() instanceof ZHException)))
					&& ((ZHException) failture.getCause()).status_code == 5001) { 
				// 这里做登陆操作
				try {
					IMClient.getInstance().getSession().login(this.userName,
							this.accessToken);
				} catch (RuntimeException e) {
					MLog.error("LoginActivity", e.getMessage());
					this.activity.hideWaitingDialog();
					DialogUtil.showToast(this.activity, this.activity.getResources().getText(R.string.donot_net));
				}

			} else {
				this.activity.hideWaitingDialog();
				DialogUtil.showErrorToast(this.activity, failture);
			}
		}
	}

	/**
	 * Handles the three session actions that registerSessionReceiver filters for.
	 */
	static class SessionStateReceiver extends BroadcastReceiver
	{
	    final LoginActivity activity;

	    SessionStateReceiver(LoginActivity loginActivity)
	    {
	        super();
	        activity = loginActivity;
	    }

	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	        // Only a connect broadcast completes the login and closes the screen.
	        if("com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT".equals(intent.getAction()))
	        	activity.loginSuccess();
	        else
	        if("com.renmeren.kaoba.intent.action.SESSION_DID_NOT_AUTH".equals(intent.getAction()))
	        {
	            activity.hideWaitingDialog();
	            ZHException exception = (ZHException)intent.getSerializableExtra("zhexception");
	            if(null != exception ) {
	                String desc = exception.desc;
	            }
	            // Status 112 shows no toast. Status 105, a missing exception or an empty desc
	            // shows the generic auth_error text; otherwise desc is shown. For example, status
	            // 105 with desc "x" shows auth_error.
	            if(null == exception || exception.status_code != 112) {
	                if(null != exception && exception.status_code != 105 && !StringUtil.isNullOrEmpty(exception.desc)) {
	                	DialogUtil.showToast(activity, exception.desc);
					} else {
						DialogUtil.showToast(activity, activity.getResources().getText(R.string.auth_error));
					}
	            }
	        } else
	        {
	            // Reached for SESSION_DID_DISCONNECT, the only other registered action; a toast
	            // appears only when the exception carries a non-empty desc.
	            activity.hideWaitingDialog();
	            ZHException exception = (ZHException)intent.getSerializableExtra("zhexception");
	            if(null != exception && !StringUtil.isNullOrEmpty(exception.desc))
	                DialogUtil.showToast(activity, exception.desc);
	        }
	    }
	}
}
