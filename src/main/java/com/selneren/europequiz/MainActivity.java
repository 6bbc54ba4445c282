/*
 * Builds the start screen. onCreate sets the fullscreen layout, then initiate fills two parallel
 * lists with four quiz titles and their images and shows them in a vertical RecyclerView through
 * QuizAdapter. LoadBannerAd then requests a banner ad.
 */
package com.selneren.europequiz;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.selneren.europequiz.adapter.QuizAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
{
    private RecyclerView rViewGameSelect;
    RecyclerView.LayoutManager layoutManager;
    private QuizAdapter quizAdapter;
    /**
     * Parallel to images: the title at index i belongs with the image at index i, so both lists
     * must be appended in the same order.
     */
    private List<String> games = new ArrayList<>();
    private List<Integer> images = new ArrayList<>();
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        initiate();
        LoadBannerAd();
    }

    public void initiate()
    {
    // initiate appends to field lists, so a second call would add four more rows; onCreate calls
    // it once.
    rViewGameSelect = findViewById(R.id.rViewGameSelect);

    //populating the list
    images.add(R.drawable.europe_flag);
    images.add(R.drawable.europe_map);
    images.add(R.drawable.europe_capital);
    images.add(R.drawable.europe_landmark);

    games.add("Flags");
    games.add("Maps");
    // This title is the exact string GameOverActivity.backToParent tests for to pick the text
    // quiz.
    games.add("Capitals");
    games.add("Landmarks");

    quizAdapter = new QuizAdapter(this,games,images);

    // Fixed size lets RecyclerView skip re-measuring itself when the adapter contents change.
    rViewGameSelect.setHasFixedSize(true);
    layoutManager = new LinearLayoutManager(this);

    rViewGameSelect.setAdapter(quizAdapter);
    rViewGameSelect.setLayoutManager(layoutManager);

    }

    /**
     * Same ad setup as the other screens: loadAd is sent without waiting for initialization to
     * complete.
     */
    public void LoadBannerAd()
    {
        //Initialize Mobile Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //Initiate Ad View
        mAdView = findViewById(R.id.adView);

        //Create AdRequest
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
