/*
 * Holds the result of splitting an edited picture list: ids of pictures already stored, and URLs
 * of pictures still to upload.
 */
package com.renmeren.kaoba.im.profile;

import java.util.ArrayList;

class ModifyUserImageFrag$upPic
{
    ArrayList<String> imageIds;
    ArrayList<String> newUrls;
    final ModifyUserImageFrag frag;
    
    ModifyUserImageFrag$upPic(final ModifyUserImageFrag frag) {
        super();
        this.frag = frag;
        this.imageIds = new ArrayList<String>();
        this.newUrls = new ArrayList<String>();
    }
}
