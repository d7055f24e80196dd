/*
 * Loads one group row by a stored id and passes that group's id-path URI to register. fetchData
 * reads mGroupId on each call, but registerListener uses the id only at the moment it is called.
 */
package com.dratera.lannono.data.fetcher;

import android.net.Uri;
import android.os.Handler;

import com.dratera.lannono.data.IMGroup;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.IMChange;
import com.dratera.lannono.data.helper.IMUri;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.data.DataFetcher.FetcherListener;

public class IMGroupFetcher extends DataFetcher<IMGroup, IMChange> {

    private long mGroupId = -1;

    public IMGroupFetcher(Handler handler,
            FetcherListener<IMGroup, IMChange> fetcherListener, long groupId) {
        super(handler, fetcherListener);
        mGroupId = groupId;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    @Override
    public IMGroup fetchData(Uri uri, IMChange eventArgs) {
        // The uri and event arguments are ignored and the group comes only from mGroupId, so
        // setGroupId changes what the next fetch returns.
        return DatabaseHelper.getHelper().getGroupDao().getGroupById(mGroupId);
    }

    public void registerListener() {
        register(IMUri.getGroupUriIdPath(mGroupId));
    }
}
