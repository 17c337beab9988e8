/*
 * Drives the payments tab, the PayPal and check payout setup screens, payment history, account
 * info and support screens under Robolectric. Each test logs in or stays a guest, then builds each
 * next activity from the intent the previous screen started, so screens chain as they do in the
 * app. Results from setup screens are handed back with receiveResult, and saves are checked by
 * fetching the profile again through the app's server service. All tests share the test
 * application's server data: one test stops that server and another serves changed data. The
 * @After hook idles the main looper so work posted by the last clicks runs before the next test.
 */
package com.welmerix.bevrageapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kennyc.view.MultiStateView;
import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.network.response.UserDataResponse;
import com.welmerix.bevrageapp.ui.activity.AccountInfoActivity;
import com.welmerix.bevrageapp.ui.activity.CheckSetupActivity;
import com.welmerix.bevrageapp.ui.activity.ContactSupportActivity;
import com.welmerix.bevrageapp.ui.activity.DevSettingsActivity;
import com.welmerix.bevrageapp.ui.activity.HomeActivity;
import com.welmerix.bevrageapp.ui.activity.PaymentDetailsActivity;
import com.welmerix.bevrageapp.ui.activity.PaymentMethodSelectionActivity;
import com.welmerix.bevrageapp.ui.activity.PaypalSetupActivity;
import com.welmerix.bevrageapp.ui.activity.ReceiptGalleryActivity;
import com.welmerix.bevrageapp.ui.activity.SupportActivity;
import com.welmerix.bevrageapp.ui.activity.SupportEmailActivity;
import com.welmerix.bevrageapp.ui.activity.TransactionListActivity;
import com.welmerix.bevrageapp.ui.activity.WebViewActivity;
import com.welmerix.bevrageapp.ui.widget.PopupEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;

import static com.welmerix.bevrageapp.Screens.dialogMessage;
import static com.welmerix.bevrageapp.Screens.text;
import static com.welmerix.bevrageapp.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * RobolectricTestRunner gives each test an Android environment on the JVM, so activities are
 * created, driven and inspected without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsJobsTest {

    /* Payments tab, payout setup, payment history, account info and support */

    @Test
    public void paymentsTabShowsTotalsAndReloadsAfterSetup() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        HomeActivity home = openPaymentsTab();
        // The tab fills from an asynchronous profile fetch, so the test waits for the email to
        // appear before asserting the payout total.
        Screens.await(() -> text(home, R.id.tv_paypal_email).equals("alex.pay@example.com"));
        assertEquals("$17.50", text(home, R.id.tv_total_payout));

        click(home.findViewById(R.id.btn_change_method));
        ShadowActivity.IntentForResult setup = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(2, setup.requestCode);
        // Building from the captured intent gives the setup screen the same extras the home screen
        // put in it.
        PaypalSetupActivity paypal = Robolectric.buildActivity(PaypalSetupActivity.class, setup.intent).setup().get();
        savePaypal(paypal, "alex.new@example.com");
        // The save finishes the screen only after the server replies, hence the wait.
        Screens.await(paypal::isFinishing);
        // Passes the setup screen's result intent back to the home screen as its activity result,
        // which is what makes the tab reload and show the new email.
        shadowOf(home).receiveResult(setup.intent, Activity.RESULT_OK, shadowOf(paypal).getResultIntent());
        Screens.await(() -> text(home, R.id.tv_paypal_email).equals("alex.new@example.com"));
    }

    @Test
    public void paymentsTabWithoutMethodOffersTheChoice() throws Exception {
        Screens.login("sam@example.com", "Sam12345");
        HomeActivity home = openPaymentsTab();
        // The setup button exists only once the tab has loaded a member with no payout method.
        Screens.await(() -> home.findViewById(R.id.btn_setup_check) != null);
        click(home.findViewById(R.id.btn_setup_check));
        ShadowActivity.IntentForResult setup = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CheckSetupActivity.class.getName(), setup.intent.getComponent().getClassName());
        // The user_data extra carries the member's profile into the setup screen.
        assertEquals("sam@example.com", ((UserData) setup.intent.getParcelableExtra("user_data")).email);
    }

    @Test
    public void paypalSetupRejectsBadEmailThenSaves() throws Exception {
        Screens.login("sam@example.com", "Sam12345");
        // The profile comes from the server, as the home screen would pass it.
        PaypalSetupActivity paypal = Robolectric.buildActivity(PaypalSetupActivity.class,
                new Intent().putExtra("user_data", profile())).setup().get();
        // An address without "@" is refused with a dialog, and the screen stays open for the next
        // attempt.
        savePaypal(paypal, "sam.at.example.com");
        assertEquals(paypal.getString(R.string.invalid_email), dialogMessage());

        savePaypal(paypal, "sam.pay@example.com");
        Screens.await(paypal::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(paypal).getResultCode());
        // Reading the profile back from the server shows the save reached it, not only the screen.
        UserData saved = profile();
        assertEquals(UserData.PaymentMethod.PAYPAL, saved.getPaymentMethod());
        assertEquals("sam.pay@example.com", saved.paypalEmail);
    }

    @Test
    public void checkSetupRequiresAddressThenSaves() throws Exception {
        Screens.login("jamie@example.com", "Cheers123");
        CheckSetupActivity check = Robolectric.buildActivity(CheckSetupActivity.class,
                new Intent().putExtra("user_data", profile())).setup().get();
        // The city is prefilled from the profile passed in the extra.
        assertEquals("San Francisco", text(check, R.id.et_city));
        // With the other fields prefilled, clearing only the first address line produces the
        // address error.
        type(check, R.id.et_address_1, "");
        click(check.findViewById(R.id.btn_save));
        assertEquals(check.getString(R.string.check_setup_error_address_empty), dialogMessage());

        type(check, R.id.et_address_1, "500 Congress Ave");
        type(check, R.id.et_city, "Austin");
        // Tapping the overlay above the state field opens a picker dialog, which is the only way a
        // state is chosen in this test.
        click(check.findViewById(R.id.lay_state_overlay));
        AlertDialog states = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 43 is clicked directly on the dialog's list; the final assertion checks that
        // this choice was saved as "TX".
        states.getListView().performItemClick(null, 43, 0); // TX
        // Advances the main looper clock by a second so delayed work posted by the pick runs
        // before the zip is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The Done action on the zip field submits the form, just as the save button does.
        type(check, R.id.et_zip, "78701");
        ((EditText) check.findViewById(R.id.et_zip)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.await(check::isFinishing);
        UserData saved = profile();
        assertEquals(UserData.PaymentMethod.CHECK, saved.getPaymentMethod());
        assertEquals("TX", saved.mailCheckAddress.state);
        assertEquals("Austin", saved.mailCheckAddress.city);
    }

    @Test
    public void paymentHistoryListsPendingAndPaidReceipts() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        HomeActivity home = openPaymentsTab();
        // The history button is added only after the tab has loaded.
        Screens.await(() -> home.findViewById(R.id.btn_payment_transactions) != null);
        click(home.findViewById(R.id.btn_payment_transactions));
        // History is opened with a plain start, not for a result, so getNextStartedActivity picks
        // it up.
        TransactionListActivity list = Robolectric.buildActivity(TransactionListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        Screens.await(() -> recycler.getAdapter() != null);
        // Four rows: a pending section header, one processing receipt, a history header, then one
        // accepted receipt, in the order checked below.
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals(list.getString(R.string.payments_pending_title), text(row(recycler, 0), R.id.tv_section_name));
        assertEquals(list.getString(R.string.payments_item_processing), text(row(recycler, 1), R.id.tv_status));
        assertEquals(list.getString(R.string.payments_history_title), text(row(recycler, 2), R.id.tv_section_name));
        assertEquals(list.getString(R.string.payments_item_accepted), text(row(recycler, 3), R.id.tv_status));
    }

    @Test
    public void receiptDetailsShowOffersAndImages() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        // Built straight from a payment method extra, skipping the payments tab.
        TransactionListActivity list = Robolectric.buildActivity(TransactionListActivity.class,
                new Intent().putExtra("payment_method", UserData.PaymentMethod.PAYPAL)).setup().get();
        RecyclerView receipts = (RecyclerView) list.findViewById(R.id.recycler);
        Screens.await(() -> receipts.getAdapter() != null);
        // Row 1 is the first receipt, after the section header at row 0.
        click(row(receipts, 1).findViewById(R.id.click_area));
        PaymentDetailsActivity details = Robolectric.buildActivity(PaymentDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView offers = (RecyclerView) details.findViewById(R.id.recycler);
        // The receipt has two offers; the brand of the first is read from its row.
        assertEquals(2, offers.getAdapter().getItemCount());
        assertEquals("Granite Peak", text(row(offers, 0), R.id.tv_brand));

        click(details.findViewById(R.id.btn_view_receipt));
        ReceiptGalleryActivity gallery = Robolectric.buildActivity(ReceiptGalleryActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.view_pager);
        // The gallery pager holds one page per receipt image, two here.
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void accountInfoLoadsEditsAndSaves() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        // Built without extras; the screen loads the logged-in profile by itself.
        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        Screens.await(() -> text(account, R.id.et_email).equals("alex@example.com"));
        assertEquals("Male", ((PopupEditText) account.findViewById(R.id.et_gender)).getText());
        // Advances the looper a second so delayed work that fills the birthday field runs before
        // it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(account, R.id.et_birthday).contains("1985"));

        // A three-digit zip is rejected with a dialog before anything is saved.
        type(account, R.id.et_zip_code, "123");
        click(account.findViewById(R.id.btn_save));
        assertEquals(account.getString(R.string.invalid_zip_code_message), dialogMessage());

        type(account, R.id.et_zip_code, "78704");
        PopupEditText gender = (PopupEditText) account.findViewById(R.id.et_gender);
        // The popup is shown, then its listener is called with the female item, since a test
        // cannot tap a popup menu item through the view.
        gender.showPopup();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.popup_item_female));
        click(account.findViewById(R.id.btn_save));
        Screens.await(account::isFinishing);
        UserData saved = profile();
        // The zip typed in the form is saved as originalPostalCode.
        assertEquals("78704", saved.originalPostalCode);
        assertEquals(account.getString(R.string.gender_female), saved.gender);
    }

    @Test
    public void supportOpensPagesContactAndDeveloperSettings() throws Exception {
        // The support screen needs no login.
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        RecyclerView actions = (RecyclerView) support.findViewById(R.id.recycler);
        // Row 0 opens the FAQ page in a web view.
        WebViewActivity faq = openRow(support, actions, 0);
        // The page is loaded as an HTML string rather than from a URL, so getLastLoadData holds it
        // together with its MIME type.
        Screens.await(() -> shadowOf(webView(faq)).getLastLoadData() != null);
        assertTrue(shadowOf(webView(faq)).getLastLoadData().data.contains("How do I get cash back?"));
        assertEquals("text/html; charset=utf-8", shadowOf(webView(faq)).getLastLoadData().mimeType);

        // Row 3 opens contact support.
        click(row(actions, 3));
        ContactSupportActivity contact = Robolectric.buildActivity(ContactSupportActivity.class,
                shadowOf(support).getNextStartedActivity()).setup().get();
        click(contact.findViewById(R.id.tv_support_email));
        // Tapping the email label starts SupportEmailActivity, which on creation starts a chooser.
        Intent email = shadowOf(contact).getNextStartedActivity();
        assertEquals(SupportEmailActivity.class.getName(), email.getComponent().getClassName());
        SupportEmailActivity sender = Robolectric.buildActivity(SupportEmailActivity.class, email).setup().get();
        Intent chooser = shadowOf(sender).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The inner intent's message/rfc822 type is what the chooser is built around.
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // After five taps on the version label, the tap on row 4 is expected to start developer
        // settings.
        for (int i = 0; i < 5; i++)
            click(support.findViewById(R.id.tv_version));
        click(row(actions, 4));
        assertEquals(DevSettingsActivity.class.getName(),
                shadowOf(support).getNextStartedActivity().getComponent().getClassName());
    }

    /* Fallbacks, guests, input errors, offline and empty states, and recreated screens */

    @Test
    public void supportPagesComeFromServerOrFallBackToAsset() throws Exception {
        // While the server runs, the policy page comes from it as loaded HTML data.
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        RecyclerView actions = (RecyclerView) support.findViewById(R.id.recycler);
        WebViewActivity policy = openRow(support, actions, 1);
        Screens.await(() -> shadowOf(webView(policy)).getLastLoadData() != null);
        assertTrue(shadowOf(webView(policy)).getLastLoadData().data.contains("Privacy policy"));

        // With the server stopped, the terms page cannot be fetched, and the web view loads the
        // bundled asset URL instead.
        TestApp.server.stop();
        WebViewActivity terms = openRow(support, actions, 2);
        Screens.await(() -> shadowOf(webView(terms)).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/Terms.html", shadowOf(webView(terms)).getLastLoadedUrl());
    }

    @Test
    public void paymentsTabBlocksGuestsAndShowsCheckBalance() throws Exception {
        // Without a login the blocker view covers the payments tab.
        HomeActivity guest = openPaymentsTab();
        Screens.await(() -> guest.findViewById(R.id.blocker_auth_view).getVisibility() == View.VISIBLE);

        // This member pays by check, so the check layout shows and the PayPal layout is hidden.
        Screens.login("jamie@example.com", "Cheers123");
        HomeActivity home = openPaymentsTab();
        Screens.await(() -> home.findViewById(R.id.lay_check_selected) != null
                && home.findViewById(R.id.lay_check_selected).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.lay_paypal_selected).getVisibility());
        // The check balance for this member is zero, shown as $0.00.
        assertEquals("$0.00", text(home, R.id.tv_check_balance));
    }

    @Test
    public void methodChangedFromSetupScreenClosesBothScreens() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        // allow_change_payment makes the setup screen offer a change of method.
        PaypalSetupActivity paypal = Robolectric.buildActivity(PaypalSetupActivity.class, new Intent()
                .putExtra("user_data", profile()).putExtra("allow_change_payment", true)).setup().get();
        click(paypal.findViewById(R.id.btn_change_method));
        ShadowActivity.IntentForResult selection = shadowOf(paypal).getNextStartedActivityForResult();
        PaymentMethodSelectionActivity chooser = Robolectric.buildActivity(PaymentMethodSelectionActivity.class,
                selection.intent).setup().get();
        // Choosing check in the selection screen starts the check setup for a result.
        click(chooser.findViewById(R.id.btn_setup_check));
        ShadowActivity.IntentForResult check = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(CheckSetupActivity.class.getName(), check.intent.getComponent().getClassName());

        // An OK result from check setup makes the selection screen finish.
        shadowOf(chooser).receiveResult(check.intent, Activity.RESULT_OK, new Intent());
        assertTrue(chooser.isFinishing());
        // The selection screen's own result code is passed back to the PayPal screen, which then
        // finishes with OK too, so both screens close.
        shadowOf(paypal).receiveResult(selection.intent, shadowOf(chooser).getResultCode(), null);
        assertTrue(paypal.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paypal).getResultCode());
    }

    @Test
    public void paypalSetupReportsEmptyMismatchedAndTakenEmail() throws Exception {
        Screens.login("sam@example.com", "Sam12345");
        PaypalSetupActivity paypal = Robolectric.buildActivity(PaypalSetupActivity.class,
                new Intent().putExtra("user_data", profile())).setup().get();
        // Both fields empty yield the empty-email error.
        savePaypal(paypal, "");
        assertEquals(paypal.getString(R.string.empty_email), dialogMessage());

        // Only the first field is filled, so the confirmation does not match.
        type(paypal, R.id.et_email, "sam.pay@example.com");
        click(paypal.findViewById(R.id.btn_save));
        assertEquals(paypal.getString(R.string.paypal_email_confirmation_failed), dialogMessage());

        // The test expects this uppercase form of another member's PayPal email to count as taken;
        // that answer arrives after a server call, hence the wait.
        savePaypal(paypal, "ALEX.pay@example.com");
        Screens.await(() -> dialogMessage().equals(paypal.getString(R.string.paypal_email_already_exists)));
        // A rejected save leaves the profile without a payout method.
        assertEquals(UserData.PaymentMethod.UNKNOWN, profile().getPaymentMethod());
    }

    @Test
    public void checkSetupReportsEachMissingField() throws Exception {
        Screens.login("sam@example.com", "Sam12345");
        CheckSetupActivity check = Robolectric.buildActivity(CheckSetupActivity.class,
                new Intent().putExtra("user_data", profile())).setup().get();
        // With a fresh profile the full name is reported first; the fields are reported one at a
        // time, in form order.
        click(check.findViewById(R.id.btn_save));
        assertEquals(check.getString(R.string.check_setup_error_full_name_empty), dialogMessage());
        type(check, R.id.et_full_name, "Sam Lee");
        type(check, R.id.et_address_1, "1 Main St");
        click(check.findViewById(R.id.btn_save));
        assertEquals(check.getString(R.string.check_setup_error_city_empty), dialogMessage());
        type(check, R.id.et_city, "Chicago");
        click(check.findViewById(R.id.btn_save));
        assertEquals(check.getString(R.string.check_setup_error_state_empty), dialogMessage());
        type(check, R.id.et_state, "IL");
        // A four-digit zip fails the zip check after all other fields are set.
        type(check, R.id.et_zip, "6060");
        click(check.findViewById(R.id.btn_save));
        assertEquals(check.getString(R.string.invalid_zip_code_message), dialogMessage());
        // No failed attempt changes the saved payout method.
        assertEquals(UserData.PaymentMethod.UNKNOWN, profile().getPaymentMethod());
    }

    @Test
    public void paymentHistoryOfflineShowsWarningAndRetries() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        // The current network is kept so it can be restored; setting the active network to null
        // makes the app see no connection.
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TransactionListActivity list = Robolectric.buildActivity(TransactionListActivity.class,
                new Intent().putExtra("payment_method", UserData.PaymentMethod.PAYPAL)).setup().get();
        // Offline, the list shows the warning instead of loading.
        Screens.await(() -> text(list, R.id.tv_error_text).equals(list.getString(R.string.common_offline_warning)));

        // With the network back, the retry button reloads the same four rows as in the online
        // test.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(list.findViewById(R.id.btn_error));
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        Screens.await(() -> recycler.getAdapter() != null);
        assertEquals(4, recycler.getAdapter().getItemCount());
    }

    @Test
    public void paymentHistoryWithoutReceiptsShowsEmptyScreen() throws Exception {
        Screens.login("sam@example.com", "Sam12345");
        TransactionListActivity list = Robolectric.buildActivity(TransactionListActivity.class,
                new Intent().putExtra("payment_method", UserData.PaymentMethod.UNKNOWN)).setup().get();
        MultiStateView state = (MultiStateView) list.findViewById(R.id.multi_state_view);
        Screens.await(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }

    @Test
    public void rejectedReceiptShowsItsReasonOnTap() throws Exception {
        Screens.login("jamie@example.com", "Cheers123");
        TransactionListActivity list = Robolectric.buildActivity(TransactionListActivity.class,
                new Intent().putExtra("payment_method", UserData.PaymentMethod.CHECK)).setup().get();
        RecyclerView receipts = (RecyclerView) list.findViewById(R.id.recycler);
        Screens.await(() -> receipts.getAdapter() != null);
        // Row 1 is this member's rejected receipt.
        assertEquals(list.getString(R.string.payments_item_rejected), text(row(receipts, 1), R.id.tv_status));
        click(row(receipts, 1).findViewById(R.id.click_area));
        PaymentDetailsActivity details = Robolectric.buildActivity(PaymentDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View offer = row((RecyclerView) details.findViewById(R.id.recycler), 0);
        // The offer in a rejected receipt is marked not accepted.
        assertEquals(details.getString(R.string.payment_details_status_not_accepted), text(offer, R.id.tv_status));
        click(offer.findViewById(R.id.click_area));
        // Tapping the offer shows the rejection reason from the server data in a dialog.
        assertEquals("The receipt did not show the product", dialogMessage());
    }

    @Test
    public void accountInfoReportsBadInputAndServerRejections() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        Screens.await(() -> text(account, R.id.et_email).equals("alex@example.com"));
        // A malformed email is refused before the password or zip are checked.
        type(account, R.id.et_email, "alex.example.com");
        click(account.findViewById(R.id.btn_save));
        assertEquals(account.getString(R.string.invalid_email), dialogMessage());

        type(account, R.id.et_email, "alex@example.com");
        // The field is typed twice, as in the recreate test below; the three-character password
        // then fails the length check.
        type(account, R.id.et_password, "x");
        type(account, R.id.et_password, "abc");
        click(account.findViewById(R.id.btn_save));
        assertEquals(account.getString(R.string.invalid_password_length_message), dialogMessage());

        // An empty password passes, so this save reaches the zip; 99999 is rejected only after a
        // wait, as the answer arrives asynchronously.
        type(account, R.id.et_password, "");
        type(account, R.id.et_zip_code, "99999");
        click(account.findViewById(R.id.btn_save));
        Screens.await(() -> dialogMessage().equals(account.getString(R.string.invalid_zip_code_message)));

        type(account, R.id.et_zip_code, "78701");
        // Taking another member's email is refused with the already-exists message.
        type(account, R.id.et_email, "jamie@example.com");
        click(account.findViewById(R.id.btn_save));
        Screens.await(() -> dialogMessage().equals(account.getString(R.string.account_already_exists)));
        // The refused save leaves the stored email unchanged.
        assertEquals("alex@example.com", profile().email);
    }

    @Test
    public void accountInfoKeepsThePasswordMaskOrTheTypedPasswordWhenRecreated() throws Exception {
        Screens.login("alex@example.com", "Passw0rd!");
        // The controller is kept so the same screen can be recreated and its new instance fetched
        // with get().
        ActivityController<AccountInfoActivity> controller = Robolectric.buildActivity(AccountInfoActivity.class).setup();
        Screens.await(() -> text(controller.get(), R.id.et_email).equals("alex@example.com"));
        controller.recreate(); // as on a rotation
        Screens.await(() -> text(controller.get(), R.id.et_email).equals("alex@example.com"));
        // Before any typing, the password field shows an eight-asterisk mask, and it keeps that
        // mask across recreation.
        assertEquals("********", text(controller.get(), R.id.et_password));

        type(controller.get(), R.id.et_password, "x");
        type(controller.get(), R.id.et_password, "NewPass123");
        controller.recreate();
        Screens.await(() -> text(controller.get(), R.id.et_email).equals("alex@example.com"));
        // A typed password survives recreation in place of the mask.
        assertEquals("NewPass123", text(controller.get(), R.id.et_password));
    }

    @Test
    public void setupScreensTakeAProfileWithoutAmounts() throws Exception {
        Screens.login("sam@example.com", "Sam12345");
        UserData profile = profile();
        profile.promoCodePayout = null; // as read from a profile that leaves it out
        CheckSetupActivity check = Robolectric.buildActivity(CheckSetupActivity.class,
                new Intent().putExtra("user_data", profile)).setup().get();
        // A visible save button shows the screen was built from a profile whose payout amount is
        // null.
        assertEquals(View.VISIBLE, check.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void accountInfoWithoutBirthDateAsksForIt() throws Exception {
        // The changed data must be served before login so the profile loads without a birth date.
        serveAlexWithoutBirthDate();
        Screens.login("alex@example.com", "Passw0rd!");
        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        Screens.await(() -> text(account, R.id.et_email).equals("alex@example.com"));
        click(account.findViewById(R.id.btn_save));
        // A missing birth date fails the age check, and the screen stays open.
        assertEquals(account.getString(R.string.error_too_young), dialogMessage());
        assertFalse(account.isFinishing());
    }

    /* Helpers */

    /** Runs what the last clicks posted: ButterKnife's click debouncing re-enables clicks that way. */
    @After
    public void idle() {
        // Runs every task already due on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WelmerixApp app() {
        return (WelmerixApp) RuntimeEnvironment.getApplication();
    }

    /** The member's profile as GET Member answers it now. */
    private static UserData profile() throws InterruptedException {
        // The reference lets the subscription callback hand its response back to this thread.
        AtomicReference<Response<UserDataResponse>> response = new AtomicReference<>();
        app().serverService.getProfile().subscribe(response::set);
        Screens.await(() -> response.get() != null);
        // Reads the profile from the response body; the callers expect a successful reply with a
        // body.
        return response.get().body().userData;
    }

    /** Restarts the stand-in server on its port with data whose alex has no birth date. */
    private static void serveAlexWithoutBirthDate() throws IOException {
        // Reads and parses the server data file as UTF-8 JSON.
        JsonObject data = new JsonParser().parse(new String(
                Files.readAllBytes(Paths.get("stubs/server-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // Removes birthDate from the userData of the first entry in members.
        data.getAsJsonArray("members").get(0).getAsJsonObject().getAsJsonObject("userData").remove("birthDate");
        Screens.serve(data);
    }

    private static HomeActivity openPaymentsTab() {
        // Clicks the bottom bar child whose index equals the PAYMENTS ordinal, so the bar's
        // children must stay in the enum's order.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.bottom_bar)).getChildAt(HomePage.PAYMENTS.ordinal()).performClick();
        return home;
    }

    /**
     * Types the same email into both fields, then uses Done on the confirmation, which submits the
     * form.
     */
    private static void savePaypal(PaypalSetupActivity paypal, String email) {
        type(paypal, R.id.et_email, email);
        type(paypal, R.id.et_confirm_email, email);
        ((EditText) paypal.findViewById(R.id.et_confirm_email)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static View row(RecyclerView list, int position) {
        // Measures at an exact 1080 by 4000 and lays out the list so it binds view holders;
        // without a layout findViewHolderForAdapterPosition returns null, and the tall height
        // keeps the positions used here on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a support row that opens a web page, and shows that page. */
    private static WebViewActivity openRow(SupportActivity support, RecyclerView actions, int position) {
        // Tapping the row starts the web view screen, which is then built from that intent.
        click(row(actions, position));
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(support).getNextStartedActivity()).setup().get();
    }

    private static WebView webView(Activity activity) {
        // Returns the web view in the screen's layout, whose loads the tests read through its
        // shadow.
        return (WebView) activity.findViewById(R.id.webview);
    }

}
