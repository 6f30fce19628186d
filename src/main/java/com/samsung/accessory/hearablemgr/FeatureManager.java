/*
 * Keeps one process-wide set of features, filled once from the model's fixed list when the
 * singleton is first built. Callers can then query or remove entries. When an extended revision
 * number arrives, the model adds or drops revision-gated features in that same set, and the
 * resulting set is logged. Every read or change of the set happens while holding the manager
 * instance's monitor.
 */
package com.samsung.accessory.hearablemgr;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import seccompat.android.util.Log;

public class FeatureManager {

    private static final String TAG = "IxsaVio_FeatureManager";

    private static FeatureManager sInstance;
    private final IFeatureManagerModel mManagerModel;
    /**
     * HashSet, so duplicate entries from the model collapse, and contains or remove depend on
     * Feature's equals and hashCode.
     */
    private final Set<Feature> mFeatureList = new HashSet<>();

    interface IFeatureManagerModel {
        Feature[] getFeatureList();
        void onExtendedRevisionUpdated(Set<Feature> list, int extendedRevision);
    }

    static class Util {
        /**
         * Treats the flag as presence: true adds (no effect if already there) and false removes
         * (no effect if absent), so applying the same revision twice gives the same set.
         */
        public static void addFeature(Set<Feature> list, Feature feature, boolean added) {
            if (added) {
                list.add(feature);
            } else {
                list.remove(feature);
            }
        }
    }

    private FeatureManager(IFeatureManagerModel model) {
        mManagerModel = model;
        addModelFeatureList();
    }

    /**
     * Synchronized on the class, so concurrent first calls still build only one instance, each
     * backed by a FeatureManagerModel.
     */
    public static synchronized FeatureManager getInstance() {
        if (sInstance == null) {
            sInstance = new FeatureManager(new FeatureManagerModel());
        }
        return sInstance;
    }

    private void addModelFeatureList() {
        List<Feature> featureList = Arrays.asList(mManagerModel.getFeatureList());
        getFeatureList().addAll(featureList);
    }

    private synchronized Set<Feature> getFeatureList() {
        return mFeatureList;
    }

    /**
     * Going through getInstance builds the manager on first use, so the fixed list is already in
     * place before the first lookup.
     */
    public static boolean has(Feature feature) {
        FeatureManager manager = getInstance();
        synchronized (manager) {
            return manager.getFeatureList().contains(feature);
        }
    }

    public static boolean removeFeature(Feature feature) {
        FeatureManager manager = getInstance();
        synchronized (manager) {
            return manager.getFeatureList().remove(feature);
        }
    }

    /**
     * The update and the logging are two separate locked sections, so the printed list can include
     * changes another thread made in between.
     */
    public static void onExtendedRevisionUpdated(int extendedRevision) {
        getInstance()._onExtendedRevisionUpdated(extendedRevision);
        getInstance().printFeatureList();
    }

    private synchronized void _onExtendedRevisionUpdated(int extendedRevision) {
        mManagerModel.onExtendedRevisionUpdated(getFeatureList(), extendedRevision);
    }

    private synchronized void printFeatureList() {
        for (Feature feature : getFeatureList()) {
            Log.i(TAG, "feature: " + feature);
        }
    }
}
