package com.samsung.accessory.hearablemgr.core.searchable.enhancedsearch;

import com.samsung.accessory.hearablemgr.core.searchable.util.JapaneseCharacter;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Typo-tolerant matching of a query against a collection, plus lookup of a candidate word.
 */
public class FuzzySearch {
    private static final String TAG = "IxsaVio_FuzzySearch";

    /**
     * Get the Collection of ResultWrapper objects sorted ascending on edit distance.
     * @param input the string to compare with the objects in the collection
     * @param col the collection of objects to search though
     * @param sa the SearchAdapter for the given model
     * @return the list of ResultWrapper, sort on edit distance (then kmp index, then alphabetic) for an Object,
     */
    public static <T> List<ResultWrapper<T>> search(String input, Collection<T> col, SearchAdapter<T> sa){
        // Sorted by smaller edit distance first, then earlier match position, then string form.
        List<ResultWrapper<T>> ans = searchUnordered(input, col, sa);
        Collections.sort(ans, new ResultComparator<>());
        return ans;
    }

    /**
     * Get the Collection of ResultWrapper objects that are edit distance close to the input string
     * @param input the string to compare with the objects in the collection
     * @param col the collection of objects to search though
     * @param sa the SearchAdapter for the given model
     * @return unordered list of ResultWrapper
     */
    public static <T> List<ResultWrapper<T>> searchUnordered(String input, Collection<T> col, SearchAdapter<T> sa){
        // Both sides are lowercased before comparing. Inputs shorter than 3 characters, including
        // empty input, never match, so the result is empty.
        List<ResultWrapper<T>> ans = new ArrayList<>();
        int inputLength = input.length();
        LevenshteinSearch.Result res;
        String temp, inputLow = input.toLowerCase();
        for(T object : col){
            temp = sa.convertToString(object).toLowerCase();
            int tempLength = temp.length();
            res = null;
            // if the input word is 3 or more characters, do the substring search
            if(inputLength >= 3){
                res = LevenshteinSearch.editDistanceSubstring(temp, inputLow, tempLength, inputLength);
            }
            // The misspelling ratio must be strictly below 0.2. A 10-character input allows
            // distance 1 (0.1) but not 2 (0.2). Inputs of 3 to 5 characters need an exact
            // substring, since even 1/5 equals 0.2.
            if(res != null && ((float)res.distance / (float)inputLength < 0.2)){
                // this check is a 20% misspelling check, if this is passed add to the result list

                ans.add(
                        new ResultWrapper<>(
                                object,
                                temp,
                                Math.round(res.distance),
                                res.kmpIndex
                        )
                );
            }
        }
        return ans;
    }
    
    /**
     * Search from query list
     * @param query the query string
     * @param list query list
     * @return candidate word
     */
    public static <T> CandidateWord findCandidate(String query, HashSet<String> list){
        // Resolution order: an exact word in the list, then any word containing the query, then
        // the first word at edit distance exactly 1 (typoError true). Otherwise it returns the
        // lowercased query with fuzzySearch true. A containing match returns the query itself, not
        // the word found.
        SearchLog.d(TAG, "word list size "+list.size());
        int queryLength = query.length();
        int d;
        String tempQuery = query.toLowerCase();
        List<String> resList = new ArrayList<>();

        // Hiragana input is tried both as-is and in katakana form. There is no edit-distance step
        // here, so a miss ends as a fuzzy search.
        if(JapaneseCharacter.isHiraganaLanguage(tempQuery)){
            String katakanaQuery = JapaneseCharacter.convertHiraganaToKatakana(tempQuery).toLowerCase();
            if(list.contains(tempQuery)){
                return new CandidateWord(tempQuery, false, false);
            } else if(list.contains(katakanaQuery)){
                return new CandidateWord(katakanaQuery, false, false);
            }

            for(String wordItem : list){
                if(wordItem.contains(tempQuery)){
                    resList.clear();
                    return new CandidateWord(tempQuery, false, false);
                } else if(wordItem.contains(katakanaQuery)){
                    resList.clear();
                    return new CandidateWord(katakanaQuery, false, false);
                }
            }

        } else {
            if(list.contains(tempQuery)){
                return new CandidateWord(tempQuery, false, false);
            }
            for(String wordItem : list){
                if(wordItem.contains(tempQuery)){
                    resList.clear();
                    return new CandidateWord(tempQuery, false, false);
                } else if(resList.isEmpty()){
                    d = LevenshteinSearch.editDistAbs(wordItem, tempQuery, wordItem.length(), queryLength);
                    if (d == 1) {
                        resList.add(wordItem);
                    }

                }

            }
        }
        if(!resList.isEmpty()){
            return new CandidateWord(resList.get(0), true, false);

        } else {
            return new CandidateWord(tempQuery, false, true);
        }
    }


    /**
     * Sorts ResultWrapper objects based on edit distance (then kmp index, then alphabetic)
     * @param <T> the model that is being compared
     */
    private static class ResultComparator<T> implements Comparator<ResultWrapper<T>> {
        @Override
        public int compare(ResultWrapper<T> o1, ResultWrapper<T> o2) {
            int ans = Integer.compare(o1.getDistance(), o2.getDistance());
            if(ans == 0){
                ans = Integer.compare(o1.getKMPIndex(), o2.getKMPIndex());
                if(ans == 0){
                    ans = o1.toString().compareTo(o2.toString());
                }
            }
            return ans;
        }
    }

    /**
     * The query to search with. typoError means it was replaced by a distance-1 word; fuzzySearch
     * means no word in the list matched.
     */
    public static class CandidateWord {
        private String query;
        private boolean typoError;
        private boolean fuzzySearch;
        public CandidateWord(String query, boolean typoError, boolean fuzzySearch) {
            this.query = query;
            this.typoError = typoError;
            this.fuzzySearch = fuzzySearch;
        }

        public boolean isTypoError() {
            return typoError;
        }

        public void setTypoError(boolean typoError) {
            this.typoError = typoError;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public boolean isFuzzySearch() {
            return fuzzySearch;
        }

        public void setFuzzySearch(boolean fuzzySearch) {
            this.fuzzySearch = fuzzySearch;
        }

        @Override
        public String toString() {
            return "CandidateWord{" +
                    "query='" + query + '\'' +
                    ", typoError=" + typoError +
                    ", fuzzySearch=" + fuzzySearch +
                    '}';
        }
    }
}
