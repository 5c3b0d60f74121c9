/*
 * Loads banner images for MainActivity's slider from a server reply and sets up the slider. On
 * status "true" it dismisses the progress dialog and appends each sliderdata entry's slider_image
 * to the activity's imageList. It then registers SliderImageLoader with the slider library, binds
 * the R.id.Slider view to bannerSlider and attaches a MainSliderAdapter over the list. A false
 * status shows the reply's msg as a snackbar on mainLayout, while rejected responses and network
 * failures dismiss the dialog and show a toast. An unset activity field raises
 * UninitializedPropertyAccessException named after it.
 */
package app.bid.net;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import com.e.rrstarlinegames.MainActivity;
import com.e.rrstarlinegames.R;

import app.bid.net.adapter.MainSliderAdapter;
import app.bid.net.slider.SliderImageLoader;
import app.common.ui.helper.ApiHelper;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ss.com.bannerslider.Slider;
import com.google.gson.JsonObject;

public final class MainSliderCallback implements Callback<JsonObject> {
    /**
     * The activity whose imageList, bannerSlider, mainLayout and progress dialog this callback
     * reads and writes directly.
     */
    public final MainActivity activity;

    public MainSliderCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        this.activity.getProgressDialog().dismiss();
        Toast.makeText(this.activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            if (ApiHelper.isSuccessful(call, "call", response, "response")) {
                JsonObject gson = response.body();
                JSONObject job = new JSONObject(gson.toString());
                if (job.getString("status").equals("true")) {
                    this.activity.getProgressDialog().dismiss();
                    JSONArray jsonArray = job.getJSONArray("sliderdata");
                    // Walks sliderdata by index. length is read once, so the loop covers exactly
                    // the entries present at the start. An empty array adds nothing, but the
                    // slider is still set up with whatever imageList already holds.
                    int i = 0;
                    for (int length = jsonArray.length(); i < length; length = length) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // imageList is appended to and never cleared here, so two successful
                        // replies of 3 images each leave 6 entries.
                        ArrayList<String> arrayList = this.activity.imageList;
                        if (arrayList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("imagelist");
                            throw null;
                        } else {
                            arrayList.add(jsonObject.getString("slider_image"));
                            i++;
                        }
                    }
                    // The image loader is registered before the slider view is bound and before
                    // any adapter is set.
                    Slider.init(new SliderImageLoader(this.activity));
                    View findViewById = this.activity.findViewById(R.id.Slider);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.Slider)");
                    MainActivity mainAct = this.activity;
                    // The cast is checked when the view is assigned, so a view with this id that
                    // is not a Slider fails with ClassCastException.
                    Intrinsics.checkNotNullParameter((Slider) findViewById, "<set-?>");
                    mainAct.bannerSlider = (Slider) findViewById;
                    Slider slider = this.activity.bannerSlider;
                    if (slider != null) {
                        // An interval of 1000 is set here and set again after the adapter is
                        // attached.
                        slider.setInterval(1000);
                        MainActivity mainAct2 = this.activity;
                        // The same R.id.Slider view is looked up and assigned again, so
                        // bannerSlider keeps referring to that view.
                        View findViewById2 = mainAct2.findViewById(R.id.Slider);
                        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.Slider)");
                        Slider slider2 = mainAct2.bannerSlider = (Slider) findViewById2;
                        ArrayList<String> imagelist = this.activity.imageList;
                        if (imagelist != null) {
                            // The adapter is built over imageList as it stands after the loop.
                            slider2.setAdapter(new MainSliderAdapter(mainAct2, imagelist));
                            Slider slider3 = this.activity.bannerSlider;
                            if (slider3 != null) {
                                // Display starts at index 0, the first appended image.
                                slider3.setSelectedSlide(0);
                                Slider slider4 = this.activity.bannerSlider;
                                if (slider4 != null) {
                                    slider4.setInterval(1000);
                                    Slider slider5 = this.activity.bannerSlider;
                                    if (slider5 != null) {
                                        // Slide looping is turned off.
                                        slider5.setLoopSlides(false);
                                        Slider slider6 = this.activity.bannerSlider;
                                        if (slider6 != null) {
                                            // A slide tap goes to the shared SlideLogListener,
                                            // which changes no state.
                                            slider6.setOnSlideClickListener(SlideLogListener.INSTANCE);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("slider");
                                        // Not reached, because the call above always throws.
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("slider");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("slider");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("slider");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("imagelist");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("slider");
                    throw null;
                }
                // mainLayout is checked only on this branch, so an unset layout surfaces only when
                // the status is not "true".
                this.activity.getProgressDialog().dismiss();
                RelativeLayout relativeLayout = this.activity.mainLayout;
                if (relativeLayout != null) {
                    ApiHelper.showMessage(job, "msg", relativeLayout, Snackbar.LENGTH_SHORT);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mainrelay");
                    throw null;
                }
            } else {
                this.activity.getProgressDialog().dismiss();
                // For a rejected response, code 500 gets the server-error toast and every other
                // code gets the generic apology.
                if (response.code() == 500) {
                    Toast.makeText(this.activity, "Internal server error", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // A missing "status", "sliderdata", "slider_image" or "msg" key surfaces here as an
            // unwrapped JSONException.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
