package com.samsung.accessory.hearablemgr.module.setupwizard.automaticupdate;

import java.util.Collections;
import java.util.HashSet;

/** Countries (upper-case ISO codes) where the terms screen offers no automatic earbuds update. */
public class ExcludeCountries extends HashSet<String> {
    public ExcludeCountries() {
        super(Collections.singleton("CN"));
    }
}
