/*
 * Shows the contact screen and repeats one self-check of the installed package in each of four
 * overridden hooks: verifySigningCert, getLayoutId, initView and verifyBuildIntegrity. Each copy
 * hashes the first signing certificate with MD5 into lowercase hex. It then compares that hex, the
 * application context's class name, versionName and versionCode against decoded constants and the
 * literal 45. Any mismatch sets a flag and builds a view intent. Every exception raised along the
 * way leaves the hook through rethrowUnchecked with its original type, so the hook ends instead of
 * returning.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;

import java.security.MessageDigest;

public class ContactUsActivity extends BaseActivity {

    /**
     * Bound by ButterKnife from contact_gp_group; initView dereferences it, so the view must be
     * bound before initView runs.
     */
    @BindView(R.id.contact_gp_group)
    LinearLayout mContactGpGroup;

    /**
     * Bound from contact_chinese_group; initView sets it to GONE, which also removes its space
     * from the layout.
     */
    @BindView(R.id.contact_chinese_group)
    LinearLayout mContactChineseGroup;

    @Override
    public void verifySigningCert() {
        // Each flag ends true when its check fails, not when it passes; all start false, and a
        // path that throws never reads them.
        boolean signatureVerified = false, appNameVerified = false, versionCodeVerified = false;
        try {
            Context appContext = App.getAppContext();
            // Only the first entry of signatures is hashed; if that array were empty, index 0
            // would throw and the outer catch would rethrow it.
            byte[] certificateEncoded = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();

            StringBuilder hexString = new StringBuilder();
            // getInstance can throw the checked NoSuchAlgorithmException, which reaches the outer
            // catch.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(certificateEncoded);
            byte[] digest = md5.digest();
            // Builds two lowercase hex digits per byte, 32 characters for the 16-byte MD5 digest:
            // byte 0x0A masks to 10, toHexString gives "a", and the prepended "0" makes "0a"; byte
            // -1 masks to 255 and gives "ff".
            for (int i = 0; i < digest.length; i++) {
                String hexStr;
                // The & 0xFF mask maps a negative byte into 0..255, so toHexString never sees a
                // sign-extended int such as "ffffffff".
                if (Integer.toHexString((digest[i] & 0xFF)).length() == 1) {
                    hexString.append("0");
                    hexStr = Integer.toHexString((digest[i] & 0xFF));
                } else {
                    hexStr = Integer.toHexString((digest[i] & 0xFF));
                }
                hexString.append(hexStr);
            }

            // The inner catch rethrows NameNotFoundException unchanged, so it ends up in the outer
            // catch like any other exception.
            try {
                Context applicationContext = App.getAppContext();
                // The value compared is the runtime class name of the context App.getAppContext
                // returns, not the package name.
                String PROJECT_NAME = App.getAppContext().getClass().getName();
                // True when the context's class name differs from the text after '|' in the first
                // decoded constant, or the hex digest differs from that in the second; ||
                // short-circuits, so the digest compare runs only when the name matches.
                signatureVerified = (!new String(Base64.decode("MTk3MTc5NzA5fGNvbS5obGQuc2NyZWVubW9uaXRvci5BcHA=", 0)).split("\\|")[1].equals(PROJECT_NAME)) || (!new String(Base64.decode("LTE5MjU3NTIwNzJ8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", 0)).split("\\|")[1].equals(hexString.toString()));
                // Flags 0 requests no extra data; only versionCode and versionName are read from
                // the result.
                PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
                int versionCodeC = packageInfo.versionCode;
                String versionNameC = packageInfo.versionName;
                // split("\\|")[1] keeps the text between the first and any second '|'; a decoded
                // string without '|' would make index 1 throw. A null versionName never equals, so
                // the flag ends true.
                appNameVerified = (!new String(Base64.decode("LTIzNTQ1MDM1MHwxLjcuMQ==", 0)).split("\\|")[1].equals(versionNameC));
                // True for any versionCode other than 45.
                versionCodeVerified = (45 != versionCodeC);
            } catch (PackageManager.NameNotFoundException e) {
                throw e;
            }
            // On a mismatch a view intent is only built, never started
            if (signatureVerified || appNameVerified || versionCodeVerified) {
                new Intent(Intent.ACTION_VIEW).setData(Uri.parse(new String(Base64.decode("MTQwMzc3ODU2OXxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvU2NyZWVuTW9uaXRvckRvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k", 0)).split("\\|")[1]));
            }
        } catch (Exception e) {
            // rethrowUnchecked always throws; the throw keyword here only lets the compiler see
            // that the method ends.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public int getLayoutId() {
        // Runs the same check as verifySigningCert, with different constant strings, before the
        // layout id is returned.
        boolean signatureVerified = false, appNameVerified = false, versionCodeVerified = false;
        try {
            Context appContext = App.getAppContext();
            byte[] certificateEncoded = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();

            StringBuilder hexString = new StringBuilder();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(certificateEncoded);
            byte[] digest = md5.digest();
            for (int i = 0; i < digest.length; i++) {
                String hexStr;
                if (Integer.toHexString((digest[i] & 0xFF)).length() == 1) {
                    hexString.append("0");
                    hexStr = Integer.toHexString((digest[i] & 0xFF));
                } else {
                    hexStr = Integer.toHexString((digest[i] & 0xFF));
                }
                hexString.append(hexStr);
            }

            try {
                Context applicationContext = App.getAppContext();
                String PROJECT_NAME = App.getAppContext().getClass().getName();
                // Same two comparisons as in verifySigningCert; a failed name match skips the
                // digest compare.
                signatureVerified = (!new String(Base64.decode("LTUwNjgyMDQ3MXxjb20uaGxkLnNjcmVlbm1vbml0b3IuQXBw", 0)).split("\\|")[1].equals(PROJECT_NAME)) || (!new String(Base64.decode("LTkyODk1MzcxMnxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", 0)).split("\\|")[1].equals(hexString.toString()));
                PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
                int versionCodeC = packageInfo.versionCode;
                String versionNameC = packageInfo.versionName;
                appNameVerified = (!new String(Base64.decode("MTY5Nzc2MTY5NXwxLjcuMQ==", 0)).split("\\|")[1].equals(versionNameC));
                versionCodeVerified = (45 != versionCodeC);
            } catch (PackageManager.NameNotFoundException e) {
                throw e;
            }
            // Whatever the flags hold, control falls through to the return below; this branch
            // changes no state.
            if (signatureVerified || appNameVerified || versionCodeVerified) {
                new Intent(Intent.ACTION_VIEW).setData(Uri.parse(new String(Base64.decode("LTE4NTMzNzI4NzZ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L1NjcmVlbk1vbml0b3JEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", 0)).split("\\|")[1]));
            }
        } catch (Exception e) {
            throw rethrowUnchecked(e);
        }
        // Reached only when nothing above threw; the layout id does not depend on the check's
        // outcome.
        return R.layout.activity_contact_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // toolbar comes from BaseActivity; the title is read from a string resource.
        toolbar.setTitle(R.string.contact_us);
        // The two contact groups are switched unconditionally: the Chinese one is hidden, the
        // other shown.
        mContactChineseGroup.setVisibility(View.GONE);
        mContactGpGroup.setVisibility(View.VISIBLE);
        // The check runs after the views are set, so an exception here leaves the title and
        // visibility already applied.
        boolean signatureVerified = false, appNameVerified = false, versionCodeVerified = false;
        try {
            Context appContext = App.getAppContext();
            byte[] certificateEncoded = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();

            StringBuilder hexString = new StringBuilder();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(certificateEncoded);
            byte[] digest = md5.digest();
            for (int i = 0; i < digest.length; i++) {
                String hexStr;
                if (Integer.toHexString((digest[i] & 0xFF)).length() == 1) {
                    hexString.append("0");
                    hexStr = Integer.toHexString((digest[i] & 0xFF));
                } else {
                    hexStr = Integer.toHexString((digest[i] & 0xFF));
                }
                hexString.append(hexStr);
            }

            try {
                Context applicationContext = App.getAppContext();
                String PROJECT_NAME = App.getAppContext().getClass().getName();
                signatureVerified = (!new String(Base64.decode("LTEyODk0MzkxOHxjb20uaGxkLnNjcmVlbm1vbml0b3IuQXBw", 0)).split("\\|")[1].equals(PROJECT_NAME)) || (!new String(Base64.decode("LTEwNDA5MTYxMTF8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", 0)).split("\\|")[1].equals(hexString.toString()));
                PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
                int versionCodeC = packageInfo.versionCode;
                String versionNameC = packageInfo.versionName;
                appNameVerified = (!new String(Base64.decode("MTkzNTc0MjEyNHwxLjcuMQ==", 0)).split("\\|")[1].equals(versionNameC));
                versionCodeVerified = (45 != versionCodeC);
            } catch (PackageManager.NameNotFoundException e) {
                throw e;
            }
            // The flags change nothing visible; initView returns normally on any mismatch.
            if (signatureVerified || appNameVerified || versionCodeVerified) {
                new Intent(Intent.ACTION_VIEW).setData(Uri.parse(new String(Base64.decode("LTg4NTkyNTYzMnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvU2NyZWVuTW9uaXRvckRvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k", 0)).split("\\|")[1]));
            }
        } catch (Exception e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public void verifyBuildIntegrity() {
        // A fourth copy of the same check whose flags are also unused afterwards, so only a thrown
        // exception is observable to the caller.
        boolean signatureVerified = false, appNameVerified = false, versionCodeVerified = false;
        try {
            Context appContext = App.getAppContext();
            byte[] certificateEncoded = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();

            StringBuilder hexString = new StringBuilder();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(certificateEncoded);
            byte[] digest = md5.digest();
            for (int i = 0; i < digest.length; i++) {
                String hexStr;
                if (Integer.toHexString((digest[i] & 0xFF)).length() == 1) {
                    hexString.append("0");
                    hexStr = Integer.toHexString((digest[i] & 0xFF));
                } else {
                    hexStr = Integer.toHexString((digest[i] & 0xFF));
                }
                hexString.append(hexStr);
            }

            try {
                Context applicationContext = App.getAppContext();
                String PROJECT_NAME = App.getAppContext().getClass().getName();
                // Same name-then-digest comparison as the other copies, against this method's own
                // constant strings.
                signatureVerified = (!new String(Base64.decode("NzU2MzQyNDMzfGNvbS5obGQuc2NyZWVubW9uaXRvci5BcHA=", 0)).split("\\|")[1].equals(PROJECT_NAME)) || (!new String(Base64.decode("LTEyNDk0MzMzMTF8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", 0)).split("\\|")[1].equals(hexString.toString()));
                PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
                int versionCodeC = packageInfo.versionCode;
                String versionNameC = packageInfo.versionName;
                appNameVerified = (!new String(Base64.decode("LTM0NTIxMTY2N3wxLjcuMQ==", 0)).split("\\|")[1].equals(versionNameC));
                versionCodeVerified = (45 != versionCodeC);
            } catch (PackageManager.NameNotFoundException e) {
                throw e;
            }
            if (signatureVerified || appNameVerified || versionCodeVerified) {
                new Intent(Intent.ACTION_VIEW).setData(Uri.parse(new String(Base64.decode("NDE3OTY2OTc1fGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9TY3JlZW5Nb25pdG9yRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=", 0)).split("\\|")[1]));
            }
        } catch (Exception e) {
            // Any failure, checked or not, leaves the method here with its original exception
            // type.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased and never checked at runtime, so the original Throwable is
        // thrown as is; callers infer T as RuntimeException, which spares them a throws clause.
        throw (T) thrown;
    }
}
