/*
 * Renders one question from an HTML string. Text before the first media tag goes into a TextView,
 * and the tag itself is parsed with a SAX handler that fills a MediaInfo and builds views in the
 * media container. Images are drawn directly. Video shows its thumbnail with a play icon and opens
 * an external viewer on click. Audio shows only a play icon and is handed to AudioPlayer on click.
 * The mediaInfo field and the container's tag carry the parsed state from setHtml to onClick and
 * getMediaUri.
 */
package com.renmeren.kaoba.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.SplashActivity;
import com.renmeren.kaoba.engine.AudioPlayer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QuestionView extends RelativeLayout implements View.OnClickListener {
    String      baseDir;

    MediaInfo   mediaInfo;

    FrameLayout mediaContainer;

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Media file names from the tags are resolved against the app's external files directory;
        // the trailing slash lets loadImage append a bare file name.
        baseDir = getContext().getExternalFilesDir(null).getAbsolutePath() + "/";
        // The layout has to be inflated here because setHtml looks up tv_content and
        // media_container by id.
        inflate(context, R.layout.view_question_item, this);
    }

    /**
     * The tag type is chosen by priority (img, then video, then audio), not by where it appears.
     * Text before the chosen tag is shown. Everything from the tag onward goes to parseMedia, so
     * text after it is never displayed. Example: "Q1<img src='a.png'/>" shows "Q1" and parses
     * "<img src='a.png'/>". If any exception is thrown, the text found before the tag is still
     * shown.
     */
    public void setHtml(final String html) {
        TextView mContent = (TextView) findViewById(R.id.tv_content);
        mediaContainer = (FrameLayout) findViewById(R.id.media_container);
        // Clearing the views, visibility, click handler and mediaInfo lets a later setHtml fill
        // this view again without keeping the previous question's media.
        mediaContainer.removeAllViews();
        mediaContainer.setVisibility(View.GONE);
        mediaContainer.setOnClickListener(null);
        mediaContainer.setClickable(false);
        mediaInfo = null;
        // These searches are case-sensitive, so an upper-case "<IMG" is not found and the whole
        // string is rendered as text.
        int imgIndex = html.indexOf("<img");
        int videoIndex = html.indexOf("<video");
        int audioIndex = html.indexOf("<audio");
        // Stays empty when the markup starts with a media tag; for example "<audio src='q.mp3'/>"
        // shows no text.
        CharSequence text = "";
        try {
            if (imgIndex >= 0) {
                // img type
                if (imgIndex > 0) {
                    text = Html.fromHtml(html.substring(0, imgIndex));
                }
                String imgtag = html.substring(imgIndex);
                parseMedia(imgtag);
            } else if (videoIndex >= 0) {
                // video type
                if (videoIndex > 0) {
                    text = Html.fromHtml(html.substring(0, videoIndex));
                }
                String videotag = html.substring(videoIndex);
                parseMedia(videotag);
            } else if (audioIndex >= 0) {
                // audio type
                if (audioIndex > 0) {
                    text = Html.fromHtml(html.substring(0, audioIndex));
                }
                String audiotag = html.substring(audioIndex);
                parseMedia(audiotag);
            } else {
                text = Html.fromHtml(html);
            }
        } catch (Exception ex) {
            // The exception is only logged. parseMedia has already made the container visible, so
            // it stays visible with whatever views were added before the failure.
            ex.printStackTrace();
        }
        mContent.setText(text);
    }

    final void addPlayIcon() {
        // The icon side is 20 dp converted with the screen density from SplashActivity, which must
        // already be set; at density 2.0 that is 40 px. The margins below are raw pixels and are
        // not scaled.
        int iconSize = (int) (20 * SplashActivity.sMetrics.density);
        FrameLayout.LayoutParams paramsPlay = new FrameLayout.LayoutParams(iconSize, iconSize);
        paramsPlay.gravity = Gravity.CENTER;
        paramsPlay.leftMargin = 50;
        paramsPlay.rightMargin = 50;
        paramsPlay.topMargin = 20;
        paramsPlay.bottomMargin = 20;
        ImageView play = new ImageView(getContext());
        play.setBackgroundResource(R.drawable.play);
        mediaContainer.addView(play, paramsPlay);
    }

    /**
     * Replaces mediaInfo, shows the container, then parses the tag. Exceptions from parsing, from
     * an unknown element or from a non-numeric size go back to the catch in setHtml.
     */
    private void parseMedia(String tag) throws SAXException {
        mediaInfo = new MediaInfo();
        // Only a missing closing '>' is repaired; for example "<img src='a.png'" becomes "<img
        // src='a.png'>".
        if (!tag.endsWith(">")) {
            tag += ">";
        }
        mediaContainer.setVisibility(View.VISIBLE);
        Xml.parse(tag, new DefaultHandler() {

            @Override
            public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) {
                // Element names match case-insensitively; any other element name throws, which
                // aborts the parse.
                if ("img".equalsIgnoreCase(qName)) {
                    mediaInfo.type = MediaInfo.TYPE_IMG;
                } else if ("video".equalsIgnoreCase(qName)) {
                    mediaInfo.type = MediaInfo.TYPE_VIDEO;
                } else if ("audio".equalsIgnoreCase(qName)) {
                    mediaInfo.type = MediaInfo.TYPE_AUDIO;
                } else {
                    throw new RuntimeException("unknow type : " + qName);
                }
                // Attribute names also match case-insensitively. Width and height go through
                // Integer.parseInt, so a value such as "120px" throws NumberFormatException.
                for (int i = 0; i < attributes.getLength(); i++) {
                    if ("src".equalsIgnoreCase(attributes.getLocalName(i))) {
                        mediaInfo.src = attributes.getValue(i);
                    } else if ("thumb".equalsIgnoreCase(attributes.getLocalName(i))) {
                        mediaInfo.thumb = attributes.getValue(i);
                    } else if ("width".equalsIgnoreCase(attributes.getLocalName(i))) {
                        mediaInfo.width = Integer.parseInt(attributes.getValue(i));
                    } else if ("height".equalsIgnoreCase(attributes.getLocalName(i))) {
                        mediaInfo.height = Integer.parseInt(attributes.getValue(i));
                    }
                }
                // Views are built inside startElement, so they are added as soon as the element is
                // read, and a later failure does not remove them. Video uses the thumb attribute
                // for its picture, audio gets no picture, and both store their type in the
                // container's tag for onClick.
                switch (mediaInfo.type) {
                    case MediaInfo.TYPE_IMG: {
                        loadImage(mediaInfo.src);
                        break;
                    }
                    case MediaInfo.TYPE_VIDEO: {
                        loadImage(mediaInfo.thumb);
                        addPlayIcon();
                        mediaContainer.setOnClickListener(QuestionView.this);
                        mediaContainer.setTag(MediaInfo.TYPE_VIDEO);
                        break;
                    }
                    case MediaInfo.TYPE_AUDIO: {
                        addPlayIcon();
                        mediaContainer.setOnClickListener(QuestionView.this);
                        mediaContainer.setTag(MediaInfo.TYPE_AUDIO);
                        break;
                    }
                }
            }

            // Returns without adding a view when the file cannot be decoded, which leaves an image
            // question's container visible but empty.
            private void loadImage(String filename) {
                Drawable drawable = Drawable.createFromPath(baseDir + filename);
                if (drawable == null) {
                    return;
                }
                // The size is the drawable's minimum size times density: a 100×50 minimum at
                // density 1.5 gives 150×75 px.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        (int) (drawable.getMinimumWidth() * SplashActivity.sMetrics.density),
                        (int) (drawable.getMinimumHeight() * SplashActivity.sMetrics.density));
                layoutParams.gravity = Gravity.CENTER;
                ImageView image = new ImageView(getContext());
                image.setBackgroundDrawable(drawable);
                mediaContainer.addView(image, layoutParams);
            }
        });
    }

    /**
     * Returns a Uri only for audio; it returns null before any media is parsed and for image and
     * video questions.
     */
    public Uri getMediaUri() {
        if (mediaInfo != null && mediaInfo.type == MediaInfo.TYPE_AUDIO) {
            return Uri.parse(baseDir + "/" + mediaInfo.src);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only parseMedia registers this listener, and only for video and audio, so mediaInfo and
        // the Integer tag are set when this runs.
        String path = baseDir + "/" + mediaInfo.src;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        switch ((Integer) v.getTag()) {
            case MediaInfo.TYPE_VIDEO: {
                // The video is opened by whichever activity handles a file Uri with the video/mp4
                // type.
                intent.setDataAndType(Uri.fromFile(new File(path)), "video/mp4");
                getContext().startActivity(intent);
                break;
            }
            case MediaInfo.TYPE_AUDIO: {
                // Audio goes to the shared AudioPlayer instance with the same path that
                // getMediaUri builds.
                AudioPlayer.getInstance().open(getContext(), getMediaUri());
                break;
            }
        }
    }

    /**
     * Holds the attributes read from one media tag; the type constants double as the container's
     * view tag.
     */
    class MediaInfo {
        final static int TYPE_IMG   = 1;
        final static int TYPE_VIDEO = 2;
        final static int TYPE_AUDIO = 3;

        String           src;
        String           thumb;
        int              type;
        int              width;
        int              height;
    }
}
