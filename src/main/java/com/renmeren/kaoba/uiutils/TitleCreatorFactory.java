/*
 * Hands out one lazily created KBTitleBtnCreator, which every caller shares after the first call.
 */
package com.renmeren.kaoba.uiutils;

import com.dratera.lib.view.ITitleBtnCreator;

public class TitleCreatorFactory {

    private static KBTitleBtnCreator creator;

    public static ITitleBtnCreator getCreator() {
        if (creator == null) {
            creator = new KBTitleBtnCreator();
        }
        return creator;
    }
}
