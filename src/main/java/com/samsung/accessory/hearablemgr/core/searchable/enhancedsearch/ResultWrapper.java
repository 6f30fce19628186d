package com.samsung.accessory.hearablemgr.core.searchable.enhancedsearch;

/** A fuzzy-search hit: the object, its text, edit distance and where the match starts. */
public class ResultWrapper<T> {
    private final T mainObject;
    private final String text;
    private final int distance;
    private final int kmpIndex;

    public ResultWrapper(T mainObject, String text, int distance, int kmpIndex) {
        this.mainObject = mainObject;
        this.text = text;
        this.distance = distance;
        this.kmpIndex = kmpIndex;
    }

    public int getDistance() { return distance; }
    public int getKMPIndex() { return kmpIndex; }
    public T getMainObejct() { return mainObject; }

    @Override
    public String toString() {
        return text;
    }
}
