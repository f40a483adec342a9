/*
 * Robolectric tests of the Google sign-in screen and the login screen. Each sign-in test starts
 * GoogleLoginActivity, answers the sign-in activity it launches with a chosen result code, and
 * then checks the result the screen passes back and the email that AppPreferences reports. The
 * default Paper book is destroyed before each test so that every test starts from an empty store.
 */
package xyz.gl.animevsub.view;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import io.paperdb.Paper;
import unnamed.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginActivityTest {
    @Before
    public void clear() {
        Paper.book().destroy();
    }

    /** Starts the screen and answers the sign-in screen it opens with resultCode. */
    private ShadowActivity signIn(int resultCode) {
        GoogleLoginActivity activity = Robolectric.buildActivity(GoogleLoginActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Setup must have launched the sign-in activity for a result. If it launched none, this is
        // null and the next line throws.
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(signIn.intent, resultCode, null);
        // The looper is drained so that work posted while the result is handled runs before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return shadow;
    }

    @Test
    public void signingInKeepsTheAccountEmail() {
        // The account is set before the screen starts, so it is already in place when the OK
        // result is handled.
        GoogleSignIn.setSignedInAccount(org.robolectric.RuntimeEnvironment.getApplication(), "user@example.com");
        assertEquals(Activity.RESULT_OK, signIn(Activity.RESULT_OK).getResultCode());
        assertEquals("user@example.com", AppPreferences.getUserId());
    }

    @Test
    public void cancelledSignInKeepsNoEmail() {
        assertEquals(Activity.RESULT_CANCELED, signIn(Activity.RESULT_CANCELED).getResultCode());
        // When no email has been kept, getUserId is expected to give an empty string, not null.
        assertEquals("", AppPreferences.getUserId());
    }

    @Test
    public void loginScreenShowsItsChoices() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        android.widget.Button email = activity.findViewById(xyz.gl.animevsub.R.id.loginWithEmail);
        assertEquals("Log in with email", email.getText().toString());
        // performClick returns true only when a click listener is attached. These checks therefore
        // prove that both buttons are wired, not what they do.
        assertTrue(email.performClick());
        assertTrue(activity.findViewById(xyz.gl.animevsub.R.id.loginWithPhoneNumber).performClick());
    }
}
