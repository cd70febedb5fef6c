/*
 * Main menu screen: nine tiles each open one train enquiry screen, a toolbar menu offers rating,
 * sharing, contact, privacy and consent screens, and ads are shown around the navigation. onCreate
 * reads a stored ad-consent value, creates a banner and one reusable interstitial, then wires the
 * tiles. A tile tap stores its tile number in ad_code and shows the interstitial if one has
 * loaded; the ad listener's close or load-failure callback then reads ad_code to open the matching
 * screen. So ad_code is the state shared between the click handlers and the listener. When no
 * interstitial is ready, the tap opens its screen at once, and each tile's navigation shows a
 * toast instead when isOnline reports no network.
 */
package indian.railway.train.status.appcompany;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    private Toolbar animtoolbar;
    /**
     * Set to this activity near the end of onCreate. The menu handlers use it only to read the
     * package name for the store link, which is safe because menu clicks come after onCreate.
     */
    Context context;

    /**
     * Tile containers, in the order of the tile numbers 1 to 9 kept in ad_code: train status, PNR,
     * arrivals, seat, between stations, fare, route, cancelled and rescheduled trains.
     */
    LinearLayout lin_train_status, lin_pnr_status, lin_train_arrival, lin_seat, lin_btw_station
            , lin_fare, lin_route, lin_cancle_train, lin_reschedul_train;

    /**
     * Labels inside the tiles, plus the screen title. onCreate gives all ten the same font from
     * the app's assets.
     */
    TextView txt_train_status, txt_pnr_status, txt_train_arrival, txt_seat, txt_btw_station
            , txt_fare, txt_route, txt_cancle_train, txt_reschedual_train, txt_title;
    /**
     * Preferences file pref_ads. This class only reads ads_const from it, once in onCreate.
     */
    SharedPreferences spref;
    /**
     * Ad consent choice read in onCreate, 0 when never stored. 0 sends ad requests without extras;
     * any other value, for example 1, adds the non-personalized extras bundle to both the banner
     * and the interstitial. A change made elsewhere takes effect here only the next time onCreate
     * runs.
     */
    int ads_const;
    /**
     * One interstitial object reused for the whole activity. Each close starts a fresh load into
     * this same object.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Container with id adView that receives the banner built in code. It stays empty when ads are
     * off or the ad setup throws.
     */
    RelativeLayout layout;
    /**
     * Tile whose screen waits for the interstitial to close, from 1 to 9, and 0 when no screen
     * waits. The click handlers write it, and it goes back to 0 once the screen has been opened.
     */
    int ad_code;

    /**
     * Starts an asynchronous load into mInterstitialAd. The result arrives later through the
     * listener set in onCreate, so isLoaded turns true only after a successful load. Both branches
     * register the same test-device id and differ only in the extras: with ads_const 0 the request
     * is plain, with any other value the npa bundle is attached. It needs the ad unit id, so it is
     * called only after setAdUnitId.
     */
    private void requestNewInterstitial() {
        if (ads_const==0) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);

        }
        else
        {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mInterstitialAd.loadAd(adRequest);

        }
    }

    /**
     * Builds a new extras bundle with npa set to "1", which the AdMob adapter reads as a request
     * for non-personalized ads. A fresh bundle is made per call, so no two requests share one.
     */
    public Bundle getNonPersonalizedAdsBundle(){
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop on. The window has to draw system bar
        // backgrounds and must not keep a translucent status bar, or the color does not show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.color2));
        }
        // The layout must be set before any findViewById below, including the banner container, or
        // those lookups return null.
        setContentView(R.layout.activity_main);

        spref=getSharedPreferences("pref_ads",MODE_PRIVATE);
        // Read before the ad setup because both the first interstitial request and the banner
        // request depend on it.
        ads_const=spref.getInt("ads_const",0);

        // Created before the ads check. When ads are off it gets no ad unit and no load, so
        // isLoaded stays false and every tap takes the direct branch that opens the screen without
        // an ad.
        mInterstitialAd = new InterstitialAd(this);
        layout=(RelativeLayout)findViewById(R.id.adView);

        // All ad setup sits inside one try. An exception there skips the rest of the ad setup but
        // not the toolbar and tile wiring after it, so the tiles still work without ads.
        if(AppCompany_const.isActive_adMob)
        {
            try
            {
                mInterstitialAd.setAdUnitId(AppCompany_const.INTRESTITIAL_AD_PUB_ID);
                // The listener is attached before the first requestNewInterstitial call below, so
                // the callbacks of that first load already reach it.
                mInterstitialAd.setAdListener(new AdListener() {
                    // Runs when the user dismisses a shown interstitial. ad_code still holds the
                    // tapped tile, because a tap resets it only when no ad is shown. For example,
                    // a tap on the fare tile sets 6 and calls show(); on close, branch 6 opens
                    // Trainfare. ad_code holds a single value, so at most one branch matches.
                    public void onAdClosed() {
                        // Load the next interstitial, then open the screen that was chosen
                        requestNewInterstitial();

                        if (ad_code==1)
                        {
                            // The network check runs when the ad closes, not when the tile was
                            // tapped, so a connection lost while the ad was showing gives the
                            // toast instead of the screen.
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Livetrain.class);
                                // CLEAR_TOP: if this screen is already in the task, the activities
                                // above it are finished instead of a second copy being stacked on
                                // top.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (ad_code==2)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,PNRstatus.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (ad_code==3)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Train_arrivals.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (ad_code==4)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Seatavailability.class);
                                // The seat screen gets an empty trainname extra on every path that
                                // opens it.
                                intent.putExtra("trainname","");
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (ad_code==5)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Trainbetweenstations.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (ad_code==6)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Trainfare.class);
                                // Like the seat screen, the fare screen always gets trainname as
                                // an empty string.
                                intent.putExtra("trainname","");
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }

                        }
                        if (ad_code==7)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Trainroute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (ad_code==8)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Cancelledtrains.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (ad_code==9)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Rescheduledtrains.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Clearing the pending tile here means a later callback for the same
                        // interstitial finds nothing to open, so one tap opens its screen only
                        // once.
                        ad_code=0;


                    }
                    // Runs on any failed load, including the preload started in onCreate and the
                    // loads after a tap. ad_code is 0 then, since the tapped screen has already
                    // opened, so none of the branches below match and no screen opens again.
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // Code to be executed when an ad request fails.
                        if (ad_code==1)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Livetrain.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        // These branches mirror onAdClosed tile for tile, including the online
                        // check and the empty trainname extras for tiles 4 and 6. Changing where a
                        // tile leads means editing it in both callbacks and in that tile's click
                        // handler.
                        if (ad_code==2)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,PNRstatus.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (ad_code==3)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Train_arrivals.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (ad_code==4)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Seatavailability.class);
                                intent.putExtra("trainname","");
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (ad_code==5)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Trainbetweenstations.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (ad_code==6)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Trainfare.class);
                                intent.putExtra("trainname","");
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }

                        }

                        if (ad_code==7)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Trainroute.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (ad_code==8)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Cancelledtrains.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (ad_code==9)
                        {
                            if(isOnline())
                            {
                                Intent intent=new Intent(MainActivity.this,Rescheduledtrains.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                // First load, started in onCreate so an interstitial may be ready by the first
                // tap. Until it has loaded, taps go straight to their screens.
                requestNewInterstitial();

                // The banner follows the same ads_const choice as the interstitial, but its
                // requests register no test device.
                if(ads_const==0)
                {
                    // Size and ad unit must both be set before loadAd. The view is placed in the
                    // container before its load starts, so it shows as soon as the ad arrives.
                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(AdSize.SMART_BANNER);
                    mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();

                    mAdView.loadAd(adRequest);

                }
                else
                {
                    // Same banner as above, with the npa extras attached to its request.
                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(AdSize.SMART_BANNER);
                    mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                            .build();

                    mAdView.loadAd(adRequest);

                }


            }
            catch(Exception e)
            {}
        }


        context=this;
        animtoolbar=(Toolbar)findViewById(R.id.toolBar);
        // The toolbar acts as the action bar, so the menu from onCreateOptionsMenu shows in it.
        // The up arrow enabled next arrives in onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(animtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // One Typeface is loaded from the assets and shared by all ten text views rather than
        // loaded per view.
        Typeface type = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        // Each id has to exist in activity_main. A missing id returns null, and the setTypeface or
        // setOnClickListener call on it then throws.
        lin_train_status=(LinearLayout)findViewById(R.id.lin_train_status);
        lin_pnr_status=(LinearLayout)findViewById(R.id.lin_pnr_status);
        lin_train_arrival=(LinearLayout)findViewById(R.id.lin_train_arrival);
        lin_seat=(LinearLayout)findViewById(R.id.lin_seat);
        lin_btw_station=(LinearLayout)findViewById(R.id.lin_btw_station);
        lin_fare=(LinearLayout)findViewById(R.id.lin_fare);
        lin_route=(LinearLayout)findViewById(R.id.lin_route);
        lin_cancle_train=(LinearLayout)findViewById(R.id.lin_cancle_train);
        lin_reschedul_train=(LinearLayout)findViewById(R.id.lin_reschedul_train);


        txt_train_status=(TextView)findViewById(R.id.txt_train_status);
        txt_pnr_status=(TextView)findViewById(R.id.txt_pnr_status);
        txt_train_arrival=(TextView)findViewById(R.id.txt_train_arrival);
        txt_seat=(TextView)findViewById(R.id.txt_seat);
        txt_btw_station=(TextView)findViewById(R.id.txt_btw_station);
        txt_fare=(TextView)findViewById(R.id.txt_fare);
        txt_route=(TextView)findViewById(R.id.txt_route);
        txt_cancle_train=(TextView)findViewById(R.id.txt_cancle_train);
        txt_reschedual_train=(TextView)findViewById(R.id.txt_reschedual_train);
        txt_title=(TextView)findViewById(R.id.txt_title);


        txt_train_status.setTypeface(type);
        txt_pnr_status.setTypeface(type);
        txt_train_arrival.setTypeface(type);
        txt_seat.setTypeface(type);
        txt_btw_station.setTypeface(type);
        txt_fare.setTypeface(type);
        txt_route.setTypeface(type);
        txt_cancle_train.setTypeface(type);
        txt_reschedual_train.setTypeface(type);
        txt_title.setTypeface(type);



        // Tile 1 opens Livetrain. Each tile handler has this shape: store the tile number, show
        // the interstitial if it has loaded and let the listener open the screen, otherwise reset
        // ad_code to 0 and open the screen now.
        lin_train_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the check so the listener knows which screen to open if show() runs
                // below.
                ad_code=1;
                if(mInterstitialAd == null)
                {
                    if(isOnline())
                    {
                        Intent intent=new Intent(MainActivity.this,Livetrain.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    if (mInterstitialAd.isLoaded()) {
                        // Navigation is left to the listener. onAdClosed reads ad_code 1 and opens
                        // Livetrain once the user dismisses the ad.
                        mInterstitialAd.show();
                    }
                    else
                    {
                        // Reset because this tap opens the screen itself. Left at 1, a later
                        // failed load would reach onAdFailedToLoad and open the train status
                        // screen a second time.
                        ad_code=0;
                        if(isOnline())
                        {
                            Intent intent=new Intent(MainActivity.this,Livetrain.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                    Toast.LENGTH_SHORT).show();
                        }


                    }
                }
            }
        });

        lin_pnr_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tile 2 opens PNRstatus, with the same flow as tile 1.
                ad_code=2;
                if(mInterstitialAd == null)
                {
                    if(isOnline())
                    {
                        Intent intent=new Intent(MainActivity.this,PNRstatus.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    else
                    {
                        // Cleared before opening directly, so neither ad callback opens the PNR
                        // screen again later.
                        ad_code=0;
                        if(isOnline())
                        {
                            Intent intent=new Intent(MainActivity.this,PNRstatus.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });

        lin_train_arrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tile 3 opens Train_arrivals, with the same flow as tile 1.
                ad_code=3;
                if(mInterstitialAd == null)
                {
                    if(isOnline())
                    {
                        Intent intent=new Intent(MainActivity.this,Train_arrivals.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    else
                    {
                        ad_code=0;
                        if(isOnline())
                        {
                            Intent intent=new Intent(MainActivity.this,Train_arrivals.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });

        lin_seat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tile 4 opens Seatavailability with an empty trainname extra, on the direct path
                // and in both ad callbacks alike.
                ad_code=4;
                if(mInterstitialAd == null)
                {
                    if(isOnline())
                    {
                        Intent intent=new Intent(MainActivity.this,Seatavailability.class);
                        intent.putExtra("trainname","");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    else
                    {
                        // Reset to 0 for the same reason as in tile 1: this tap opens the seat
                        // screen itself, so a later failed load must not open it again.
                        ad_code=0;
                        if(isOnline())
                        {
                            Intent intent=new Intent(MainActivity.this,Seatavailability.class);
                            intent.putExtra("trainname","");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        lin_btw_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tile 5 opens Trainbetweenstations, with the same flow as tile 1.
                ad_code=5;
                if(mInterstitialAd == null)
                {
                    if(isOnline())
                    {
                        Intent intent=new Intent(MainActivity.this,Trainbetweenstations.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    else
                    {
                        ad_code=0;
                        if(isOnline())
                        {
                            Intent intent=new Intent(MainActivity.this,Trainbetweenstations.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });

        lin_fare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tile 6 opens Trainfare with an empty trainname extra. As a trace: with an ad
                // loaded, ad_code stays 6 until onAdClosed opens the screen and sets 0; with no ad
                // loaded, it drops to 0 here and the screen opens at once.
                ad_code=6;
                if(mInterstitialAd == null)
                {
                    if(isOnline())
                    {
                        Intent intent=new Intent(MainActivity.this,Trainfare.class);
                        intent.putExtra("trainname","");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    else
                    {
                        ad_code=0;
                        if(isOnline())
                        {
                            Intent intent=new Intent(MainActivity.this,Trainfare.class);
                            intent.putExtra("trainname","");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });

        lin_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tile 7 opens Trainroute, with the same flow as tile 1.
                ad_code=7;
                if(mInterstitialAd == null)
                {
                    if(isOnline())
                    {
                        Intent intent=new Intent(MainActivity.this,Trainroute.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    else
                    {
                        ad_code=0;
                        if(isOnline())
                        {
                            Intent intent=new Intent(MainActivity.this,Trainroute.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });

        lin_cancle_train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tile 8 opens Cancelledtrains, with the same flow as tile 1.
                ad_code=8;
                if(mInterstitialAd == null)
                {
                    if(isOnline())
                    {
                        Intent intent=new Intent(MainActivity.this,Cancelledtrains.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    else
                    {
                        ad_code=0;
                        if(isOnline())
                        {
                            Intent intent=new Intent(MainActivity.this,Cancelledtrains.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });

        lin_reschedul_train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tile 9, the highest number the ad callbacks check, opens Rescheduledtrains. A
                // new tile needs a new number here and a matching branch in both onAdClosed and
                // onAdFailedToLoad.
                ad_code=9;
                if(mInterstitialAd == null)
                {
                    if(isOnline())
                    {
                        Intent intent=new Intent(MainActivity.this,Rescheduledtrains.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    else
                    {
                        ad_code=0;
                        if(isOnline())
                        {
                            Intent intent=new Intent(MainActivity.this,Rescheduledtrains.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),"Please connect to Internet",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });

    }

    /**
     * Back ends this activity, returning to whatever screen is below it in the task, if any.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returning true makes the menu_main items show in the toolbar set as the action bar in
     * onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id returns true to consume the click; any other id goes to the superclass.
        switch (item.getItemId()) {
            // The toolbar up arrow ends the activity, the same as back.
            case android.R.id.home:
                finish();
                return true;
            case R.id.rate:
                // Rating needs a connection. The store link is built from this app's package name,
                // so it always points to the listing of the installed app.
                if (isOnline()) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id="
                                    + context.getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets the store app or browser that handles the link open in its own
                    // task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else
                {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.share:
                // Sharing also requires a connection. The text carries the same package-based
                // store link, and the chooser lets the user pick any app that accepts plain text.
                if(isOnline()) {
                    Intent i2 = new Intent(Intent.ACTION_SEND);
                    i2.setType("text/plain");
                    i2.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Indian Rail Enquiry application. Check it out:" +
                            "http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(i2, "Share with Friends"));
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"No Internet Connection..",Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.contact:

                // Contact skips the network check. The message/rfc822 type asks for a mail app,
                // with the recipient preset and the subject and body left empty.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL,
                        new String[] { "support@appmaker.example" });
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");

                // An ActivityNotFoundException from startActivity is caught, so the tap then has
                // no visible effect.
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }

                return true;

            case R.id.privacy:
                // Privacy and consent screens open without a network check, with CLEAR_TOP so the
                // same screen is not stacked twice.
                Intent privacy = new Intent(this,
                        Privacy_Policy_activity.class);
                privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacy);
                return true;

            case R.id.change_consent:
                Intent i_change_consent = new Intent(this,
                        ChangeConsent_Activity.class);
                i_change_consent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i_change_consent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns true when an active network exists and is connected or still connecting, so a
     * connection that is still coming up already counts as online. getActiveNetworkInfo gives null
     * when no network is active, for example in airplane mode, and that yields false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
