/*
 * Converts text to a lowercase pinyin string. It joins, in order, each HanziToPinyin token's
 * converted target for type 2 and its original source otherwise. Null or empty token lists give
 * "".
 */
package com.dratera.lannono.utils;

import java.util.ArrayList;
import java.util.Locale;

public class PinYin {

	public static String toPinyin(String src) {
		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().getTokens(src);

		StringBuilder sb = new StringBuilder();
		if (tokens != null && tokens.size() > 0) {
			for (HanziToPinyin.Token token : tokens) {
				// tokens of type 2 contribute their converted text
				if (2 == token.type) {
					sb.append(token.target);
				} else {
					sb.append(token.source);
				}
			}
		}

		// Lowercasing uses the device's default locale.
		return sb.toString().toLowerCase(Locale.getDefault());
	}
}
