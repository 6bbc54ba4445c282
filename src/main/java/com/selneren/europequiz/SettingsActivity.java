/*
 * Settings screen with close, contact, sound and more-apps buttons. initiate reads the stored
 * sound preference to set the sound button's icon and label. From then on the label text itself is
 * the toggle's state: each tap flips it and writes the new value back through
 * CommonHelper.SetUserSoundPreference. The contact and apps buttons hand off to outside apps, with
 * a web fallback for the store search.
 */
package com.selneren.europequiz;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.selneren.europequiz.helper.CommonHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingsActivity extends AppCompatActivity
{
    private CircleImageView imageViewMail,imageViewSound, imageViewApps;
    private ImageView imageViewClose;
    private TextView textViewSound;
    AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_settings);

        initiate();
        LoadBannerAd();
    }

    public void initiate()
    {
        textViewSound = findViewById(R.id.textViewSound);
        imageViewClose = findViewById(R.id.imageViewClose);
        imageViewMail = findViewById(R.id.imageViewMail);
        imageViewSound = findViewById(R.id.imageViewSound);
        imageViewApps = findViewById(R.id.imageViewApps);

        // A true preference shows the volume-on icon with the label Mute, which is the action a
        // tap will take; false shows the opposite.
        boolean soundPreference = CommonHelper.GetUserSoundPreference(getApplicationContext());

        if(soundPreference)
        {
            textViewSound.setText("Mute");
            imageViewSound.setImageResource(R.drawable.ic_volume_on);
        }
        else
        {
            textViewSound.setText("Unmute");
            imageViewSound.setImageResource(R.drawable.ic_volume_off);
        }

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonHelper.ButtonClickSound(getApplicationContext());

                // Closes settings and returns to whatever activity is below it in the back stack.
                finish();
            }
        });

        imageViewMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonHelper.ButtonClickSound(getApplicationContext());

                contactAction();
            }
        });

        imageViewSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonHelper.ButtonClickSound(getApplicationContext());

                // The label, not the stored preference, decides the branch, so the literals Mute
                // and Unmute here must match those set in initiate. ButtonClickSound runs before
                // the new preference is stored.
                if (textViewSound.getText().equals("Mute"))
                {
                    imageViewSound.setImageResource(R.drawable.ic_volume_off);
                    textViewSound.setText("Unmute");
                    CommonHelper.SetUserSoundPreference(getApplicationContext(),false);
                }
                else
                {
                    imageViewSound.setImageResource(R.drawable.ic_volume_on);
                    textViewSound.setText("Mute");
                    CommonHelper.SetUserSoundPreference(getApplicationContext(),true);
                }
            }
        });

        imageViewApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonHelper.ButtonClickSound(getApplicationContext());

                try
                {
                    // Opens a publisher search in the store app; if no app handles the market
                    // scheme, the same search opens as a web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleStudio")));
                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:SampleStudio&c=apps")));
                }
            }
        });
    }

    public void contactAction()
    {

        // SENDTO with a mailto uri limits the choices to apps that handle email, and the chooser
        // lets the user pick one each time.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","support@samplestudio.example", null));
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject: ");
        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
        // Settings finishes right after the chooser starts, so returning from the email app skips
        // this screen.
        finish();
    }

    /**
     * Identical to the banner setup of the other screens: initialization has an empty listener,
     * and the ad request is sent without waiting for it.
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
