/*
 * Binds the seven TextView fields of FragLibStats by view id within a given source, and clears
 * them again.
 */
package com.renmeren.kaoba.afrag;

import butterknife.ButterKnife;

import com.renmeren.kaoba.R;

public class FragLibStats$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent, naming the field in the message; each lookup is
   * cast to TextView.
   */
  public static void inject(ButterKnife.Finder finder, final com.renmeren.kaoba.afrag.FragLibStats target, Object source) {
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvRight = (android.widget.TextView) finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvTimes = (android.widget.TextView) finder.findRequiredView(source, R.id.tvTimes, "field 'tvTimes'");
    target.tvMax = (android.widget.TextView) finder.findRequiredView(source, R.id.tvMax, "field 'tvMax'");
    target.tvMin = (android.widget.TextView) finder.findRequiredView(source, R.id.tvMin, "field 'tvMin'");
    target.tvAvg = (android.widget.TextView) finder.findRequiredView(source, R.id.tvAvg, "field 'tvAvg'");
  }

  /**
   * Sets every injected field to null so the fragment holds no views after teardown.
   */
  public static void reset(com.renmeren.kaoba.afrag.FragLibStats target) {
    target.tvTitle = null;
    target.tvCount = null;
    target.tvRight = null;
    target.tvTimes = null;
    target.tvMax = null;
    target.tvMin = null;
    target.tvAvg = null;
  }
}
