/*
 * Shows a train's running status as a list of stops, parsed from a JSON string passed in the
 * "getdetail" intent extra. onCreate sets up an optional banner ad whose request type depends on a
 * saved preference, then the toolbar, then parses the JSON. A response_code of "200" fills
 * parallel static arrays from the "route" array and hands them to a list adapter; other codes only
 * show a toast. The static arrays are shared state that each successful parse replaces, and index
 * j in every array describes the same stop. The options menu opens rating, sharing, contact,
 * privacy and consent actions, and checks connectivity through isOnline before rating and sharing.
 */
package indian.railway.train.status.appcompany;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import indian.railway.train.status.appcompany.adapter.Livetraindetailedlist;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Livetraindetailed extends AppCompatActivity {

	private ListView listView;

	/**
	 * Parallel per-stop arrays that are public and static, so they outlive this activity instance
	 * and any class can read them; each "200" parse allocates new arrays sized to the route
	 * length.
	 */
	public static String[] trainreached, stncode, stnname, act_arrival,
			act_departure, sch_arrival, sch_departure, late_by;
	public static String[] no;
	public static String[] t_name;
	Context context;
	private Toolbar animtoolbar;
	private AppCompatTextView txt_toolbar_title;
	/**
	 * Raw JSON text from the "getdetail" extra, parsed once in onCreate.
	 */
	String livetrain;
	String train_name;
	SharedPreferences spref;
	RelativeLayout layout;
	/**
	 * Ad request mode from the "pref_ads" preferences: 0 builds a plain request, and any other
	 * value adds the non-personalized extras.
	 */
	int ads_const;

	// Extras that request non-personalized ads

	public Bundle getNonPersonalizedAdsBundle() {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_train_status_detail_list);
		// The default of 0 applies when "ads_const" was never written, so a fresh install takes
		// the plain-request branch.
		spref = getSharedPreferences("pref_ads",
				Context.MODE_PRIVATE);

		ads_const = spref.getInt("ads_const", 0);
		layout = findViewById(R.id.adView);

		// Ads are built only when the global flag is on; any exception while creating or loading
		// the banner is caught and ignored, so the toolbar and list setup below still run without
		// an ad.
		if (AppCompany_const.isActive_adMob) {
			try {
				// Both branches create the same SMART_BANNER view in the adView container; only
				// the request extras differ.
				if (ads_const == 0) {
					AdView adView = new AdView(this);
					adView.setAdSize(AdSize.SMART_BANNER);
					adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
					layout.addView(adView);

					AdRequest request = new AdRequest.Builder().build();
					adView.loadAd(request);

				} else {
					AdView adView = new AdView(this);
					adView.setAdSize(AdSize.SMART_BANNER);
					adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
					layout.addView(adView);

					AdRequest request = new AdRequest.Builder()
							.addNetworkExtrasBundle(AdMobAdapter.class,
									getNonPersonalizedAdsBundle()).build();
					adView.loadAd(request);
				}
			} catch (Exception e) {

			}
		}
		// Kept for the menu handlers, which build the store link from context.getPackageName().
		context = this;
		animtoolbar = findViewById(R.id.toolBar);
		setSupportActionBar(animtoolbar);
		// setSupportActionBar has just installed the toolbar, so getSupportActionBar is non-null
		// here; the up arrow arrives as android.R.id.home in onOptionsItemSelected, and the
		// default title is hidden because txt_toolbar_title is used instead.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
		Typeface custom_type = Typeface.createFromAsset(getAssets(),
				"Roboto-Medium.ttf");
		txt_toolbar_title.setTypeface(custom_type);

		Intent i = getIntent();
		livetrain = i.getStringExtra("getdetail");
		train_name = i.getStringExtra("tname");
		listView = findViewById(R.id.mylist);

		try {

			// Creating JSONObject from String
			JSONObject jsonobj = new JSONObject(livetrain);

			// Android's getString turns a numeric value into its text, so both 200 and "200" match
			// the checks below; the matches are exact, so any other text falls to the final "Try
			// Again" branch.
			String response_code = jsonobj.getString("response_code");

			if (response_code.equals("200")) {
				JSONArray jsonarr = jsonobj.getJSONArray("route");

				// All arrays get the route's length; an empty "route" gives zero-length arrays and
				// a list with no rows.
				trainreached = new String[jsonarr.length()];
				stncode = new String[jsonarr.length()];
				stnname = new String[jsonarr.length()];
				act_arrival = new String[jsonarr.length()];
				act_departure = new String[jsonarr.length()];
				sch_arrival = new String[jsonarr.length()];
				sch_departure = new String[jsonarr.length()];
				late_by = new String[jsonarr.length()];

				no = new String[jsonarr.length()];

				// A missing key in any element throws JSONException and ends the loop. The static
				// arrays have already been replaced by then, holding earlier entries and nulls
				// after, no adapter is set, and the catch below shows a message.
				for (int j = 0; j < jsonarr.length(); j++) {
					JSONObject jsonObj = jsonarr.getJSONObject(j);

					trainreached[j] = jsonObj.getString("has_arrived");
					JSONObject station1 = jsonObj.getJSONObject("station");
					stncode[j] = station1.getString("code");
					stnname[j] = station1.getString("name");
					act_arrival[j] = jsonObj.getString("actarr");
					act_departure[j] = jsonObj.getString("actdep");
					sch_arrival[j] = jsonObj.getString("scharr");
					sch_departure[j] = jsonObj.getString("schdep");
					late_by[j] = jsonObj.getString("latemin");
				}

				// The arrays are passed in the order the adapter's constructor expects, and they
				// share one length, so row j reads the same stop from each.
				listView.setAdapter(new Livetraindetailedlist(Livetraindetailed.this,
						stncode, stnname, t_name, act_arrival, act_departure,
						sch_arrival, sch_departure, late_by, trainreached));

			} else if (response_code.equals("410")) {
				// Non-200 codes set no adapter, and the static arrays keep whatever an earlier
				// successful parse left in them.
				Toast.makeText(getApplicationContext(),
						"Flushed PNR / PNR not yet generated", Toast.LENGTH_SHORT)
						.show();
			} else if (response_code.equals("510")) {
				Toast.makeText(getApplicationContext(),
						"Train not scheduled to run on the given date",
						Toast.LENGTH_SHORT).show();
			} else if (response_code.equals("404")) {
				Toast.makeText(getApplicationContext(),
						"Service Down / Source not responding",
						Toast.LENGTH_SHORT).show();
			} else if (response_code.equals("204")) {
				Toast.makeText(getApplicationContext(),
						"Sorry, Railway Server Busy, Try Again", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Any unlisted code, including non-numeric text, gets this generic message.
				Toast.makeText(getApplicationContext(), "Try Again",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON, a missing "response_code" or "route", or a bad route entry all end
			// here with the same message as an unknown code.
			Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		finish();

	}

	/**
	 * Returning true makes the inflated menu visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		switch (item.getItemId()) {

			case R.id.rate:

				// When offline, only a toast is shown, and the item still counts as handled.
				if (isOnline()) {

					// The link ends with the running package name; a package "a.b" gives
					// ".../details?id=a.b".
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ context.getPackageName()));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {

					Toast.makeText(getApplicationContext(),
							"No Internet Connection..", Toast.LENGTH_SHORT).show();
				}
				return true;

			case R.id.share:

				// Same connectivity gate as rating; the chooser makes the user pick a target app
				// on every share.
				if (isOnline()) { // connected to the internet

					Intent share = new Intent(android.content.Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_TEXT,
							"Hi! I'm using a Indian Rail Enquiry application. Check it out:"
									+ "http://play.google.com/store/apps/details?id="
									+ context.getPackageName());
					share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(Intent.createChooser(share, "Share with Friends"));

				} else {
					Toast.makeText(getApplicationContext(),
							"No Internet Connection..", Toast.LENGTH_SHORT).show();
				}

				return true;

			case R.id.contact:

				// The "message/rfc822" type narrows the chooser to mail-capable apps; subject and
				// body start empty, and no connectivity check is made.
				Intent email = new Intent(Intent.ACTION_SEND);
				email.setType("message/rfc822");
				email.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "feedback@railapp.example" });
				email.putExtra(Intent.EXTRA_SUBJECT, "");
				email.putExtra(Intent.EXTRA_TEXT, "");
				// When no app can handle the intent, the ActivityNotFoundException is ignored and
				// the item still returns true.
				try {
					startActivity(Intent.createChooser(email, "Send mail..."));
				} catch (ActivityNotFoundException ex) {

				}

				return true;

			case R.id.privacy:

				Intent privacy = new Intent(this,
						Privacy_Policy_activity.class);

				// FLAG_ACTIVITY_CLEAR_TOP: if the privacy screen is already in this task, the
				// activities above it are cleared rather than a second copy being stacked.
				privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(privacy);

				return true;

			case R.id.change_consent:

				Intent consent = new Intent(this, ChangeConsent_Activity.class);
				consent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(consent);
				return true;

			case android.R.id.home:
				// app icon in action bar clicked; close this screen
				finish();
				// Closing this activity returns to whatever screen started it.
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Returns false when there is no active network (getActiveNetworkInfo gives null); a network
	 * that is still connecting counts as online, so true does not promise a working connection.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

}
