package com.cydaren.reactapp.bundle;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the ids of the downloaded bundles that were validated, in the order they were validated, as
 * one comma-joined string in the private "BbBundles" preferences, with the current bundle's id.
 */
public class ValidatedBundles {

    public static final String PREFERENCE_NAME = "BbBundles";
    private static final String validListKey = "valid";
    private static final String currentKey = "current";

    private Context mContext;
    private SharedPreferences mPreferences;

    public ValidatedBundles(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The folder of downloaded bundles; each version lies in <directory><version>/.
     */
    public String getBundleDirectory() {
        return mContext.getFilesDir().getAbsolutePath() + "/bundles/";
    }

    /**
     * The version of the bundle shipped in assets, which is the shell_version string resource.
     */
    public String getShippedBundleId() {
        return mContext.getString(mContext.getResources().getIdentifier("shell_version", "string", mContext.getPackageName()));
    }

    public String getCurrentBundleId() {
        return mPreferences.getString(currentKey, null);
    }

    public void setCurrentBundle(String id) {
        mPreferences.edit().putString(currentKey, id).commit();
    }

    public List<String> getValidBundles() {
        String validList = mPreferences.getString(validListKey, null);
        if (TextUtils.isEmpty(validList))
            return new ArrayList<String>();
        return new ArrayList<String>(Arrays.asList(validList.split(",")));
    }

    public boolean isValidBundle(String id) {
        return getValidBundles().contains(id);
    }

    public void addValidBundle(String id) {
        List<String> validBundles = getValidBundles();
        if (validBundles.contains(id))
            return;
        validBundles.add(id);
        mPreferences.edit().putString(validListKey, TextUtils.join(",", validBundles)).commit();
    }
}
