/*
 * Shows three hard-coded recommended apps in a vertical RecyclerView, and a tap on a row opens
 * that app's download URL through BrowserLauncher. initView sets the toolbar title and builds the
 * list. initView, initData, initListener and getLayoutId each run the same self-check. It hashes
 * the first signing certificate into lowercase MD5 hex, then compares versionCode to 39 and
 * compares versionName, the application class name and the hash with values held in Base64
 * strings. On the first mismatch it opens a fixed link with ACTION_VIEW and ends the process with
 * an exit code particular to that method. Checked exceptions from the check are rethrown unchecked
 * through sneakyThrow.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Base64;

import butterknife.BindView;

import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.mvp.entity.AppRecommend;
import com.zalvatra.screenmonitor.mvp.ui.adapter.AppRecommendAdapter;
import com.zalvatra.screenmonitor.utils.BrowserLauncher;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

public class MyAppsActivity
        extends BaseActivity {

    /**
     * Filled by MyAppsActivity_ViewBinding and assigned again in initRecyclerView.
     */
    @BindView(R.id.kn)
    RecyclerView mMyAppsRecyclerView;

    /**
     * Created in initRecyclerView; setItemClickListener and loadRecommendedApps both need it to be
     * non-null first.
     */
    AppRecommendAdapter mAdapter;




    private void initRecyclerView() {
        // Looks the view up directly, so the list is set up even when the ButterKnife binding has
        // not filled the field yet.
        mMyAppsRecyclerView = findViewById(R.id.kn);
        mMyAppsRecyclerView.setHasFixedSize(true);
        mMyAppsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMyAppsRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        // The adapter must exist before loadRecommendedApps, which calls setNewData on it, and
        // before setItemClickListener.
        mAdapter = new AppRecommendAdapter();
        loadRecommendedApps();
        mMyAppsRecyclerView.setAdapter(mAdapter);
        setItemClickListener();
        // With nested scrolling off, the list scrolls together with an enclosing scrolling parent
        // instead of on its own.
        mMyAppsRecyclerView.setNestedScrollingEnabled(false);
        mMyAppsRecyclerView.setHasFixedSize(true);
        mMyAppsRecyclerView.setFocusable(false);
    }

    /**
     * Each tap resolves the row's AppRecommend and opens its download URL, with this activity as
     * the context.
     */
    private void setItemClickListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AppRecommend item = null;
            // Any exception from the lookup or the cast, such as a ClassCastException for an item
            // of another type, is logged and the tap is ignored.
            try {
                item = (AppRecommend) adapter.getItem(position);
            } catch (Exception e) {
                Logger.logError(e.toString());
                return;
            }
            // A null item is dropped, so getDownloadUrl is never called on null.
            if (item == null) {
                return;
            }
            Logger.logDebug("position: " + position + " ,item：" + item.toString());
            BrowserLauncher.openUrl(this, item.getDownloadUrl());
        });
    }


    /**
     * Builds a fixed list of three entries in display order. Each entry takes its name and
     * description from string resources, an icon from mipmap and a literal store URL. setNewData
     * then replaces whatever the adapter held.
     */
    private void loadRecommendedApps() {
        List<AppRecommend> list = new ArrayList<>();
        AppRecommend recommend = new AppRecommend();
        recommend.setAppName(getString(R.string.sa));
        recommend.setIconId(R.mipmap.b6);
        recommend.setDescription(getString(R.string.sb));
        recommend.setDownloadUrl("https://www.coolapk.com/apk/160076");
        list.add(recommend);

        recommend = new AppRecommend();
        recommend.setAppName(getString(R.string.ct));
        recommend.setIconId(R.mipmap.av);
        recommend.setDescription(getString(R.string.cu));
        recommend.setDownloadUrl("https://www.coolapk.com/apk/174485");
        list.add(recommend);

        recommend = new AppRecommend();
        recommend.setAppName(getString(R.string.d1));
        recommend.setIconId(R.mipmap.a9);
        recommend.setDescription(getString(R.string.d2));
        recommend.setDownloadUrl("https://www.coolapk.com/apk/180555");
        list.add(recommend);

        mAdapter.setNewData(list);
    }

    /**
     * Sets the title and list first, then runs the self-check. If the check fails, the UI has been
     * built but the process exits right away.
     */
    @Override
    public void initView() {
        toolbar.setTitle(R.string.nt);

        initRecyclerView();

        // Integrity check: version, application class and signing certificate MD5;
        // on any mismatch a link is opened and the process exits.
        try {
            // Package data is read through the application instance, so the check looks at this
            // app's own package whichever activity runs it.
            Context context = App.getInstance();
            Signature[] sign = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures;
            // Only the first signature is hashed. An empty signatures array throws
            // ArrayIndexOutOfBoundsException, which the outer catch rethrows.
            byte[] cert = sign[0].toByteArray();
            StringBuilder sb = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            byte[] digested = digest.digest(cert);
            // Turns the 16 digest bytes into 32 lowercase hex characters. The 0xFF mask makes a
            // negative byte such as -1 give 255, which becomes "ff" rather than "ffffffff". A
            // one-digit result gets a leading zero: byte 10 becomes "a" and is then written as
            // "0a".
            for (int i = 0; i < digested.length; i++) {
                if (Integer.toHexString(0xFF & digested[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & digested[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & digested[i]));
                }
            }
            try {
                PackageInfo info = App.getInstance().getPackageManager()
                        .getPackageInfo(App.getInstance().getPackageName(), 0);
                String versionName = info.versionName;
                // The first of four checks. Each failed check opens the link and calls
                // System.exit(50), so later checks in this method do not run.
                if (39 != info.versionCode) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Each Base64 string is decoded, split on '|' and the second field kept, so
                    // for "x|y" the value used is "y". A string with no '|' would throw
                    // ArrayIndexOutOfBoundsException, which is rethrown as it stands.
                    intent.setData(Uri.parse(new String(Base64.decode("LTE2MjQ2NDkwMjZ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1NjcmVlbk1vbml0b3JEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(50);
                }
                // Compares the kept field with versionName. Because equals is called on the
                // decoded text, a null versionName counts as a mismatch and does not throw.
                if (!new String(Base64.decode("MTExMzA2ODk1MXwxLjUuMw==", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE2MjQ2NDkwMjZ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1NjcmVlbk1vbml0b3JEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(50);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // NameNotFoundException is passed on unchanged to the outer catch, which rethrows
                // it unchecked.
                throw e;
            }
            // Compares with the fully qualified runtime class name of the application object, so a
            // subclass of App would not match.
            if (!new String(Base64.decode("MjAwMjkzODI5M3xjb20uaGxkLnNjcmVlbm1vbml0b3IuQXBw", Base64.DEFAULT)).split("\\|")[1]
                    .equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTE2MjQ2NDkwMjZ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1NjcmVlbk1vbml0b3JEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(50);
            }
            // Compares with the lowercase hex digest built above. An uppercase expected value
            // would never match.
            if (!new String(Base64.decode("MjU2NDY3NjMzfGMwZDk1NGY1MWQ4YTQxYTlmMDJjMjY2MjM4NTkyOTU0", Base64.DEFAULT)).split("\\|")[1].equals(sb.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTE2MjQ2NDkwMjZ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1NjcmVlbk1vbml0b3JEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(50);
            }
        } catch (Exception e) {
            // Exceptions such as NameNotFoundException or NoSuchAlgorithmException leave initView
            // unchecked, with no wrapping, through sneakyThrow.
            throw sneakyThrow(e);
        }


    }

    /**
     * Repeats the initView self-check with its own encoded strings. A failure here exits with code
     * 41, which tells it apart from the other three methods.
     */
    @Override
    public void initData() {
        try {
            Context context = App.getInstance();
            Signature[] sign = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures;
            // An empty signatures array throws here and is rethrown by the outer catch.
            byte[] cert = sign[0].toByteArray();
            StringBuilder sb = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            byte[] digested = digest.digest(cert);
            // The same hex encoding as in initView; each byte gives two characters.
            for (int i = 0; i < digested.length; i++) {
                if (Integer.toHexString(0xFF & digested[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & digested[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & digested[i]));
                }
            }
            try {
                PackageInfo info = App.getInstance().getPackageManager()
                        .getPackageInfo(App.getInstance().getPackageName(), 0);
                String versionName = info.versionName;
                if (39 != info.versionCode) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTQ5NDk1NTM4M3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvU2NyZWVuTW9uaXRvckRvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    // Exit code 41 marks a failed check in initData.
                    System.exit(41);
                }
                if (!new String(Base64.decode("MTI3ODA4MTY3MXwxLjUuMw==", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTQ5NDk1NTM4M3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvU2NyZWVuTW9uaXRvckRvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(41);
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw e;
            }
            if (!new String(Base64.decode("LTE1MTk3MTE1MjJ8Y29tLmhsZC5zY3JlZW5tb25pdG9yLkFwcA==", Base64.DEFAULT)).split("\\|")[1]
                    .equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTQ5NDk1NTM4M3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvU2NyZWVuTW9uaXRvckRvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k", Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(41);
            }
            if (!new String(Base64.decode("MTI5NDYzNDIwOHxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT)).split("\\|")[1].equals(sb.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTQ5NDk1NTM4M3xodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvU2NyZWVuTW9uaXRvckRvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k", Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(41);
            }
        } catch (Exception e) {
            // Rethrown unchecked, so initData does not need a throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Runs the same four checks again, exiting with code 51. No listeners are registered here;
     * item clicks are wired in setItemClickListener.
     */
    @Override
    public void initListener() {
        try {
            Context context = App.getInstance();
            Signature[] sign = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures;
            byte[] cert = sign[0].toByteArray();
            StringBuilder sb = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            byte[] digested = digest.digest(cert);
            // The same zero-padded lowercase hex encoding as in the other three checks.
            for (int i = 0; i < digested.length; i++) {
                if (Integer.toHexString(0xFF & digested[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & digested[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & digested[i]));
                }
            }
            try {
                PackageInfo info = App.getInstance().getPackageManager()
                        .getPackageInfo(App.getInstance().getPackageName(), 0);
                String versionName = info.versionName;
                if (39 != info.versionCode) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE2MTMxOTQxMDh8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1NjcmVlbk1vbml0b3JEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    // Exit code 51 marks a failed check in initListener.
                    System.exit(51);
                }
                if (!new String(Base64.decode("LTg0NzA5OTUxOHwxLjUuMw==", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE2MTMxOTQxMDh8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1NjcmVlbk1vbml0b3JEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(51);
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw e;
            }
            if (!new String(Base64.decode("MTQ0MDkxNzc0MXxjb20uaGxkLnNjcmVlbm1vbml0b3IuQXBw", Base64.DEFAULT)).split("\\|")[1]
                    .equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTE2MTMxOTQxMDh8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1NjcmVlbk1vbml0b3JEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(51);
            }
            if (!new String(Base64.decode("LTczODcxNDUxOHxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT)).split("\\|")[1].equals(sb.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTE2MTMxOTQxMDh8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1NjcmVlbk1vbml0b3JEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(51);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Runs the self-check before returning the layout id. R.layout.ao is returned only when no
     * check fails and no exception is thrown, because System.exit does not return normally.
     */
    @Override
    public int getLayoutId() {
        try {
            Context context = App.getInstance();
            Signature[] sign = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures;
            byte[] cert = sign[0].toByteArray();
            StringBuilder sb = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            byte[] digested = digest.digest(cert);
            // The same encoding as in the other checks; the result must be 32 lowercase characters
            // for the final comparison to match.
            for (int i = 0; i < digested.length; i++) {
                if (Integer.toHexString(0xFF & digested[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & digested[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & digested[i]));
                }
            }
            try {
                PackageInfo info = App.getInstance().getPackageManager()
                        .getPackageInfo(App.getInstance().getPackageName(), 0);
                String versionName = info.versionName;
                if (39 != info.versionCode) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE2MDQwNjgyNDB8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1NjcmVlbk1vbml0b3JEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    // Exit code 56 marks a failed check in getLayoutId.
                    System.exit(56);
                }
                if (!new String(Base64.decode("LTE2MjUyODE5Mzh8MS41LjM=", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE2MDQwNjgyNDB8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1NjcmVlbk1vbml0b3JEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(56);
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw e;
            }
            if (!new String(Base64.decode("LTcwNTc1Mzc2MXxjb20uaGxkLnNjcmVlbm1vbml0b3IuQXBw", Base64.DEFAULT)).split("\\|")[1]
                    .equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTE2MDQwNjgyNDB8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1NjcmVlbk1vbml0b3JEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(56);
            }
            if (!new String(Base64.decode("LTc0NTM4ODg5OXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT)).split("\\|")[1].equals(sb.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTE2MDQwNjgyNDB8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1NjcmVlbk1vbml0b3JEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(56);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
        // Reached only when all four comparisons match.
        return R.layout.ao;
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so it never throws ClassCastException and the
        // original throwable propagates as is. The RuntimeException return type lets callers write
        // throw sneakyThrow(e), so the compiler sees the branch end.
        throw (T) thrown;
    }


}
