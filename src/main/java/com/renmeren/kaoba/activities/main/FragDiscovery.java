/*
 * Shows the discovery menu with three entries, which open the contact list, study material and
 * question library activities. One click handler serves all three and chooses the target by view
 * id.
 */
package com.renmeren.kaoba.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.StudyStuffActivity;
import com.renmeren.kaoba.afrag.ActLibManage;
import com.renmeren.kaoba.contacts.UserListFragActivity;
import com.dratera.lib.frag.FragBase;

public class FragDiscovery extends FragBase implements View.OnClickListener {

    View vContact;
    View vStudy;
    View vLib;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paints the host container's background, not this fragment's own view.
        container.setBackgroundResource(R.drawable.zh_bg);
        // Inflated with a null parent, so the layout root's params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.discovery_frag,null);

        vContact = view.findViewById(R.id.v_contacts);
        vStudy = view.findViewById(R.id.v_study);
        vLib = view.findViewById(R.id.v_lib);
        vContact.setOnClickListener(this);
        vStudy.setOnClickListener(this);
        vLib.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.v_contacts:
                //联系人
                Intent intent = new Intent(getActivity(), UserListFragActivity.class);
                // Only this target gets an extra, user_list_type 1. It is started from the
                // fragment, while the other two are started through the host activity.
                intent.putExtra("user_list_type", 1);
                startActivity(intent);
                break;
            case R.id.v_study:
                //面经笔记
                intent = new Intent(getActivity(), StudyStuffActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.v_lib:
                //题库
                intent = new Intent(getActivity(), ActLibManage.class);
                getActivity().startActivity(intent);
                break;
        }
    }
}
