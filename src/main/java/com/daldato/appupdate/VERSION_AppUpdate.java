/*
 * Holds the library version tag and returns its number.
 */
package com.daldato.appupdate;

public class VERSION_AppUpdate {

    public static final String VERSION = "VERSION-AppUpdate-2.1.1";

    public static String getVersion() {
        // Strips the prefix, giving "2.1.1".
        return VERSION.substring("VERSION-AppUpdate-".length());
    }
}
