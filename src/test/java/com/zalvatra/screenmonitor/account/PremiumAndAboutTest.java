/*
 * Covers the premium purchase screen, the list of recommended apps on the about screen, and two
 * screens that refuse to open on this build, all under Robolectric. Payment is simulated through
 * orderPaid, which writes a consumed order into preferences and into the order database. The
 * recommendation feed comes from a local RecommendServer whose URL is passed through a system
 * property. await polls and settles the main thread so that work done on background threads can
 * finish, and after each test the default locale and that property are restored.
 */
package com.zalvatra.screenmonitor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvatra.screenmonitor.AppRunner;
import com.zalvatra.screenmonitor.LockScreens;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.db.entity.PayOrder;
import com.zalvatra.screenmonitor.mvp.entity.AppRecommend;
import com.zalvatra.screenmonitor.mvp.entity.MyUser;
import com.zalvatra.screenmonitor.mvp.ui.activity.AboutActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.AccountPayActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.ContactUsActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.MyAppsActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.WelcomeActivityN;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import appfeed.RecommendServer;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import unnamed.Initializer;
import unnamed.RecommendPresenter;

@RunWith(RobolectricTestRunner.class)
public class PremiumAndAboutTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is created, before the test changes it, so restore can put
     * it back.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void unlockedWithANumberPassword() {
        AppRunner.numberPasswordSet();
        PrefsUtils.putBoolean("unlock", false);
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
        System.clearProperty(RecommendPresenter.URL_SETTING);
    }

    /** Lets background work finish and its results reach the main thread. */
    private static void await(BooleanSupplier done) {
        // Polls up to 100 times with a 50 ms sleep each time, about five seconds in all, and
        // settles the main looper each round so that posted results are delivered; the final
        // assertion fails the test if the condition never holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // await declares no checked exceptions, so an interrupt fails the test as an
                // unchecked exception.
                throw new IllegalStateException(e);
            }
            LockScreens.settle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void signIn() {
        MyUser user = new MyUser();
        user.setUsername("buyer@example.com");
        user.setEmail("buyer@example.com");
        user.setPassword("secret1");
        // Sign-up leaves the new user signed in, and the purchase tests then expect that user to
        // have VIP level 0.
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser result, BmobException e) {
            }
        });
        LockScreens.settle();
    }

    @Test
    public void premiumScreenStaysUnpaidAndAsksToSignInFirst() {
        Activity main = AppRunner.start(new Intent(context, SafeBoxActivity.class));
        shadowOf(main).clickMenuItem(R.id.menu_account_pay);
        Activity pay = AppRunner.next(main);
        assertTrue(pay instanceof AccountPayActivity);
        // Tapping pay while signed out starts the welcome screen.
        LockScreens.click(pay.findViewById(R.id.pay_btn));
        assertEquals(WelcomeActivityN.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        signIn();
        LockScreens.allowNextTap();
        LockScreens.click(pay.findViewById(R.id.pay_btn));
        LockScreens.settle();
        // Even when signed in, tapping pay without a completed purchase leaves the user at level 0
        // and not upgraded.
        assertFalse(AppHelper.isUpgradeUser());
        assertEquals(0, BmobUser.getCurrentUser(MyUser.class).getVipLevel());
    }

    /** The store's side of a completed purchase, set by the test: a consumed order. */
    private void orderPaid(String orderId) {
        // Writes the three pieces of state that the test treats as a completed purchase: the
        // consumed flag, the last order id and a matching order row.
        PrefsUtils.putBoolean("consumed_order", true);
        PrefsUtils.putString("last_pay_order_id_us", orderId);
        Initializer.getInstance().savePayOrder(new PayOrder(null, orderId, System.currentTimeMillis(), 1, 2, 3));
    }

    @Test
    public void aPaidOrderUpgradesTheAccountAndAnAbnormalOrderIdIsRefused() {
        signIn();
        // An order id that is not shaped like a store order id is refused: the account is not
        // upgraded and the stored id is cleared.
        orderPaid("123.456");
        Activity pay = AppRunner.start(new Intent(context, AccountPayActivity.class).putExtra("extra_pay_way", 3));
        LockScreens.click(pay.findViewById(R.id.already_pay_tv));
        LockScreens.settle();
        assertEquals(0, BmobUser.getCurrentUser(MyUser.class).getVipLevel());
        // The default of x means an empty result can only come from an empty string being stored,
        // not from the key being removed.
        assertEquals("", PrefsUtils.getString("last_pay_order_id_us", "x"));

        orderPaid("GPA.3312-5538-1290-77541");
        LockScreens.allowNextTap();
        LockScreens.click(pay.findViewById(R.id.already_pay_tv));
        // The upgrade completes off the main thread, so await polls until the level reaches 2.
        await(() -> BmobUser.getCurrentUser(MyUser.class).getVipLevel() == 2);
        assertTrue(AppHelper.isUpgradeUser());
        assertEquals("GPA.3312-5538-1290-77541", BmobUser.getCurrentUser(MyUser.class).getOrderId());
        // After a successful purchase the consumed flag is reset to false and the pay status of
        // the order row becomes 1.
        assertFalse(PrefsUtils.getBoolean("consumed_order", true));
        assertEquals(1, Initializer.getInstance().getPayOrder("GPA.3312-5538-1290-77541").getPayStatus());
    }

    private AppRecommend app(String name, String pkg) {
        AppRecommend app = new AppRecommend();
        app.setAppName(name);
        app.setDescription(name + " app");
        app.setDownloadUrl("https://apps.example/" + pkg);
        try {
            // packageName is written by reflection on the declared field; a failure to find or set
            // it fails the test.
            java.lang.reflect.Field field = AppRecommend.class.getDeclaredField("packageName");
            field.setAccessible(true);
            field.set(app, pkg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return app;
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void aboutListsTheRecommendedAppsAndRetriesAFailedFetch() throws IOException {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        List<AppRecommend> apps = new ArrayList<>();
        apps.add(app("Notes", "com.example.notes"));
        // One entry carries this app's own package; the list later holds 2 of the 3 entries, so
        // the app leaves itself out.
        apps.add(app("Self", "com.zalvatra.screenmonitor"));
        apps.add(app("Clock", "com.example.clock"));
        RecommendServer server = new RecommendServer(apps);
        String url = server.start();
        // The server is stopped right after starting, so its URL points at nothing that listens
        // and the first fetch fails.
        server.stop();
        System.setProperty(RecommendPresenter.URL_SETTING, url);

        // nothing answers: the error view shows, and its tap asks again
        AboutActivity about = (AboutActivity) AppRunner.start(new Intent(context, AboutActivity.class));
        RecyclerView list = about.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Once the failed fetch returns, the adapter's empty view becomes visible.
        await(() -> adapter.getEmptyView() != null && adapter.getEmptyView().getVisibility() == View.VISIBLE);

        server = new RecommendServer(apps);
        // A fresh server on a new URL; tapping the error view fetches again from whatever URL the
        // property now holds.
        System.setProperty(RecommendPresenter.URL_SETTING, server.start());
        adapter.getEmptyView().findViewById(R.id.error_view).performClick();
        // Waits for two items and a bound first row, so the list has been laid out before any row
        // is clicked.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        server.stop();
        assertEquals(View.VISIBLE, about.findViewById(R.id.android_links_tv).getVisibility());

        // Position 1 is the third supplied app, because the entry with this app's own package was
        // dropped; clicking it opens that app's download URL.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://apps.example/com.example.clock", shadowOf(about).getNextStartedActivity().getDataString());

        // The rating menu shows a dialog with star views, and the feedback link starts a SENDTO
        // intent.
        shadowOf(about).clickMenuItem(R.id.love_us);
        assertNotNull(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.star_iv5));
        LockScreens.click(about.findViewById(R.id.suggestion_feedback_tv));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(about).getNextStartedActivity().getAction());
    }

    @Test
    public void versionCheckHasNoUpdateSource() {
        // Fetching the latest version throws IOException, and the about screen hides the update
        // link and shows version 1.0.
        assertThrows(IOException.class, AppHelper::fetchLatestVersion);
        Activity about = AppRunner.start(new Intent(context, AboutActivity.class));
        assertEquals(View.GONE, about.findViewById(R.id.version_update_tv).getVisibility());
        assertEquals(about.getString(R.string.app_version, "1.0"), ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
    }

    @Test
    public void contactUsIsRefusedByItsIntegrityCheckOnThisBuild() {
        // Starting this screen is expected to throw a RuntimeException.
        assertThrows(RuntimeException.class, () -> AppRunner.start(new Intent(context, ContactUsActivity.class)));
    }

    @Test
    public void myAppsIsRefusedByItsIntegrityCheckOnThisBuild() {
        // As with the contact screen, starting this screen is expected to throw a
        // RuntimeException.
        assertThrows(RuntimeException.class, () -> AppRunner.start(new Intent(context, MyAppsActivity.class)));
    }
}
