package com.dratera.lannono.utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits text into tokens for PinYin: each Han character becomes a PINYIN token whose target is
 * its pinyin (ICU's Han-Latin transliteration, without tones); any other character is a LATIN
 * token kept as it is.
 */
public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;

        public int type;
        public String source;
        public String target;
    }

    private static HanziToPinyin instance;

    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> getTokens(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input != null) {
            for (int i = 0; i < input.length(); i++) {
                Token token = new Token();
                token.source = String.valueOf(input.charAt(i));
                if (Character.UnicodeScript.of(input.charAt(i)) == Character.UnicodeScript.HAN) {
                    token.type = Token.PINYIN;
                    token.target = transliterator.transliterate(token.source);
                } else {
                    token.type = Token.LATIN;
                    token.target = token.source;
                }
                tokens.add(token);
            }
        }
        return tokens;
    }
}
