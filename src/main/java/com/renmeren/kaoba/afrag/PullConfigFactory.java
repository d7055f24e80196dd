/*
 * Hands out one shared instance each of the blog and IM pull configurations. The first call to
 * each getter creates the instance, and later calls return that same object.
 */
package com.renmeren.kaoba.afrag;

import com.dratera.lib.frag.PullConfigable;

public class PullConfigFactory {

	private static PullConfigFactory$IMConfig imConfig;

	private static PullConfigFactory$BlogConfig blogConfig;

	public static PullConfigable<?> getBlogConfig() {
		if (blogConfig == null) {
			blogConfig = new PullConfigFactory$BlogConfig();
		}
		return blogConfig;
	}

	public static PullConfigable<?> getImConfig() {
		if (imConfig == null) {
			imConfig = new PullConfigFactory$IMConfig();
		}

		return imConfig;
	}
}
