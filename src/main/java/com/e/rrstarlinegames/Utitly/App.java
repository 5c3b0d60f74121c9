package com.e.rrstarlinegames.Utitly;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import app.bid.net.locale.LocaleHelper;
import d.f.v1;

import java.lang.reflect.Method;

public class App extends Application {
  public static LocaleHelper helper;

  @Override
  @SuppressLint("PrivateApi")
  public void onCreate() {
    super.onCreate();

    // Runs only when f.q.a.h(28) returns true.
    if (f.q.a.h(28)) {
      try {
        //noinspection JavaReflectionMemberAccess
        Method forName = Class.class.getDeclaredMethod("forName", String.class);
        @SuppressLint("DiscouragedPrivateApi") Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);

        Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
        Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);

        Method setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions", new Class[]{String[].class});

        Object vmRuntime = getRuntime.invoke(null);

        // The single prefix "L" matches every class descriptor, so the exemption covers all hidden
        // members.
        setHiddenApiExemptions.invoke(vmRuntime, new Object[]{new String[] {"L"}});
      } catch (Throwable ignored) {
      }
    }

    // The static values are assigned before either builder calls a().
    v1.e = 7;
    v1.d_4 = 1;
    new v1.d_2(this, null).a();

    v1.d_2 builder = new v1.d_2(this, null);
    builder.e = 3;
    builder.b = new DefaultListener();
    builder.d_4 = true;
    builder.a();
  }

  @Override
  public void attachBaseContext(Context base) {
    // attachBaseContext runs before onCreate, so helper is set before onConfigurationChanged can
    // use it.
    helper = new LocaleHelper(base);
    super.attachBaseContext(helper.wrap(base));
    Log.d("App", "attachBaseContext");
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The result of wrap is not used here.
    helper.wrap(this);
    Log.d("App", "onConfigurationChanged: " + newConfig.locale.getLanguage());
  }

  /**
   * It is non-static and has a private constructor, so only App creates it, and each instance
   * holds its App.
   */
  public class DefaultListener implements v1.h_2 {

    private DefaultListener() {
    }
  }
}
