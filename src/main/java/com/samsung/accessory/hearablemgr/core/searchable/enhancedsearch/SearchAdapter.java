package com.samsung.accessory.hearablemgr.core.searchable.enhancedsearch;

/** The text of an object that fuzzy search compares. */
public interface SearchAdapter<T> {
    String convertToString(T object);
}
