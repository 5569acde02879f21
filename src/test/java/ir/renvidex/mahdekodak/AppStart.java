package ir.renvidex.mahdekodak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here: Robolectric, the host, launches the manifest's launcher activity, with
 * the backend stand-in of stubs/ answering its requests, and the home screen is printed.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the launch, so the activity's first requests already reach it.
        Backend backend = Backend.start();
        Activity activity = launch();
        RecyclerView home = activity.findViewById(R.id.recyclerviewhome);
        // The adapter holds only the header row until the home list has been answered.
        idle(() -> home.getAdapter().getItemCount() > 1);
        // Without a layout pass the RecyclerView has no child rows to print.
        layout(home);
        for (int tab : new int[]{R.id.layouthome, R.id.layoutaboutus, R.id.layoutproduct, R.id.layoutquestion, R.id.layouttutorial}) {
            // Each tab's first child must be a TextView, or the cast throws.
            System.out.println("[" + ((TextView) ((ViewGroup) activity.findViewById(tab)).getChildAt(0)).getText() + "]");
        }
        print(home);
        backend.stop();
    }

    static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The activity that the manifest names for MAIN/LAUNCHER, created, started and shown. */
    static Activity launch() throws ClassNotFoundException {
        // resolveActivity gives null when no launcher activity matches, and the next step then
        // throws.
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
    }

    /** Runs the main looper until done holds, while Volley answers on its own threads. */
    static void idle(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds of 10 ms, about 15 s, then it returns quietly and the caller's
        // assertion reports the failure.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more pass runs callbacks posted just as done became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A measure and layout pass on a phone-sized screen, so that lists make their rows. */
    static void layout(View view) {
        // Exact specs fix a 1080 × 4000 size whatever the views ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }
}
