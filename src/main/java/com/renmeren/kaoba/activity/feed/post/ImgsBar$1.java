package com.renmeren.kaoba.activity.feed.post;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

/**
 * One-shot pre-draw hook that scrolls the strip fully right so the newest thumbnail is visible.
 */
class ImgsBar$1 implements ViewTreeObserver.OnPreDrawListener {

    final ImgsBar bar;
    final ViewTreeObserver observer;

    ImgsBar$1(ImgsBar bar, ViewTreeObserver observer)
    {
        this.bar = bar;
        this.observer = observer;
    }

    @Override
    public boolean onPreDraw() {
        // Removes itself first, so it runs once per added image.
        observer.removeOnPreDrawListener(this);
        bar.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        return true;
    }
}
