/*
 * Runs a swipeable guide of four pages held in a ViewFlipper, tracking the current page in flag.
 * Touches go to a GestureDetector whose onFling moves forward or back with sliding animations.
 * Swiping past the last page finishes the activity; when toMLogin is set, or when the guide button
 * is pressed instead, it first stores the current version code in KBPreference and sets RESULT_OK.
 */
package com.renmeren.kaoba.activities;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.app.KBPreference;
import com.renmeren.kaoba.message.chat.util.ZHGlobalString;

public class GuideActivity extends KBBaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener {
    /**
     * Intent extra read in onCreate; when absent, toMLogin keeps its default of true.
     */
    public static final String GOTO_LOGIN_KEY = "tologin";
    private final int GUIDE_PAGE = 4;
    private GestureDetector detector;
    /**
     * One-based index of the shown page, kept between 1 and 4 by onFling.
     */
    private int flag = 1;
    private ViewFlipper guideVF;
    private Animation inFromLeft;
    private Animation inFromRight;
    private LinearLayout layout;
    private Animation outtoLeft;
    private Animation outtoRight;
    private boolean toMLogin = true;

    @Override
    protected int titleType() {
        return 0;
    }

    @Override
    protected int layoutResId() {
        return R.layout.guide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(GOTO_LOGIN_KEY)) {
            this.toMLogin = getIntent().getBooleanExtra(GOTO_LOGIN_KEY, true);
        }
        this.layout = (LinearLayout) findViewById(R.id.welcome_layout);
        findViewById(R.id.welcome_layout).startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        this.detector = new GestureDetector(this);
        this.guideVF = (ViewFlipper) findViewById(R.id.guide_vf);
        this.guideVF.setInAnimation(this.inFromLeft);
        this.guideVF.setOutAnimation(this.outtoRight);
        ((Button) this.guideVF.findViewById(R.id.guide_btn)).setOnClickListener(this);
        initAnimations();
    }

    private void initAnimations() {
        // Edge type 2 is Animation.RELATIVE_TO_PARENT, so X runs from one parent width to the
        // right (1.0) to rest (0.0): the new page slides in from the right over 250 ms, speeding
        // up; the other three animations follow the same pattern in the other directions.
        this.inFromRight = new TranslateAnimation(2, 1.0f, 2, 0.0f, 2, 0.0f, 2, 0.0f);
        this.inFromRight.setDuration(250L);
        this.inFromRight.setInterpolator(new AccelerateInterpolator());
        this.outtoLeft = new TranslateAnimation(2, 0.0f, 2, -1.0f, 2, 0.0f, 2, 0.0f);
        this.outtoLeft.setDuration(250L);
        this.outtoLeft.setInterpolator(new AccelerateInterpolator());
        this.inFromLeft = new TranslateAnimation(2, -1.0f, 2, 0.0f, 2, 0.0f, 2, 0.0f);
        this.inFromLeft.setDuration(250L);
        this.inFromLeft.setInterpolator(new AccelerateInterpolator());
        this.outtoRight = new TranslateAnimation(2, 0.0f, 2, 1.0f, 2, 0.0f, 2, 0.0f);
        this.outtoRight.setDuration(250L);
        this.outtoRight.setInterpolator(new AccelerateInterpolator());
    }

    private void toMLoginPage() {
        if (this.toMLogin) {
            KBPreference.getInstance().setAppVersion(ZHGlobalString.getVersionCode());
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override // android.app.Activity
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events reaching the activity's onTouchEvent go to the detector, which calls back
        // into the listener methods below, and its result becomes the return value.
        return this.detector.onTouchEvent(event);
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public void onShowPress(MotionEvent e) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public void onLongPress(MotionEvent e) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A leftward fling: with e1 at x=500 and e2 at x=300 the difference is 200, above 120, so
        // the guide moves forward; a gap of 120 or less either way counts as neither direction.
        if (e1.getX() - e2.getX() > 120.0f) {
            this.flag++;
            // Past page 4 the index is clamped back to 4 and the activity closes: with toMLogin
            // the version is saved and RESULT_OK set first, otherwise it finishes with no result
            // set.
            if (this.flag > 4) {
                this.flag = 4;
                if (this.toMLogin) {
                    toMLoginPage();
                    return true;
                }
                finish();
                return true;
            }
            this.guideVF.setInAnimation(this.inFromRight);
            this.guideVF.setOutAnimation(this.outtoLeft);
            this.guideVF.showNext();
            return true;
        } else if (!(e1.getX() - e2.getX() < -120.0f)) {
            return false;
        } else {
            // On page 1 there is no page before it, yet the fling is still reported as handled.
            if (this.flag > 4 || this.flag <= 1) {
                return true;
            }
            this.flag--;
            this.guideVF.setInAnimation(this.inFromLeft);
            this.guideVF.setOutAnimation(this.outtoRight);
            this.guideVF.showPrevious();
            return true;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Unlike the swipe path, this saves the version and sets RESULT_OK whatever toMLogin
        // holds.
        if (v.getId() == R.id.guide_btn) {
            KBPreference.getInstance().setAppVersion(ZHGlobalString.getVersionCode());
            setResult(RESULT_OK);
            finish();
        }
    }
}
