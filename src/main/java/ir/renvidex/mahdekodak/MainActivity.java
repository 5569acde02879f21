/*
 * Shows a menu of five clickable layouts, and each one swaps one of five fragments into the
 * frametoshow container, with home shown first. All five fragments are created once in onCreate
 * and reused on every click, so a tab always gets back the same instance. Every tab except home
 * calls clearstack before its replace transaction.
 */
package ir.renvidex.mahdekodak;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    LinearLayout layoutaboutus,layoutproduct,layoutquestion,layouttutorial,layouthome;
    FragmentManager fm;
    /**
     * Built once per activity instance, so each replace swaps an existing object back in rather
     * than a new one.
     */
    Fragment fragmentaboutus,fragmentproduct,fragmentquestion,fragmenttutorial,fragmenthome;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        layoutaboutus = findViewById(R.id.layoutaboutus);
        layoutproduct = findViewById(R.id.layoutproduct);
        layoutquestion = findViewById(R.id.layoutquestion);
        layouttutorial = findViewById(R.id.layouttutorial);
        layouthome = findViewById(R.id.layouthome);

        fragmentaboutus = new aboutusfragment();
        fragmentproduct = new productfragment();
        fragmentquestion = new questionfragment();
        fragmenttutorial = new tutorialfragment();
        fragmenthome = new homefragment();

        // Uses the platform android.app FragmentManager to match the android.app.Fragment fields,
        // and the first replace shows home before any click happens.
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frametoshow,fragmenthome).commit();

        layouthome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other four listeners, this one does not call clearstack first.
                fm.beginTransaction().replace(R.id.frametoshow,fragmenthome).commit();
            }
        });
        layoutaboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearstack();
                fm.beginTransaction().replace(R.id.frametoshow,fragmentaboutus).commit();
            }
        });
        layouttutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearstack();
                fm.beginTransaction().replace(R.id.frametoshow,fragmenttutorial).commit();
            }
        });
        layoutproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearstack();
                fm.beginTransaction().replace(R.id.frametoshow,fragmentproduct).commit();
            }
        });
        layoutquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearstack();
                fm.beginTransaction().replace(R.id.frametoshow,fragmentquestion).commit();
            }
        });
    }

    /**
     * Checks the back-stack count on each pass, but popBackStack only queues the pop, so the count
     * does not drop during the loop. With 3 entries the loop runs 3 times and queues 3 pops.
     */
    public void clearstack(){
        // This local shadows the fm field, and both come from getFragmentManager.
        FragmentManager fm = getFragmentManager();
        for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }

}
