/*
 * Runs the library once under Robolectric and prints what each part reports. It starts with no
 * active network, initialises the manager, and sets both the app listener and the network listener
 * before anything else happens, so every later change is printed. It then classifies a list of
 * file names, switches the network three times through FastDownTest's helpers, and finally shows
 * an install toast and clicks it.
 */
package com.tamic.rx.fastdown;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.tamic.rx.fastdown.core.RxDownloadManager;
import com.tamic.rx.fastdown.listener.IDownloadListener;
import com.tamic.rx.fastdown.listener.INetStateListener;
import com.tamic.rx.fastdown.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example run of the library on Robolectric's stand-in device:
 * mvn -B -q test -Dtest=FastDownExample [-Dfiles=a.mp4,b.pdf]
 */
@RunWith(RobolectricTestRunner.class)
public class FastDownExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // A negative type clears the active network before init, so the switch to Wi-Fi below
        // counts as a change.
        FastDownTest.setNetwork(-1, null);

        // What an app does at its start
        RxDownloadManager.getInstance().init(app);
        RxDownloadManager.getInstance().setListener(new IDownloadListener() {
            public void showToast(String aText) {
                System.out.println("app showToast: " + aText);
            }

            public void onInstallFrame(String aName) {
                System.out.println("app onInstallFrame: " + aName);
            }
        });
        DLReceiver.getInstance(app).setListener(new INetStateListener() {
            public void onNetStateChange(String aOldType, String aNewType) {
                System.out.println("app onNetStateChange: " + aOldType + " -> " + aNewType);
            }
        });

        // The host's part
        String files = System.getProperty("files", "movie.mp4,song.MP3,report.pdf,setup.apk,backup.tar.gz,README");
        // The default list covers a video suffix, an upper-case suffix, a plain document, an
        // installation package, a double suffix and a name with no dot; for README, getExtension
        // returns null.
        for (String name : files.split(",")) {
            System.out.println("file " + name + ": " + DLMimeType.getInstance().getMimeType(Utils.getExtension(name))
                    + ", supported " + DLMimeType.getInstance().isSupport(name));
        }
        // Each switch sets the active network, broadcasts the change and runs the main looper, so
        // the listener's line prints before the next label.
        switchNetwork("wifi", ConnectivityManager.TYPE_WIFI, null);
        switchNetwork("mobile apn cmwap", ConnectivityManager.TYPE_MOBILE, "cmwap");
        switchNetwork("none", -1, null);

        // The one-argument call with an .apk name puts a clickable floating view in the window.
        // The looper must run before the view can be counted.
        DLToastManager.showToast("setup.apk");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("floating toasts shown: " + FastDownTest.windowViews().size() + ", clicking it");
        // get(0) throws when no view was added. The click calls onInstallFrame and removes the
        // view, so the count printed next is 0.
        FastDownTest.windowViews().get(0).performClick();
        System.out.println("floating toasts left: " + FastDownTest.windowViews().size());
    }

    private static void switchNetwork(String aLabel, int aType, String aExtraInfo) {
        System.out.println("network -> " + aLabel);
        FastDownTest.switchNetwork(aType, aExtraInfo);
    }

}
