package com.renmeren.kaoba.im.profile;

import android.content.Intent;
import android.view.View;

import com.dratera.lib.data.ZHPicture;
import com.dratera.lib.image.FreeImageViewer;

import java.util.ArrayList;

/**
 * Opens the full-screen viewer at the tapped picture.
 */
class MyProfileFrag$2 implements View.OnClickListener {
    final MyProfileFrag frag;

    MyProfileFrag$2(final MyProfileFrag frag) {
        super();
        this.frag = frag;
    }

    public void onClick(final View view) {
        final Object tag = view.getTag();
        // Views without an Integer tag are ignored. The tag is the picture's index.
        if (tag instanceof Integer) {
            final int intValue = (Integer)tag;
            final ArrayList<ZHPicture> user_pics = this.frag.userDetail.user_pics;
            final ArrayList<String> smallUrl = this.frag.userDetail.getSmallUrl();
            final Intent intent = new Intent(this.frag.getActivity(), FreeImageViewer.class);
            intent.putExtra("freeimages", user_pics);
            // Start and current index are both the tapped picture. The max index is the list size,
            // which counts a placeholder picture if one was added.
            intent.putExtra("from_index", intValue);
            intent.putExtra("cur_index", intValue);
            intent.putExtra("max_index", this.frag.userDetail.user_pics.size());
            intent.putExtra("btn_index", 100);
            intent.putExtra("place_holder", smallUrl);
            this.frag.getActivity().startActivity(intent);
        }
    }
}
