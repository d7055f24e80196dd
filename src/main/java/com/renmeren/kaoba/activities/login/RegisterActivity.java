/*
 * Runs account registration: the user enters a password twice, a nickname and a gender, and may
 * pick a city in LocationActivity. The register button in the title bar validates these fields and
 * then calls the login API's register with province and city ids. After a successful register, the
 * username is saved and the IM session login starts. The login result arrives as a local broadcast
 * to mAuthenReceiver, and a connect broadcast moves on to SplashActivity. mCityInfo is set by
 * onActivityResult, and hasRegistered tracks whether the receiver is registered.
 */
package com.renmeren.kaoba.activities.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.NonSplashBaseActivity;
import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.dto.ZHCityInfo;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.engine.dto.KBUserRegisterRsp;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.dratera.lannono.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.StringUtil;

/**
 * 账号注册
 */
public class RegisterActivity extends NonSplashBaseActivity {

    /**
     * Tag given to the right-hand title button in continueCreate; onTitleClicked matches it to
     * start validation and registration.
     */
    public static final int TAG_REGISTER = 101;
    public static final int TAG_GENDER = 102;
    /**
     * Account name read from the launching intent's "username" extra; it is sent to the register
     * call and reused for the saved preference and the IM login.
     */
    private String mUserName;

    private EditText input_password_ed;
    private EditText reinput_password_ed;
    private CheckBox gender_cb;
    private EditText input_nickname_ed;
    private View location_rl;
    /**
     * True while mAuthenReceiver is registered with LocalBroadcastManager; it keeps register and
     * unregister from running twice, so onDestroy after loginSuccess does nothing more.
     */
    private boolean hasRegistered;
    private TextView mLocationTv;
    /**
     * City picked in LocationActivity, or null when none was picked; registerUserInfo then sends 0
     * for both the province and city ids.
     */
    private ZHCityInfo mCityInfo;
    /**
     * Request code for LocationActivity; onActivityResult only reads the city extra for this code.
     */
    private static final int REQUEST_CODE_LOCATION = 1;
    TextView show_gender_tv;


    @Override
    protected void continueCreate(Bundle savedInstanceState) {
        super.continueCreate(savedInstanceState);

        setTitle(getString(R.string.register_title));
        enableBackButton();
        // The register action is a title-bar button rather than part of the layout, and its tag
        // TAG_REGISTER routes the click to onTitleClicked.
        addRightTitleButton(TitleCreatorFactory.getCreator().createTextButton(this, getString(R.string.title_register)), TAG_REGISTER);

        initViews();
        mUserName = getIntent().getStringExtra("username");

        // Registered here so the session broadcasts from the IM login after a successful register
        // reach mAuthenReceiver; it is only registered if the IM service already exists at this
        // point.
        registerSessionReceiver();
    }

    private void initViews(){
        // Inflates the form into rootLayout from the base activity, so every lookup below goes
        // through the returned view.
        View view = View.inflate(this, R.layout.frag_register, rootLayout);
        input_password_ed = (EditText) view.findViewById(R.id.input_password_ed);
        reinput_password_ed = (EditText)view.findViewById(R.id.reinput_password_ed);
        input_nickname_ed = (EditText)view.findViewById(R.id.input_nickname_ed);
        show_gender_tv = (TextView)view.findViewById(R.id.show_gender_tv);
        gender_cb = (CheckBox)view.findViewById(R.id.gender_cb);
        gender_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label follows the box: checked shows 男 and unchecked shows 女, matching the
                // gender codes 1 and 2 that onTitleClicked sends.
                if (isChecked)
                    show_gender_tv.setText("男");
                else
                    show_gender_tv.setText("女");
            }
        });
        location_rl = view.findViewById(R.id.location_rl);
        location_rl.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, LocationActivity.class);
                // The chosen city comes back through onActivityResult under REQUEST_CODE_LOCATION.
                startActivityForResult(intent, REQUEST_CODE_LOCATION);
            }
        });
        mLocationTv = (TextView)view.findViewById(R.id.locationTv);
    }

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public void onTitleClicked(View v, int tag) {
        // Checks run in a fixed order and only the first failing one shows a toast, so the user
        // fixes one problem per tap; registration starts only when every check passes.
        if (tag == TAG_REGISTER) {

            String password = input_password_ed.getText().toString();
            String rePassword = reinput_password_ed.getText().toString();
            String nickname = input_nickname_ed.getText().toString();
            // A checked box gives 1 and an unchecked box gives 2, so this starting 1 is always
            // replaced.
            int gender = 1;
            if (gender_cb.isChecked())
                gender = 1;
            else
                gender = 2;

            if (StringUtil.isNullOrEmpty(password))
            {
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (password.length() < 6){
                Toast.makeText(this,"密码长度应大于6位",Toast.LENGTH_SHORT).show();
            }else if(StringUtil.isNullOrEmpty(rePassword)){
                Toast.makeText(this,"重复密码不能为空",Toast.LENGTH_SHORT).show();
            } else if (rePassword.length() < 6){
                Toast.makeText(this,"重复密码长度应大于6位",Toast.LENGTH_SHORT).show();
            }else if(StringUtil.isNullOrEmpty(nickname)){
                Toast.makeText(this,"昵称不能为空",Toast.LENGTH_SHORT).show();
            } else if (nickname.length() > 10){
                // A 10-character nickname passes; 11 or more characters is rejected.
                Toast.makeText(this,"输入的昵称应不超过10位",Toast.LENGTH_SHORT).show();
            }else if(!password.equals(rePassword)){
                // Equality is checked last, after both entries have passed their empty and length
                // checks.
                Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                registerUserInfo(mUserName, password, nickname, gender);
            }

        } else {
            super.onTitleClicked(v, tag);
        }
    }

    private void registerUserInfo(final String username, final String password, String nick_name, int gender){
        // Both ids stay 0 when no city was chosen; the ids from ZHCityInfo are cast to int.
        int province_id = 0;
        int city_id = 0;
        if (mCityInfo != null) {
            province_id = (int) mCityInfo.province_id;
            city_id = (int)mCityInfo.city_id;
        }
        KBEngineFactory.getLoginApi().register(this, username, password, nick_name, gender, province_id, city_id, 0, new TaskCallback(){
            @Override
            public void onSuccess(Object data) {
                handleRegisterSuccess((KBUserRegisterRsp)data);
            }

            @Override
            public void onFailure(Object data) {
                handleRegisterFailure((Failture)data);
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitingDialog(RegisterActivity.this.getString(R.string.register_wait_hint));
            }

            // A successful register only creates the account: the dialog switches to the
            // connecting hint and the IM login starts. Its outcome reaches mAuthenReceiver as a
            // broadcast, not this callback.
            private void handleRegisterSuccess(KBUserRegisterRsp rsp){
                RegisterActivity.this.hideWaitingDialog();
                RegisterActivity.this.showWaitingDialog(RegisterActivity.this.getString(R.string.login_connection_wait));

                try{
                    AppPreference.getInstance().setUserName(username);

                    IMClient.getInstance().getSession().login(username, password);

                }catch (RuntimeException e){
                    // A RuntimeException from saving the name or starting the login ends the wait
                    // here with the generic login failure toast.
                    RegisterActivity.this.hideWaitingDialog();
                    DialogUtil.showToast(RegisterActivity.this, RegisterActivity.this.getResources().getText(R.string.login_fail_hint));
                }
            }

            private void handleRegisterFailure(Failture fail){
                RegisterActivity.this.hideWaitingDialog();
                DialogUtil.showErrorToast(RegisterActivity.this, fail);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored, and the previous city and label are kept.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_LOCATION) {
            // The stored city is what registerUserInfo sends; the label shows its full name in
            // black.
            mCityInfo = (ZHCityInfo)data.getSerializableExtra("city_info");
            mLocationTv.setText(mCityInfo.getFullName());
            mLocationTv.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    private final BroadcastReceiver mAuthenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A connect broadcast means the login after registration has finished, so the screen
            // hands over to SplashActivity.
            if ("com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT".equals(intent.getAction())) {
                loginSuccess();
            } else if ("com.renmeren.kaoba.intent.action.SESSION_DID_NOT_AUTH".equals(intent.getAction())) {
                hideWaitingDialog();

                ZHException e = (ZHException) intent.getSerializableExtra("zhexception");
                // Status 112 ends the wait with no toast. Status 105 or an empty desc gives the
                // generic login failure hint; otherwise the exception's desc is shown.
                if (e.status_code != 112) {
                    if (e.status_code == 105 || StringUtil.isNullOrEmpty(e.desc)) {
                        DialogUtil.showToast(RegisterActivity.this, getResources().getText(R.string.login_fail_hint));
                    } else {
                        DialogUtil.showToast(RegisterActivity.this, e.desc);
                    }
                }
            } else {
                // The only other action in the filter is SESSION_DID_DISCONNECT; it ends the wait
                // and shows the exception text only when an exception with a desc is present.
                hideWaitingDialog();

                ZHException e = (ZHException) intent.getSerializableExtra("zhexception");
                if (e != null && !StringUtil.isNullOrEmpty(e.desc)) {
                    DialogUtil.showToast(RegisterActivity.this, e.desc);
                }
            }
        }
    };

    /**
     * Hides the dialog and unregisters the receiver before leaving, so no further session
     * broadcast reaches this finishing activity. It then starts SplashActivity with activity_id 1
     * and FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
     */
    final void loginSuccess() {
        hideWaitingDialog();

        unregisterSessionReceiver();

        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("activity_id", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void registerSessionReceiver() {
        // Registration requires the IM service to exist, and the flag stops a second call from
        // adding the receiver twice.
        if (IMClient.getInstance().getService() != null && !hasRegistered) {
            // 注册广播接收器
            IntentFilter sessionIntentFilter = new IntentFilter();
            sessionIntentFilter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_CONNECT");
            sessionIntentFilter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_NOT_AUTH");
            sessionIntentFilter.addAction("com.renmeren.kaoba.intent.action.SESSION_DID_DISCONNECT");

            LocalBroadcastManager.getInstance(this).registerReceiver(mAuthenReceiver, sessionIntentFilter);

            hasRegistered = true;
        }
    }

    private void unregisterSessionReceiver() {
        if (hasRegistered) {
            // 取消对广播的监听
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mAuthenReceiver);
            hasRegistered = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Does nothing if loginSuccess already unregistered, because the flag is cleared there.
        unregisterSessionReceiver();

        super.onDestroy();
    }
}
