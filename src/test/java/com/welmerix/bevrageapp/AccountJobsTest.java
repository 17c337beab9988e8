package com.welmerix.bevrageapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerix.bevrageapp.ui.activity.AuthActivity;
import com.welmerix.bevrageapp.ui.activity.HomeActivity;
import com.welmerix.bevrageapp.ui.fragment.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void logInFromIntroOpensHome() throws Exception {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        tapSpan(auth, R.id.tv_login);
        await(auth, LoginFragment.class);
        type(auth, R.id.et_email, "alex@example.com");
        type(auth, R.id.et_password, "wrong-pass");
        click(auth, R.id.btn_sign_in);
        Screens.await(() -> dialogText(R.string.wrong_email_or_password));
        assertTrue(shadowOf(auth).peekNextStartedActivity() == null);

        type(auth, R.id.et_password, "Passw0rd!");
        click(auth, R.id.btn_sign_in);
        assertStarted(HomeActivity.class, Screens.awaitNextActivity(auth));
        assertTrue(app().userManager.checkToken());
        assertTrue(auth.isFinishing());
    }

    /* Helpers */

    private static TestApp app() {
        return (TestApp) RuntimeEnvironment.getApplication();
    }

    private static void await(FragmentActivity activity, Class<? extends Fragment> screen) throws Exception {
        Screens.await(() -> screen.isInstance(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
    }

    private static void tapSpan(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** Whether the latest dialog shows the given message. */
    private static boolean dialogText(int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing())
            return false;
        TextView text = dialog.findViewById(R.id.tv_message);
        return text != null && text.getText().toString().equals(app().getString(message));
    }

    private static void assertStarted(Class<? extends Activity> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }
}
