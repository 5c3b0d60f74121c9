/*
 * Drives the profile and MPIN-change screens against the test backend and checks both what the
 * screens show and what the backend stores. ask posts straight to the backend without going
 * through the app, so stored values such as notification_status or the login reply's security_pin
 * can be read on their own. Each test starts from loggedInUser, whose user has PIN 1234, the old
 * PIN the MPIN tests type.
 */
package com.e.rrstarlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ProfileTest extends AppTest {
    /** Asks the backend directly (as another client would), to see what it has stored. */
    static JsonObject ask(String endpoint, String... keysAndValues) {
        // Arguments are read as key, value pairs: ask("getProfile", "user_id", "7") sends app_key
        // and user_id 7. An odd count throws at keysAndValues[i + 1].
        JsonObject body = new JsonObject();
        body.addProperty("app_key", "YOUR_APP_KEY");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + endpoint).openConnection();
            // With doOutput set, HttpURLConnection sends the body as a POST. The body is written
            // and closed before the reply is read.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            // The exception is rethrown unchecked so ask can run inside waitFor lambdas, which
            // cannot throw IOException. An error status makes getInputStream throw, which ends up
            // here.
            throw new UncheckedIOException(e);
        }
    }

    private static String notifications(String userId) {
        return ask("getProfile", "user_id", userId).getAsJsonArray("profile").get(0).getAsJsonObject().get("notification_status").getAsString();
    }

    private static myprofile loaded(myprofile profile, String name) {
        waitFor(() -> name.equals(profile.nameInput.getText().toString()));
        return profile;
    }

    @Test
    public void profileLoadsSavesEditsAndKeepsNotificationSwitch() {
        String mobile = newMobile();
        String id = loggedInUser(mobile, 0);
        MainActivity home = start(MainActivity.class, null);
        home.findViewById(R.id.btnprofile).performClick();
        myprofile profile = loaded(next(home, myprofile.class), "Test User");
        assertEquals(mobile, profile.phoneInput.getText().toString());
        profile.editLabel.performClick();
        assertTrue(profile.nameInput.isEnabled());
        profile.nameInput.setText("Meera Shah");
        profile.emailInput.setText("meera@example.com");
        profile.nextButton.performClick();
        waitFor(() -> "Profile updated successfully".equals(snackbar(profile)));
        assertEquals("Meera Shah", profile.nameText.getText().toString());
        assertFalse(profile.nameInput.isEnabled());
        profile.notificationSwitch.setChecked(false);
        // The switch alone, with no save, must change the stored value to 0. That is why the value
        // is read from the backend rather than from the screen.
        waitFor(() -> "0".equals(notifications(id)));

        // Toasts are cleared so that the wait below is met only by a toast from the reopened
        // screen, after which the switch state is checked.
        ShadowToast.reset();
        myprofile again = loaded(start(myprofile.class, null), "Meera Shah");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(again.notificationSwitch.isChecked());
        assertEquals("0", notifications(id));
    }

    @Test
    public void changedMpinIsStoredAndAcceptedByPinScreen() {
        String mobile = newMobile();
        loggedInUser(mobile, 0);
        myprofile profile = start(myprofile.class, null);
        profile.mpinButton.performClick();
        updatempin change = next(profile, updatempin.class);
        change.oldPinEdit.setText("1234");
        change.newPinEdit.setText("5678");
        change.confirmPinEdit.setText("5678");
        change.submitButton.performClick();
        waitFor(change::isFinishing);
        assertEquals("MPIN updated successfully", ShadowToast.getTextOfLatestToast());
        // The new PIN is checked twice: once in the login reply for password secret1, and once by
        // typing it on the PIN screen, which must then open home.
        assertEquals("5678", ask("login", "mobile", mobile, "password", "secret1").get("security_pin").getAsString());
        SecurityPin pin = LoginTest.pinScreen();
        LoginTest.typePin(pin, "5678");
        next(pin, MainActivity.class);
    }

    @Test
    public void shortOrUnconfirmedNewPinAndWrongOldPinAreRefused() {
        loggedInUser(newMobile(), 0);
        updatempin change = start(updatempin.class, null);
        change.oldPinEdit.setText("1234");
        change.newPinEdit.setText("56");
        change.confirmPinEdit.setText("56");
        change.submitButton.performClick();
        // These two refusals are asserted without waiting. Only the wrong old PIN below needs a
        // wait for the backend's reply.
        assertEquals("Please Enter a valid M-Pin", ShadowToast.getTextOfLatestToast());
        change.newPinEdit.setText("5678");
        change.confirmPinEdit.setText("8765");
        change.submitButton.performClick();
        assertEquals("M-Pin Not matching", ShadowToast.getTextOfLatestToast());
        change.oldPinEdit.setText("9999");
        change.newPinEdit.setText("5678");
        change.confirmPinEdit.setText("5678");
        change.submitButton.performClick();
        waitFor(() -> "Old MPIN is wrong".equals(snackbar(change)));
        assertFalse(change.isFinishing());
        // After the refusal the screen stays open and the stored PIN is still the old 1234.
        assertEquals("1234", prefs().getString("security_pin", null));
    }
}
