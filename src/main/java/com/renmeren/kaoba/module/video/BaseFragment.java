/*
 * Base fragment that stores the application context when it attaches, for subclasses to use.
 */
package com.renmeren.kaoba.module.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
    protected Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context outlives the activity. The field is null until onAttach runs.
        context = activity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Returns whatever Fragment returns by default, so subclasses must override this to supply
        // a view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
