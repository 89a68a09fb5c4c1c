/*
 * Decides whether to open the bundled release notes page, using a version code stored in default
 * shared preferences. show compares that stored code with the installed package's version code.
 * The page opens only when nothing has been stored yet, and any newer version code is written back
 * so that later calls see it.
 */
package com.elreto.appfactory.radioone.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo;
import com.elreto.appfactory.radioone.ui.WebViewActivity;

public class WhatsNewNotes {

  private final Context mContext;
  private final IAppConfigRepo mAppConfigRepo;
  private static final String WHATS_NEW_LAST_SHOWN = "whats_new_last_shown";

  /**
   * Stores the context and the app config repository
   *
   * @param context Context
   */
  public WhatsNewNotes(Context context, IAppConfigRepo appConfigRepo) {
    mContext = context;
    mAppConfigRepo = appConfigRepo;
  }

  /**
   * Returns 0 when the package lookup fails, and show then finds no newer version.
   */
  private int getAppVersionCode() {
    int currentVersionCode = 0;

    try {
      PackageInfo packageInfo =
          mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
      currentVersionCode = packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return currentVersionCode;
  }

  public void show() {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    int lastVersionShowReleaseNotes = sharedPreferences.getInt(WHATS_NEW_LAST_SHOWN, 0);
    int appVersionCode = getAppVersionCode();
    // For example, a stored 0 with version 12 opens the notes and stores 12, and a later update to
    // 13 only stores 13.
    if (lastVersionShowReleaseNotes == 0) {
      if (lastVersionShowReleaseNotes < appVersionCode) {
        goToReleaseNotes();
        saveShowReleaseNotesVersion(sharedPreferences, appVersionCode);
        return;
      }
    } else if (lastVersionShowReleaseNotes < appVersionCode) {
      saveShowReleaseNotesVersion(sharedPreferences, appVersionCode);
    }
  }

  private void saveShowReleaseNotesVersion(
          SharedPreferences sharedPreferences, int appVersionCode) {
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(WHATS_NEW_LAST_SHOWN, appVersionCode);
    // apply writes asynchronously, so show does not wait on disk.
    editor.apply();
  }

  private void goToReleaseNotes() {
    // The page title and a file URL into the app's assets are passed as the TITLE and URL extras.
    Intent releaseNotes = new Intent(mContext, WebViewActivity.class);
    releaseNotes.putExtra("TITLE", "Release Notes");
    releaseNotes.putExtra("URL", "file:///android_asset/release_notes.html");
    mContext.startActivity(releaseNotes);
  }
}
