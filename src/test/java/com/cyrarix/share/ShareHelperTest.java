/*
 * Robolectric tests for ShareHelper's chooser. They check which installed share targets it offers,
 * how text, one image or several images are packed into the send intent, and which FileProvider
 * authority ShareContext settles on. Installed apps are faked with Screens.install, which
 * registers an activity accepting ACTION_SEND of text/plain. The chooser that show() starts is
 * read back as the application's next started activity.
 */
package com.cyrarix.share;

import static com.cyrarix.waterpower.Screens.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.cyrarix.share.shareBase.SharePlatforms;
import com.cyrarix.waterpower.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    /**
     * The activity class names of the share types serve both to install fake apps and to check the
     * component names that the chooser carries.
     */
    static final String QQ = SharePlatforms.ShareTypeQQ.getType();
    static final String WECHAT = SharePlatforms.ShareTypeWechat.getType();
    final Application app = RuntimeEnvironment.getApplication();
    // shares start from a screen of the app
    final Activity screen = Screens.main();

    /**
     * Two paths in the shared storage folder. The files are never written; the tests only check
     * the Uris built from the paths.
     */
    String[] images() {
        File dir = Screens.storage();
        return new String[]{new File(dir, "a.jpg").getPath(), new File(dir, "b.jpg").getPath()};
    }

    @Test
    public void textGoesToTheRequestedInstalledPlatformsOnly() {
        install("com.tencent.mobileqq", QQ);
        install("com.tencent.mm", WECHAT);
        install("com.sina.weibo", SharePlatforms.ShareTypeSina.getType());
        // Three apps are installed but two are requested, so the third must not appear anywhere in
        // the chooser.
        new ShareHelper(screen).share("标题", "内容", "选择").withPlatforms(SharePlatforms.ShareTypeQQ, SharePlatforms.ShareTypeWechat).show();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals("选择", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // The chooser carries one target as EXTRA_INTENT and the rest as initial intents, so two
        // platforms leave exactly one extra. The test accepts them in either order.
        assertEquals(1, others.length);
        String second = ((Intent) others[0]).getComponent().getClassName();
        assertTrue(first.getComponent().getClassName().equals(QQ) ? second.equals(WECHAT) : second.equals(QQ));
        assertEquals(Intent.ACTION_SEND, first.getAction());
        assertEquals("text/plain", first.getType());
        assertEquals("内容", first.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("标题", first.getStringExtra(Intent.EXTRA_SUBJECT));
        // A text-only share carries no stream extra.
        assertNull(first.getParcelableExtra(Intent.EXTRA_STREAM));

        // An empty image array still makes a plain text share, and a null chooser title does not
        // stop it.
        new ShareHelper(screen).share("标题", "内容", null).image(new String[0]).withPlatforms(SharePlatforms.ShareTypeQQ).show();
        assertEquals("text/plain", Screens.shared().getType());
    }

    @Test
    public void nothingOpensWithoutARequestedInstalledPlatform() {
        // With no requested app installed, show starts nothing at all, not even an empty chooser.
        new ShareHelper(screen).share("标题", "内容", null).withPlatforms(SharePlatforms.ShareTypeQQ).show();
        assertNull(shadowOf(app).getNextStartedActivity());
        // An installed app that was not requested does not count either.
        install("com.sina.weibo", SharePlatforms.ShareTypeSina.getType());
        new ShareHelper(screen).share("标题", "内容", null).withPlatforms(SharePlatforms.ShareTypeQQ).show();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void severalImagesGoAsOneMultipleShare() {
        install("com.tencent.mobileqq", QQ);
        new ShareHelper(screen).share("标题", "内容", null).image(images()).withPlatforms(SharePlatforms.ShareTypeQQ).show();
        Intent shared = Screens.shared();
        // Two images become one ACTION_SEND_MULTIPLE whose streams are FileProvider content Uris
        // in input order. Paths under the shared storage folder appear under external/ in those
        // Uris.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shared.getAction());
        assertEquals("image/jpeg", shared.getType());
        ArrayList<Uri> streams = shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.cyrarix.waterpower.fileprovider/external/a.jpg", streams.get(0).toString());
        assertEquals("content://com.cyrarix.waterpower.fileprovider/external/b.jpg", streams.get(1).toString());
    }

    @Test
    public void wechatMomentsGetTheirOwnIntent() {
        install("com.tencent.mm", WECHAT);
        String[] images = images();
        new ShareHelper(screen).share("标题", "内容", null).image(images).withPlatforms(SharePlatforms.ShareTypeWechatMoment).show();
        Intent moments = Screens.shared();
        // ShareTypeWechatMoment is addressed directly by component. It keeps file: Uris rather
        // than content Uris, and its text goes under the Kdescription extra.
        assertEquals(SharePlatforms.ShareTypeWechatMoment.getType(), moments.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, moments.getAction());
        assertEquals("内容", moments.getStringExtra("Kdescription"));
        ArrayList<Uri> streams = moments.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(new File(images[1])), streams.get(1));
    }

    @Test
    public void initTakesTheDeclaredProvidersAuthority() {
        ProviderInfo other = new ProviderInfo();
        other.name = "com.cyrarix.waterpower.OtherProvider";
        other.authority = "com.cyrarix.waterpower.other";
        other.packageName = app.getPackageName();
        shadowOf(app.getPackageManager()).addOrUpdateProvider(other);
        // The authority is preset to a wrong value, so the assertion shows that init overwrote it.
        // The second provider registered above must not be the one taken.
        ShareContext.authorities = "other";
        ShareContext.init(app);
        assertEquals("com.cyrarix.waterpower.fileprovider", ShareContext.authorities);
    }
}
