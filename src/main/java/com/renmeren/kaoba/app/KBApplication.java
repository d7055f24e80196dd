/*
 * Application entry point that wires shared library hooks at startup and defers slower work to a
 * handler. onCreate builds the title style and sets StaticWrapper's environment state, context,
 * transfer API and cache manager. It then installs the crash handler, gives the context to
 * IMService, schedules MSG_INIT 500 ms later and configures the image loader. When MSG_INIT
 * arrives, handleMessage connects the IM client, starts the crash upload and imports the bundled
 * category data on a worker thread. MSG_DISCONNECT either shows the disconnect alert on the
 * current activity or, when none is in front, records the kick in KBPreference.
 */
package com.renmeren.kaoba.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.datacache.CategoryDbHelper;
import com.renmeren.kaoba.datacache.dto.DataExchangeRsp;
import com.renmeren.kaoba.dialog.DisconnectAlertDialog;
import com.renmeren.kaoba.engine.task.UploadCrashTask;
import com.renmeren.kaoba.engine.task.exam.DownloadLargeFileTask;
import com.renmeren.kaoba.engine.task.file.UploadFileV2Task;
import com.renmeren.kaoba.engine.task.file.UploadLargeFileTask;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.uiutils.KBUIUtils;
import com.renmeren.kaoba.utils.AssertConfigs;
import com.renmeren.kaoba.utils.FileHelper;
import com.renmeren.kaoba.utils.MyCrashHandler;
import com.dratera.lib.async.MyHandler;
import com.renmeren.kaoba.utils.WeChatUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dratera.lannono.services.IMService;
import com.dratera.lib.AppStyle;
import com.dratera.lib.ICacheManager;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.ZHApplication;
import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.load.DownloadFileRes;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.HttpNewUploadInfo;
import com.dratera.lib.load.HttpUploadInfo;
import com.dratera.lib.load.LinkToTemplateMgr;
import com.dratera.lib.load.UploadFileRes;
import com.dratera.lib.load.ZHLoadAPI;
import com.dratera.lib.task.GsonHelper;
import com.dratera.lib.task.TaskCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class KBApplication extends ZHApplication implements MyHandler.HandlerListener {

	private AppStyle appStyle;

	public static KBApplication getInstance() {
		return (KBApplication) instance;
	}

	@Override
	public void setAppName(String appName) {

	}

	@Override
	public void onCreate() {
		super.onCreate();

		// init app style
		appStyle = new AppStyle();
		appStyle.normalColor = getResources().getColor(
				R.color.title_fg_normal_bf);
		appStyle.selectedColor = appResources.getColor(R.color.title_fg_selected);
		appStyle.setSubtitle(KBConstants.APP_TITLE);
		
		// Must come before any Configuration getter that branches on the state; the value 3
		// selects each getter's last branch.
		StaticWrapper.setState(Configuration.ENVIRONMENT);

        StaticWrapper.appContext = this;

        // The library's upload and large-file download requests are routed to this app's task
        // classes, and each task is started with execute().
        StaticWrapper.setLoadApi(new ZHLoadAPI() {

            @Override
            public void uploadFileV2(Context context, HttpNewUploadInfo httpUploadInfo,
                          TaskCallback<UploadFileRes, Failture, Object> taskCallback) {
                new UploadFileV2Task(httpUploadInfo, context, taskCallback)
                        .execute();
            }

            @Override
            public void uploadLargeFile(Context context, HttpUploadInfo imgUploadInfo,
                          TaskCallback<UploadFileRes, Failture, Object> callback) {
                new UploadLargeFileTask(imgUploadInfo, context,
                        callback).execute();
            }


    				@Override
				public void convertLink(Context context, String url,
						TaskCallback<LinkToTemplateMgr.LinkConvertResult, Failture, Object> callback) {
				}

			@Override
			public void download(HttpDownloadInfo downloadInfo,
					TaskCallback<String, Failture, Object> callback) {
				
			}

			@Override
			public void downloadLargeFile(HttpDownloadInfo downloadInfo, TaskCallback<DownloadFileRes, Failture, Object> callback) {
				// This method receives no context, so the application-wide appContext is passed to
				// the task.
				new DownloadLargeFileTask(downloadInfo, appContext,
                        callback).execute();
			}

        });



        StaticWrapper.cacheManager = new ICacheManager() {

            @Override
            public void putForUser(String key, Serializable value, long cacheSeconds,
                          String loginUid) {


            }

            @Override
            public void putForTable(String key, Serializable value, long cacheSeconds,
                          Long tableId) {

            }

            @Override
            public void putPublic(String key, Serializable value, int publicCode,
                          int tableId) {

            }

            @Override
            public boolean containsKey(String key) {

                return false;
            }

            @Override
            public long getCacheTime(String key) {

                return 0;
            }

            @Override
            public Object getObject(String key) {

                return null;
            }

            @Override
            public String getString(String key) {

                return null;
            }

            @Override
            public Long getLong(String key) {


                return null;
            }

            @Override
            public long getExpireTime(String key) {


                return 0;
            }

        };
        StaticWrapper.setState(Configuration.ENVIRONMENT);
        StaticWrapper.setAppChannel(KBConstants.APP_CODE);

		// Installed after the StaticWrapper setup, so failures in the rest of startup are already
		// covered by it.
		MyCrashHandler.install(this);

		IMService.appContext = this;
		IMService.context = this;

		// deferred init through the handler
		handler.sendEmptyMessageDelayed(KBApplication.MSG_INIT, 500);
		
		// Runs synchronously, so the image loader is ready before the delayed MSG_INIT work
		// starts.
		initImageLoader(this);
	}

	public Handler getHandler() {
		return handler;
	}

	public final static int MSG_DISCONNECT = 1000;
	public final static int MSG_INIT = 1001;
	/**
	 * Created during field initialisation, which runs before onCreate, so the handler already
	 * exists when onCreate posts MSG_INIT; its messages are delivered back to handleMessage.
	 */
	private MyHandler handler = new MyHandler(this);

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public AppStyle getAppStyle() {
		return appStyle;
	}

	public static WeChatUtil getWeChatUtil() {
		return WeChatUtil.getInstance();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_DISCONNECT:
			// With no activity in front the alert cannot be shown, so the kick is stored with an
			// empty reason through KBPreference instead.
			Activity top = getCurrentActivity();

			if (top != null)
				DisconnectAlertDialog.showDisconnectAlert("", top);
			else
				KBPreference.getInstance().setWasKicked("");
			break;
		case MSG_INIT:
			IMClient.getInstance().connect();
			new UploadCrashTask(this).execute();
			// The asset import reads a file and writes to the database, so it runs on
			// ThreadManager's pool rather than inside this callback.
			ThreadManager.getInstance().execute(new PriorityFutureTask<Void>(new Runnable() {
				@Override
				public void run() {
					loadAssetData();
				}
			}, null, 2), null);

			break;
		default:
			break;
		}

		// Returns true for every message, unknown codes included.
		return true;
	}

	/**
	 * Imports the bundled datachange.json into the exam category and city tables, guarded by the
	 * AssertConfigs flag so the import happens only while that flag is unset.
	 */
	final void loadAssetData() {
		if (!AssertConfigs.isDataChangeInit(this)) {
			try {
				InputStream is = getAssets().open("datachange.json");
				String json = FileHelper.readStream(is);
				DataExchangeRsp rsp = GsonHelper.getGson().fromJson(json,
						DataExchangeRsp.class);
				CategoryDbHelper.getInstance().getExamCatDao()
						.saveCategories(rsp.classInfo);
				CategoryDbHelper.getInstance().getCityCategoryDao()
						.saveAreaInfo(rsp.cityInfos);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The flag is set even after an IOException, so a failed import is not retried by
			// later calls.
			AssertConfigs.setDataChangeInit(this, true);
		}

	}

	private void initImageLoader(Context context) {
		DisplayImageOptions options = KBUIUtils.createOptionsForResource(R.drawable.bf_small_def_cover);
		// Only one size of each image is kept in memory, disk cache file names are MD5 hashes of
		// the image URIs, and the resource-backed options become the default for every display
		// call.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.defaultDisplayImageOptions(options).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
		ImageWorkFactory.init();
	}
}
