/*
 * Sets up the application process before any activity starts. On API 28 and later it tries to lift
 * hidden API restrictions through VMRuntime, then starts OneSignal push handling.
 * attachBaseContext runs before onCreate and stores the LocaleHelper in a static field, which
 * onConfigurationChanged later reads.
 */
package com.e.rrstarlinegames.Utitly;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import app.bid.net.locale.LocaleHelper;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.lang.reflect.Method;

public class App extends Application {
  /**
   * This is assigned only in attachBaseContext and read in onConfigurationChanged, so it stays
   * null until the base context has been attached.
   */
  public static LocaleHelper helper;

  @Override
  @SuppressLint("PrivateApi")
  public void onCreate() {
    super.onCreate();

    // Runs only on API 28 (P) and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // Any failure here, of any Throwable type, is swallowed, and startup goes on to OneSignal.
      try {
        //noinspection JavaReflectionMemberAccess
        Method forName = Class.class.getDeclaredMethod("forName", String.class);
        @SuppressLint("DiscouragedPrivateApi") Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);

        Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
        // The trailing null becomes the parameter-type array, which getDeclaredMethod treats as no
        // parameters.
        Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);

        Method setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions", new Class[]{String[].class});

        Object vmRuntime = getRuntime.invoke(null);

        // The String array is wrapped in an Object array so invoke receives it as the single
        // argument instead of spreading it as varargs.
        setHiddenApiExemptions.invoke(vmRuntime, new Object[]{new String[] {"L"}});
      } catch (Throwable ignored) {
      }
    }

    // The log levels are set before either builder calls init().
    OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
    OneSignal.startInit(this).init();

    OneSignal.startInit(this)
        .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
        .setNotificationOpenedHandler(new DefaultListener())
        .unsubscribeWhenNotificationsAreDisabled(true)
        .init();
  }

  @Override
  public void attachBaseContext(Context base) {
    // The helper has to exist before super.attachBaseContext, because the framework receives the
    // context that the helper wraps.
    helper = new LocaleHelper(base);
    super.attachBaseContext(helper.wrap(base));
    Log.d("App", "attachBaseContext");
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    helper.wrap(this);
    Log.d("App", "onConfigurationChanged: " + newConfig.locale.getLanguage());
  }

  /**
   * Only App can build this, since its constructor is private. The handler ignores every result,
   * so opening a notification runs nothing here.
   */
  public class DefaultListener implements OneSignal.NotificationOpenedHandler {

    private DefaultListener() {
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
    }
  }
}
