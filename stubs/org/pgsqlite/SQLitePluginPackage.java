// Stand-in for the SQLite plugin community package: a ReactPackage that adds no modules here.
package org.pgsqlite;

import android.app.Activity;

import com.facebook.react.ReactPackage;

public class SQLitePluginPackage implements ReactPackage {
    public SQLitePluginPackage(Activity activity) {
    }
}
