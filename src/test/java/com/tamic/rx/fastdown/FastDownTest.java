/*
 * Robolectric tests of the library, driven the way an app and the system drive it: through
 * broadcasts and the main looper. Before each test, every singleton is reset, Wi-Fi is the active
 * network and the SD card is mounted. The listeners record what the library reports into lists,
 * and the tests assert on those lists. setNetwork, switchNetwork and windowViews are
 * package-visible so FastDownExample can reuse them.
 */
package com.tamic.rx.fastdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.tamic.rx.fastdown.content.DownLoadInfo;
import com.tamic.rx.fastdown.core.DLTaskCenter;
import com.tamic.rx.fastdown.core.RxDownloadManager;
import com.tamic.rx.fastdown.listener.IDownloadListener;
import com.tamic.rx.fastdown.listener.INetStateListener;
import com.tamic.rx.fastdown.settings.DLSettings;
import com.tamic.rx.fastdown.widget.DLToastView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FastDownTest {

    private Application mApp;
    /**
     * Texts passed to the app's showToast, in order of arrival.
     */
    private final List<String> mToasts = new ArrayList<>();
    private final List<String> mInstalled = new ArrayList<>();
    /**
     * One entry per reported change, written as "old>new".
     */
    private final List<String> mChanges = new ArrayList<>();
    private final INetStateListener mNetListener = new INetStateListener() {
        public void onNetStateChange(String aOldType, String aNewType) {
            mChanges.add(aOldType + ">" + aNewType);
        }
    };

    /** Each test is a new app process: the library's singletons are dropped, Wi-Fi and the SD card are up. */
    @Before
    public void setUp() throws Exception {
        // Every static non-final field of these classes is set to null, which drops the
        // singletons. Static finals are skipped because reflection cannot write them.
        for (Class<?> c : Arrays.asList(RxDownloadManager.class, DLReceiver.class, DLTaskCenter.class,
                DLSettings.class, DLToastManager.class)) {
            for (Field f : c.getDeclaredFields()) {
                int modifiers = f.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        mApp = RuntimeEnvironment.getApplication();
        // DLSettings reads the storage state in its constructor, so the state must be set before
        // startLibrary.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Wi-Fi is active before init, so the receiver starts from "wifi", as the "wifi>net"
        // expectations show.
        setNetwork(ConnectivityManager.TYPE_WIFI, null);
    }

    /** What an app does at its start. */
    private void startLibrary() {
        RxDownloadManager.getInstance().init(mApp);
        RxDownloadManager.getInstance().setListener(new IDownloadListener() {
            public void showToast(String aText) {
                mToasts.add(aText);
            }

            public void onInstallFrame(String aName) {
                mInstalled.add(aName);
            }
        });
        // A null context is enough here because init has already created the receiver.
        DLReceiver.getInstance(null).setListener(mNetListener);
    }

    /** A negative type means no active network. The example uses it too. */
    static void setNetwork(int aType, String aExtraInfo) {
        NetworkInfo info = null;
        if (aType >= 0) {
            // The arguments are the detailed state, the network type, the subtype, whether it is
            // available and the state. The extra info carries the APN name, such as "cmwap".
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, aType, 0, true,
                    NetworkInfo.State.CONNECTED);
            shadowOf(info).setExtraInfo(aExtraInfo);
        }
        // A null NetworkInfo means there is no active network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static void broadcast(Intent aIntent) {
        RuntimeEnvironment.getApplication().sendBroadcast(aIntent);
        // The broadcast is only queued. Running the main looper delivers it, so assertions that
        // follow see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void switchNetwork(int aType, String aExtraInfo) {
        setNetwork(aType, aExtraInfo);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    static List<View> windowViews() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        // Lists the views added to the window manager and not yet removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    @Test
    public void classifiesBySuffixByInfoAndByWhitelist() {
        startLibrary();
        DLMimeType mime = DLMimeType.getInstance();
        // "MP4" maps to VIDEO, so suffixes match regardless of case. An unknown suffix gives
        // OTHERS, and a null suffix gives null.
        assertEquals(DLMimeType.VIDEO, mime.getMimeType("MP4"));
        assertEquals(DLMimeType.OTHERS, mime.getMimeType("exe"));
        assertNull(mime.getMimeType((String) null));

        DownLoadInfo info = new DownLoadInfo();
        info.mRealName = "backup.tar.gz";
        info.mType = "";
        info.mAttribute = "";
        // Only the last suffix "gz" is used for "backup.tar.gz", which gives DED_ZIP.
        assertEquals(DLMimeType.DED_ZIP, mime.getMimeType(info));
        info.mRealName = "README";
        assertNull(mime.getMimeType(info));
        info.mRealName = "clip.bin";
        info.mAttribute = "video";
        // An unknown suffix with the attribute "video" still yields VIDEO.
        assertEquals(DLMimeType.VIDEO, mime.getMimeType(info));

        // isSupport ignores case. A name can have a type and still be unsupported, as with
        // "backup.tar.gz" here.
        assertTrue(mime.isSupport("report.PDF"));
        assertFalse(mime.isSupport("backup.tar.gz"));
        assertFalse(mime.isSupport("README"));
    }

    @Test
    public void networkChangesReachListenerAndApp() {
        startLibrary();
        // A mobile network with APN "cmnet" is reported as "net" and triggers one mobile-data
        // toast.
        switchNetwork(ConnectivityManager.TYPE_MOBILE, "cmnet");
        assertEquals(Arrays.asList("wifi>net"), mChanges);
        assertEquals(1, mToasts.size());

        // "3gwap" counts as CMWAP.
        switchNetwork(ConnectivityManager.TYPE_MOBILE, "3gwap");
        assertTrue(DLReceiver.getInstance(null).isCMWap());
        // The same APN in upper case adds no change, so mChanges gains no entry.
        switchNetwork(ConnectivityManager.TYPE_MOBILE, "3GWAP");
        // Switching to Wi-Fi is reported but shows no toast, so the count stays at 2.
        switchNetwork(ConnectivityManager.TYPE_WIFI, null);
        assertEquals(Arrays.asList("wifi>net", "net>cmwap", "cmwap>wifi"), mChanges);
        assertEquals(2, mToasts.size());

        switchNetwork(-1, null);
        assertTrue(DLReceiver.getInstance(null).isOffline());
        // Going offline adds the no-network text, which differs from the mobile text.
        assertEquals(3, mToasts.size());
        assertFalse(mToasts.get(2).equals(mToasts.get(1)));
    }

    @Test
    public void mobileNetworkWithoutExtraInfoReportsNoNet() {
        startLibrary();
        // A mobile network with no extra info is reported as "nonet", with one toast.
        switchNetwork(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(Arrays.asList("wifi>nonet"), mChanges);
        assertEquals(1, mToasts.size());
    }

    @Test
    public void onNetStatChangedSkipsTaskCenterBeforeItExists() {
        DLReceiver receiver = DLReceiver.getInstance(mApp);
        receiver.setListener(mNetListener);
        setNetwork(ConnectivityManager.TYPE_MOBILE, "ctwap");
        // Called directly, without a broadcast and without init. The listener still gets the
        // change, and the task center is not created.
        receiver.onNetStatChanged(true);
        assertEquals(Arrays.asList("wifi>ctwap"), mChanges);
        assertTrue(receiver.isCTWap());
        assertFalse(DLTaskCenter.isInited());
    }

    @Test
    public void sdCardUnmountAndMountMoveDownloadPath() {
        startLibrary();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + RxConstants.DEFAULT_PATH;
        assertEquals(path, DLSettings.getInstance(null).getDownloadPath());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // The storage state is changed before the broadcast, because the download path is rebuilt
        // from that state.
        broadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        assertNull(DLSettings.getInstance(null).getDownloadPath());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        assertEquals(path, DLSettings.getInstance(null).getDownloadPath());
    }

    @Test
    public void normalToastReachesAppWhileHintIsOnAndDismissesFloatingToast() {
        startLibrary();
        DLToastManager.showToast("x", DLToastManager.TYPE_CLICKABLE);
        shadowOf(Looper.getMainLooper()).idle();
        // A clickable toast adds exactly one floating view.
        assertEquals(1, windowViews().size());

        DLToastManager.showToast("hello", DLToastManager.TYPE_NORMAL);
        shadowOf(Looper.getMainLooper()).idle();
        // A normal toast reaches the app's listener and removes the floating view.
        assertEquals(Arrays.asList("hello"), mToasts);
        assertTrue(windowViews().isEmpty());

        // With text hints off, normal toasts no longer reach the app.
        DLSettings.getInstance(null).setTextHint(false);
        DLToastManager.showToast("quiet", DLToastManager.TYPE_NORMAL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("hello"), mToasts);
    }

    @Test
    public void installToastClickCallsOnInstallFrame() {
        startLibrary();
        DLToastManager.showToast("app.apk");
        shadowOf(Looper.getMainLooper()).idle();
        windowViews().get(0).performClick();
        // The click passes the name given to showToast to onInstallFrame, then removes the view.
        assertEquals(Arrays.asList("app.apk"), mInstalled);
        assertTrue(windowViews().isEmpty());
    }

    @Test
    public void floatingToastRemovesItselfAndDismissIsSafeWhenGone() {
        startLibrary();
        // A null callback is fine here because the view is never clicked.
        DLToastView view = new DLToastView(mApp, "x", null);
        view.showWithAnimation();
        // Ten seconds is past the 3500 ms display time, so the posted runnable has removed the
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(windowViews().isEmpty());
        // A second dismiss finds mIsShowing false and does not remove the view again.
        view.dismiss();
    }

}
