/*
 * Loads one user row by a stored id through the user DAO and passes that user's id-path URI to
 * register. Every fetch goes through fetchVcardData, so results follow the current mUserId. The
 * registered URI is fixed when registerListener runs.
 */
package com.dratera.lannono.data.fetcher;

import android.net.Uri;
import android.os.Handler;

import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.IMChange;
import com.dratera.lannono.data.helper.IMUri;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.data.DataFetcher.FetcherListener;

import java.sql.SQLException;

public class IMUserFetcher extends DataFetcher<IMUser, IMChange> {

    private long mUserId = -1;

    public IMUserFetcher(Handler handler,
            FetcherListener<IMUser, IMChange> fetcherListener, long userId) {
        super(handler, fetcherListener);
        mUserId = userId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    @Override
    public IMUser fetchData(Uri uri, IMChange eventArgs) {
        return fetchVcardData();
    }

    public void registerListener() {
        register(IMUri.getUriIdPath(mUserId));
    }

    public IMUser fetchVcardData() {
        IMUser vcard = null;
        try {
            // Returns null both when no row has this id and when the query throws, because the
            // exception is swallowed.
            vcard = DatabaseHelper.getHelper().getUserDao().queryForId(mUserId);
        } catch (SQLException e) {
        }
        return vcard;
    }

}
