/*
 * Builds the in-app search index from the bundled search_db.xml asset, and on the receiving side
 * replays a touch on the screen element a search result points to. getXMLData parses each item
 * into a SearchItem, resolving its title, subtitle, path and tag names as string resources in the
 * current locale. It returns both a flat list and a map from localized tag text to the items
 * carrying that tag. initializeSearchDB registers a locale-change receiver, refreshes the stored
 * asset version and asks the provider helper to rebuild the DB, and the receiver calls it again
 * whenever the locale changes. For highlighting, performHighlightFeedback turns the click id extra
 * into an R.id value by reflection. simulateButtonPress then sends that view a down event and, 250
 * ms later, a cancel event through the shared static Handler and a single shared runnable.
 */
package com.samsung.accessory.hearablemgr.core.searchable.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.fmm.utils.FmmUtils;
import com.samsung.accessory.hearablemgr.core.gamemode.GameModeManager;
import com.samsung.accessory.hearablemgr.core.searchable.data.SuggestionList;
import com.samsung.accessory.hearablemgr.core.searchable.db.SearchProviderOperationHelper;
import com.samsung.accessory.hearablemgr.core.searchable.model.SearchItem;
import com.samsung.accessory.hearablemgr.core.selfdiagnostics.utils.SDUtil;
import com.samsung.accessory.hearablemgr.core.service.SpatialSensorManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility for common tasks related to search.
 */

public class SearchUtil {
    private static final String TAG = "IxsaVio_SearchUtil";
    /**
     * Created during static initialization with the no-argument constructor, so it binds to the
     * Looper of the thread that first loads this class; that thread must have a Looper or the
     * constructor throws.
     */
    private static final Handler mHandler = new Handler();
    /** mHandler, under the name that ActionRunnable's search import reads. */
    public static final Handler handler = mHandler;
    /**
     * One runnable serves every press. simulateButtonPress removes any pending post before
     * re-posting it, so if two presses fall within 250 ms, only the latest view receives a cancel
     * event.
     */
    private static volatile ButtonPressRunnable buttonPressRunnable = new ButtonPressRunnable();
    /**
     * Holds the synthetic down event only while it is dispatched; simulateButtonPress sets it back
     * to null right afterwards.
     */
    static MotionEvent pressEvent;
    /**
     * Like pressEvent, but for the cancel event, and cleared after each run of
     * ButtonPressRunnable.
     */
    static MotionEvent cancelEvent;
    public static final int SEARCH_RESULT_ACTIVITY_REQUEST_CODE = 77;
    //Intent data resource type
    public static final String LAUNCH_TYPE_SEARCH="launch_type_search";
    public static final String SELECT_WATCH_FACE_TAB="select_watch_face_tab";


    //Conditional view id
    public static final String CLICK_ID="click_id";

    public static final String FRAGMENT_NAME="fragment_name";

    /**
     * Holds the same string as CLICK_ID, so both constants read and write one extra.
     */
    public static final String CONDITIONAL_CLICK_ID="click_id";



    public static  final  int  MAX_SAVED_SEARCH_QUERY=6;

    public static final int ON_SAVED_QUERIES_CLICK = 101;
    public static final int ON_SUGGESTION_ITEM_CLICK = 102;

    /**
     * Asset name read by both getXMLData and getCurrentXMLVersion; each call opens and parses the
     * file from scratch.
     */
    public static final String SEARCH_XML="search_db.xml";

    static {
        SearchLog.d(TAG,"==STATIC BLOCK==");
    }

    /**
     * Drops the pending post from simulateButtonPress, so the queued ACTION_CANCEL never reaches
     * the view that received the down event.
     */
    public static void removeButtonHandler() {
        SearchLog.i(TAG,"inside removeButtonHandler");
        mHandler.removeCallbacks(buttonPressRunnable);
    }

    /**
     * Climbs parents to the nearest CoordinatorLayout ancestor, then scans only its direct
     * children from last to first, returning the last AppBarLayout found. It returns null when
     * there is no coordinator ancestor or no AppBarLayout child; app bars nested deeper are not
     * found.
     */
    public static AppBarLayout findAppBarLayout(View view) {
        ViewParent p = view.getParent();
        while (p != null && !(p instanceof CoordinatorLayout)) {
            p = p.getParent();
        }
        if (p == null || !(p instanceof CoordinatorLayout)) {
            return null;
        }
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) p;
        for (int idx = coordinatorLayout.getChildCount() - 1; idx >= 0; idx--) {
            View child = coordinatorLayout.getChildAt(idx);
            if (child instanceof AppBarLayout) {
                return (AppBarLayout) child;
            }
        }
        return null;
    }

    /**
     * Compares only the view's top screen coordinate with the full display height. For example,
     * with a 2400 px display a top of 2450 gives false and a top of 2300 gives true. A view above
     * the screen, or one only partly visible, therefore counts as in bounds.
     */
    private static boolean isInViewBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] < Resources.getSystem().getDisplayMetrics().heightPixels;
    }


    /**
     * Brings the view into reach and fakes a press on it. A view below the screen first collapses
     * the app bar, then the parent is asked to focus it so scrolling containers can move it into
     * view. An ACTION_DOWN goes to the view's centre, and the matching cancel is queued. Null
     * input returns at once, and any exception is logged, not thrown.
     */
    public static void simulateButtonPress(final View view) {
        SearchLog.i(TAG,"simulateButtonPress view: " + view);
        if (view == null) {
            return;
        }
        try {
            //in case of CoordinatorLayout hierarchy, AppBarLayout is a collapsible layout, if item is not in the view,
            //we need to collapse the AppBarLayout
            if (!isInViewBounds(view)) {
                AppBarLayout appBarLayout = findAppBarLayout(view);
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(false);
                }
            }
            // A view with no parent makes getParent() return null; the resulting
            // NullPointerException goes to the catch below, which skips the press.
            view.getParent().requestChildFocus(view, view);
            Object obj = SystemClock.uptimeMillis();
            // One timestamp serves as both down time and event time. The coordinates are the
            // centre in the view's own space, so a 300×120 view is pressed at (150, 60). The last
            // argument is the meta state, and ACTION_DOWN's value 0 means no modifier keys.
            pressEvent = MotionEvent.obtain((long) ((double) ((Long) obj).longValue()), (long) ((double) ((Long) obj).longValue()), MotionEvent.ACTION_DOWN, ((float) view.getWidth()) / 2.0f, ((float) view.getHeight()) / 2.0f, MotionEvent.ACTION_DOWN);
            view.dispatchTouchEvent(pressEvent);
            if (buttonPressRunnable != null) {
                // Removing first keeps at most one cancel queued. The runnable is then pointed at
                // this view and posted 250 ms out, which is how long the pressed state shows.
                mHandler.removeCallbacks(buttonPressRunnable);
                buttonPressRunnable.setView(view);
                mHandler.postDelayed(buttonPressRunnable, 250);
            }
            pressEvent = null;

        } catch (Exception e) {
            SearchLog.e(TAG, "simulateButtonPress exception: " + e.getMessage());
        }
    }

    /**
     * Ends the synthetic gesture with ACTION_CANCEL at the view's centre. Because a cancel is sent
     * and not an up, the view shows its pressed feedback but no click is performed.
     */
    private final static class ButtonPressRunnable implements Runnable {
        /**
         * Set by setView before each post; the reference is kept after the run until the next
         * setView.
         */
        private View view;

        ButtonPressRunnable() {
        }

        public void setView(View view) {
            this.view = view;
        }

        public void run() {
            if (this.view != null) {
                try {
                    long j = (long) ((double) SystemClock.uptimeMillis());
                    // Down time here equals the cancel's own time, not the time of the original
                    // press.
                    cancelEvent = MotionEvent.obtain(j, j, MotionEvent.ACTION_CANCEL, ((float) view.getWidth()) / 2.0f, ((float) view.getHeight()) / 2.0f, MotionEvent.ACTION_DOWN);
                    view.dispatchTouchEvent(cancelEvent);
                    cancelEvent = null;
                } catch (Exception e) {
                    SearchLog.e(TAG, "ButtonPressRunnable exception: " + e.getMessage());
                }
            } else {
                SearchLog.e(TAG, "view is null ButtonPressRunnable");
            }
        }
    }


    /**
     * Returns true only when the extras hold LAUNCH_TYPE_SEARCH as boolean true. A null intent, no
     * extras, or a missing or false flag all give false.
     */
    public static boolean isIntentDataForSearch(Intent intent){
        SearchLog.d(TAG,"isIntentDataForSearch");
        if(intent!=null) {
            Bundle bun = intent.getExtras();
            SearchLog.d(TAG,"checkIntentDataForSearch bun : "+bun);
            if( bun!=null && bun.getBoolean(LAUNCH_TYPE_SEARCH,false)){
                SearchLog.i(TAG,"checkIntentDataForSearch launch from the search result");
                return true;
            }

        }
        return false;
    }



    /**
     * Applies the same search-launch test as isIntentDataForSearch. It returns the CLICK_ID string
     * only for search launches, and null otherwise or when the extra is absent.
     */
    public static String getClickIdFromIntent(Intent intent){
        SearchLog.d(TAG,"getClickIdFromIntent");
        if(intent!=null) {
            Bundle bun = intent.getExtras();
            SearchLog.d(TAG,"checkIntentDataForSearch bun : "+bun);
            if( bun!=null && bun.getBoolean(LAUNCH_TYPE_SEARCH,false)){
                SearchLog.i(TAG,"getClickIdFromIntent returning the click id");
                return bun.getString(CLICK_ID,null);

            }
        }
        return null;
    }

    /**
     * Turns a resource name such as "title_x" into a string id in the app's own package; an
     * unknown name yields 0, and context.getString(0) then throws Resources.NotFoundException.
     */
    public static int getStringIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "string",
                context.getPackageName());
    }


    public static List<String> getEntryTagList(Context context){
        return SuggestionList.get(context);
    }


    /**
     * Element names read inside each item of search_db.xml, except version, which is read from the
     * root element, and ctrl, which is an attribute of the controlstate element.
     */
    public static final String SEARCH_XML_TAG_ITEM = "item";
    public static final String SEARCH_XML_TAG_TARGET = "target";
    public static final String SEARCH_XML_TAG_TITLE = "title";
    public static final String SEARCH_XML_TAG_SUBTITLE = "subtitle";

    public static final String SEARCH_XML_TAG_PATH="path";
    public static final String SEARCH_XML_TAG_DEPTH = "depth";
    public static final String SEARCH_XML_TAG_FRAGMENT = "fragment";
    public static final String SEARCH_XML_TAG_ICONPATH = "iconpath";
    public static final String SEARCH_XML_TAG_VALID = "valid";
    public static final String SEARCH_XML_TAG_MENUTYPE = "menutype";
    public static final String SEARCH_XML_TAG_MENUID = "menuid";
    public static final String SEARCH_XML_TAG_STATE = "state";
    public static final String SEARCH_XML_TAG_CLICK = "clickid";
    public static final String SEARCH_XML_TAG_CONTROL_STATE = "controlstate";
    public static final String SEARCH_XML_TAG_CTRL_ATTR = "ctrl";
    public static final String SEARCH_XML_TAG_TAG_VALUE = "tagvalue";
    public static final String SEARCH_XML_TAG_VERSION = "version";

    /**
     * Reads the first descendant element with that tag and returns the value of its first child,
     * normally its text. An empty element gives "". A missing tag makes item(0) null and throws
     * NullPointerException, which in getXMLData drops only the current item.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        if(node==null){
            return "";
        }
        return node.getNodeValue();
    }

    /**
     * Reads one attribute of the first matching descendant. A missing tag or attribute is caught
     * and logged, and the method returns "".
     */
    private static String getAttributeValue(String tag, String attribute, Element element) {
        String atributeValue = "";
        try {
            NamedNodeMap nodes = element.getElementsByTagName(tag).item(0).getAttributes();
            atributeValue = nodes.getNamedItem(attribute).getNodeValue();
        } catch (Exception e) {
            e.printStackTrace();
            SearchLog.e(TAG,"getAttributeValue Exception: " + e.getMessage());
        }
        return atributeValue;
    }




    /**
     * Neither container is ever null. If the asset cannot be opened or parsed, both are empty. An
     * item whose parsing throws is skipped, and later items are still read. The map values and the
     * list share the same SearchItem objects.
     */
    public static Pair<HashMap<String, List<SearchItem>>, List<SearchItem>> getXMLData(@NonNull Context context) {



        HashMap<String, List<SearchItem>> itemMap = new HashMap<>();
        List<SearchItem> objectList = new ArrayList<>();

        // The Pair wraps the live map and list before parsing starts, so everything added later is
        // visible through it, and it is returned even when the outer try fails.
        Pair<HashMap<String, List<SearchItem>>, List<SearchItem>> xmlDataObj = new Pair<>(itemMap, objectList);

        try {

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc;
            try (InputStream stream = context.getAssets().open(SEARCH_XML)) {
                doc = dBuilder.parse(stream);
            }
            doc.getDocumentElement().normalize();

            NodeList nodeList = doc.getElementsByTagName(SEARCH_XML_TAG_ITEM);

            // getElementsByTagName matches item elements at any depth, in document order.
            for (int position = 0; position < nodeList.getLength(); position++) {
                Node node = nodeList.item(position);
                if (node.getNodeType() == Node.ELEMENT_NODE) {

                    try {

                        SearchItem searchEntryItem = new SearchItem();
                        Element element = (Element) node;

                        //check if the item is directed to the ixsavio
                        String target = getValue(SEARCH_XML_TAG_TARGET, element);
                        SearchLog.d(TAG,"getXMLData target : "+target);
                        // An item with an empty or missing-text target is kept; a non-empty target
                        // is kept only if it contains "ixsavio".
                        if (!TextUtils.isEmpty(target) && !target.contains("ixsavio")) {
                            SearchLog.d(TAG,"It's not target : ixsavio");
                            continue;
                        }

                        String title = getValue(SEARCH_XML_TAG_TITLE, element);
                        SearchLog.d(TAG,"getXMLData title: " + title);
                        if (!TextUtils.isEmpty(title)) {
                                // The XML holds resource names, not text; an unknown name resolves
                                // to 0, getString throws, and the whole item is skipped.
                                int resId = getStringIdentifier(context, title);
                                searchEntryItem.setTitle(context.getString(resId));

                        }
                        SearchLog.d(TAG,"getXMLData subTitle start");

                        String subTitle = getValue(SEARCH_XML_TAG_SUBTITLE, element);
                        SearchLog.d(TAG,"getXMLData subTitle:"+subTitle);
                        if (!TextUtils.isEmpty(subTitle)) {
                            int resId = getStringIdentifier(context, subTitle);
                            searchEntryItem.setSubtext(context.getString(resId));

                        }

                        String path=getValue(SEARCH_XML_TAG_PATH,element);
                        SearchLog.d(TAG,"getXMLData path : "+path);
                        if(!TextUtils.isEmpty(path)){
                            // A path such as "a#b#c" is resolved name by name and joined as "A > B
                            // > C" in the current locale. Any segment that fails to resolve,
                            // including an empty one from "a##b", drops the item.
                            if(path.contains("#")){
                                String [] items=path.split("#");
                                boolean isFirst=true;
                                StringBuilder stringBuilder=new StringBuilder();
                                for(String pathValue : items ){
                                    SearchLog.d(TAG,"getXMLData: path: "+pathValue);
                                    if(!isFirst){
                                        stringBuilder.append(" > ");
                                    }
                                    int resId = getStringIdentifier(context, pathValue);
                                    String pathValueStr = context.getString(resId);
                                    stringBuilder.append(pathValueStr);
                                    isFirst=false;
                                }
                                searchEntryItem.setPath(stringBuilder.toString());
                            }else{
                                int resId = getStringIdentifier(context, path);
                                searchEntryItem.setPath(context.getString(resId));
                            }
                        }


                        String depth = getValue(SEARCH_XML_TAG_DEPTH, element);
                        searchEntryItem.setDepth(depth);

                        String fragment = getValue(SEARCH_XML_TAG_FRAGMENT, element);
                        searchEntryItem.setFragment(fragment);

                        String icon = getValue(SEARCH_XML_TAG_ICONPATH, element);
                        searchEntryItem.setIcon(icon);

                        // The valid, menutype, menuid, state and controlstate fields must hold
                        // integer text. An empty or missing value throws, which skips the item.
                        // Only valid=1 marks the item valid; every other integer clears it.
                        int valid = Integer.parseInt(getValue(SEARCH_XML_TAG_VALID, element));
                        if (valid == 1) {
                            searchEntryItem.setValid(true);
                        }else{
                            searchEntryItem.setValid(false);
                        }

                        int menuType = Integer.parseInt(getValue(SEARCH_XML_TAG_MENUTYPE, element));
                        searchEntryItem.setMenuType(menuType);

                        int menuId = Integer.parseInt(getValue(SEARCH_XML_TAG_MENUID, element));
                        searchEntryItem.setMenuId(menuId);

                        int state = Integer.parseInt(getValue(SEARCH_XML_TAG_STATE, element));
                        searchEntryItem.setState(state);

                        String clickId = getValue(SEARCH_XML_TAG_CLICK, element);
                        if(!TextUtils.isEmpty(clickId)) {
                            searchEntryItem.setClickId(clickId);
                        }
                        //Control toggle
                        int controlState = Integer.parseInt(getValue(SEARCH_XML_TAG_CONTROL_STATE, element));
                        SearchLog.d(TAG,"controlState : "+controlState);
                        searchEntryItem.setControlState(controlState);
                        // Only controlState 2 reads the ctrl attribute of controlstate; for any
                        // other value ctrlAttr stays unset.
                        if(controlState==2) {
                            String ctrl = getAttributeValue(SEARCH_XML_TAG_CONTROL_STATE, SEARCH_XML_TAG_CTRL_ATTR, element);
                            searchEntryItem.setCtrlAttr(ctrl);
                        }

                        String tagValue = getValue(SEARCH_XML_TAG_TAG_VALUE, element);
                        if (!TextUtils.isEmpty(tagValue)) {
                            // "t1#t2" adds the item under each resolved text, so one item can sit
                            // under several keys. Keys are localized text, so the map changes with
                            // the locale. If a later tag fails to resolve, the item stays under
                            // the earlier keys but is left out of objectList.
                            if (tagValue.contains("#")) {
                                String[] tagList = tagValue.split("#");
                                for (String tag : tagList) {
                                    int resId = getStringIdentifier(context, tag);
                                    String tagKey = context.getString(resId);
                                    List<SearchItem> items = new ArrayList<>();
                                    if (itemMap.containsKey(tagKey)) {
                                        items = itemMap.get(tagKey);
                                    }
                                    items.add(searchEntryItem);
                                    itemMap.put(tagKey, items);
                                }
                            } else {
                                int resId = getStringIdentifier(context, tagValue);
                                String tagkey = context.getString(resId);
                                List<SearchItem> items = new ArrayList<>();
                                if (itemMap.containsKey(tagkey)) {
                                    items = itemMap.get(tagkey);
                                }
                                items.add(searchEntryItem);
                                itemMap.put(tagkey, items);
                            }
                        }
                        SearchLog.d(TAG, searchEntryItem.toString());
                        // The item joins the flat list only after every field parsed, in document
                        // order.
                        objectList.add(searchEntryItem);

                    } catch (Exception e) {
                        // Logs the failure and moves on to the next item, so one malformed entry
                        // does not empty the index.
                        e.printStackTrace();
                    }
                }
            }
            SearchLog.i(TAG, "getXMLData xmlData: " + xmlDataObj.toString());

        } catch (Exception e) {
            SearchLog.ew(TAG,"getXMLData Exception "+e.getMessage());

        }
        return xmlDataObj;
    }

    /**
     * Always rebuilds: the boolean from isSearchXmlVersionMismatched is not used and
     * recreateSearchDB runs on every call, including calls from the locale receiver. An
     * IllegalStateException from the helper is logged; other exceptions reach the caller.
     */
    public static void initializeSearchDB(final @NonNull Context context) {
        SearchLog.iw(TAG, "initializeSearchDB");
        BroadcastReceiverUtil.register(context, mReceiver);

        try {
            // The stored version is refreshed here; the DB is rebuilt every time so localized strings stay current
            isSearchXmlVersionMismatched(context);
            SearchLog.iw(TAG, "Search DB is not updated, xml version changed recreating search db");
            SearchProviderOperationHelper helper = SearchProviderOperationHelper.getInstance();
            helper.recreateSearchDB();
        }catch (IllegalStateException e){
            SearchLog.ew(TAG,"IllegalStateException "+e.getLocalizedMessage());
        }


    }

    /**
     * Counterpart to the register call in initializeSearchDB; uses the same static receiver
     * instance.
     */
    public static void unRegisterDB(final @NonNull Context context) {
        BroadcastReceiverUtil.unregister(context, mReceiver);
    }

    /**
     * Subscribes only to ACTION_LOCALE_CHANGED and rebuilds the DB so that titles, paths and tag
     * keys match the new language.
     */
    private static final BroadcastReceiverUtil.Receiver mReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter intentFilter) {
            intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            SearchLog.d(TAG, "onReceive() : " + intent.getAction());
            switch (intent.getAction()) {
                case Intent.ACTION_LOCALE_CHANGED:
                    initializeSearchDB(context);
                    break;
                default:
                    break;
            }
        }
    };

    public static final class SearchLoaderId {
        public static final int SEARCH_RESULT = 1;
        public static final int SAVE_QUERY_TASK = 2;
        public static final int REMOVE_QUERY_TASK = 3;
        public static final int SAVED_QUERIES = 4;
        public static final int REMOVE_ONLY_QUERY_TASK = 5;
    }

    /**
     * Returns false only when a non-empty stored version equals the current one. Otherwise it
     * stores the current version and returns true. For example, stored "3" and current "3" give
     * false, while nothing stored and current "3" stores "3" and gives true. A failed asset read
     * stores "". The method is synchronized, so the read, compare and write steps do not
     * interleave.
     */
    public synchronized static boolean isSearchXmlVersionMismatched(Context context ){
        boolean isChanged=false;
        String currentVersion=getCurrentXMLVersion(context);
        String prevVersion=  Preferences.getString("preference_search.version", null);
        SearchLog.iw(TAG,"currentVersion "+currentVersion + " prefVersion "+prevVersion);
        if(!TextUtils.isEmpty(prevVersion) && TextUtils.equals(currentVersion, prevVersion)){
            isChanged=false;
        }else{
            Preferences.putString("preference_search.version", currentVersion);
            isChanged=true;
        }

        return isChanged;
    }

    /**
     * Parses the whole asset just to read the root element's version attribute. The DOM returns ""
     * for a missing attribute, and any parse or IO failure also gives "".
     */
    public static String getCurrentXMLVersion(Context context) {
        String version = "";
        try {

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc;
            try (InputStream stream = context.getAssets().open(SEARCH_XML)) {
                doc = dBuilder.parse(stream);
            }
            Element element = doc.getDocumentElement();
            element.normalize();
            version= element.getAttribute(SEARCH_XML_TAG_VERSION);
        }catch (Exception e){
            SearchLog.e(TAG,"Exception: "+e.getMessage());
        }
        return version;
    }

    /**
     * Reads six keys that share the XML tag names. A missing key or a value of the wrong type
     * throws JSONException to the caller, and numeric strings are accepted by getInt. Title,
     * subtitle, path, icon and control fields stay unset.
     */
    public static SearchItem getSettingsItemDataFromBundle(JSONObject jsonObject ) throws JSONException  {

        String fragment=jsonObject.getString(SEARCH_XML_TAG_FRAGMENT);
        String depth=jsonObject.getString(SEARCH_XML_TAG_DEPTH);
        int menuType=jsonObject.getInt(SEARCH_XML_TAG_MENUTYPE);
        int menuId=jsonObject.getInt(SEARCH_XML_TAG_MENUID);
        int state=jsonObject.getInt(SEARCH_XML_TAG_STATE);
        String clickId=jsonObject.getString(SEARCH_XML_TAG_CLICK);
        SearchItem settingsItemData= new SearchItem();

        settingsItemData.setFragment(fragment);
        settingsItemData.setDepth(depth);
        settingsItemData.setMenuType(menuType);
        settingsItemData.setMenuId(menuId);
        settingsItemData.setState(state);
        settingsItemData.setClickId(clickId);

        return  settingsItemData;
    }

    public interface SettingsItemID{
        int APPS = 1;
        int TIPS_AND_USER_MANUAL = 2;
        int NOTIFICATIONS = 16;
        int MOBILE_NETWORKS=22;
        int WELNETIX=32;

        int SAMSUNG_PAY=31;
        int LABS=29;
        int LABS_SOUND=161;

        int LABS_CALLS=162;

        int LEGAL_INFORMATION_VOICE_SERVICE=173;

        int LEGAL_INFORMATION_CMC_PRIVACY_POLICY=172;

        //Emergency
        int FALL_DETECTION=93;
        int NEW_SOS_REQUEST=92;
        int EMERGENCY_CONTACT=94;

        int SOS_CALL_FD_SUPPORT=95;
        int SOS_CALL_FD_SUPPORT_SOS_SCREEN=99;

        int SOS_CONTACT_FD_NOTSUPPORT=96;

        int SOS_SILENT_CALL_FD_NOTSUPPORT=97;

        int SOS_DELAY_TIME_FD_NOTSUPPORT=98;
        int SOS_DELAY_TIME_FD_SUPPORT=100;

        int ADD_CONTENT_2ND_ADD_TRACKS=101;
        int ADD_CONTENT_2ND_AUTO_SEND=102;
        int ADD_CONTENT_2ND_SEND_IMAGE=103;
        int ADD_CONTENT_2ND_AUTO_SYNC=104;
        int ADD_CONTENT_2ND_ALBUM_TO_SYNC=108;
        int ADD_CONTENT_2ND_IMAGE_LIMIT=105;

        int RUNESTONE_MAIN_MENU=146;
        int RUNESTONE_TOGGLE=147;
        int RUNESTONE_SUPPORTED_APPS=148;
        int RUNESTONE_DATA_MANAGEMENT=149;
    }

    /**
     * The click id must be the exact name of an R.id field; for example "layout_item_labs"
     * resolves to R.id.layout_item_labs, and that view is pressed. The argument passed to getInt
     * is ignored because the field is static. An unknown name is logged and nothing is pressed. If
     * findViewById returns null, simulateButtonPress simply returns.
     */
    public static void performHighlightFeedback(Activity activity, Intent data) {
        String viewId = getClickIdFromIntent(data);
        SearchLog.d(TAG, "performHighlightFeedback view id : " + viewId);

        if (!TextUtils.isEmpty(viewId)) {
            try {
                Field field = R.id.class.getDeclaredField(viewId);
                simulateButtonPress(activity.findViewById(field.getInt(field)));
            } catch (NoSuchFieldException | IllegalAccessException e) {
                SearchLog.d(TAG, "onActivityResult Exception " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            SearchLog.d(TAG, "onActivityResult: SEARCH_RESULT_ACTIVITY_REQUEST_CODE clickId is not present");
        }
    }

    /**
     * Ids not listed stay valid, so the default is true. Each listed id is valid only while its
     * feature or device check passes. viewId must be non-null, because switching on a null String
     * throws NullPointerException.
     */
    public static boolean checkItemIsValid(String viewId){
        boolean isValid = true;
        switch (viewId){
            case "layout_gaming_mode":
                isValid = GameModeManager.isSupportDevice();
                break;
            case "layout_360_audio":
            case "layout_item_360_audio":
                // Needs both the 360 audio feature flag and spatial sensor support on this phone.
                isValid = FeatureManager.has(Feature._360_AUDIO) && SpatialSensorManager.isSupported(Application.getContext());
                break;
            case "extra_ambient_switch_layout":
            case "hearing_enhancements_layout":
                isValid = FeatureManager.has(Feature.EXTRA_HEARING_ENHANCEMENT_LV5);
                break;
            case "extra_clear_call_sound_layout":
                isValid = FeatureManager.has(Feature.EXTRA_CLEAR_CALL_SOUND);
                break;
            case "layout_item_diagnostics":
                isValid = SDUtil.isSupportedDiagnostics();
                break;
            case "layout_item_about_earbuds":
                // Valid only while FmmUtils.isLostDevice() returns false.
                isValid = !FmmUtils.isLostDevice();
                break;
            case "layout_item_labs":
                // Valid when any one of the three checks passes.
                isValid = GameModeManager.isSupportDevice()
                        || FeatureManager.has(Feature.DOUBLE_TAP_SIDE)
                        || FeatureManager.has(Feature.PASS_THROUGH);
                break;
            case "layout_item_welnetix_wake_up":
                isValid = FeatureManager.has(Feature.WELNETIX_VOICE_WAKEUP)
                        && Application.getAomManager().checkEnabledWelnetix();
                break;
            case "layout_item_neck_stretch":
                isValid = FeatureManager.has(Feature.NECK_POSTURE_TRACKING);
                break;
            case "fragment_tips_charging":
                isValid = Util.isObtaRenForPowerSharing();
                break;
        }
        return isValid;
    }

    /** The text of the first tag of that name in a search_db.xml item. */
    public static String getTagValue(String tag, Element element) {
        // Unlike getAttributeValue, a missing tag throws NullPointerException here instead of
        // returning "".
        return getValue(tag, element);
    }

    /**
     * Returns 0 when no string resource has that name.
     */
    public static int getStringId(Context context, String name) {
        return getStringIdentifier(context, name);
    }

    /** The ctrl attribute of an item's controlstate tag ("" when absent). */
    public static String parseControlValues(Element element) {
        return getAttributeValue(SEARCH_XML_TAG_CONTROL_STATE, SEARCH_XML_TAG_CTRL_ATTR, element);
    }
}
