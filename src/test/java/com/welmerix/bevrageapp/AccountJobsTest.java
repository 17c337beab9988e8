/*
 * Drives the account flows end to end under Robolectric: each test builds real activities, types
 * into their fields, clicks their views and waits for the next screen, dialog, toast or started
 * intent while a server run by the test app answers the requests. Before each test System.out is
 * teed into serverLog, so resetCode and count can read what the server prints, such as reset codes
 * and "METHOD path -> status" lines; after each test the stream and the facebook.profile property
 * are put back. The helpers at the end fall into navigation (openLogin, openResetPassword,
 * fillSignUp), input (type, click, tapSpan, clickText) and checks (expectDialog, assertStarted,
 * assertAuthAfterLogout). All tests share the app's userManager and its default SharedPreferences
 * through app() and prefs().
 */
package com.welmerix.bevrageapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.ui.activity.AuthActivity;
import com.welmerix.bevrageapp.ui.activity.DevSettingsActivity;
import com.welmerix.bevrageapp.ui.activity.HomeActivity;
import com.welmerix.bevrageapp.ui.activity.LogoutActivity;
import com.welmerix.bevrageapp.ui.activity.AccountInfoActivity;
import com.welmerix.bevrageapp.ui.activity.ParseDeepLinkActivity;
import com.welmerix.bevrageapp.ui.activity.SplashActivity;
import com.welmerix.bevrageapp.ui.fragment.AnonBirthdayFragment;
import com.welmerix.bevrageapp.ui.fragment.AnonLocationFragment;
import com.welmerix.bevrageapp.ui.fragment.BeverageIndustryInfoFragment;
import com.welmerix.bevrageapp.ui.fragment.ChangePasswordFragment;
import com.welmerix.bevrageapp.ui.fragment.LoginFragment;
import com.welmerix.bevrageapp.ui.fragment.ResetPasswordFragment;
import com.welmerix.bevrageapp.ui.fragment.SignUpFragment;
import com.welmerix.bevrageapp.ui.widget.DateEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric simulates the Android framework on the JVM, so activities, dialogs, toasts, alarms
 * and system services can be driven and inspected through shadowOf.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Holds the profile JSON files written by facebookProfile; JUnit deletes the folder after each
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** What the stand-in server prints (requests, reset codes), copied from System.out. */
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    /**
     * The real System.out, saved so the tee can still forward to it and restore can put it back.
     */
    private PrintStream out;

    /**
     * JUnit 4 makes a new instance for each test, so serverLog starts empty each time and a test
     * only sees lines printed during its own run.
     */
    @Before
    public void captureServerLog() {
        out = System.out;
        // Every byte goes both into serverLog and to the original stream, so output still shows in
        // the console while tests search the copy; autoflush pushes each println through at once.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                serverLog.write(b);
                out.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                serverLog.write(b, off, len);
                out.write(b, off, len);
            }
        }, true));
    }

    /**
     * Runs even after a failed test: without it later tests would keep writing into this test's
     * buffer, and a profile file set here would leak into tests that expect the built-in profile.
     */
    @After
    public void restore() {
        System.setOut(out);
        System.clearProperty("facebook.profile");
    }

    /* intro -> login */

    @Test
    public void logInFromIntroOpensHome() throws Exception {
        // The wrong password first: the error dialog appears and no activity is started, then the
        // same screen is reused with the right password.
        AuthActivity auth = openLogin("alex@example.com", "wrong-pass");
        click(auth, R.id.btn_sign_in);
        expectDialog(R.string.wrong_email_or_password);
        assertNull(shadowOf(auth).peekNextStartedActivity());

        type(auth, R.id.et_password, "Passw0rd!");
        click(auth, R.id.btn_sign_in);
        // Success both starts HomeActivity and finishes the auth screen, so Back cannot return to
        // the login page.
        assertStarted(HomeActivity.class, Screens.awaitNextActivity(auth));
        assertTrue(app().userManager.checkToken());
        assertTrue(auth.isFinishing());
    }

    // a server that takes the request and never answers
    @Test
    public void logInGivesUpOnAServerThatNeverAnswers() throws Exception {
        // The stall is closed by try-with-resources, so the server answers again for later tests
        // even if the wait times out.
        AuthActivity auth = openLogin("alex@example.com", "Passw0rd!");
        try (Closeable stalled = Screens.stallServer()) {
            click(auth, R.id.btn_sign_in);
            // Waits up to 30000 ms for the generic error toast, which is how the client reports
            // giving up.
            Screens.await(() -> app().getString(R.string.unknown_error_try_again).equals(ShadowToast.getTextOfLatestToast()), 30000);
        }
        assertFalse(app().userManager.checkToken());
    }

    /* sign up with email */

    @Test
    public void signUpSavesIndustryInfoAndOpensHome() throws Exception {
        // The professional option adds a step: create leads to the industry form instead of
        // straight to home.
        AuthActivity auth = startAuth();
        click(auth, R.id.btn_sign_up);
        fillSignUp(auth, "robin@example.com", "78704");
        click(auth, R.id.lay_beverage_professional);
        click(auth, R.id.btn_create);
        await(auth, BeverageIndustryInfoFragment.class);
        type(auth, R.id.et_first_name, "Robin");
        type(auth, R.id.et_last_name, "Reyes");
        type(auth, R.id.et_establishment, "The Tap Room");
        click(auth, R.id.btn_save);
        assertStarted(HomeActivity.class, Screens.awaitNextActivity(auth));
        assertTrue(app().userManager.checkToken());
        // The form's fields end up in the default prefs under these keys, alongside the zip typed
        // on the sign-up page.
        assertEquals("Robin", prefs().getString("firstName", null));
        assertEquals("The Tap Room", prefs().getString("serviceIndustryProfessionalEstablishment", null));
        assertEquals("78704", app().userManager.getZipCode());
    }

    /**
     * Each attempt corrects one field, so the dialogs come in the order the checks run: empty
     * email, taken email, bad zip, bad referral code; none of them creates an account.
     */
    @Test
    public void signUpShowsFieldErrorsAndIndustryStepCanBeSkipped() throws Exception {
        AuthActivity auth = startAuth();
        click(auth, R.id.btn_sign_up);
        fillSignUp(auth, "", "78701");
        click(auth, R.id.btn_create);
        expectDialog(R.string.empty_email);
        type(auth, R.id.et_email, "alex@example.com");
        click(auth, R.id.btn_create);
        expectDialog(R.string.account_already_exists);
        type(auth, R.id.et_email, "casey@example.com");
        type(auth, R.id.et_zip_code, "99999");
        click(auth, R.id.btn_create);
        expectDialog(R.string.sign_up_invalid_zip);
        type(auth, R.id.et_zip_code, "78701");
        type(auth, R.id.et_referral_code, "NOSUCHCODE");
        click(auth, R.id.btn_create);
        expectDialog(R.string.sign_up_invalid_referral_code);
        assertFalse(app().userManager.isLoggedIn());

        // Clearing the referral code is enough to pass; the industry step is then skipped with
        // tv_skip and still ends logged in.
        type(auth, R.id.et_referral_code, "");
        click(auth, R.id.lay_beverage_professional);
        click(auth, R.id.btn_create);
        await(auth, BeverageIndustryInfoFragment.class);
        click(auth, R.id.tv_skip);
        assertStarted(HomeActivity.class, Screens.awaitNextActivity(auth));
        assertTrue(app().userManager.checkToken());
    }

    /* Facebook */

    @Test
    public void facebookMemberLogsInFromIntro() throws Exception {
        // The profile file replaces the built-in profile for this test; a profile whose member the
        // server knows goes straight to home.
        facebookProfile("{\"id\":\"1000001\",\"name\":\"Fb User\",\"email\":\"fbuser@example.com\","
                + "\"gender\":\"female\",\"birthday\":\"02/01/1985\",\"location\":{\"name\":\"Austin, Texas\"}}");
        AuthActivity auth = startAuth();
        click(auth, R.id.btn_login_fb);
        assertStarted(HomeActivity.class, Screens.awaitNextActivity(auth));
        assertTrue(app().userManager.checkToken());
        assertTrue(app().userManager.isFacebookUsed());
    }

    @Test
    public void facebookNewUserCompletesSignUpWithProfileBirthDate() throws Exception {
        // The built-in profile: Sam Taylor, born 04/15/1990, of Chicago; unknown to the server (201).
        AuthActivity auth = startAuth();
        // The dialog is shown over the sign-up page, where birthday and zip are hidden because the
        // profile provided both; create succeeds with nothing typed.
        click(auth, R.id.btn_login_fb);
        expectDialog(R.string.fb_account_cannot_provide_info);
        await(auth, SignUpFragment.class);
        assertEquals(View.GONE, auth.findViewById(R.id.et_birthday).getVisibility());
        assertEquals(View.GONE, auth.findViewById(R.id.et_zip_code).getVisibility());
        click(auth, R.id.btn_create);
        assertStarted(HomeActivity.class, Screens.awaitNextActivity(auth));
        // Both values come from the profile, not from any typed input.
        assertTrue(prefs().getString("birthDate", "").startsWith("1990-04-15"));
        assertEquals("60601", app().userManager.getZipCode());
        assertTrue(app().userManager.isFacebookUsed());
    }

    @Test
    public void facebookProfileTooYoungOrIncompleteFromLogin() throws Exception {
        // A birthday in 2015 is under the age limit, so login is refused with a dialog and no page
        // change.
        facebookProfile("{\"id\":\"2000002\",\"name\":\"Kid\",\"email\":\"kid@example.com\",\"birthday\":\"01/01/2015\"}");
        AuthActivity auth = startAuth();
        tapSpan(auth, R.id.tv_login);
        await(auth, LoginFragment.class);
        click(auth, R.id.btn_login_fb);
        expectDialog(R.string.error_too_young);

        // No email and a hometown the server can't place: both come back as rejected fields.
        facebookProfile("{\"id\":\"2000003\",\"name\":\"Lee\",\"gender\":\"male\",\"birthday\":\"07/04/1980\","
                + "\"location\":{\"name\":\"Nowhere, Nevada\"}}");
        // The property now points at the second profile, so the same button is tried again without
        // restarting the activity.
        click(auth, R.id.btn_login_fb);
        await(auth, SignUpFragment.class);
        expectDialog(R.string.fb_account_cannot_provide_info);
        // Only the rejected fields are shown, and the values typed into them win over the profile.
        assertEquals(View.VISIBLE, auth.findViewById(R.id.et_email).getVisibility());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.et_zip_code).getVisibility());
        type(auth, R.id.et_email, "lee@example.com");
        type(auth, R.id.et_zip_code, "10001");
        click(auth, R.id.btn_create);
        assertStarted(HomeActivity.class, Screens.awaitNextActivity(auth));
        assertEquals("lee@example.com", app().userManager.getEmail());
        assertTrue(prefs().getString("birthDate", "").startsWith("1980-07-04"));
    }

    /* reset password */

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        // The code is read from the server's output, as a user would read it from a mail.
        AuthActivity auth = openResetPassword("jamie@example.com");
        click(auth, R.id.btn_submit_reset);
        await(auth, ChangePasswordFragment.class);
        // The code is printed only after the request is handled, so resetCode returns null until
        // the line appears.
        Screens.await(() -> resetCode("jamie@example.com") != null);
        type(auth, R.id.et_code, resetCode("jamie@example.com"));
        type(auth, R.id.et_new_pass, "NewPass99");
        type(auth, R.id.et_new_pass_confirm, "NewPass99");
        click(auth, R.id.btn_submit_reset);
        expectDialog(R.string.change_password_success);
        await(auth, LoginFragment.class);

        // The email travels back to the login page, so only the new password has to be typed.
        assertEquals("jamie@example.com", ((EditText) auth.findViewById(R.id.et_email)).getText().toString());
        type(auth, R.id.et_password, "NewPass99");
        click(auth, R.id.btn_sign_in);
        assertStarted(HomeActivity.class, Screens.awaitNextActivity(auth));
    }

    @Test
    public void resetPasswordRejectsUnknownAndFacebookEmailsAndStaleCode() throws Exception {
        // Same screen for all attempts: an unknown email and a Facebook account's email are
        // refused before any code is sent.
        AuthActivity auth = openResetPassword("nobody@example.com");
        click(auth, R.id.btn_submit_reset);
        expectDialog(R.string.reset_password_unknown_email);
        type(auth, R.id.et_email, "fbuser@example.com");
        click(auth, R.id.btn_submit_reset);
        expectDialog(R.string.reset_password_facebook_account);
        type(auth, R.id.et_email, "sam@example.com");
        click(auth, R.id.btn_submit_reset);
        await(auth, ChangePasswordFragment.class);
        Screens.await(() -> resetCode("sam@example.com") != null);
        String first = resetCode("sam@example.com");

        type(auth, R.id.et_code, first);
        type(auth, R.id.et_new_pass, "NewPass99");
        type(auth, R.id.et_new_pass_confirm, "NewPass98");
        click(auth, R.id.btn_submit_reset);
        expectDialog(R.string.passwords_dont_match_message);
        // "Request another" replaces the code, so the first one no longer works.
        tapSpan(auth, R.id.tv_resend_code);
        // Waits until the newest code in the log differs from the first one.
        Screens.await(() -> !first.equals(resetCode("sam@example.com")));
        // Only the confirmation is retyped, so et_code still holds the replaced code and the
        // server refuses it.
        type(auth, R.id.et_new_pass_confirm, "NewPass99");
        click(auth, R.id.btn_submit_reset);
        expectDialog(R.string.change_password_error_code_invalid);
        type(auth, R.id.et_code, resetCode("sam@example.com"));
        click(auth, R.id.btn_submit_reset);
        expectDialog(R.string.change_password_success);
        await(auth, LoginFragment.class);
    }

    /* browse anonymously */

    @Test
    public void browseAnonymouslyWithTypedZip() throws Exception {
        // Browsing skips login: birthday page, then zip page, then home.
        AuthActivity auth = startAuth();
        click(auth, R.id.tv_browse_offers);
        await(auth, AnonBirthdayFragment.class);
        ((DateEditText) auth.findViewById(R.id.edit_birth_date)).setDate(1988, 5, 20);
        click(auth, R.id.btn_continue);
        await(auth, AnonLocationFragment.class);
        type(auth, R.id.edit_zip_code, "94103");
        click(auth, R.id.btn_get_started);
        assertStarted(HomeActivity.class, Screens.awaitNextActivity(auth));
        // The anonymous entry is kept apart from a member login: one check is true while the other
        // stays false.
        assertTrue(app().userManager.checkAnonLogin());
        assertFalse(app().userManager.isLoggedIn());
        assertEquals("94103", app().userManager.getZipCode());
    }

    @Test
    public void browseAnonymouslyChecksAgeAndZipAndCanUseLocation() throws Exception {
        // Three birthday attempts in a row: no date, a date too recent, then an old enough one.
        AuthActivity auth = startAuth();
        click(auth, R.id.tv_browse_offers);
        await(auth, AnonBirthdayFragment.class);
        click(auth, R.id.btn_continue);
        expectDialog(R.string.age_confirm_error_specify_date);
        ((DateEditText) auth.findViewById(R.id.edit_birth_date)).setDate(2012, 0, 1);
        click(auth, R.id.btn_continue);
        expectDialog(R.string.error_too_young);
        ((DateEditText) auth.findViewById(R.id.edit_birth_date)).setDate(1970, 0, 1);
        click(auth, R.id.btn_continue);
        await(auth, AnonLocationFragment.class);
        type(auth, R.id.edit_zip_code, "99999");
        click(auth, R.id.btn_get_started);
        expectDialog(R.string.age_confirm_error_entered_invalid_zip);

        // Location: a fix in downtown Chicago gives its zip.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.8857);
        fix.setLongitude(-87.6229);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // Detecting the location completes the anonymous entry straight away, without pressing
        // btn_get_started.
        click(auth, R.id.btn_detect_location);
        assertStarted(HomeActivity.class, Screens.awaitNextActivity(auth));
        assertEquals("60601", app().userManager.getZipCode());
        assertTrue(app().userManager.checkAnonLogin());
    }

    /* log out */

    @Test
    public void logOutFromSettings() throws Exception {
        // Logs in without the UI, so the test starts on the settings page of home.
        Screens.login("alex@example.com", "Passw0rd!");
        // The cast picks the Parcelable overload of putExtra, the form that getParcelableExtra
        // reads back in the shortcut test.
        Intent settings = new Intent(app(), HomeActivity.class).putExtra("home_page", (android.os.Parcelable) HomePage.SETTINGS);
        Activity home = Robolectric.buildActivity(HomeActivity.class, settings).setup().get();
        // The settings rows may not exist right after setup, so the test waits until the logout
        // text is in the view tree.
        Screens.await(() -> findText(home.getWindow().getDecorView(), app().getString(R.string.settings_logout)) != null);
        clickText(home, app().getString(R.string.settings_logout));
        Intent logout = Screens.awaitNextActivity(home);
        assertStarted(LogoutActivity.class, logout);
        assertAuthAfterLogout(logout);
        // The last email outlives the logout, which lets the login page offer it again.
        assertEquals("alex@example.com", app().userManager.getLatestUsedEmail());
    }

    @Test
    public void unauthorizedMemberCallLogsOut() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        // A token the server will refuse: opening account info makes a member call whose
        // unauthorized answer sends the user to LogoutActivity.
        app().userManager.setAuthToken("revoked-by-server");
        Activity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        Intent logout = Screens.awaitNextActivity(account);
        assertStarted(LogoutActivity.class, logout);
        assertAuthAfterLogout(logout);
    }

    /* deep links and shortcuts */

    @Test
    public void shortcutLinkForNewUserIsReplayedAfterLogin() throws Exception {
        // Before login only two dynamic shortcuts exist; index 1 is the saved offers one.
        ShortcutManager shortcuts = app().getSystemService(ShortcutManager.class);
        assertEquals("[offers, saved_offers]", ids(shortcuts.getDynamicShortcuts()));
        Intent link = shortcuts.getDynamicShortcuts().get(1).getIntent();

        Activity parse = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();
        // Not logged in, so the link is routed to AuthActivity, and the returned intent carries
        // what is needed to replay it.
        Intent authIntent = Screens.awaitNextActivity(parse);
        assertStarted(AuthActivity.class, authIntent);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, authIntent).setup().get();
        tapSpan(auth, R.id.tv_login);
        await(auth, LoginFragment.class);
        type(auth, R.id.et_email, "alex@example.com");
        type(auth, R.id.et_password, "Passw0rd!");
        click(auth, R.id.btn_sign_in);

        // After login the auth screen sends the original link data back to ParseDeepLinkActivity
        // instead of opening home directly.
        Intent replay = Screens.awaitNextActivity(auth);
        assertStarted(ParseDeepLinkActivity.class, replay);
        assertEquals(link.getData(), replay.getData());
        Activity again = Robolectric.buildActivity(ParseDeepLinkActivity.class, replay).setup().get();
        Intent home = Screens.awaitNextActivity(again);
        assertStarted(HomeActivity.class, home);
        assertEquals(HomePage.SAVED_OFFERS, home.getParcelableExtra("home_page"));
        // Logging in adds two more shortcuts after the first two.
        assertEquals("[offers, saved_offers, payments, invite]", ids(shortcuts.getDynamicShortcuts()));
    }

    @Test
    public void gatedLinkIsReplayedInBrowseModeAfterAnonymousEntry() throws Exception {
        // A category link needs some entry first, but an anonymous one is enough to replay it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/home/Beer"));
        Activity parse = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();
        Intent authIntent = Screens.awaitNextActivity(parse);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, authIntent).setup().get();
        click(auth, R.id.tv_browse_offers);
        await(auth, AnonBirthdayFragment.class);
        ((DateEditText) auth.findViewById(R.id.edit_birth_date)).setDate(1980, 1, 2);
        click(auth, R.id.btn_continue);
        await(auth, AnonLocationFragment.class);
        type(auth, R.id.edit_zip_code, "78701");
        click(auth, R.id.btn_get_started);

        Intent replay = Screens.awaitNextActivity(auth);
        assertStarted(ParseDeepLinkActivity.class, replay);
        Activity again = Robolectric.buildActivity(ParseDeepLinkActivity.class, replay).setup().get();
        Intent home = Screens.awaitNextActivity(again);
        assertStarted(HomeActivity.class, home);
        assertEquals("Beer", home.getStringExtra("category"));
    }

    @Test
    public void promoLinkOpensSignUpWithItsCode() throws Exception {
        // The promo path segment becomes the referral code on the sign-up page.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.welmerix.bevrageapp://promo/ALEXBREW"));
        Activity parse = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();
        Intent authIntent = Screens.awaitNextActivity(parse);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, authIntent).setup().get();
        await(auth, SignUpFragment.class);
        assertEquals("ALEXBREW", ((EditText) auth.findViewById(R.id.et_referral_code)).getText().toString());

        fillSignUp(auth, "pat@example.com", "75201");
        click(auth, R.id.btn_create);
        assertStarted(HomeActivity.class, Screens.awaitNextActivity(auth));
        // After a sign-up the stored referral code is empty, so it is not applied to a later
        // sign-up.
        assertEquals("", prefs().getString("referral_code_for_next_sign_up", ""));
    }

    /* API URL */

    @Test
    public void customApiUrlIsStoredLogsOutAndIsUsedAfterRestart() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        // A second server with the same data file, whose baseUrl is typed into the dialog.
        StubServer other = new StubServer(new File("stubs/server-data.json"));
        other.start(0);
        try {
            DevSettingsActivity dev = Robolectric.buildActivity(DevSettingsActivity.class).setup().get();
            clickText(dev, app().getString(R.string.settings_dev_api_url));
            Screens.await(() -> latestDialog() instanceof AlertDialog);
            AlertDialog choose = (AlertDialog) latestDialog();
            // Confirming the chosen list item opens a second dialog with a text field for the URL.
            shadowOf(choose).clickOnItem(3);
            choose.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Waits for a dialog other than the first one, since latestDialog still returns the
            // first until the new one exists.
            Screens.await(() -> latestDialog() != choose && latestDialog() instanceof AlertDialog);
            AlertDialog custom = (AlertDialog) latestDialog();
            EditText url = findEditText(custom.getWindow().getDecorView());
            url.setText(other.baseUrl());
            // restartApp ends the process with System.exit: stopped here by a security manager.
            assertExitCalled(() -> custom.getButton(AlertDialog.BUTTON_POSITIVE).performClick());

            // With the exit intercepted, the state left behind can be checked: URL stored, user
            // logged out, auth screen started.
            assertEquals(other.baseUrl(), app().userManager.getApiBaseUrl());
            assertFalse(app().userManager.isLoggedIn());
            assertStarted(AuthActivity.class, shadowOf(dev).getNextStartedActivity());
            AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
            // The scheduled alarm's PendingIntent gives back the intent it wraps, which must start
            // the splash screen.
            Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
            assertStarted(SplashActivity.class, restart);

            // The restarted process: a new object graph, then the splash screen and a login. The
            // old server is stopped, so only the new URL can answer.
            TestApp.server.stop();
            // Rebuilds the app's objects so they pick up the stored URL, as a fresh process would.
            restartProcess();
            Activity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
            AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, Screens.awaitNextActivity(splash)).setup().get();
            tapSpan(auth, R.id.tv_login);
            await(auth, LoginFragment.class);
            // Only the password is typed: the login passes with the email already present in the
            // field.
            type(auth, R.id.et_password, "Passw0rd!");
            click(auth, R.id.btn_sign_in);
            assertStarted(HomeActivity.class, Screens.awaitNextActivity(auth));
        } finally {
            // Stops the second server however the test ends.
            other.stop();
        }
    }

    /* app-open upkeep */

    @Test
    public void eachSessionStartWhileLoggedInSendsAppOpen() throws Exception {
        // A splash screen run and closed while logged out; the count stays 0 after the later
        // login, so no app-open was sent then.
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        first.pause().stop().destroy();
        Screens.login("alex@example.com", "Passw0rd!");
        assertEquals(0, count("POST /api/Member/AppOpen -> 200"));

        // Starting home while logged in sends one app-open; stopping and starting again counts as
        // a new session and sends a second.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Screens.await(() -> count("POST /api/Member/AppOpen -> 200") == 1);
        home.pause().stop();
        home.start().resume();
        Screens.await(() -> count("POST /api/Member/AppOpen -> 200") == 2);
    }

    /* Helpers */

    private static TestApp app() {
        // The test app gives access to userManager and to the server through TestApp.server.
        return (TestApp) RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        // The file name is the one Android uses for an app's default shared preferences.
        return app().getSharedPreferences(app().getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static AuthActivity startAuth() {
        // setup drives the activity through create, start and resume, so its first fragment can
        // appear.
        return Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    /** From the intro to the login page, with the email and password typed in. */
    private static AuthActivity openLogin(String email, String password) throws Exception {
        AuthActivity auth = startAuth();
        tapSpan(auth, R.id.tv_login);
        await(auth, LoginFragment.class);
        type(auth, R.id.et_email, email);
        type(auth, R.id.et_password, password);
        return auth;
    }

    /** From the intro through the login page to the reset page, with the email typed in. */
    private static AuthActivity openResetPassword(String email) throws Exception {
        AuthActivity auth = startAuth();
        tapSpan(auth, R.id.tv_login);
        await(auth, LoginFragment.class);
        type(auth, R.id.et_email, email);
        click(auth, R.id.btn_restore_password);
        await(auth, ResetPasswordFragment.class);
        return auth;
    }

    private static void await(FragmentActivity activity, Class<? extends Fragment> screen) throws Exception {
        // The current page is the fragment in android.R.id.content; the wait covers fragment
        // transactions that complete after the click.
        Screens.await(() -> screen.isInstance(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)));
    }

    private static void fillSignUp(Activity auth, String email, String zip) throws Exception {
        // Password and birthday are fixed, so only email and zip vary between callers.
        await((FragmentActivity) auth, SignUpFragment.class);
        type(auth, R.id.et_email, email);
        type(auth, R.id.et_password, "Secret123");
        type(auth, R.id.et_zip_code, zip);
        ((DateEditText) auth.findViewById(R.id.et_birthday)).setDate(1990, 3, 15);
    }

    private void facebookProfile(String json) throws Exception {
        // Each call writes a new file, and the property points at it; tests that set it get that
        // profile instead of the built-in one.
        File file = tmp.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("facebook.profile", file.getPath());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so the assert fails on a view
        // that ignores clicks.
        assertTrue(activity.findViewById(id).performClick());
    }

    private static void tapSpan(Activity activity, int id) {
        // Runs the first ClickableSpan in the view's text, as tapping the link would; it throws if
        // the text is not Spanned or holds no span.
        TextView view = activity.findViewById(id);
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    private static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        // Climbs from the label to the nearest ancestor with a click listener, such as a settings
        // row whose text is a child; it throws if the text is absent or no ancestor listens.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
    }

    private static View findText(View view, String text) {
        // Depth first in child order, with an exact match on the full text; the first match wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static EditText findEditText(View view) {
        // Depth first; the URL dialog holds a single text field, so the first one found is it.
        if (view instanceof EditText)
            return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the latest dialog to show the message, then dismisses it as the user would. */
    private static void expectDialog(int message) throws Exception {
        // Requires the dialog to be showing: after a dismiss latestDialog still returns the old
        // dialog, and without this check an equal message from an earlier attempt would match at
        // once.
        String expected = app().getString(message);
        Screens.await(() -> {
            Dialog dialog = latestDialog();
            TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_message);
            return text != null && text.getText().toString().equals(expected);
        });
        // Dismissing lets the next click open a new dialog, and the next expectDialog then waits
        // for that one.
        latestDialog().dismiss();
    }

    private static void assertStarted(Class<? extends Activity> expected, Intent intent) {
        // Compares only the target class name; extras and data are checked by the callers.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private static void assertAuthAfterLogout(Intent logout) throws Exception {
        // The logout screen must hand over to AuthActivity and leave no member session behind.
        Activity activity = Robolectric.buildActivity(LogoutActivity.class, logout).setup().get();
        assertStarted(AuthActivity.class, Screens.awaitNextActivity(activity));
        assertFalse(app().userManager.isLoggedIn());
    }

    private static String ids(List<ShortcutInfo> shortcuts) {
        // Ids in list order, formatted by List.toString, for example "[offers, saved_offers]".
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo s : shortcuts)
            ids.add(s.getId());
        return ids.toString();
    }

    private String resetCode(String email) {
        // Pattern.quote keeps the dots in the email literal; the loop keeps the last match, so
        // after a resend the newest code wins, and null means no code was printed yet.
        Matcher m = Pattern.compile("password reset code for " + Pattern.quote(email) + " is (\\d+)")
                .matcher(serverLog.toString());
        String code = null;
        while (m.find())
            code = m.group(1);
        return code;
    }

    private int count(String line) {
        String log = serverLog.toString();
        int n = 0;
        // Each search starts one past the last hit, so every occurrence in the log is counted, for
        // example 2 after two sessions.
        for (int i = log.indexOf(line); i >= 0; i = log.indexOf(line, i + 1))
            n++;
        return n;
    }

    /** Runs the action with System.exit turned into a SecurityException, and asserts it was called. */
    @SuppressWarnings("removal")
    private static void assertExitCalled(Runnable action) {
        // The replacement manager allows every permission but turns exit into a SecurityException,
        // so restartApp cannot end the test JVM; the empty checkPermission also lets the finally
        // block install the previous manager.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Runs work queued on the main looper, since the exit may come from a posted task
            // rather than from the click itself.
            shadowOf(Looper.getMainLooper()).idle();
            // fail throws an AssertionError, which the catch below does not take, so a missing
            // exit fails the test.
            fail("no System.exit");
        } catch (SecurityException expected) {
            // Only an exit with status 0 is accepted.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** What a new process does first: WelmerixApp builds its object graph again from the settings. */
    private static void restartProcess() throws Exception {
        // Calls the app's private initInject on the running application by reflection; the same
        // Application object gets a rebuilt object graph.
        java.lang.reflect.Method init = WelmerixApp.class.getDeclaredMethod("initInject");
        init.setAccessible(true);
        init.invoke(app());
    }
}
