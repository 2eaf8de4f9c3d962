package com.belsano.examapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import org.robolectric.RuntimeEnvironment;

import com.belsano.examapplication.activity.InstructionActivity;
import com.belsano.examapplication.activity.LoginActivity;
import com.belsano.examapplication.database.AppDatabase;
import com.belsano.examapplication.database.repository.CommonDbRepo;
import com.belsano.examapplication.util.AppConstant;
import com.belsano.examapplication.util.AppSharedPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import examserver.ExamServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Starts the exam server stand-in on the address the app is pointed at (exam.server.url), and
 * gives every test the fresh process state the app would have after a new start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final File EXAM_DATA = new File("stubs/exam-server/exam-data.json");

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    protected ExamServer server;
    protected File serverDir;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        for (String field : new String[]{"instance"}) {
            setStatic(AppDatabase.class, field, null);
        }
        setStatic(AppSharedPreferences.class, "appSharedPreferences", null);
        CommonDbRepo.dataListInstance = null;
        AppConstant.myAppDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExamApplication/";
        app = RuntimeEnvironment.getApplication();
        serverDir = temporaryFolder.newFolder("server");
        server = ExamServer.start(URI.create(AppConstant.BASE_URL).getPort(), examData(), serverDir);
    }

    /** Library statics that outlive a test in the same sandbox, set back as a new process has them. */
    @Before
    public void freshLibraryState() throws Exception {
        // ButterKnife ignores clicks until a posted message turns them on again; a test that ended
        // before that message ran would leave every later click ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // FileProvider keeps the roots it read; every test's external storage is a new folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The data file the server reads; a test may give one of its own. */
    protected File examData() throws Exception {
        return EXAM_DATA;
    }

    protected AppSharedPreferences prefs() {
        return AppSharedPreferences.getsharedprefInstances(app);
    }

    protected CommonDbRepo repo() {
        return CommonDbRepo.getInstance(app);
    }

    protected void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper until the condition holds, while requests and tasks run on their threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The newest shown alert dialog with this title, waiting for it to appear. */
    protected static AlertDialog dialog(String title) {
        AlertDialog[] found = new AlertDialog[1];
        waitUntil("dialog " + title, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && dialog.isShowing() && title.equals(titleOf((AlertDialog) dialog))) {
                    found[0] = (AlertDialog) dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static boolean dialogShown(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && title.equals(titleOf((AlertDialog) dialog))) {
                return true;
            }
        }
        return false;
    }

    protected static String titleOf(AlertDialog dialog) {
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    protected static String messageOf(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Waits until the activity starts one of the given class, and returns that intent. */
    protected static Intent startedActivity(Activity activity, Class<? extends Activity> expected) {
        Intent[] found = new Intent[1];
        waitUntil("start of " + expected.getSimpleName(), () -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            while (intent != null && found[0] == null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(expected.getName())) {
                    found[0] = intent;
                }
                intent = shadowOf(activity).getNextStartedActivity();
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Signs in as the user would, on LoginActivity, and waits for InstructionActivity. */
    protected void signIn(String userName, String password) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        ((TextView) activity.findViewById(R.id.userNameEt)).setText(userName);
        ((TextView) activity.findViewById(R.id.passwordEt)).setText(password);
        activity.findViewById(R.id.loginBtn).performClick();
        startedActivity(activity, InstructionActivity.class);
        assertEquals("1", prefs().getLoginStatus());
    }

    /** What the server stand-in keeps for a student, or null. */
    protected JsonObject serverResult(String name) throws Exception {
        File file = new File(serverDir, "results/" + name + ".json");
        if (!file.exists()) {
            return null;
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
