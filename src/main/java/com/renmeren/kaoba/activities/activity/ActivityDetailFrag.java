/*
 * Shows the detail of one activity or course loaded by id, and lets the user register, cancel, pay
 * or share. The hosting ActivityDetailActivity, the id and a type come through the constructor.
 * onCreate starts the detail request behind a waiting dialog, and onCreateView binds the views and
 * sets visibility from the passed type. On success updateNewView fills the views, replaces type
 * with the server's is_course and adds teacher tiles. activityDetail is the shared state: clicks,
 * the pay result and the register and cancel callbacks all read, set or flip its isregisted flag,
 * and updateBtn mirrors that flag on the right button.
 */
package com.renmeren.kaoba.activities.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.bank.PayActivity;
import com.renmeren.kaoba.activities.webview.WebViewActivity;
import com.renmeren.kaoba.contacts.MenuHelper;
import com.renmeren.kaoba.dto.activity.KBActivityDetail;
import com.renmeren.kaoba.dto.activity.KBTeacher;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.uiutils.ToastUtils;
import com.renmeren.kaoba.views.TouchWebView;
import com.dratera.lib.async.Failure;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.CircleImageView;

public class ActivityDetailFrag extends FragBase implements View.OnClickListener {

	/**
	 * Request code that links the PayActivity result in onActivityResult back to a paid
	 * registration.
	 */
	private static final int REQ_PAY = 1001;

	ActivityDetailActivity activityDetailActivity;
	KBActivityDetail activityDetail;

	/**
	 * Server id used by getActivityDetail, joinActivity and cancelJoin. Only the three-argument
	 * constructor sets it.
	 */
	int id;
	/* 0 活动 1 课程 */
	int type;

	LinearLayout techer_lay;
	LinearLayout laoshi_contain;
	LinearLayout kemu_lay;
	TextView kemu;

	private TextView title;
	private TextView adress;
	private TextView time;
	private TextView faqi;
	private TextView res;
	private TouchWebView desc;
	private TextView baomingcount;

	private Button joined;
	private Button shared;

	/**
	 * This constructor leaves activityDetailActivity null and id and type at 0.
	 */
	public ActivityDetailFrag() {
	}

	@SuppressLint("ValidFragment")
	public ActivityDetailFrag(ActivityDetailActivity act, int id, int type) {
		activityDetailActivity = act;
		this.id = id;
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View root = inflater.inflate(R.layout.fragment_activity_detail,
				container, false);
		initView(root);
		return root;
	}

	private void initView(View rootView) {
		// 活动的名字
		title = (TextView) rootView.findViewById(R.id.activity_title);
		// 地点
		adress = (TextView) rootView.findViewById(R.id.activity_adress);
		time = (TextView) rootView.findViewById(R.id.activity_time);
		// 发起人
		faqi = (TextView) rootView.findViewById(R.id.faqi);
		
		res = (TextView) rootView.findViewById(R.id.resoure_from);
		
		ScrollView sv = (ScrollView) rootView.findViewById(R.id.root_sv);
		// desc
		desc = (TouchWebView) rootView.findViewById(R.id.activity_desc);
		desc.setScrollView(sv);
		desc.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in the same view and returning true keeps clicked links inside
				// the embedded description.
				view.loadUrl(url);
				return true;
			}

		});

		// 表明多少人报名
		baomingcount = (TextView) rootView.findViewById(R.id.bao_ming_count);

		// 报名
		joined = (Button) rootView.findViewById(R.id.btnRight);
		// 分享
		shared = (Button) rootView.findViewById(R.id.btnLeft);

		joined.setOnClickListener(this);
		shared.setOnClickListener(this);

		// 老师
		techer_lay = (LinearLayout) rootView.findViewById(R.id.techer_lay);
		// 老师
		laoshi_contain = (LinearLayout) rootView
				.findViewById(R.id.laoshi_contain);

		// 科目
		kemu_lay = (LinearLayout) rootView.findViewById(R.id.activity_kemu_lay);
		kemu = (TextView) rootView.findViewById(R.id.activity_kemu);

		// Initial visibility follows the type passed in. updataType applies the same rule again
		// once the server's is_course is known, since the two values can differ.
		if (type == 1) {
			techer_lay.setVisibility(View.VISIBLE);
			kemu_lay.setVisibility(View.VISIBLE);
		} else {
			techer_lay.setVisibility(View.GONE);
			kemu_lay.setVisibility(View.GONE);
		}

	}

	/**
	 * Uses the same visibility rule as initView, and also retitles the host: 1 gives the course
	 * title, anything else gives the activity title.
	 */
	private void updataType() {
		if (type == 1) {
			techer_lay.setVisibility(View.VISIBLE);
			kemu_lay.setVisibility(View.VISIBLE);
		} else {
			techer_lay.setVisibility(View.GONE);
			kemu_lay.setVisibility(View.GONE);
		}
		((ActivityDetailActivity) getActivity()).setTitle(type == 1 ? "课程详情" : "活动详情");
	}

	@Override
	public void onClick(View v) {
		// Register and share need the loaded detail, so they do nothing while it loads or after
		// the load failed.
		if (activityDetail == null) {
			return;
		}
		// This local id is the clicked view's id and hides the id field inside this method.
		int id = v.getId();
		switch (id) {
		case R.id.btnRight:
			// A registered user must confirm before cancle() is called. The negative button only
			// closes the dialog.
			if (activityDetail.isregisted) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("确定取消报名");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						cancle();

						dialog.dismiss();
					}
				});
				builder.create().show();

			} else {
				// The full check comes before the fee check. So a full paid activity only shows
				// the full toast and never offers payment. A free activity that is not full joins
				// directly.
				if (activityDetail.isfull) {
					ToastUtils.showToast(getActivity(), "报名满了", Toast.LENGTH_LONG);
				} else if (activityDetail.money > 0) {

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("活动需要支付");
					builder.setNegativeButton("我再想想吧！", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.setPositiveButton("去购买", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent it = new Intent(getActivity(), PayActivity.class);
							it.putExtra("key_ordertype", "activity");
							// The payment screen gets order type "activity" and the loaded
							// detail's id as a string.
							it.putExtra("key_param", String.valueOf(activityDetail.id));
							startActivityForResult(it, REQ_PAY);
							dialog.dismiss();
						}
					});
					builder.create().show();

				} else {
					joined();
				}
			}
			break;
		case R.id.btnLeft:
			// The share menu gets the name and city_info with an empty third argument, and
			// share_text is set as the shared URL.
			MenuHelper menu = new MenuHelper(getActivity(), activityDetail.name, activityDetail.city_info, "");
			menu.setShareUrl(activityDetail.share_text);
			menu.showMenu();
			break;

		default:
			// Teacher tiles built in getCircleImageView carry their KBTeacher as tag and this
			// fragment as listener. A click on such a tile opens the teacher's detail_url in
			// WebViewActivity.
			Object obj = v.getTag();
			if (obj != null && obj instanceof KBTeacher) {
				KBTeacher teacher = (KBTeacher) obj;
				Intent it = new Intent(getActivity(), WebViewActivity.class);
				it.putExtra("extra.url", teacher.detail_url);
				getActivity().startActivity(it);
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful payment marks the user registered. No join request is sent from here,
		// and a cancelled payment leaves the button as it was.
		if (requestCode == REQ_PAY && resultCode == Activity.RESULT_OK) {
			activityDetail.isregisted = true;
			updateBtn();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	final void updateNewView() {
		title.setText(activityDetail.name);
		time.setText(activityDetail.timestr);
		adress.setText(activityDetail.location);
		faqi.setText(String.valueOf(activityDetail.money));
		res.setText(activityDetail.public_info.name);
		
		desc.loadUrl(activityDetail.des_url);

		// For example, registedcount 12 shows "12人".
		baomingcount.setText(activityDetail.registedcount + "人");
		kemu.setText(activityDetail.activity_type);
		updateBtn();

		// The server's is_course overrides the type passed in. A detail opened with type 0 still
		// shows teachers and the subject when is_course is 1.
		type = activityDetail.is_course;// 0 活动 1 课程
		updataType();

		// 如果type ==1 课程就添加老师
		if (type == 1 && activityDetail.kbTeachers != null) {
			// At most five teachers are shown: 7 teachers give count 5, and 3 give 3. A 5dp spacer
			// follows each tile, including the last.
			int count = activityDetail.kbTeachers.size() > 5 ? 5 : activityDetail.kbTeachers.size();// 现在最多5个老师
			LinearLayout temp;
			View diver;
			for (int i = 0; i < count; i++) {
				temp = getCircleImageView(activityDetail.kbTeachers.get(i));
				// Tiles are appended to laoshi_contain without clearing it first.
				laoshi_contain.addView(temp);
				diver = getDivView();
				laoshi_contain.addView(diver);
			}
		}
	}

	private LinearLayout getCircleImageView(KBTeacher teacher) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		CircleImageView iv = new CircleImageView(getActivity());
		// The avatar is a 50dp square converted with DensityUtil.dip2px. The
		// user_default_avatar_60 drawable is passed to the image fetcher with the URL.
		iv.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(50.0F), DensityUtil.dip2px(50.0F)));
		ImageWorkFactory.getImageFetcher().loadImage(teacher.avatar_url, iv, R.drawable.user_default_avatar_60);
		TextView tx = new TextView(getActivity());
		tx.setText(teacher.name);
		layout.addView(iv);
		layout.addView(tx);
		layout.setTag(teacher);
		layout.setOnClickListener(this);
		return layout;
	}

	private View getDivView() {
		View diver = new View(getActivity());
		diver.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil
				.dip2px(5.0F), DensityUtil.dip2px(5.0F)));
		return diver;
	}

	final void updateBtn() {
		// The button text depends only on isregisted, so each change to that flag is followed by a
		// call here.
		if (activityDetail.isregisted) {
			joined.setText("已报名");
		} else {
			joined.setText("报  名");
		}
	}

	private void joined() {
		// 报名
		activityDetailActivity.showWaitingDialog("报名中……");
		// The request uses the host's base context. Both callbacks hide the waiting dialog opened
		// just above.
		KBEngineFactory.getActivityEngine().joinActivity(getActivity().getBaseContext(), id,
				new TaskCallback() {

					@Override
					public void onFailure(Object error) {
						handleFailure((Failure) error);
					}

					@Override
					public void onSuccess(Object result) {
						// Success flips the flag. joined() is only reached from the not-registered
						// branch, so here it becomes true; in cancle() it becomes false.
						activityDetail.isregisted = !activityDetail.isregisted;
						activityDetailActivity.hideWaitingDialog();
						updateBtn();
					}

					public void handleFailure(Failure failure) {
						// Failure only hides the dialog. The flag and the button text stay
						// unchanged and no message is shown.
						activityDetailActivity.hideWaitingDialog();
					}
				});
	}

	final void cancle() {
		// 取消报名
		activityDetailActivity.showWaitingDialog("取消报名中……");
		KBEngineFactory.getActivityEngine().cancelJoin(getActivity().getBaseContext(), id,
				new TaskCallback() {

					@Override
					public void onFailure(Object error) {
						handleFailure((Failure) error);
					}

					@Override
					public void onSuccess(Object result) {
						activityDetail.isregisted = !activityDetail.isregisted;
						activityDetailActivity.hideWaitingDialog();
						updateBtn();
					}

					public void handleFailure(Failure failure) {
						activityDetailActivity.hideWaitingDialog();
					}
				});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The waiting dialog is hidden again in the failure path and in the success path, once the
		// fragment is still attached.
		activityDetailActivity.showWaitingDialog("加载……");

		KBEngineFactory.getActivityEngine().getActivityDetail(getActivity().getBaseContext(), id,
				new TaskCallback() {

					@Override
					public void onFailure(Object error) {
						handleFailure((Failure) error);
					}

					@Override
					public void onSuccess(Object result) {
						onDetailLoaded((KBActivityDetail) result);
					}

					public void onDetailLoaded(KBActivityDetail detail) {
						// The page may have been closed while the detail loaded.
						if (getActivity() == null) {
							return;
						}
						activityDetailActivity.hideWaitingDialog();

						// The detail is stored before updateNewView, which reads its fields. From
						// here on onClick no longer ignores the buttons.
						activityDetail = detail;
						updateNewView();
					}

					public void handleFailure(Failure failure) {
						activityDetailActivity.hideWaitingDialog();
					}
				});

	}
}
