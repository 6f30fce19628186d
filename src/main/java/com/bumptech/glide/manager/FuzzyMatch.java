package com.bumptech.glide.manager;

/**
 * A fuzzy-search answer (SmartThingsUtil.fuzzyMatchWord): the word to search for, whether it was
 * corrected to a stored word, and whether nothing matched.
 */
public final class FuzzyMatch {
    public final String word;
    public final boolean corrected;
    public final boolean notFound;

    public FuzzyMatch(String word, boolean corrected, boolean notFound) {
        this.word = word;
        this.corrected = corrected;
        this.notFound = notFound;
    }

    @Override
    public String toString() {
        return word;
    }
}
