/*
 * Runs the app against Backend, which each test starts before launching, so that the launch's
 * requests already reach it, and stops afterwards. Views are found by walking the hierarchy, and
 * async work is awaited with AppStart.idle. The tests check the home categories and their clicks,
 * the question form's checks and sending, the tutorial grid's filtering and retry message,
 * multipart uploads, and that Requests shares one Volley queue and closes its progress dialogs.
 */
package ir.renvidex.mahdekodak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import ir.renvidex.mahdekodak.Classes.Requests;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home, the question form, tutorials and uploads, against the backend stand-in of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    Backend backend;
    Activity activity;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        activity = AppStart.launch();
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Collects, depth-first, every view with the given id, the root included, in child order. The
     * cast is unchecked, so the caller's element type must match the views found.
     */
    static <T extends View> List<T> found(View view, int id, List<T> into) {
        if (view.getId() == id) {
            into.add((T) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
        return into;
    }

    /** The images that Requests.imagereq loaded: the stand-in's are 32 pixels wide. */
    static boolean loaded(List<ImageView> images) {
        for (ImageView image : images) {
            if (((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != 32) {
                return false;
            }
        }
        // An empty list counts as not loaded, so idle keeps waiting until rows exist.
        return !images.isEmpty();
    }

    void tab(int id) {
        AppTest.tab(activity, id);
    }

    /**
     * Removes the active network so the app's connectivity check reports none.
     */
    void offline() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void homeShowsTheNineCategoriesOnceWithTheirImages() throws Exception {
        RecyclerView home = activity.findViewById(R.id.recyclerviewhome);
        // Ten adapter items: one header row and the nine categories.
        AppStart.idle(() -> home.getAdapter().getItemCount() == 10);
        AppStart.layout(home);
        List<TextView> titles = found(home, R.id.titlelisthome, new ArrayList<>());
        assertEquals(9, titles.size());
        assertEquals("بازی مخصوص کودکان - بیشتر", titles.get(0).getText().toString());
        assertEquals("سخنی با والدین - بیشتر", titles.get(8).getText().toString());
        List<ImageView> images = found(home, R.id.imggridview, new ArrayList<>());
        // Each category has three grid images, 27 in all, which Requests.imagereq loads
        // asynchronously.
        assertEquals(27, images.size());
        AppStart.idle(() -> loaded(images));
        assertTrue(loaded(images));

        // Category titles, grid images and the header's titlesprekk each open a web address; the
        // intents are taken in the order they were started.
        titles.get(1).performClick();
        assertEquals("http://app.example/mahdekodak/listtutorial/magic", shadowOf(activity).getNextStartedActivity().getDataString());
        images.get(0).performClick();
        assertEquals("https://app.example/mahdekodak/kodak/1", shadowOf(activity).getNextStartedActivity().getDataString());
        home.findViewById(R.id.titlesprekk).performClick();
        assertEquals("http://app.example/mahdekodak/listtutorial/magic", shadowOf(activity).getNextStartedActivity().getDataString());

        // Leaving home and returning reloads it, and the count must still be 10, so the categories
        // are not appended twice.
        tab(R.id.layoutproduct);
        tab(R.id.layouthome);
        RecyclerView again = activity.findViewById(R.id.recyclerviewhome);
        AppStart.idle(() -> again.getAdapter().getItemCount() > 1);
        assertEquals(10, again.getAdapter().getItemCount());
    }

    @Test
    public void questionIsCheckedSentAndAnswered() throws Exception {
        tab(R.id.layoutquestion);
        EditText title = activity.findViewById(R.id.texttitlequestion);
        EditText content = activity.findViewById(R.id.textcontentmessagequestion);
        EditText phone = activity.findViewById(R.id.textphonenumberquestion);
        View send = activity.findViewById(R.id.btnsendquestion);
        // The form is checked in order: title, then content, then phone. Each failing check shows
        // its own toast and stops the send.
        send.performClick();
        assertEquals("لطفا عنوان را وارد کنید", ShadowToast.getTextOfLatestToast());
        title.setText("خواب کودک");
        send.performClick();
        assertEquals("لطفا متن را وارد کنید", ShadowToast.getTextOfLatestToast());
        content.setText("کودک من دیر می‌خوابد");
        // Ten digits, and eleven characters that include a letter, are both rejected; only eleven
        // digits pass.
        for (String wrong : new String[]{"0912345678", "0912345678a"}) {
            phone.setText(wrong);
            send.performClick();
            assertEquals("لطفا شماره همراه خود را به صورت عدد و به همراه 0 وارد کنید", ShadowToast.getTextOfLatestToast());
        }
        phone.setText("09123456789");
        send.performClick();
        // The toast with Backend's reply appears only after the request comes back, hence the wait
        // on its opening word.
        AppStart.idle(() -> ShadowToast.getTextOfLatestToast().startsWith("پرسش"));
        assertEquals("پرسش شماره 1 با عنوان «خواب کودک» دریافت شد", ShadowToast.getTextOfLatestToast());
        // Backend stored the question JSON parsed from the form's data field, so its fields can be
        // read back.
        assertEquals(1, backend.questions.size());
        JSONObject received = backend.questions.get(0);
        assertEquals("کودک من دیر می‌خوابد", received.getString("content"));
        assertEquals("09123456789", received.getString("phonenumber"));

        // Offline, the send stops with the no-network toast and Backend still holds one question.
        offline();
        send.performClick();
        assertEquals("عدم وجود شبکه", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.questions.size());
    }

    @Test
    public void tutorialsGridOpensWebImagesOnlyAndAsksForARetry() throws Exception {
        tab(R.id.layouttutorial);
        GridView grid = activity.findViewById(R.id.gridviewtutorial);
        // The tutorial list that Backend serves gives three grid items.
        AppStart.idle(() -> grid.getAdapter().getCount() == 3);
        AppStart.layout(grid);
        List<ImageView> images = found(grid, R.id.imggridview, new ArrayList<>());
        AppStart.idle(() -> loaded(images));
        assertTrue(loaded(images));
        // Clicking position 1 opens that item's image address as a browsable VIEW intent.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://tutorials.example/img/green.png", opened.getDataString());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));

        // Replacing the entry in Backend.lists changes what the next visit to the tab receives. A
        // file-scheme image still makes a grid item, but clicking it starts nothing.
        backend.lists.put("tutorials.example/api/listquestion", "{\"status\":\"ok\",\"listnews\":[{\"id\":\"9\",\"image\":\"file:///sdcard/a.png\"}]}");
        tab(R.id.layouthome);
        tab(R.id.layouttutorial);
        GridView again = activity.findViewById(R.id.gridviewtutorial);
        AppStart.idle(() -> again.getAdapter().getCount() > 0);
        assertEquals(1, again.getAdapter().getCount());
        again.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An error status makes the tab show the retry toast instead of a grid.
        backend.lists.put("tutorials.example/api/listquestion", "{\"status\":\"error\"}");
        tab(R.id.layouthome);
        tab(R.id.layouttutorial);
        AppStart.idle(() -> "مجددا تلاش کنید.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("مجددا تلاش کنید.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadSendsTheDataAndTheFile() throws Exception {
        // Seven bytes, the size Backend must report for the file part.
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, 1, 2});
        List<String> answers = new ArrayList<>();
        Requests req = new Requests(activity);
        // Both uploads run at once, so their answers may come back in either order. The unknown
        // path is answered with 404, and the callback then gets "error".
        req.gettingrequestmultipart(false, "https://app.example/api/upload", "نقاشی", Files.readAllBytes(file.toPath()), file,
                (code, respo) -> answers.add(code + " " + respo));
        req.gettingrequestmultipart(false, "https://app.example/api/nothing", "x", new byte[1], file,
                (code, respo) -> answers.add(code + " " + respo));
        AppStart.idle(() -> answers.size() == 2);
        assertTrue(answers.get(0), answers.contains("404 error"));
        String ok = answers.get(answers.get(0).startsWith("200") ? 0 : 1);
        // Backend echoes the data field and each file part. The file part is named digits plus
        // .png, not the temp file's name, and its size is 7.
        assertTrue(ok, ok.matches("200 data=نقاشی; file \\d+\\.png \\(7 bytes\\);"));

        offline();
        req.gettingrequestmultipart(false, "https://app.example/api/upload", "x", new byte[1], file,
                (code, respo) -> answers.add(code + " " + respo));
        // Offline, the callback gets 500 and the no-network text at once, with no idle needed.
        assertEquals("500 عدم وجود شبکه", answers.get(2));
    }

    /**
     * Counts live Volley NetworkDispatcher threads by class name; each queue that is started adds
     * its own dispatchers.
     */
    static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().equals("com.android.volley.NetworkDispatcher")).count();
    }

    @Test
    public void requestsShareOneQueueCloseEachDialogAndGiveUpOnAStall() throws Exception {
        List<String> answers = new ArrayList<>();
        // A first image request makes sure the shared queue exists before the baseline count is
        // taken.
        new Requests(activity).imagereq(new ImageView(activity), "https://app.example/img/red.png");
        long threads = dispatchers();
        int dialogs = ShadowDialog.getShownDialogs().size();
        Requests req = new Requests(activity);
        req.gettingrequest(true, "https://app.example/api/mainquestion", null, (code, respo) -> answers.add(code + ""));
        req.gettingrequest(true, "https://tutorials.example/api/listquestion", null, (code, respo) -> answers.add(code + ""));
        AppStart.idle(() -> answers.size() == 2);
        assertEquals("[200, 200]", answers.toString());
        // Each request with the true flag showed one dialog, and every dialog has been dismissed
        // by the time both answers arrive.
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }

        // A loopback socket with a backlog of 1 that is never accepted: the connection is made but
        // no reply ever comes, so the request must time out and report "404 error".
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            req.gettingrequest(false, "http://127.0.0.1:" + silent.getLocalPort() + "/", null, (code, respo) -> answers.add(code + " " + respo));
            AppStart.idle(() -> answers.size() == 3);
        }
        assertEquals("[200, 200, 404 error]", answers.toString());
        // No new dispatcher threads means every Requests instance used the same queue.
        assertEquals(threads, dispatchers());
    }
}
