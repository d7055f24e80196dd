package com.dratera.lib.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dratera.lib.StaticWrapper;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Browse infoClasses or information's summary/content
 */
public class WebviewProxy {

	protected static final String TAG = "webviewproxy";

	public static final String SCHEME = "dratera";

	private static final String HOST_MOBILE_NEWS = "MobileNews";
	private static final String HOST_INFO_CLICKED = "onInfoClicked";
	private static final String SCHEME_MAILTO = "mailto";
    private static final String HOST_VIDEO_PLAY = "onVideoPlay";
    private static final String HOST_MAP_CLICKED = "onMapClicked";

	private static final String PARAM_CLASS_ID = "classid";
	private static final String PARAM_ID = "id";
    
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_LATITUDE = "latitude";
    private static final String PARAM_LONGITUDE = "longitude";
    private static final String PARAM_ZOOM = "zoom";
    
    protected Context context;
	protected WebView webView;
	protected WebviewListener listener;
	protected WebviewDataListener dataListener;
	protected Handler handler;
	
	private BrowseController browseController;
	boolean backOnError = false;
	String html = null;
	String title = null;

	private final ImageBrowseUtil imageBrowseUtil;

	public WebviewProxy(Context context, WebView webView, WebviewListener listener, WebviewDataListener dataListener) {
		this.context = context;
		this.webView = webView;
		this.listener = listener;
		this.dataListener = dataListener;

		if (listener == null || dataListener == null) {
			throw new IllegalArgumentException("webview listener and data listener cannot be null");
		}

		initWebView();
		handler = new Handler();
		imageBrowseUtil = new ImageBrowseUtil(context, this.webView, handler);
		imageBrowseUtil.addJsInterface();
	}

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        imageBrowseUtil.onResult(requestCode, resultCode, data);
    }
    
	public void load(String url, long classId, long infoId, String title,
			LoadListener listener) {
	    this.browseController = new BrowseController(webView, classId, infoId, title, dataListener);
	    browseController.load(url, listener);
	}

	protected String getErrorUrl() {
		return "file:///android_asset/error.html";
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true); // 支持缩放
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(false); // 设置webview内容是否可以扩展
		settings.setJavaScriptEnabled(true); // 支持javascript
		settings.setRenderPriority(RenderPriority.HIGH);

		settings.setTextSize(TextSize.NORMAL);
		webView.addJavascriptInterface(new JSInnerHtml(), "INNER");
		webView.setDownloadListener(listener);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());

		CookieManager.getInstance().setAcceptCookie(true);
		for (Pair<String, String> pair : StaticWrapper.getExtraParams()) {
		    CookieManager.getInstance().setCookie(".app.example/", String.format(
		            "%s=%s", pair.first, pair.second));
        }
	}

	public void onPause() {
	    webView.pauseTimers();
	    invokeWebViewMethod("onPause");
	}

	public void onResume() {
	    webView.resumeTimers();
	    invokeWebViewMethod("onResume");
	}

	public void clearPage(){
		webView.loadUrl("about:blank");
		if(browseController != null){
			browseController.pause();
		}
	}

	public void onDestroy(){
	    webView.setVisibility(View.GONE);
		if(browseController != null){
			browseController.cancel();
		}
		webView.destroy();
	}

    public String getCurrentUrl() {
        return browseController != null ? browseController.getShareUrl() : null;
    }

    public void goBack() {
    	String curUrl = webView.getUrl();
    	String errorUrl = listener.getExitUrl();
    	if(curUrl != null && curUrl.equals(errorUrl)){
    		backOnError = true;
    		webView.goBack();
    	}
    	else
    		webView.goBack();
    }

    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * 设置风格
     */
	public void setStyle(StyleParam styleParam) {
		imageBrowseUtil.setStyleParam(styleParam);
	}

	public void showVideoWarning(final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("观看视频需要较流畅的网络环境，建议您在wifi或3G网络下进行观看")
               .setCancelable(false)
               .setPositiveButton("确定", new OnClickListener(){

                   @Override
                   public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.onVideoPlay(url);
                   }
               });
        AlertDialog alert = builder.create();
        alert.show();
	}

	final class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (StringUtil.isNullOrEmpty(url))
				return false;

			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();

            if(scheme.equals(SCHEME)) {
            	String host = uri.getHost();
            	if(host.equals(HOST_MOBILE_NEWS)){
            		long classId;
					long infoId;
					try {
						classId = Long.parseLong(uri
								.getQueryParameter(PARAM_CLASS_ID));
						infoId = Long.parseLong(uri
								.getQueryParameter(PARAM_ID));
					} catch (NumberFormatException e) {
						return true;
					}
					new BrowseController(view, classId, infoId, null, dataListener).load(null);
            	}
				else if(host.equals(HOST_INFO_CLICKED)){
					String infourl = uri.getQueryParameter("infourl");
					long classId = 2;
					long infoId = -1;
					String title = "示例资讯";
					new BrowseController(view, classId, infoId, infourl, dataListener).load(title);

				}
                else if(host.equals(HOST_VIDEO_PLAY)){
                    String videoSrc = uri.getQueryParameter("src");
                    if (ConnectionManager.getInstance().getNetworkType() == 0) {
                        showVideoWarning(videoSrc);
                    }
                    else
                        listener.onVideoPlay(videoSrc);
                }
                else if(host.equals(HOST_MAP_CLICKED)){
                    String title = uri.getQueryParameter(PARAM_TITLE);
                    double latitude;
                    double longitude;
                    int zoom;
                    try {
                        latitude = Double.valueOf(uri.getQueryParameter(
                                PARAM_LATITUDE));
                        longitude = Double.valueOf(uri.getQueryParameter(
                                PARAM_LONGITUDE));
                        zoom = Integer.parseInt(uri.getQueryParameter(PARAM_ZOOM));
                    } catch (NumberFormatException e) {
                        return true;
                    } catch (NullPointerException e) {
                        return true;
                    }

                    uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(title) + "&z=" + zoom);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
                else {
                    return listener.handleUrlLoading(view, url);
                }
            } else if(scheme.equals(SCHEME_MAILTO)){
				String[] arrays = url.split(":");
				if(arrays.length > 1){
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("message/rfc822");
					String[] mailaddr = { arrays[1] };
					intent.putExtra(Intent.EXTRA_EMAIL, mailaddr);
					context.startActivity(intent);
				}
				else {
					return listener.handleUrlLoading(view, url);
				}

		    } else{
		    	return listener.handleUrlLoading(view, url);
		    }

			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			listener.onReceivedError(view, errorCode, description, failingUrl);
			if(backOnError){
				view.goBack();
				backOnError = false;
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			listener.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			String imageJs = ImageBrowseUtil.getJs();
			webView.loadUrl(imageJs);
			webView.loadUrl("javascript:window.INNER.processHTML(document.getElementsByTagName('html')[0].innerHTML);");
			listener.onPageFinished(view, url);
		}
	}

	final class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			WebviewProxy.this.title = title;
			listener.onTitleReceived(title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

	}

	class JSInnerHtml extends JSBase {

		@JavascriptInterface
		public void processHTML(String html) {
			WebviewProxy.this.html = html;
		}

		@JavascriptInterface
		public void copyHtmlTextContent(String text) {
			final String content = text.replace(
					"\u0003",
					"\n【转自示例 app.example】\n");
			handler.post(new Runnable() {
				@Override
				public void run() {
					ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(content);

					Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

    public String getHtml() {
        return html;
    }

    public void copyHtml() {
        webView.loadUrl("javascript:window.INNER.copyHtmlTextContent(document.body.textContent);");
    }

    public String getTitle(){
		return title;
	}

}
