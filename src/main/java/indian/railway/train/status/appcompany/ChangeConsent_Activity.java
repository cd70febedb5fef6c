/*
 * Shows two radio buttons tied to the stored ad consent and saves a new value as soon as the
 * selection changes. The stored value is read once to preselect a button and written on each
 * change, so there is no separate save step.
 */
package indian.railway.train.status.appcompany;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.Toast;

/**
 * Lets the user choose personalized or non-personalized ads. The choice is stored as the int
 * "ads_const" in the "pref_ads" preferences: 0 personalized, 1 non-personalized. Each screen reads
 * it when it is created.
 */
public class ChangeConsent_Activity extends AppCompatActivity {

    SharedPreferences spref;
    RadioGroup consent_group;
    private Toolbar animtoolbar;
    private AppCompatTextView txt_toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_consent);
        animtoolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_toolbar_title = (AppCompatTextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf"));

        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        consent_group = (RadioGroup) findViewById(R.id.consent_group);
        // check runs before the listener is attached, so preselecting the stored choice neither
        // writes it back nor shows the toast. A missing key reads as 0, which means personalized.
        consent_group.check(spref.getInt("ads_const", 0) == 0 ? R.id.personalized : R.id.non_personalized);
        consent_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than personalized stores 1. apply writes in the background, and
                // screens that are already open keep the value they read when they were created.
                spref.edit().putInt("ads_const", checkedId == R.id.personalized ? 0 : 1).apply();
                Toast.makeText(getApplicationContext(), "Saved, used from the next screen you open", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
