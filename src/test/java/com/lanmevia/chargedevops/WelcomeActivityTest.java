/*
 * Drives the splash screen against OpsServer: a test may first store a sign-in as an earlier run
 * would, then lets WelcomeActivity start, waits for the screen it opens and checks what it left in
 * AppContext. signIn makes the real captcha and login calls, so the stored token is one the server
 * knows. splash idles the main looper past the splash delay before polling for the started
 * activity. OpsServer's accounts are shared objects that tests change in place, so restoreAdmin
 * puts admin back after each test.
 */
package com.lanmevia.chargedevops;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanmevia.chargedevops.data.netbean.JsonNetLogin;
import com.lanmevia.chargedevops.feature.bleconnect.BleConnectActivity;
import com.lanmevia.chargedevops.feature.operation.authorization.LoginActivity;
import com.lanmevia.chargedevops.network.ChargeUrl;
import com.lanmevia.chargedevops.util.AES;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.OpsServer;

import static com.lanmevia.chargedevops.feature.operation.PileScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private AppContext app;

    @Before
    public void setUp() {
        OpsServer.install();
        app = AppContext.getInstance();
    }

    @After
    public void restoreAdmin() {
        // start() hands back the same Account object the tests change, so resetting its fields
        // here undoes the deleted, locked and expired cases for the next test.
        OpsServer.Account admin = OpsServer.start().account("admin");
        admin.delFlag = 0;
        admin.lockFlag = 0;
        admin.expired = false;
    }

    @Test
    public void withNoSavedSignInTheSplashOpensLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Half a second in, nothing has started yet; two more seconds carry the main looper past
        // the splash delay.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(welcome).getNextStartedActivity());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aSavedSignInIsRefreshedAndOpensBleConnect() throws IOException {
        // signIn stored account type 3, so the refresh must replace both it and the token with the
        // server's answer, here type 1 for admin.
        String oldToken = signIn("admin", "admin123");

        assertEquals(BleConnectActivity.class.getName(), splash().getComponent().getClassName());
        assertNotEquals(oldToken, app.getPreToken());
        assertEquals(app.getPreToken(), app.getNetToken());
        assertEquals(1, app.getAccount());
    }

    @Test
    public void permissionTypeZeroIsSavedAsFour() throws IOException {
        signIn("maintainer", "maintain123");

        assertEquals(BleConnectActivity.class.getName(), splash().getComponent().getClassName());
        assertEquals(4, app.getAccount());
    }

    @Test
    public void aDeletedOrLockedAccountIsSignedOut() throws IOException {
        OpsServer.Account admin = OpsServer.start().account("admin");
        for (boolean deleted : new boolean[]{true, false}) {
            // Clears the flag the previous pass set, because the sign-in below needs admin usable;
            // the deleted pass runs first, then the locked one.
            restoreAdmin();
            signIn("admin", "admin123");
            admin.delFlag = deleted ? 1 : 0;
            admin.lockFlag = deleted ? 0 : 1;

            assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
            // Being signed out leaves the saved token and password as empty strings, not null.
            assertEquals("", app.getPreToken());
            assertEquals("", app.getLoginPassword());
        }
    }

    @Test
    public void aRefusedRefreshOrANetworkErrorOpensLogin() throws IOException {
        signIn("admin", "admin123");
        OpsServer.start().account("admin").expired = true;
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
        assertEquals(app.getString(R.string.login_expiration_of_account), ShadowToast.getTextOfLatestToast());

        // Points the first server address at a local port where the connection fails, so the
        // refresh ends in a network error instead of an answer.
        ChargeUrl.URLS[0][0] = "127.0.0.1:1";
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
        assertEquals(app.getString(R.string.common_tip_rusultzero), ShadowToast.getTextOfLatestToast());
    }

    /** Lets the splash run and waits for the screen it opens. */
    private static Intent splash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // peek leaves the intent queued, so the get below still returns it once the finishing
        // check has passed.
        waitFor(10_000, 5, () -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    /** Signs in at the ops server stand-in and keeps the sign-in as an earlier run of the app did; returns the token. */
    private String signIn(String name, String password) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // Fetching the captcha with randomStr 1234567 makes OpsServer issue a code, which is read
        // back through lastCode() and sent with the same randomStr in the login body.
        client.newCall(new Request.Builder().url(ChargeUrl.getFormatUrl("/code?randomStr=1234567")).build())
                .execute().close();
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("password", AES.getInstance().encrypt(password));
        body.addProperty("code", OpsServer.start().lastCode());
        body.addProperty("randomStr", "1234567");
        Request login = new Request.Builder().url(ChargeUrl.getFormatUrl("/app/mobile/login"))
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        String token = new Gson().fromJson(client.newCall(login).execute().body().string(), JsonNetLogin.class).data.token;
        // Type 3 is stored so the tests can see the splash overwrite it with the server's value.
        app.saveUserInfo(token, name, password, 7200);
        app.saveAccount(3);
        return token;
    }
}
