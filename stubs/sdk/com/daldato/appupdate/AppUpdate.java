// Stand-in for the app-update SDK's AppUpdate (c = debug logging flag).
package com.daldato.appupdate;

public class AppUpdate {

    public static boolean c = false;
}
