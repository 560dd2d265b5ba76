package com.si.ahmedabadheritage;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.si.ahmedabadheritage.classes.Constants;
import com.si.ahmedabadheritage.classes.GlobalApplication;
import com.si.ahmedabadheritage.classes.SiCommon;
import com.si.ahmedabadheritage.classes.SyncMasterValues;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import stubservers.StubServers;

/** The device and host steps the tests share. */
public final class AppTestSupport {

    /**
     * A device as a user has it: storage mounted, storage and location allowed, online, the
     * servers' replacements running, and no copy of the database yet.
     */
    public static void prepareDevice() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        GlobalApplication.bNetworkStatus = true;
        GlobalApplication.bCanSyncComplete = false;
        GlobalApplication.bCanStartService = true;
        StubServers.start();
        File folder = new File(Constants.PACKEGEDIRECTORYPATH);
        if (folder.exists()) {
            Files.walk(folder.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }

    public static HomeActivity launchHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** Does the host's part for the sync HomeActivity started: runs the service with its intent. */
    public static void runStartedSync() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        IntentServiceController.of(new SyncMasterValues(), intent).create().handleIntent();
        idle();
    }

    /** A first launch online, with the sync done: the copied database holds the server's records. */
    public static HomeActivity launchHomeAndSync() throws IOException {
        prepareDevice();
        HomeActivity home = launchHome();
        runStartedSync();
        return home;
    }

    public static List<HashMap<String, String>> query(String sql) {
        return new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).getList(sql);
    }

    public static void execute(String sql) {
        new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).executeQuery(sql);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
