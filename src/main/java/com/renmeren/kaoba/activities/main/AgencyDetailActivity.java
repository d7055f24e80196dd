/*
 * Shows one agency's detail page for the id in the launching intent and routes eight tappable
 * tiles to their screens. continueCreate inflates the layout into rootLayout and looks up the
 * stored IMUser for that id. It requests the user's vcard when none is stored, then asks the
 * public engine for a PublicDetail whose arrival replaces the title. onClick relies on
 * publicDetail, which stays null until that request succeeds, so the sign-up, wx, msg and tel
 * tiles show a toast while it is missing. All click handling sits in one try block that only
 * prints exceptions.
 */
package com.renmeren.kaoba.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.CourseListActivity;
import com.renmeren.kaoba.activities.KBBaseActivity;
import com.renmeren.kaoba.activities.activity.ActivityTopUtils;
import com.renmeren.kaoba.activities.activity.ShowActivity;
import com.renmeren.kaoba.activities.webview.WebViewActivity;
import com.renmeren.kaoba.afrag.FragLibList;
import com.renmeren.kaoba.afrag.FragLibList.PublicAgencyByIdLibListener;
import com.renmeren.kaoba.contacts.PublicOPDetailFragActivity;
import com.renmeren.kaoba.dto.pub.PublicDetail;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.renmeren.kaoba.uiutils.ToastUtils;
import com.renmeren.kaoba.utils.UriMgr;
import com.renmeren.kaoba.views.PublicAgencyDetailPop;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.UserDao;
import com.dratera.lib.async.Failure;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

public class AgencyDetailActivity extends KBBaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra holding the agency id as a long; continueCreate falls back to -1 when the extra
	 * is absent.
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_TITLE = "key_title";
	/**
	 * Agency id read from KEY_ID, or -1 without it; the value is passed unchanged to the database
	 * lookup, the vcard request and the detail request.
	 */
	long public_id;
	private LinearLayout xuexiao, keti, baoming, tiku, shiping, wexin, msg, tel;
	IMUser user;
	String title;
	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	protected void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		enableBackButton();
		rootLayout.setBackgroundResource(R.color.bg_top);
		// With rootLayout as parent the layout is attached at once and inflate returns rootLayout,
		// so initView searches the whole page.
		View v = getLayoutInflater()
				.inflate(R.layout.activity_agencydetail, rootLayout);
		UserDao OrgDao_public = DatabaseHelper.getHelper().getUserDao();
		
		public_id = getIntent().getLongExtra(KEY_ID, -1);
		title = getIntent().getStringExtra(KEY_TITLE);
		// Null when this agency has no stored user row; that case triggers the vcard request
		// below.
		user = OrgDao_public.getUserById(public_id);
		setTitle(title);
		initView(v);
		if (user == null) {
			IMClient.getInstance().getOfflineModule()
					.requestUserVcard(public_id, this, null);
		}
		// The title first shows the KEY_TITLE extra and is replaced by public_name once the detail
		// arrives; on failure publicDetail stays null and the extra title stays.
		KBEngineFactory.getPublicEngine().getPublicDetail(this, public_id,
				new TaskCallback<PublicDetail, Failure, Object>(){
			@Override
			public void onSuccess(PublicDetail object) {
				publicDetail = object;
				setTitle(publicDetail.public_name);
			}

			@Override
			public void onFailure(Failure f) {
			}

			});

	}


	private void initView(View v) {
		xuexiao = (LinearLayout) v.findViewById(R.id.xuexiao);
		keti = (LinearLayout) v.findViewById(R.id.keti);
		baoming = (LinearLayout) v.findViewById(R.id.baoming);
		tiku = (LinearLayout) v.findViewById(R.id.tiku);
		shiping = (LinearLayout) v.findViewById(R.id.shiping);
		wexin = (LinearLayout) v.findViewById(R.id.wx);
		msg = (LinearLayout) v.findViewById(R.id.msg);
		tel = (LinearLayout) v.findViewById(R.id.tel);

		xuexiao.setOnClickListener(this);
		keti.setOnClickListener(this);
		baoming.setOnClickListener(this);
		tiku.setOnClickListener(this);
		shiping.setOnClickListener(this);
		wexin.setOnClickListener(this);
		msg.setOnClickListener(this);
		tel.setOnClickListener(this);

		// The top strip gets a quarter of the screen width, e.g. 270 px on a 1080 px wide screen.
		View pop = v.findViewById(R.id.agencydetail_top);
		new ActivityTopUtils(AgencyDetailActivity.this, pop, public_id,
				1,
				DensityUtil.getScreenWidth() / 4);

	}
	/**
	 * Assigned only by the detail callback in continueCreate, so taps made before the reply see
	 * null.
	 */
	PublicDetail publicDetail = null;

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			// The xuexiao and keti tiles both open ShowActivity with the agency id, differing only
			// in key_type: 0 here and 1 for keti.
			case R.id.xuexiao:
				Intent xinxicenter = new Intent();
				xinxicenter.setClass(AgencyDetailActivity.this,
						ShowActivity.class);
				xinxicenter.putExtra("key_activity",
						public_id);
				xinxicenter.putExtra("key_type", 0);
				startActivity(xinxicenter);
				break;
			case R.id.keti:
				Intent kaoshizhongxin = new Intent();
				kaoshizhongxin.setClass(AgencyDetailActivity.this,
						ShowActivity.class);
				kaoshizhongxin.putExtra("key_activity",
						public_id);
				kaoshizhongxin.putExtra("key_type", 1);
				startActivity(kaoshizhongxin);
				break;
			case R.id.baoming:
				// The sign-up page opens only when the detail carries a non-empty signurl;
				// otherwise the shared toast is shown.
				if (publicDetail != null
						&& !StringUtil.isNullOrEmpty(publicDetail.signurl)) {

					Intent yaoqing = new Intent(
							AgencyDetailActivity.this,
							WebViewActivity.class);
					yaoqing.putExtra("extra.url",
							publicDetail.signurl);
					startActivity(yaoqing);
				}else{
					ToastUtils.showToast(AgencyDetailActivity.this, "暂无详细", 0);
				}
				break;
			case R.id.shiping:
				Intent shipin = new Intent(AgencyDetailActivity.this,
						CourseListActivity.class);
				shipin.putExtra("public_id", public_id);
				startActivity(shipin);
				break;
			case R.id.wx:
				if (publicDetail == null || publicDetail.wgw == null) {
					ToastUtils.showToast(AgencyDetailActivity.this, "暂无详细", 0);
				} else {
					// A non-empty submenu takes priority and is shown as a popup anchored to the
					// tapped tile, 10 px wider than it; the index url is opened only when there is
					// no submenu.
					if (publicDetail.wgw.submenu != null
							&& publicDetail.wgw.submenu.size() != 0) {
						PublicAgencyDetailPop pop = new PublicAgencyDetailPop(
								AgencyDetailActivity.this,
								publicDetail.wgw.submenu,
								v.getWidth() + 10, 0);
						pop.showAtLocation(v);
					} else {
						String url = publicDetail.wgw.index == null ? null
								: publicDetail.wgw.index.url;
						if (!StringUtil.isNullOrEmpty(url)) {
							Intent webview = new Intent(
									AgencyDetailActivity.this,
									WebViewActivity.class);
							webview.putExtra("extra.url",
									url);
							startActivity(webview);
						} else {
							ToastUtils.showToast(AgencyDetailActivity.this,
									"暂无详细", 0);
						}
					}
				}

				break;
			case R.id.msg:
				UserDao dao = DatabaseHelper.getHelper().getUserDao();
				IMUser user_to = dao.getUserById(public_id);
				// A stored user already marked as a real friend goes straight to chat; otherwise
				// the follow flag from the detail decides between chat and
				// PublicOPDetailFragActivity.
				if (user_to != null
						&& user_to.isRealFriend())
				{
					IMUIUtils.openUserChat(AgencyDetailActivity.this, user_to);
				} else{
					if(publicDetail == null){
						ToastUtils.showToast(AgencyDetailActivity.this, "暂无详细", 0);
						break;
					}
					if(publicDetail.isfollow){
						IMUIUtils.openUserChat(AgencyDetailActivity.this, user_to);
					}else{
						
						Intent intent = new Intent(this,
								PublicOPDetailFragActivity.class);
						intent.putExtra("friend_uid", public_id);
						startActivity(intent);
						}
				}
				// After navigating, the stored user's friend mark is set or cleared to match
				// isfollow and written back through the dao.
				if(publicDetail.isfollow){
					user_to.setAsFriend();
					dao.update(user_to);
				}else{
				user_to.unmarkAsFriend();
				dao.update(user_to);
				}
				break;
			case R.id.tel:
				if (publicDetail == null
						|| StringUtil.isNullOrEmpty(publicDetail.tel)) {
					ToastUtils.showToast(AgencyDetailActivity.this, "暂无详细", 0);
				} else {
					String tel = publicDetail.tel;
					UriMgr.getInstance().callPhone(AgencyDetailActivity.this, tel);
				}
				break;
			case R.id.tiku:
				// The library list is opened for this agency under the page title, with the
				// remaining arguments fixed at 0 and empty strings.
				FragLibList.launch(AgencyDetailActivity.this, title,
						new PublicAgencyByIdLibListener(public_id, 0, ""),
						"", 0);
				break;
			default:
				break;

			}
		} catch (Exception e) {
			// An exception from any tile action is printed, and the tap has no further effect.
			e.printStackTrace();
		}
	}

}
