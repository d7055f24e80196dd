/*
 * Wraps SharedPreferences calls that older platforms may lack. A static initializer looks up
 * Editor.apply and the string-set getter and putter by reflection once. Each public method invokes
 * the reflected method when it was found. When it is missing or its invocation throws, the method
 * falls back to commit, or to one pipe-separated string stored under the same key.
 */
package com.renmeren.kaoba.update;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SharedPreferencesCompat {

    private static final String SEPARATOR = "|";
    private static Method applyMethod;
    private static Method getStringSetMethod;
    private static Method putStringSetMethod;

    static {
        try {
            applyMethod = Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {
            applyMethod = null;
        }
        // Both string-set methods are looked up in one try, so if either is missing both are
        // nulled and reads and writes keep using the same storage format.
        try {
            getStringSetMethod = SharedPreferences.class.getMethod("getStringSet", new Class[]{
                    String.class, Set.class});
            putStringSetMethod = Editor.class.getMethod("putStringSet", new Class[]{String.class,
                    Set.class});
        } catch (NoSuchMethodException e) {
            getStringSetMethod = null;
            putStringSetMethod = null;
        }
    }

    /**
     * If reflection fails the commit fallback still saves the edit, only synchronously; its
     * boolean result is not checked.
     */
    public static void apply(Editor editor) {
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;
            } catch (IllegalAccessException e) {
                /* ignored */
            } catch (InvocationTargetException e) {
                /* ignored */
            }
        }
        // fallback to commit
        editor.commit();
    }

    private static Set<String> getStringSetFallback(SharedPreferences sp, String key, Set<String>
            defaultValue) {
        String strpattern = sp.getString(key, null);
        // An absent or empty stored string returns defaultValue, so an empty set written by the
        // fallback reads back as the default, not as an empty set.
        if (strpattern != null && !strpattern.equals("")) {
            // split takes a regular expression in which a bare | means alternation, so the
            // separator is escaped; "a|b" yields {"a", "b"}. A stored value that itself contained
            // | comes back as separate entries, and repeated parts collapse in the HashSet.
            String[] patterns = strpattern.split("\\" + SEPARATOR);
            return new HashSet<String>(Arrays.asList(patterns));
        }
        return defaultValue;
    }

    public static Set<String> getStringSet(SharedPreferences sp, String key, Set<String>
            defaultValue) {
        if (getStringSetMethod != null) {
            try {
                Object ret = getStringSetMethod.invoke(sp, new Object[]{key, defaultValue});
                // A null result maps to defaultValue; the cast to Set<String> is unchecked.
                if (ret == null)
                    return defaultValue;
                else
                    return (Set<String>) ret;
            } catch (IllegalAccessException e) {
                /* ignored */
            } catch (InvocationTargetException e) {
                /* ignored */
            }
        }
        return getStringSetFallback(sp, key, defaultValue);
    }

    /**
     * A null set removes the key instead of storing anything. Otherwise elements are joined in the
     * set's iteration order, so {"x", "y"} may become "x|y" or "y|x", and an empty set stores "".
     */
    private static void putStringSetFallback(Editor editor, String key, Set<String> values) {
        if (values == null) {
            editor.remove(key);
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The first flag puts the separator only between elements, never before the first.
        boolean first = true;
        for (String pattern : values) {
            if (!first) {
                builder.append(SEPARATOR);
            } else {
                first = false;
            }
            builder.append(pattern);
        }
        editor.putString(key, builder.toString());
    }

    public static void putStringSet(Editor editor, String key, Set<String> values) {
        if (putStringSetMethod != null) {
            try {
                putStringSetMethod.invoke(editor, new Object[]{key, values});
                return;
            } catch (IllegalAccessException e) {
                /* ignored */
            } catch (InvocationTargetException e) {
                /* ignored */
            }
        }
        putStringSetFallback(editor, key, values);
    }

}
