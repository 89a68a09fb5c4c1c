package com.elreto.appfactory.radioone;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.elreto.appfactory.radiomalayalam";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "radiomalayalam";

  public static final int VERSION_CODE = 4000022;

  public static final String VERSION_NAME = "4.0.22";

  public static final String appConfigServerId = "${appConfigServerId}";

  public static final String appConfigUrl = "${appConfigUrl}";

  public static final String appId = "${appId}";

  public static final String gitHash = "cc8e6e3";

  public static final String installationType = "${installationType}";

  public static final boolean isNewAppLaunch = false;

  public static final boolean showUpdateReleaseNotes = false;

  public static final String serverId = "${serverId}";

  public static final String serverUrl = "${serverUrl}";
}
