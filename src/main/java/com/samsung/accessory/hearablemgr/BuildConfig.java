package com.samsung.accessory.hearablemgr;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.samsung.accessory.neobeanmgr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ixsavioSamsung";
  public static final int VERSION_CODE = 2024012551;
  public static final String VERSION_NAME = "6.0.24012551";

  // Field from product flavor: ixsavio
  public static final String FLAVOR_model = "ixsavio";
  // Field from product flavor: samsung
  public static final String FLAVOR_version = "samsung";
}
