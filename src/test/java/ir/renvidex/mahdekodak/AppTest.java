/*
 * Launches the app through AppStart.launch and drives it by clicking views and draining the main
 * looper. It then checks which fragment sits in frametoshow, the about text, the product links and
 * the guide activity's rows. Each test launches its own activity and starts no Backend.
 */
package ir.renvidex.mahdekodak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, the tabs, the Skype guide, about us and the products. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The fragment now placed in the frametoshow container, or null if there is none.
     */
    static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.frametoshow);
    }

    /**
     * Idling the main looper after the click lets the posted fragment transaction run before the
     * caller inspects the result.
     */
    static void tab(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void startShowsHomeAndEachTabSwapsItsScreenIn() throws Exception {
        Activity activity = AppStart.launch();
        assertTrue(activity instanceof MainActivity);
        assertTrue(shown(activity) instanceof homefragment);
        tab(activity, R.id.layoutaboutus);
        assertTrue(shown(activity) instanceof aboutusfragment);
        tab(activity, R.id.layoutproduct);
        assertTrue(shown(activity) instanceof productfragment);
        tab(activity, R.id.layoutquestion);
        assertTrue(shown(activity) instanceof questionfragment);
        tab(activity, R.id.layouttutorial);
        assertTrue(shown(activity) instanceof tutorialfragment);
        tab(activity, R.id.layouthome);
        assertTrue(shown(activity) instanceof homefragment);
        // the header row once, as on the first visit
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerviewhome)).getAdapter().getItemCount());
    }

    @Test
    public void aboutUsShowsTheAboutText() throws Exception {
        Activity activity = AppStart.launch();
        tab(activity, R.id.layoutaboutus);
        // The about fragment's root view is itself the TextView that holds the about string.
        assertEquals(activity.getString(R.string.aboutus), ((TextView) shown(activity).getView()).getText().toString());
    }

    @Test
    public void eachProductOpensTheProductsPage() throws Exception {
        Activity activity = AppStart.launch();
        tab(activity, R.id.layoutproduct);
        // All three product views open the same address with ACTION_VIEW; getNextStartedActivity
        // pops each intent, so each pass of the loop sees only its own.
        for (int id : new int[]{R.id.layoutproduct, R.id.layoutproductsecond, R.id.layoutproductthird}) {
            shown(activity).getView().findViewById(id).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("http://app.example/ng", opened.getDataString());
        }
    }

    @Test
    public void skypeGuideFromTheHomeHeader() throws Exception {
        Activity activity = AppStart.launch();
        RecyclerView home = activity.findViewById(R.id.recyclerviewhome);
        // Layout must come first so the RecyclerView creates the header row that holds
        // linearfirst.
        AppStart.layout(home);
        home.findViewById(R.id.linearfirst).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(Skype.class.getName(), guide.getComponent().getClassName());

        Skype skype = Robolectric.buildActivity(Skype.class, guide).setup().get();
        ListView lv = skype.findViewById(R.id.lv);
        // There are 18 rows: row 0 goes back, rows 1 to 16 alternate text and image, and row 17
        // holds the link.
        assertEquals(18, lv.getAdapter().getCount());
        View back = lv.getAdapter().getView(0, null, lv);
        assertEquals("بازگشت به صفحه قبل", ((TextView) back.findViewById(R.id.textlayouttext)).getText().toString());
        for (int i = 1; i < 17; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            // Odd rows show their text layout and even rows their image layout; no row before 17
            // shows the link layout.
            int shown = i % 2 == 1 ? R.id.layouttext : R.id.layoutimage;
            assertEquals(View.VISIBLE, row.findViewById(shown).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.layoutlink).getVisibility());
        }
        lv.getAdapter().getView(17, null, lv).findViewById(R.id.linklayoutlink).performClick();
        assertEquals("https://skype.com", shadowOf(skype).getNextStartedActivity().getDataString());
        // The back row's text finishes the guide activity rather than starting another.
        back.findViewById(R.id.textlayouttext).performClick();
        assertTrue(skype.isFinishing());
    }
}
