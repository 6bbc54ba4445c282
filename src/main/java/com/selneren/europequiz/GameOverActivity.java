/*
 * Shows the end-of-quiz screen. onCreate reads the "status" and "quiz" extras in initiate, picks a
 * happy or sad animation and message from status, and wires five buttons. Each button either
 * starts another activity and finishes this one, or opens the app's store page. The restart button
 * sends the same quiz name back through backToParent, so the matching quiz activity starts again.
 * A banner ad is requested last, after the layout holding it has been set.
 */
package com.selneren.europequiz;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.selneren.europequiz.helper.CommonHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class GameOverActivity extends AppCompatActivity
{

    private ConstraintLayout constraintLayOutMain;
    private String status, quiz;
    private ImageView imageViewBack, imageViewMenu;
    private CircleImageView imageViewPlay, imageViewRestart, imageViewRateApp;
    private LottieAnimationView gameOverView;
    private Intent intent;
    private TextView textViewGameOver;
    AdView mAdView;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requestFeature must run before setContentView, or the window throws an
        // AndroidRuntimeException; the fullscreen flag hides the status bar.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_game_over);

        // initiate and LoadBannerAd both look up views, so they must follow setContentView.
        initiate();
        LoadBannerAd();
    }

    public void initiate()
    {
        constraintLayOutMain = findViewById(R.id.constraintLayOutMain);

        // Both extras are required: a null status makes the switch below throw
        // NullPointerException, and a null quiz fails later in backToParent.
        status = getIntent().getStringExtra("status");
        quiz = getIntent().getStringExtra("quiz");

        imageViewBack = findViewById(R.id.imageViewBack);
        imageViewMenu = findViewById(R.id.imageViewMenu);
        imageViewRestart = findViewById(R.id.imageViewRestart);
        imageViewPlay = findViewById(R.id.imageViewPlay);
        imageViewRateApp = findViewById(R.id.imageViewRateApp);
        gameOverView = findViewById(R.id.gameOverView);
        textViewGameOver = findViewById(R.id.textViewGameOver);

        CommonHelper.GameOverSound(getApplicationContext());

        // Any status other than these two leaves the animation and text as this code found them.
        switch (status) {
            case "passed":
                gameOverView.setAnimation(R.raw.happy_face);
                textViewGameOver.setText(R.string.game_win_text);
                break;
            case "failed":
                gameOverView.setAnimation(R.raw.sad_face);
                textViewGameOver.setText(R.string.game_over_text);
                break;
        }

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonHelper.ButtonClickSound(getApplicationContext());

                // Back and Play both open MainActivity and finish this screen, so pressing back
                // there does not return here.
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonHelper.ButtonClickSound(getApplicationContext());

                Intent intent = new Intent(getApplicationContext(),SettingsActivity.class);
                startActivity(intent);
                finish();
            }
        });

        imageViewRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonHelper.ButtonClickSound(getApplicationContext());

                // Restarts the quiz that just ended, using the quiz extra read in initiate.
                backToParent(view);
            }
        });

        imageViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                CommonHelper.ButtonClickSound(getApplicationContext());

                intent = new Intent(view.getContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        imageViewRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonHelper.ButtonClickSound(getApplicationContext());

                rateApp();
            }
        });

    }

    /**
     * Tries the store app's market scheme first. If no installed app handles it, startActivity
     * throws ActivityNotFoundException and the web page is opened instead. A failure of that
     * second call is not caught.
     */
    public void rateApp()
    {
        try
        {
            startActivity(rateIntentForUrl("market://details"));
        }
        catch (ActivityNotFoundException e)
        {
            startActivity(rateIntentForUrl("https://play.google.com/store/apps/details"));
        }
    }

    private Intent rateIntentForUrl(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        // MULTIPLE_TASK, together with the document flag below, opens it as a separate task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;

        // Both constants have the same value; the branch only chooses the non-deprecated name on
        // API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        }
        else
        {
            //noinspection deprecation
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);

        return intent;
    }

    public void backToParent(View view)
    {
        // Only the exact, case-sensitive name Capitals goes to TextQuizActivity; every other name,
        // such as Flags or Maps, goes to ImageQuizActivity. The quiz name is forwarded unchanged.
        if(!quiz.equals("Capitals"))
        {
            Intent newIntent = new Intent(view.getContext(), ImageQuizActivity.class);
            newIntent.putExtra("quiz",quiz);
            startActivity(newIntent);
            finish();
        }
        else
        {
            Intent newIntent = new Intent(view.getContext(), TextQuizActivity.class);
            newIntent.putExtra("quiz",quiz);
            startActivity(newIntent);
            finish();
        }
    }

    /**
     * Initialization runs with an empty completion listener, and loadAd is called right away
     * without waiting for it. The adView id must exist in the current layout; otherwise
     * findViewById returns null and loadAd throws NullPointerException.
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
