/*
 * Lists saved diary entries in a two-column grid, or shows a prompt that opens AddNewDiaryActivity
 * when there are none. The list is rebuilt from the database in onResume, so entries added on the
 * other screen appear on return. onCreate also loads a full-screen ad and shows it as soon as it
 * has loaded.
 */
package com.garmelia.myspecialdiary.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.garmelia.myspecialdiary.Adapters.DiaryAdapter;
import com.garmelia.myspecialdiary.Models.Diary;
import com.garmelia.myspecialdiary.R;
import com.garmelia.myspecialdiary.Utils.ColorsEnum;
import com.garmelia.myspecialdiary.Utils.Database;
import com.garmelia.myspecialdiary.Utils.DatabaseHelper;
import com.garmelia.myspecialdiary.Utils.Utils;

import java.util.ArrayList;

public class DiaryActivity extends BaseActivity {

    private DiaryAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout addNewDiaryLayout;
    private TextView addNewDiaryTv;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        recyclerView = findViewById(R.id.recycler);
        addNewDiaryLayout = findViewById(R.id.add_new_diary_layout);
        addNewDiaryTv = findViewById(R.id.add_new_diary_text);
        Utils.setTextViewTextDarkColor(addNewDiaryTv, ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
        getSupportActionBar().setTitle("Diary");
        setDiaryView();
        // The completion callback is empty, so nothing here waits for initialization before the ad
        // is requested.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // onAdLoaded shows the ad at once, and each load failure immediately requests another ad;
        // this listener sets no limit on those retries.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

            }
            @Override
            public void onAdClicked() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, reading all entries anew and building a new
        // adapter, so the grid reflects the current database contents.
        DatabaseHelper helper = Database.getDatabase(this);
        ArrayList<Diary> diaries= helper.getDiaries();
        // A null result and an empty list both show the placeholder, whose tap opens the new-entry
        // screen.
        if (diaries == null || diaries.isEmpty()){
            recyclerView.setVisibility(View.GONE);
            addNewDiaryLayout.setVisibility(View.VISIBLE);
            addNewDiaryTv.setText(getString(R.string.have_not_added_diary));
            addNewDiaryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DiaryActivity.this,AddNewDiaryActivity.class);
                    startActivity(intent);
                }
            });
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            addNewDiaryLayout.setVisibility(View.GONE);
            adapter = new DiaryAdapter(this,diaries);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(adapter);
        }
        // The helper is closed once the list has been read, on both branches.
        helper.close();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setDiaryView() {

    }
}
