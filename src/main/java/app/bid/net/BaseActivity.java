/*
 * Base for activities that share three behaviours: the base context is whatever App.helper.wrap
 * returns, the title comes from the activity's manifest label, and the toolbar home button closes
 * the screen.
 */
package app.bid.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.e.rrstarlinegames.Utitly.App;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(App.helper.wrap(context));
        Log.d("BaseActivity", "attachBaseContext");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("BaseActivity", "onCreate");
        try {
            // labelRes is 0 when the manifest entry has no label resource, so setTitle only runs
            // for a real one.
            int labelRes = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).labelRes;
            if (labelRes != 0) {
                setTitle(labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        try {
            getPackageManager().getResourcesForApplication(getApplicationInfo());
            getApplication().getResources();
            getResources();
            Locale.getDefault().getLanguage();
        } catch (PackageManager.NameNotFoundException e) {
            // getResourcesForApplication declares the checked NameNotFoundException, which
            // onResume cannot throw, so it is wrapped unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // android.R.id.home is the up button; finishing and returning true consumes the click so
        // the superclass never handles it.
        finish();
        return true;
    }
}
