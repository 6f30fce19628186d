/*
 * Defines both sides of the search screen's presenter split. A Presenter is started, given
 * queries, stopped and destroyed. A View is handed its Presenter through setPresenter and receives
 * result sections by category, the empty state, a candidate query and saved queries.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view;

import android.content.Intent;

/** The contract between the search screen and SearchResultPresenter. */
public interface SearchResult {

    interface Presenter {
        void start();

        void startSearch(String query);

        void stopSearch();

        void destroy();
    }

    interface View {
        void setPresenter(Presenter presenter);

        void saveSearchQuery(String query);

        void onRootActivityItemClick(Intent intent);

        void onTouchListenerFromPresenter();

        void removeAllView();

        void isInitialViewVisible(boolean visible);

        void setCandidateQuery(String query);

        void hideCandidateQueryView();

        void setViewData(ViewData viewData, int category);

        void checkConditionAndShowEmptyResult();

        void removeView(int category);
    }
}
