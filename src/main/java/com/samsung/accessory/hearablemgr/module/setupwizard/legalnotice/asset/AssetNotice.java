/*
 * Loads a region's legal notice text from the app's assets when it is constructed and keeps that
 * text and the version string found in it. The file is chosen from the device's preferred locales
 * through getAssetFilename, which subclasses back with their language-to-filename maps. The
 * constructor then reads the file, strips two placeholders and takes the last version-shaped
 * token. Both values stay fixed after construction.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.Language;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.LegalNotice;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import seccompat.android.util.Log;

public abstract class AssetNotice implements LegalNotice {
    private static final String TAG = "IxsaVio_AssetNotice";

    private final String mPath;
    protected final Locale[] mLocales;

    private final String mNotice;
    private final String mVersion;

    /**
     * The subclass overrides of getAssetFilename and getDefaultAssetFilename run here, before the
     * subclass constructor body, so they can rely only on static state such as the subclasses'
     * static maps.
     */
    public AssetNotice(String path, Locale[] locales) {
        this.mPath = path;
        this.mLocales = locales;

        mNotice = clearArgumentsString(readAssetFile(getAssetFilepath())); //Notice with "%1$s" "%2$s" -> Notice
        mVersion = parseVersionFromNotice(mNotice);
    }

    @Override
    public String toString() {
        return mNotice;
    }

    @Override
    public String getVersion() {
        return mVersion;
    }

    /**
     * The regex matches any non-digit followed by dd.dd.dd, for example "S02.04.02", and the last
     * match in the text is used. With no match the index is -1 and the access throws; the
     * exception is caught and the method returns null.
     */
    static String parseVersionFromNotice(String notice){
        try {
            // Samsung Galaxy Wearable Privacy Notice S02.04.02
            String[] result = findAllMatch(notice, "\\D\\d\\d\\.\\d\\d\\.\\d\\d");
            return result[result.length-1];
        } catch (Throwable e) {
            Log.e(TAG, "parseVersionFromNotice() : Exception : "+e);
        }
        return null;
    }

    static String[] findAllMatch(String string, String regex) {
        List<String> matchedSerialList = new ArrayList<>();
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(string);
        while(m.find()){
            matchedSerialList.add(m.group());
        }
        return matchedSerialList.toArray(new String[0]);
    }

    public String getAssetPath() {
        // Builds "LegalNotice/<path>", for example "LegalNotice/P02" for the EU notice;
        // getAssetFilepath then appends the chosen file name.
        return "LegalNotice"+"/"+mPath;
    }

    public String getAssetFilepath() {
        return getAssetPath()+"/"+getAssetFilename();
    }

    /**
     * Locales are tried in preference order. For each one, the country form is looked up first,
     * then the script form, then the bare language, and the first hit ends the search. If nothing
     * matches, the subclass default is used.
     */
    public String getAssetFilename() {
        String result = null;
        for(Locale locale : mLocales){
            Language language = new Language(locale);
            result = getAssetFilename(language.toStringWithCountry());
            if(result == null) {
                result = getAssetFilename(language.toStringWithScript());
            }
            if(result == null) {
                result = getAssetFilename(language.toString());
            }
            if(result != null) {
                break;
            }
        }
        if(result == null) {
            result = getDefaultAssetFilename();
        }
        Log.d(TAG, "getAssetFilename() : result="+result);
        return result;
    }
    abstract public String getDefaultAssetFilename();
    /**
     * Returning null here means a subclass that does not override this method always ends on
     * getDefaultAssetFilename.
     */
    public String getAssetFilename(String languageCode) {
        return null;
    }

    /**
     * Each line is appended with "\n", so every line ending becomes "\n" and the text ends with
     * one. If opening or reading fails, the error is logged and whatever was read so far is
     * returned, which may be an empty string.
     */
    protected static String readAssetFile(String filepath) {
        Log.d(TAG, "readAssetFile() : "+filepath);
        BufferedReader bufferedReader = null;
        StringBuilder builder = new StringBuilder();

        try {
            bufferedReader = new BufferedReader(
                    new InputStreamReader(Application.getContext().getAssets().open(filepath)));

            String temporary;
            while ((temporary = bufferedReader.readLine()) != null) {
                builder.append(temporary+"\n");
            }

        } catch (Exception e) {
            Log.e(TAG, "readAssetFile() : exception : "+e);

        }

        Util.safeClose(bufferedReader);
        Log.d(TAG, "readAssetFile()_end : "+filepath);

        return builder.toString();
    }

    /**
     * The dollar signs are escaped because replaceAll takes a regex. Only "%1$s" and "%2$s" are
     * removed, so a "%3$s" would stay in the text.
     */
    protected static String clearArgumentsString(String notice){
        return notice.replaceAll("%1\\$s", "").replaceAll("%2\\$s", ""); //clear args
    }

}
