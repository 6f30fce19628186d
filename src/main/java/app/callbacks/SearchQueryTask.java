/*
 * Runs a menu search for a SearchResultPresenter and reports progress and results through its
 * handler. The constructor stores the query, trimming it unless kind is 1. run() either
 * fuzzy-matches the lower-cased query against the manager's keywords (kind 0) or looks it up by
 * tag as stored (other kinds). Each path sends message 1, fetches a primary and a secondary list,
 * and then either clears both result slots and sends message 5 when both lists are empty, or
 * builds a MenuSearchView for each non-empty list.
 */
package app.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import matching.WordMatcher;

import resolver.ImageResolver;

import app.menu.MenuSearchView;

import app.ixsavio.IxsaVioManager;

import searchctx.SearchContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SearchQueryTask implements Runnable {
    /**
     * 0 picks the fuzzy-candidate search in run(); any other value picks the tag search.
     */
    public final int kind;
    public final SearchResultPresenter presenter;
    public String query;

    public SearchQueryTask(SearchResultPresenter presenter, String query, int n) {
        this.kind = n;
        switch (n) {
            case 1: {
                this.presenter = presenter;
                this.query = query;
                return;
            }
            default: {
                this.presenter = presenter;
                // Trimmed only when something remains, so " menu " becomes "menu" while an
                // all-blank query is kept as it is; a null query throws here, whereas kind 1
                // stores it unchecked.
                this.query = !query.trim().isEmpty() ? query.trim() : query;
                return;
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final SearchResultPresenter presenter = this.presenter;
                // Message 1 goes out before any lookup, so the handler is told of the search
                // before any result messages.
                presenter.handler.sendEmptyMessage(1);
                final String lowerQuery = this.query.toLowerCase();
                // Queries of at most 2 characters keep this candidate built directly from the
                // query, so "ab" stays as typed; longer ones are replaced by
                // WordMatcher.fuzzyMatchWord's result.
                com.bumptech.glide.manager.FuzzyMatch candidate = new com.bumptech.glide.manager.FuzzyMatch(lowerQuery, false, false);
                if (lowerQuery.length() > 2) {
                    // Copying into a HashSet drops duplicate keywords before matching.
                    final HashSet keywords = new HashSet<>();
                    keywords.addAll(IxsaVioManager.getInstance().getKeywords());
                    candidate = WordMatcher.fuzzyMatchWord(lowerQuery, keywords);
                }
                ImageResolver.info("IxsaVio_SearchResultPresenter", "Candidate word detected. Candidate word " + candidate.toString() + " when query " + this.query);
                final Bundle bundle = new Bundle();
                // The bundle carries the candidate's j field under "visibility" and its l field
                // under "query".
                bundle.putBoolean("visibility", candidate.j);
                final String candidateWord = (String) candidate.l;
                bundle.putString("query", candidateWord);
                final Message message = new Message();
                message.what = 2;
                message.setData(bundle);
                // Any still-pending message 2 is removed first, so the handler receives only the
                // newest candidate.
                presenter.handler.removeMessages(2);
                presenter.handler.sendMessage(message);
                // Both lists are looked up by the candidate, not the raw query; false selects the
                // primary list and true the secondary one.
                final List primaryResults = IxsaVioManager.getInstance().findByCandidate(candidate, false);
                final List secondaryResults = IxsaVioManager.getInstance().findByCandidate(candidate, true);
                if (primaryResults.isEmpty() && secondaryResults.isEmpty()) {
                    ImageResolver.warn("IxsaVio_SearchResultPresenter", "menus query result for tag is empty");
                    // With nothing found, slots 0 and 1 are both cleared and message 5 is sent; no
                    // view is built.
                    presenter.clearResults(0);
                    presenter.clearResults(1);
                    presenter.handler.sendEmptyMessage(5);
                } else {
                    final boolean empty = primaryResults.isEmpty();
                    final SearchContext searchContext = presenter.searchContext;
                    final Context context = presenter.context;
                    // View index 0 matches clear slot 0 and index 1 slot 1; an empty list leaves
                    // its presenter view field as it was before this run.
                    if (!empty) {
                        ImageResolver.debug("IxsaVio_SearchResultPresenter", primaryResults.toString());
                        final MenuSearchView d = new MenuSearchView(context, searchContext, presenter.handler, 0);
                        presenter.primaryView = d;
                        d.searchResults = primaryResults;
                        // Results are set before createData, which receives the candidate word
                        // rather than the typed query.
                        d.createData(candidateWord);
                    }
                    if (!secondaryResults.isEmpty()) {
                        ImageResolver.debug("IxsaVio_SearchResultPresenter", secondaryResults.toString());
                        final MenuSearchView e = new MenuSearchView(context, searchContext, presenter.handler, 1);
                        presenter.secondaryView = e;
                        e.searchResults = secondaryResults;
                        e.createData(candidateWord);
                    }
                }
                return;
            }
            default: {
                final SearchResultPresenter presenter = this.presenter;
                presenter.handler.sendEmptyMessage(1);
                final String query = this.query;
                // The tag path uses the stored query without lower-casing it, and createData below
                // receives that same text.
                final ArrayList primaryResults = IxsaVioManager.getInstance().findByTag(query, false);
                final ArrayList secondaryResults = IxsaVioManager.getInstance().findByTag(query, true);
                if (primaryResults.isEmpty() && secondaryResults.isEmpty()) {
                    ImageResolver.warn("IxsaVio_SearchResultPresenter", "menus query result for tag is empty");
                    presenter.clearResults(0);
                    presenter.clearResults(1);
                    presenter.handler.sendEmptyMessage(5);
                } else {
                    final boolean empty = primaryResults.isEmpty();
                    final SearchContext searchContext = presenter.searchContext;
                    final Context context = presenter.context;
                    if (!empty) {
                        ImageResolver.debug("IxsaVio_SearchResultPresenter", primaryResults.toString());
                        final MenuSearchView d = new MenuSearchView(context, searchContext, presenter.handler, 0);
                        presenter.primaryView = d;
                        d.searchResults = primaryResults;
                        d.createData(query);
                    }
                    if (!secondaryResults.isEmpty()) {
                        ImageResolver.debug("IxsaVio_SearchResultPresenter", secondaryResults.toString());
                        final MenuSearchView e = new MenuSearchView(context, searchContext, presenter.handler, 1);
                        presenter.secondaryView = e;
                        e.searchResults = secondaryResults;
                        e.createData(query);
                    }
                }
                return;
            }
        }
    }
}
