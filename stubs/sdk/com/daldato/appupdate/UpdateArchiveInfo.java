// Stand-in for the app-update SDK's UpdateArchiveInfo (a priority, b version name, c build number, d content, e extras).
package com.daldato.appupdate;

import java.util.Map;

public class UpdateArchiveInfo {

    public int a;
    public String b;
    public int c;
    public String d;
    public Map<String, String> e;
}
