package com.renmeren.kaoba.afrag;

import android.util.Log;
import android.view.View;

import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.engine.dto.KBStudyStuffInfo;
import com.dratera.lib.StaticWrapper;

/**
 * Praise toggle for one row, bound to the position it was created for.
 */
class StudyStuffFrag$KBStudyStuffAdapter$1 implements View.OnClickListener {

	final int position;
	final StudyStuffFrag$KBStudyStuffAdapter adapter;

	StudyStuffFrag$KBStudyStuffAdapter$1(StudyStuffFrag$KBStudyStuffAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Log.i("dcc", "praise click.");
		boolean isPraised = ((KBStudyStuffInfo) adapter.getItem(position)).isPraised;
		// Sends 1 to praise and 0 to withdraw, based on the state shown now. The local state flips
		// only when the server reports success.
		int state = isPraised ? 0 : 1;
		KBEngineFactory.getFindApi().studyPraise(StaticWrapper.appContext,
				((KBStudyStuffInfo) adapter.getItem(position)).studyid, state,
				new StudyStuffFrag$PraiseTaskCallback(adapter.frag, position));
	}
}
