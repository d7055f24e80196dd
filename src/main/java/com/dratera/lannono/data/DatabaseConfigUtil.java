/*
 * Command-line tool, started with the module root as working directory, that writes the ORMLite
 * table configuration ormlite_config.txt into the res/raw folder. It scans the source directory of
 * this class's own package to build that configuration.
 */
package com.dratera.lannono.data;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {
    private static final String CONFIG_NAME = "ormlite_config.txt";

    public static void main(String[] args) throws IOException, SQLException {
        // Relative paths resolve against the working directory, so the tool must be started from
        // the module root.
        File rawDir = DatabaseConfigUtil.findRawDir(new File("./src/main/res/raw"));
        File configFile = new File(rawDir, CONFIG_NAME);
        String simpleClass = DatabaseConfigUtil.class.getSimpleName();// 只是类名称，没有package+类名称
        String canonicalClass = DatabaseConfigUtil.class.getCanonicalName();// package+类名称
        // Example: "com.dratera.lannono.data.DatabaseConfigUtil" minus "DatabaseConfigUtil"
        // and its dot gives "com.dratera.lannono.data".
        String path = canonicalClass.substring(0, canonicalClass.length() - simpleClass.length() - 1);
        // Gives "./src/main/java/com/dratera/lannono/data".
        String srcPath= "./src/main/java/" + path.replace(".", "/");

        // Only classes under this package's source tree are scanned, so entities placed elsewhere
        // get no config entry.
        writeConfigFile(configFile, new File(srcPath));
    }
}
