/*
 * Supplies the city step of the province-city picker: it fetches the cities for the chosen
 * province, labels each IdTitle item by its title and compares items.
 */
package com.renmeren.kaoba.im.profile;

import com.renmeren.kaoba.app.KBApplication;
import com.renmeren.kaoba.dto.profile.IdTitle;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.im.profile.FragSelect.SelectCallback;
import com.renmeren.kaoba.im.profile.FragSelect.SelectDataListener;

import java.io.Serializable;

final class CityDataListener implements SelectDataListener {

	private static final long serialVersionUID = 1L;

	@Override
	public void loadNormal(Serializable providerSelected,
			SelectCallback callback) {
		// The province chosen in the previous step must be an IdTitle, since its id picks which
		// cities the profile API returns; CityCallback hands the outcome to the picker.
		KBEngineFactory.getProfileApi(KBApplication.appContext).getProvinceCity(
				this,
				((IdTitle) providerSelected).id,
				new CityCallback(this, callback));

	}

	@Override
	public String convertToString(Serializable item) {
		IdTitle idt = (IdTitle) item;
		return idt.title;
	}

	@Override
	public boolean isEqual(Serializable e0, Serializable e1) {
		boolean r = false;
		// Two nulls count as equal and a single null as unequal.
		if (e0 == null || e1 == null) {
			r = (e0 == null && e1 == null);
		} else {
			IdTitle i0 = (IdTitle) e0;
			IdTitle i1 = (IdTitle) e1;
			// Matching is by title alone, so two cities with the same title but different ids
			// count as equal.
			r = i0.title.equals(i1.title);
		}
		return r;
	}

}
