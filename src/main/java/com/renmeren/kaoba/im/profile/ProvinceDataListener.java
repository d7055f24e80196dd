/*
 * Supplies the province step of the picker: it loads the "area" select list, which needs no
 * earlier choice, and labels and compares items as IdTitle.
 */
package com.renmeren.kaoba.im.profile;

import com.renmeren.kaoba.dto.profile.IdTitle;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.im.profile.FragSelect.SelectCallback;
import com.renmeren.kaoba.im.profile.FragSelect.SelectDataListener;

import java.io.Serializable;

final class ProvinceDataListener implements SelectDataListener {

	private static final long serialVersionUID = 1L;

	@Override
	public void loadNormal(Serializable fake, SelectCallback callback) {
		// The first argument is ignored, because provinces do not depend on a prior selection.
		KBEngineFactory.getEngineApi().getSelectLists(
				this,
				"area",
				new ProvinceCallback(this, callback));

	}

	@Override
	public String convertToString(Serializable item) {
		IdTitle idt = (IdTitle) item;
		return idt.title;
	}

	@Override
	public boolean isEqual(Serializable e0, Serializable e1) {
		IdTitle i0 = (IdTitle) e0;
		IdTitle i1 = (IdTitle) e1;
		// Matching is by title, not by id.
		return i0.title.equals(i1.title);
	}

}
