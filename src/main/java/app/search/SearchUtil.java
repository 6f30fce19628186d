/*
 * Provides static helpers for the settings search feature. It reads the version and element values
 * of the bundled search_db.xml asset and maps JSON rows to SearchResultItem objects. It decides
 * from feature checks whether a searchable item is shown. When a screen is opened from a search
 * result, it reads the click id from the intent, resolves it to a view id through SearchViewIds
 * fields, and simulates a touch on that view. That touch posts the shared searchDatabase runnable
 * on the class handler. initializeSearchDB registers dbUpdateTask, then compares the stored asset
 * version and asks IxsaVioManager to rebuild the search database.
 */
package app.search;

import fota.app.Feature;
import fota.app.FeatureChecker;
import fota.app.SearchViewIds;

import highlight.SearchDatabase;

import auth.AppLog;
import auth.DeviceFeatures;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.e_2;
import com.google.android.material.appbar.AppBarLayout;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.selfdiagnostics.utils.SDDatabaseUpdater;
import com.samsung.accessory.hearablemgr.core.selfdiagnostics.utils.SDDeviceInfoUtil;
import com.samsung.accessory.hearablemgr.core.selfdiagnostics.utils.SDUtil;

import logging.ImageResolver;

import app.bluetooth3.StateChangeReceiver;

import observer.WelnetixManager;

import app.ixsavio.IxsaVioManager;

import permission.ui.PermissionCheckActivity;

import fota.util.SmartThingsUtil;

import model.SearchResultItem;

import features.FeatureCheck;

import java.io.InputStream;
import java.lang.reflect.Field;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class SearchUtil {
    /**
     * Receiver built once at class load with argument 1. initializeSearchDB registers it through
     * AppLog with flag 2 each time that method runs.
     */
    public static final StateChangeReceiver dbUpdateTask;
    public static final String speechRecognizeAction;
    /**
     * Created during static initialization with the no-argument constructor, so it posts to the
     * looper of whichever thread first loads this class.
     */
    public static final Handler handler;
    /**
     * Posted to the handler as a Runnable by simulateButtonPress, which first sets its view field.
     * Volatile so a reassignment is seen by other threads.
     */
    public static volatile SearchDatabase searchDatabase;

    static {
        handler = new Handler();
        ImageResolver.debug("IxsaVio_SearchUtil", "==STATIC BLOCK==");
        searchDatabase = new SearchDatabase();
        dbUpdateTask = new StateChangeReceiver(1);
        // The voice input action changed with API level 33
        String str = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? "samsung.svoiceime.action.RECOGNIZE_SPEECH" : "samsung.honeyboard.honeyvoice.action.RECOGNIZE_SPEECH";
        speechRecognizeAction = str;
    }

    public static String getControlState(Element element) {
        // Stays "" if the element has no controlstate child or that child has no ctrl attribute,
        // because the resulting exception is caught below.
        String ctrlState = "";
        try {
            NodeList nodeList1 = element.getElementsByTagName("controlstate");
            Node attributeX1 = nodeList1.item(0);
            NamedNodeMap namedNodeMap = attributeX1.getAttributes();
            Node attributeX2 = namedNodeMap.getNamedItem("ctrl");
            ctrlState = attributeX2.getNodeValue();

        } catch (Exception e) {
            e.printStackTrace();
            ImageResolver.error("IxsaVio_SearchUtil", "getAttributeValue Exception: " + e.getMessage());
        }
        return ctrlState;
    }

    public static String getXmlVersion(Context context) {
        // try-with-resources closes the asset stream on both the return and the exception path.
        try (InputStream inputStream = context.getAssets().open("search_db.xml")) {
            Document xmlRoot = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
            Element xmlElement = xmlRoot.getDocumentElement();
            xmlElement.normalize();
            // DOM getAttribute returns "" for a missing attribute, so a missing version and a
            // failed parse both reach callers as "".
            String xmlVersion = xmlElement.getAttribute("version");
            return xmlVersion;
        } catch (Exception e) {
            ImageResolver.error("IxsaVio_SearchUtil", "Exception: " + e.getMessage());
            return "";
        }
    }

    /**
     * Every key is required. A missing key or a non-numeric menutype, menuid or state throws
     * JSONException to the caller before any item is built.
     */
    public static SearchResultItem parseSearchResult(JSONObject object) throws JSONException {
        String fragment = object.getString("fragment");
        String depth = object.getString("depth");
        int menuType = object.getInt("menutype");
        int menuId = object.getInt("menuid");
        int state = object.getInt("state");
        String clickId = object.getString("clickid");

        SearchResultItem searchResultItem = new SearchResultItem();
        searchResultItem.fragment = fragment;
        searchResultItem.depth = depth;
        searchResultItem.menuType = menuType;
        searchResultItem.menuId = menuId;
        searchResultItem.state = state;
        searchResultItem.clickId = clickId;
        return searchResultItem;
    }


    public static int getStringResourceId(Context context, String string) {
        // getIdentifier returns 0 when the package has no string resource with that name, so
        // callers must check for 0.
        int resId = context.getResources().getIdentifier(string, "string", context.getPackageName());
        return resId;
    }

    public static String getElementValue(String tagName, Element element) {
        // The element must contain at least one tagName child, or item(0) yields null and the
        // chained call throws. Only the first matching tag's first child node is read.
        Node node = element.getElementsByTagName(tagName).item(0).getChildNodes().item(0);
        // An empty tag such as <title/> has no child node, so it maps to "" rather than null.
        if (node == null) {
            return "";
        }
        return node.getNodeValue();
    }

    public static boolean isItemEnabled(String itemId) {

        // Ids not listed here fall to the default and count as enabled. The && chains
        // short-circuit, so later, costlier checks run only when earlier ones pass.
        switch (itemId) {
            case "layout_item_about_earbuds":
                return !SmartThingsUtil.isAboutEarbudsHidden();
            case "hearing_enhancements_layout":
            case "extra_ambient_switch_layout":
                return FeatureChecker.isSupported(Feature.EXTRA_HEARING_ENHANCEMENT_LV5);
            case "extra_clear_call_sound_layout":
                return FeatureChecker.isSupported(Feature.EXTRA_CLEAR_CALL_SOUND);
            case "layout_item_neck_stretch":
                return FeatureChecker.isSupported(Feature.NECK_POSTURE_TRACKING);
            case "layout_gaming_mode":
                return FeatureCheck.isGamingModeSupported();
            case "layout_item_labs":
                // Labs is shown when any one of its three features is available.
                return FeatureCheck.isGamingModeSupported()
                        || FeatureChecker.isSupported(Feature.DOUBLE_TAP_SIDE)
                        || FeatureChecker.isSupported(Feature.PASS_THROUGH);
            case "layout_item_welnetix_wake_up":
                return FeatureChecker.isSupported(Feature.WELNETIX_VOICE_WAKEUP) && WelnetixManager.isWakeUpSupported();
            case "layout_item_diagnostics":
                // Diagnostics needs all four conditions. The support-status lookup runs only after
                // the SELF_DIAGNOSTIC feature check passes.
                return FeatureChecker.isSupported(Feature.SELF_DIAGNOSTIC)
                        && SDDatabaseUpdater.getSupportStatus(Application.instance, SDDeviceInfoUtil.getDeviceInfo()).equals("SUPPORTED")
                        && SDUtil.isVocInstalled(Application.instance)
                        && SDUtil.isMemberAvailable(Application.instance);
            case "layout_item_360_audio":
            case "layout_360_audio":
                return FeatureChecker.isSupported(Feature._360_AUDIO)
                        && Application.core.device.spatialAudio.isSupported(Application.instance);
            case "fragment_tips_charging":
                return DeviceFeatures.isChargingTipsSupported();
            default:
                return true;
        }
    }

    public static void initializeSearchDB(Context context) {
        ImageResolver.verbose("IxsaVio_SearchUtil", "initializeSearchDB");
        // The receiver is registered before the version check, so it is in place even when the
        // check or rebuild throws IllegalStateException.
        AppLog.registerReceiver(context, dbUpdateTask, 2);
        try {
            checkSearchDbVersion(context);
            ImageResolver.verbose("IxsaVio_SearchUtil", "Search DB is not updated, xml version changed recreating search db");
            // Runs after every check that returns normally. Only IllegalStateException is caught,
            // so other exceptions reach the caller.
            IxsaVioManager.getInstance().recreateSearchDb();
        } catch (IllegalStateException e) {
            ImageResolver.warn("IxsaVio_SearchUtil", "IllegalStateException " + e.getLocalizedMessage());
        }
    }

    public static boolean isSearchIntent(Intent intent) {
        ImageResolver.debug("IxsaVio_SearchUtil", "isIntentDataForSearch");
        boolean checkFlag = false;
        if (null != intent) {
            BaseBundle bundle = intent.getExtras();
            ImageResolver.debug("IxsaVio_SearchUtil", "checkIntentDataForSearch bun : " + bundle);
            // True only when the intent, its extras and the launch_type_search flag are all
            // present. A missing flag defaults to false.
            if (null != bundle && bundle.getBoolean("launch_type_search", false)) {
                checkFlag = true;
                ImageResolver.info("IxsaVio_SearchUtil", "checkIntentDataForSearch launch from the search result");
            }
        }
        return checkFlag;
    }

    /**
     * Synchronized so concurrent callers cannot interleave the read, compare and write of the
     * stored version.
     */
    public static synchronized void checkSearchDbVersion(Context context) {
        String currentVersion = getXmlVersion(context);
        String prefVersion = e_2.r("preference_search.version", null);
        ImageResolver.verbose("IxsaVio_SearchUtil", "currentVersion " + currentVersion + " prefVersion " + prefVersion);
        // Store the asset version only when it differs from the saved one
        if (!TextUtils.isEmpty(prefVersion) && TextUtils.equals(currentVersion, prefVersion)) {
            return;
        }
        e_2.I("preference_search.version", currentVersion);
    }

    public static void highlightFromIntent(PermissionCheckActivity activity, Intent data) {
        ImageResolver.debug("IxsaVio_SearchUtil", "getClickIdFromIntent");

        // Remains null unless the extras carry launch_type_search=true, which sends execution to
        // the else branch below.
        String clickId = null;

        if (null != data) {
            BaseBundle bun = data.getExtras();
            ImageResolver.debug("IxsaVio_SearchUtil", "checkIntentDataForSearch bun : " + bun);
            if (null != bun) {
                boolean fromSearch = bun.getBoolean("launch_type_search", false);
                if (fromSearch) {
                    ImageResolver.info("IxsaVio_SearchUtil", "getClickIdFromIntent returning the click id");
                    clickId = bun.getString("click_id", null);
                }
            }
        }
        
        ImageResolver.debug("IxsaVio_SearchUtil", "performHighlightFeedback view id : " + clickId);

        // Perform highlight feedback
        if (!TextUtils.isEmpty(clickId)) {
            try {
                // The click id must equal a declared field name of SearchViewIds. An unknown name
                // throws NoSuchFieldException, which is only logged.
                Field clickIdField = SearchViewIds.class.getDeclaredField(clickId);
                int clickedViewId = clickIdField.getInt(clickIdField);

                // Find the view for Y position
                View clickView = activity.findViewById(clickedViewId);

                // Perform the click
                SearchUtil.simulateButtonPress(clickView);

            } catch (IllegalAccessException | NoSuchFieldException e) {
                ImageResolver.debug("IxsaVio_SearchUtil", "onActivityResult Exception " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            ImageResolver.debug("IxsaVio_SearchUtil", "onActivityResult: SEARCH_RESULT_ACTIVITY_REQUEST_CODE clickId is not present");
        }
    }

    /**
     * Helper method to simulate button press and high-light that.
     *
     * @param view Button view on which we need to perform actions.
     */
    public static void simulateButtonPress(View view) {

        ImageResolver.info("IxsaVio_SearchUtil", "simulateButtonPress view: " + view);
        if (null != view) {
            try {
                int[] location = new int[2];
                // location[1] is the view's top edge in screen coordinates, so it is compared
                // directly with the display height.
                view.getLocationOnScreen(location);
                int yPosition = location[1];
                int sc_height = Resources.getSystem().getDisplayMetrics().heightPixels;
                // Example: with heightPixels 2400, a view whose top is at 2600 lies below the
                // screen. The nearest CoordinatorLayout ancestor's app bar is then collapsed to
                // free vertical space.
                if (yPosition >= sc_height) {
                    ViewParent parentView = view.getParent();
                    while (parentView != null && !(parentView instanceof CoordinatorLayout)) {
                        parentView = parentView.getParent();
                    }
                    ViewParent coView = parentView;
                    AppBarLayout appBarLayout = null;
                    if (coView != null && coView instanceof CoordinatorLayout) {
                        CoordinatorLayout coLayout = (CoordinatorLayout) coView;
                        // Scans children from last to first and stops at the first AppBarLayout
                        // found. If no CoordinatorLayout ancestor exists, appBarLayout stays null
                        // and nothing collapses.
                        for (int i = coLayout.getChildCount() - 1; i >= 0; i--) {
                            View child = coLayout.getChildAt(i);
                            if (child instanceof AppBarLayout) {
                                appBarLayout = (AppBarLayout) child;
                                break;
                            }
                        }
                    }
                    if (appBarLayout != null) {
                        ((AppBarLayout) appBarLayout).setExpanded(false);
                    }
                }
                ViewParent parent = view.getParent();
                // Asks the parent chain to bring the view into focus. A view with no parent throws
                // here, and that exception is caught and logged below.
                parent.requestChildFocus(view, view);
                long downTime = (long) SystemClock.uptimeMillis();
                long eventTime = downTime;
                // Only ACTION_DOWN is sent, at the view's centre with meta state 0. For a 200x80
                // view that is (100.0, 40.0).
                MotionEvent motionDownEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN,
                        view.getWidth() / 2.0f,
                        view.getHeight() / 2.0f, 0);
                view.dispatchTouchEvent(motionDownEvent);

                if (null != searchDatabase) {
                    // Removing pending callbacks first means that, with rapid calls, only the
                    // latest view is handed to searchDatabase, which runs 250 ms later.
                    handler.removeCallbacks(searchDatabase);
                    searchDatabase.view = view;
                    handler.postDelayed(searchDatabase, 250L);
                }

            } catch (Exception e) {
                ImageResolver.error("IxsaVio_SearchUtil", "simulateButtonPress exception: " + e.getMessage());
            }
        }
    }

}
