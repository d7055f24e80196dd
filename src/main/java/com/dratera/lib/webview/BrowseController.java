/*
 * Shows a web page from cache first and then refreshes it from the network. load asks dataListener
 * for a cached entry, displays it and reports its data, then fetch requests a download, passing
 * the cached timestamp. A successful result is written into a per-webview cache directory, either
 * as HTML with its CSS inlined or as HTML built from JSON, recorded through saveData, and
 * displayed. The paused and cancelled flags are checked before each later display or callback. A
 * failed download shows the bundled error page only when nothing came from cache.
 */
package com.dratera.lib.webview;

import android.webkit.WebView;

import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.FileManager;
import com.dratera.lib.dto.info.ZHWebviewCache;
import com.dratera.lib.dto.info.ZHWebviewData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

import org.apache.http.util.EncodingUtils;

class BrowseController {
	static final String				UTF8_ENCODING		= "utf8";
	static final String				cssFileName			= "dratera.css";

	static final String				cssCacheKey			= "zhmobilenewscsskey";
	static final String				htmlFileName		= "dratera.html";
	static final String				mobileCssFileName	= "mobileinfo.css";
	static final String				videoIconFileName	= "webview_video_icon_big.png";
	/**
	 * Per-webview directory: the listener's cache directory plus the webviewId. It is created when
	 * downloaded data arrives.
	 */
	final File						cacheDir;
	private String					cacheFileName		= null;
	/**
	 * Timestamp of the cached entry, or 0 when none was found; passed to downloadData with each
	 * fetch.
	 */
	private long					cacheTimestamp		= 0;
	private final WebviewDataListener	dataListener;
	private int						heightDp			= -1;
	private long					infoId				= -1;
	/**
	 * Set once a cached page was shown, so a later download failure leaves that page in place
	 * instead of loading the error page.
	 */
	boolean							loadedFromCache		= false;
	private String					pageUrl				= null;
	private String					shareUrl;
	private int						widthDp				= -1;
	private long					webviewId			= -1;
	protected WebView				webView;
	WebShare						webShare;
	boolean							paused				= false;
	boolean							cancelled			= false;

	BrowseController(WebView webview, long webviewId, long infoId,
			String pageUrl, WebviewDataListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException("data listener cannot be null");
		}

		dataListener = listener;
		webView = webview;
		this.webviewId = webviewId;
		this.infoId = infoId;
		this.pageUrl = pageUrl;
		cacheDir = new File(listener.getCacheDir(), webviewId + "");
		String cacheFileName = null;
		// The name is infoId if it is positive, else the hash of pageUrl, with "dratera.html"
		// appended. For example, infoId 42 gives "42zhisland.html". If neither applies, string
		// concatenation yields "nullzhisland.html".
		if (infoId > 0) {
			cacheFileName = infoId + "";
		}
		if (cacheFileName == null && pageUrl != null) {
			cacheFileName = pageUrl.hashCode() + "";
		}
		this.cacheFileName = cacheFileName + htmlFileName;
	}

	void load(String url) {
		load(url, null);
	}

	/**
	 * 先从本地读缓存，如果有缓存，读入缓存。
	 * 然后开始下载，下载成功，更新缓存。
	 */
	void load(final String url, final LoadListener listener) {
		ZHWebviewCache cache = dataListener.getCache(cacheFileName);
		if (cache != null) {
			// loadPage opens its argument as a file, so cache.content is used as a path. The
			// cached page is shown even when paused or cancelled; only the callback below is
			// gated.
			loadPage(cache.content);
			loadedFromCache = true;
			cacheTimestamp = cache.timestamp;
			if (cache.data != null && !paused && !cancelled) {
				ZHWebviewData data = cache.data;
				shareUrl = data.share_url;
				if (listener != null && data.hasContent()) {
					listener.onLoaded(data);
				}
			}
		}
		// The download runs whether or not a cache entry existed.
		fetch(url, listener);
	}

	private void fetch(final String url, final LoadListener listener) {
		dataListener.downloadData(webviewId, infoId, pageUrl, cacheTimestamp,
				new TaskCallback() {

					@Override
					public void onFailure(Object result) {
						// The casts assume the callback receives a Failture on failure and a
						// ZHWebviewData on success.
						handleFailure((Failture) result);
					}

					@Override
					public void onSuccess(Object result) {
						handleData((ZHWebviewData) result);
					}

					public void handleData(ZHWebviewData data) {
						// A null result ends here without touching the page or the listener.
						if (data == null) {
							return;
						}

						if (!cacheDir.exists()) {
							// writeFile does not create directories, so the cache directory must
							// exist before either branch writes.
							cacheDir.mkdirs();
						}

						// Raw HTML wins over JSON when both are present. The listener below is
						// still told even if neither was present.
						if (data.html != null) {
							cacheHtml(data);
						} else if (data.json != null && data.json.content != null) {
							loadJson(data, url);
						}

						if (!paused && !cancelled) {
							if (listener != null) {
								listener.onLoaded(data);
							}
						}

					}

					public void handleFailure(Failture failture) {
						if (!loadedFromCache) {
							webView.loadUrl("file:///android_asset/error.html");
						}
					}
				});
	}

	public String getShareUrl() {
		return shareUrl;
	}

	private void cacheHtml(ZHWebviewData data) {
		shareUrl = data.share_url;
		File cacheFile = new File(cacheDir, cacheFileName);
		if (data.css != null) {
			// Only an exact match of the link tag, including its spaces and self-closing slash, is
			// replaced by an inline style block; otherwise the HTML is kept unchanged.
			data.html.content = data.html.content.replace(
					"<link rel=\"stylesheet\" href=\"" + cssFileName + "\" />",
					"<style type=\"text/css\">" + data.css.content
							+ "</style>");
		}
		// Metadata is saved only after a successful write, but the file is loaded below either
		// way; a read failure there falls back to the error page.
		if (writeFile(data.html.content, cacheFile)) {
			dataListener.saveData(cacheFileName, cacheFile.getAbsolutePath(),
					cacheFile.length(), data.html.maxAge, data.html.timestamp,
					data);
		}
		if (!paused && !cancelled) {
			loadPage(cacheFile.getAbsolutePath());
		}
	}

	public WebShare getWebShare(String url) {
		return webShare;
	}

	private void loadJson(ZHWebviewData data, String infoUrl) {
		initSize();
		// initSize must run first so that getJsonHtml gets the view's size in dp rather than the
		// -1 defaults.
		String content = data.getJsonHtml(infoUrl, widthDp, heightDp);
		File cacheFile = new File(cacheDir, cacheFileName);
		if (writeFile(content, cacheFile)) {
			dataListener.saveData(cacheFileName, cacheFile.getAbsolutePath(),
					cacheFile.length(), data.json.maxage, data.json.timestamp,
					data);
		}

		File mobileCssFile = new File(cacheDir, mobileCssFileName);
		// Each asset is copied only when its file is not yet in the cache directory; copy errors
		// are printed and otherwise ignored.
		if (!mobileCssFile.exists()) {
			try {
				InputStream is = StaticWrapper.appContext.getResources()
						.getAssets().open(mobileCssFileName);
				FileManager.copyStream(is, new FileOutputStream(mobileCssFile));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		File videoIconFile = new File(cacheDir, videoIconFileName);
		if (!videoIconFile.exists()) {
			try {
				InputStream is = StaticWrapper.appContext.getResources()
						.getAssets().open(videoIconFileName);
				FileManager.copyStream(is, new FileOutputStream(videoIconFile));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (!paused && !cancelled) {
			loadPage(cacheFile.getAbsolutePath());
		}
	}

	// 计算webview的宽高（dp），只计算一次
	private void initSize() {
		// The guard makes this run until a positive height is known. If the view has no height
		// yet, heightDp becomes -10 and a later call computes again. Example: if px2dip maps 1600
		// px to 800 dp, heightDp is 790.
		if (heightDp <= 0) {
			int hPx = webView.getHeight();
			int wPx = webView.getWidth();
			heightDp = DensityUtil.px2dip(hPx) - 10;
			widthDp = DensityUtil.px2dip(wPx);
		}
	}

	/**
	 * 用loadDataWithBaseURL方法加载文件
	 */
	private void loadPage(String path) {
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(path);
			// available() is taken as the full file size, and the whole file is read into one
			// buffer with a single read.
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			String text_data = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
			// Relative references in the page resolve against the app's assets folder.
			String baseUrl = "file:///android_asset/";
			webView.loadDataWithBaseURL(baseUrl, text_data, "text/html",
					"utf-8", null);
		} catch (Exception e) {
			try {
				webView.loadUrl("file:///android_asset/error.html");
			} catch (Throwable t) {
				throw t;
			}
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private boolean writeFile(String content, File file) {
		boolean success = false;
		FileOutputStream fileStream = null;
		OutputStreamWriter out = null;
		try {
			fileStream = new FileOutputStream(file);
			out = new OutputStreamWriter(fileStream, UTF8_ENCODING);
			out.write(content);
			// The raw stream is closed before the writer in finally, so this flush is what moves
			// the buffered text into the file; success is set only after it returns.
			out.flush();
			success = true;
		} catch (Exception e) {
			success = false;
		} finally {
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (Exception e) {
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}

		return success;
	}

	/**
	 * Only sets a flag. A download already requested still completes, but its page display and
	 * listener callback are skipped.
	 */
	public void pause() {
		paused = true;
	}

	public void cancel() {
		cancelled = true;
	}

}
