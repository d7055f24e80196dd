/*
 * Lets a page's script open a native image viewer, then scrolls the WebView to match the image the
 * user ended on. addJsInterface exposes an object named Android. Its receiveImages parses JSON
 * with image positions and the selected index, stores it, and starts FreeImageViewer for a result
 * on the handler thread. The host must pass its activity result to onResult, which needs
 * freeImages from an earlier receiveImages call. onResult scrolls by the dp distance between the
 * two images' top offsets, using SmoothScrollRunnable. getJs reads a script asset named js once
 * and keeps it in a static field.
 */
package com.dratera.lib.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.image.ImgBrowsable;
import com.dratera.lib.task.GsonHelper;
import com.dratera.lib.util.DensityUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;

public class ImageBrowseUtil {
    private static final int REQUEST_BROWSE = 11;
    public static final String EXTRA_TO_INDEX = "toIndex";

    final Context context;
    protected WebView webView;
    /**
     * Index of the image selected when the viewer was opened; onResult measures the scroll from
     * this image.
     */
    int currentIndex = 0;
    StyleParam styleParam;

    ImageBrowseUtil.FreeImages freeImages = null;
    final Handler handler;

    public ImageBrowseUtil(Context context, WebView webView, Handler handler) {
        this.context = context;
        this.webView = webView;
        this.handler = handler;
    }

    /**
     * 减少IO操作
     */
    private static String jsCache = null;
    /**
     * Caches the first result even if reading failed, so an empty or partial script is kept and
     * not read again.
     */
    static String getJs(){
        if(jsCache == null) {
            jsCache = readJsAsset();
        }
        return jsCache;
    }

    void addJsInterface() {
        webView.addJavascriptInterface(new ImageBrowseUtil.JavaScriptInterface(context), "Android");
    }

    protected void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BROWSE:
                    // data must be non-null here. A missing extra keeps currentIndex, which skips
                    // the scroll.
                    int index = data.getIntExtra(EXTRA_TO_INDEX, currentIndex);
                    if (index != currentIndex) {
                        ImageBrowseUtil.FreeImage from = freeImages.images.get(currentIndex);
                        ImageBrowseUtil.FreeImage to =  freeImages.images.get(index);
                        // Example: tops of 200 dp and 500 dp give dDp 300. If dip2px doubles that
                        // to 600 px, a scrollY of 400 gives a target of 1000 px, which is then
                        // clamped to the range from 0 to maxy.
                        int dDp = to.top - from.top;
                        int dPx = DensityUtil.dip2px(dDp);
                        // Largest scroll offset: the content height converted from dp to px, minus
                        // the visible height.
                        int maxy = DensityUtil.dip2px(webView.getContentHeight()) - webView.getHeight();
                        int startY = webView.getScrollY();
                        int endY = dPx + startY;
                        // An endY already inside the range is kept as it is by the empty middle
                        // branch.
                        if(endY < 0){
                            endY = 0;
                        }else if(endY < maxy) {
                        }else{
                            endY = maxy;
                        }
                        ImageBrowseUtil.SmoothScrollRunnable runnable = new ImageBrowseUtil.SmoothScrollRunnable(handler,
                                webView, startY, endY);
                        handler.post(runnable);
                    }
                    break;
            }
        }
    }

    private static String readJsAsset(){
        StringBuilder sb = new StringBuilder();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(StaticWrapper.appContext.getAssets().open("js")));
            String line ;
            while ((line = reader.readLine()) != null){
                // Lines are joined without separators; on an IOException, the text read so far is
                // returned.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 设置图片浏览的样式参数
     */
    public void setStyleParam(StyleParam styleParam){
        this.styleParam = styleParam;
    }

    /**
     * The Context field here belongs to this inner object. The posted code uses the outer
     * instance's context, which must be an Activity for its cast to work.
     */
    public class JavaScriptInterface {
        public JavaScriptInterface(Context c) {
            context = c;
        }

        Context context;

        @JavascriptInterface
        public void receiveImages(final String json) {
            // WebView calls JavaScript interface methods on a background thread, so parsing and
            // starting the viewer are posted to the handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.getScrollX();
                    ImageBrowseUtil.FreeImages freeImages = GsonHelper.getGson().fromJson(json, ImageBrowseUtil.FreeImages.class);
                    ImageBrowseUtil.this.freeImages = freeImages;
                    // The selected index is sent as both from_index and cur_index, and the list
                    // size as max_index.
                    currentIndex = freeImages.select;
                    Intent intent = new Intent(ImageBrowseUtil.this.context, FreeImageViewer.class);
                    intent.putExtra("freeimages", freeImages.images);
                    intent.putExtra("from_index", freeImages.select);
                    if(styleParam != null) {
                        intent.putExtra("browse_style", styleParam);
                    }
                    intent.putExtra("cur_index", freeImages.select);
                    intent.putExtra("max_index", freeImages.images.size());
                    intent.putExtra("btn_index", 100);
                    ((Activity) ImageBrowseUtil.this.context).startActivityForResult(intent, REQUEST_BROWSE);
                }
            });

        }
    }

    /**
     * One image's box from the page; onResult reads top as dp when it computes the scroll
     * distance.
     */
    public static class FreeImage implements ImgBrowsable {
        private static final long serialVersionUID = 1L;

        @SerializedName("left")
        public int left;
        @SerializedName("top")
        public int top;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("src")
        public String src;

        @Override
        public String url() {
            return src;
        }
    }

    public static class FreeImages implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("select")
        public int select;
        @SerializedName("images")
        public ArrayList<ImageBrowseUtil.FreeImage> images;
    }

    // 平滑滚动webview到目标位置
    static final class SmoothScrollRunnable implements Runnable {
        static final int FRAME_DELAY_MS = 16;
        static final int DURATION_MS = 750;
        private final int fromY;
        private final int toY;
        private final Interpolator interpolator;
        private final Handler handler;
        private final WebView webView;
        private final boolean started = true;
        private long startTime = -1;
        private int currentY = -1;

        SmoothScrollRunnable(Handler handler, WebView webView, int fromY, int toY) {
            this.handler = handler;
            this.webView = webView;
            this.fromY = fromY;
            this.toY = toY;
            this.interpolator = new AccelerateDecelerateInterpolator();
        }

        public void run() {
            // The first run only records the start time. currentY stays -1, so the runnable
            // reposts itself and movement begins on the next frame.
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                // Elapsed time is mapped to the range 0 to 1000 and clamped. Example: with fromY
                // 400 and toY 1000, 375 ms in gives 500, the ease curve gives 0.5, deltaY is -300
                // and currentY is 700.
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / DURATION_MS;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                final int deltaY = Math.round((fromY - toY)
                        * interpolator.getInterpolation(normalizedTime / 1000f));
                currentY = fromY - deltaY;
                webView.scrollTo(0, currentY);
            }

            // Reposts every 16 ms until currentY equals toY, which happens once normalized time
            // reaches 1000 and the eased value is 1.
            if (toY != currentY) {
                handler.postDelayed(this, FRAME_DELAY_MS);
            }
        }
    }
}
