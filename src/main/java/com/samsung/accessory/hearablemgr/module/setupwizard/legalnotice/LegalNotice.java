package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice;

/** A bundled legal text: toString() is the text, getVersion() its version (e.g. "P01.03.01"). */
public interface LegalNotice {
    String getVersion();

    String toString();
}
