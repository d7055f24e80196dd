/*
 * Wraps one WeChat IWXAPI, made with the application context and registered under APP_ID on the
 * first getInstance. The check methods ask that API whether WeChat is installed and which API
 * level it supports. Both share methods build a web page message and send it with the chosen
 * scene, a friend chat or Moments. A url passed to a share call wins over the one stored with
 * setShareUrl.
 */
package com.renmeren.kaoba.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renmeren.kaoba.app.KBApplication;
import com.tencent.mm.sdk.constants.Build;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Holds the app's WeChat API (pay requests, sharing a web page to a friend or to Moments).
 */
public class WeChatUtil {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private static WeChatUtil instance;

	private final IWXAPI api;

	private String shareUrl;

	private WeChatUtil() {
		api = WXAPIFactory.createWXAPI(KBApplication.appContext, APP_ID, false);
		api.registerApp(APP_ID);
	}

	/**
	 * synchronized so two threads can't create two APIs.
	 */
	public static synchronized WeChatUtil getInstance() {
		if (instance == null) {
			instance = new WeChatUtil();
		}
		return instance;
	}

	public IWXAPI getApi() {
		return api;
	}

	public boolean isWeChatAvailable() {
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}

	public boolean isWeChatSupported() {
		// Gives the same answer as isWeChatAvailable.
		return isWeChatAvailable();
	}

	public boolean isPaySupported() {
		// Pay needs the installed WeChat's API level to be at least the SDK's
		// PAY_SUPPORTED_SDK_INT.
		return api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
	}

	public int getWeChatApiLevel() {
		return api.getWXAppSupportAPI();
	}

	public void setShareUrl(String url) {
		shareUrl = url;
	}

	public boolean shareToFriend(String title, String description, String imageUrl, String url, int iconRes) {
		// The session scene sends to a chat with one friend; shareToTimeline below uses the
		// Moments scene instead.
		return share(title, description, url, iconRes, SendMessageToWX.Req.WXSceneSession);
	}

	public boolean shareToTimeline(String title, String description, String imageUrl, String url, int iconRes) {
		return share(title, description, url, iconRes, SendMessageToWX.Req.WXSceneTimeline);
	}

	private boolean share(String title, String description, String url, int iconRes, int scene) {
		// A null url falls back to the address stored by setShareUrl.
		WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url != null ? url : shareUrl));
		msg.title = title;
		msg.description = description;
		// decodeResource returns null when iconRes is not a decodable image, and the message then
		// goes without a thumbnail.
		Bitmap icon = BitmapFactory.decodeResource(KBApplication.appResources, iconRes);
		if (icon != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// PNG ignores the quality value; the encoded bytes become the thumbnail.
			icon.compress(Bitmap.CompressFormat.PNG, 100, out);
			msg.thumbData = out.toByteArray();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds labels this request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		// Returns what sendReq reports for handing the request to WeChat.
		return api.sendReq(req);
	}
}
