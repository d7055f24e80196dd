package com.renmeren.kaoba.banner;

import com.renmeren.kaoba.dto.activity.KBActivityTopItem;

/**
 * One banner entry: its picture, title and the address a tap opens (the same record as the
 * activities' top banner).
 */
public class KBBannerData extends KBActivityTopItem {

	private static final long serialVersionUID = 1L;
}
