/*
 * Keeps a study stuff row's title, time and praise views so rebinding skips repeated view lookups.
 */
package com.renmeren.kaoba.afrag;

import android.widget.TextView;

class StudyStuffFrag$StuffHolder {
	public TextView titleView;
	public TextView timeView;
	public TextView praiseView;
	final StudyStuffFrag frag;

	StudyStuffFrag$StuffHolder(StudyStuffFrag frag){
		this.frag = frag;
	}
}
