/*
 * Checks the CORS login and password reset dialogs against the password kept in the CORS tables.
 * Each dialog fragment is shown on a host screen, its fields are filled, and its OK view is
 * clicked. The result comes back through the shared listener, and any message is read from the
 * latest toast. Both dialogs use the same database, so a reset changes what later logins accept.
 */
package com.meldara.corsmanager.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.meldara.controlset.base.IDialogResultCallBackListener;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.peripheral.explorer.FileBrowserActivity;
import com.meldara.corsmanager.presenter.CorsInfoPasswordPresenterImpl;
import com.meldara.corsmanager.presenter.CorsManager;
import com.meldara.hiqiipe.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Two dialogs: the CORS login and the password reset, against the stored (encrypted) password.
 * The program's universal edition (CorsManagerFragment.isUniversalEdition, always true) offers
 * neither from its screens, so they are shown here on a host screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CorsPasswordTest {
    /**
     * A fresh folder per test means each test starts from the default password.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private AppCompatActivity host;
    /**
     * A one-element array lets the anonymous listener store a result. It is never cleared, so a
     * call that fires no callback returns the previous outcome.
     */
    private final String[] outcome = new String[1];

    private final IDialogResultCallBackListener listener = new IDialogResultCallBackListener() {
        @Override public void dialogOK(Object obj) { outcome[0] = "ok"; }
        @Override public void dialogCancel(Object obj) { outcome[0] = "cancel"; }
    };

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToastHelper.init(app);
        // As the program's start does: the CORS tables with the default password.
        new CorsManager(app, tmp.getRoot().getAbsolutePath(), "cors.db");
        CorsManager.getInstance().initTable();
        // Any of the program's base screens can host the two dialogs.
        host = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
    }

    /** Shows the login dialog as the account list does, types {@code pw} and accepts. */
    private String login(String pw) {
        CorsInfoLoginFragment f = CorsInfoLoginFragment.newInstance();
        f.setContext(host);
        f.setPresenter(new CorsInfoPasswordPresenterImpl(f));
        // The dialog is shown and the looper idled before getView, so the view exists. The
        // listener is set before the click that reports to it.
        f.show(host.getSupportFragmentManager(), "login");
        f.setDialogResultCallBackListener(listener);
        ShadowLooper.idleMainLooper();
        ((EditText) f.getView().findViewById(R.id.et_login_password)).setText(pw);
        f.getView().findViewById(R.id.tv_password_ok).performClick();
        ShadowLooper.idleMainLooper();
        return outcome[0];
    }

    /** Shows the reset dialog as the account screen does, fills the three fields and accepts. */
    private String reset(String old, String pw, String confirm) {
        CorsInfoResetPasswordFragment f = CorsInfoResetPasswordFragment.newInstance();
        f.setContext(host);
        f.setPresenter(new CorsInfoPasswordPresenterImpl(f));
        f.show(host.getSupportFragmentManager(), "reset");
        f.setDialogResultCallBackListener(listener);
        ShadowLooper.idleMainLooper();
        ((EditText) f.getView().findViewById(R.id.et_old_password)).setText(old);
        ((EditText) f.getView().findViewById(R.id.et_new_password)).setText(pw);
        ((EditText) f.getView().findViewById(R.id.et_confirm_password)).setText(confirm);
        f.getView().findViewById(R.id.tv_password_ok).performClick();
        ShadowLooper.idleMainLooper();
        return outcome[0];
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginWithDefaultPasswordThenResetAndLoginWithNewOne() {
        // A wrong password gives "cancel" with the not-correct message, while the default "123456"
        // gives "ok" with the success message.
        assertEquals("cancel", login("654321"));
        assertEquals(host.getString(R.string.toast_fragment_login_password_no_correct), toast());
        assertEquals("ok", login("123456"));
        assertEquals(host.getString(R.string.app_success), toast());

        // The reset needs the current password as the old one. Afterwards "123456" is refused and
        // "abcd1234" logs in, so the new password was stored.
        assertEquals("ok", reset("123456", "abcd1234", "abcd1234"));
        assertEquals(host.getString(R.string.toast_user_password_reset_success), toast());
        assertEquals("cancel", login("123456"));
        assertEquals("ok", login("abcd1234"));
    }

    @Test
    public void passwordRules() {
        // An empty login is refused with its own message before any password comparison.
        assertEquals("cancel", login(""));
        assertEquals(host.getString(R.string.toast_fragment_login_password_not_allow_null), toast());
        // Only the toasts are checked here, not the outcome that reset returns.
        reset("123456", "", "abcd1234");
        assertEquals(host.getString(R.string.toast_fragment_login_password_not_all_null), toast());
        // Seven characters are too short and seventeen too long, while the eight-character
        // "abcd1234" is accepted elsewhere.
        reset("123456", "abc1234", "abc1234");
        assertEquals(host.getString(R.string.toast_fragment_login_password_range), toast());
        reset("123456", "abcd1234abcd12345", "abcd1234abcd12345");
        assertEquals(host.getString(R.string.toast_fragment_login_password_range), toast());
        reset("123456", "abcd1234", "abcd1235");
        assertEquals(host.getString(R.string.toast_fragment_login_password_not_match), toast());
        // A wrong old password gives the same not-match message as a confirmation that differs
        // from the new password.
        reset("000000", "abcd1234", "abcd1234");
        assertEquals(host.getString(R.string.toast_fragment_login_password_not_match), toast());
    }
}
