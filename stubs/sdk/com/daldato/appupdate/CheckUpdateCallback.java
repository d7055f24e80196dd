// Stand-in for the app-update SDK's CheckUpdateCallback (a() network error, b() no update, a(..) update found).
package com.daldato.appupdate;

import java.util.Map;

public interface CheckUpdateCallback {

    void a();

    void b();

    void a(int priority, String versionName, String content, int buildNumber, Map<String, String> extras);
}
