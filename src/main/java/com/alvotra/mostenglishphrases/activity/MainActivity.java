/*
 * Shows the phrases in a ListView and switches between all phrases and only favorites. onCreate
 * creates the DataHelper, the ad and an adapter that holds the same listPhrases object, so showTab
 * refills that list in place and then notifies the adapter. isFavoriteTab is a static copy of the
 * current tab that any code can read without an activity reference. getDataHelper, playAudio and
 * showAds are public so that code outside the activity can reach the database, sound and ad.
 */
package com.alvotra.mostenglishphrases.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alvotra.mostenglishphrases.Model.Phrase;
import com.alvotra.mostenglishphrases.R;
import com.alvotra.mostenglishphrases.adapter.ListVerbsAdapter;
import com.alvotra.mostenglishphrases.database.DataHelper;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    public static boolean isFavoriteTab;

    private DataHelper dataHelper;
    /**
     * The adapter keeps this exact list object, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<Phrase> listPhrases = new ArrayList<>();
    private ListVerbsAdapter adapter;
    private Button btnAll, btnFavorite;
    private InterstitialAd interstitialAd;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dataHelper = new DataHelper(this);
        interstitialAd = new InterstitialAd(this);
        adapter = new ListVerbsAdapter(listPhrases, this);
        ((ListView) findViewById(R.id.list_phrases)).setAdapter(adapter);

        btnAll = findViewById(R.id.btn_all);
        btnFavorite = findViewById(R.id.btn_favorite);
        View.OnClickListener tabListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(v == btnFavorite);
            }
        };
        btnAll.setOnClickListener(tabListener);
        btnFavorite.setOnClickListener(tabListener);
        // Starts on the all tab, and this call also does the first load from the database.
        showTab(false);
    }

    /**
     * Closes an open row menu at once and refills the adapter's list with every phrase, or only
     * the favorites. The current tab's button is disabled.
     */
    private void showTab(boolean favoriteTab) {
        isFavoriteTab = favoriteTab;
        adapter.hideMenuLayoutImmidiate();
        listPhrases.clear();
        listPhrases.addAll(dataHelper.getPhrases(favoriteTab));
        adapter.notifyDataSetChanged();
        // For example, showTab(true) leaves btnAll enabled and btnFavorite disabled, so the
        // current tab can't be tapped again.
        btnAll.setEnabled(favoriteTab);
        btnFavorite.setEnabled(!favoriteTab);
    }

    public DataHelper getDataHelper() {
        return dataHelper;
    }

    /** Plays res/raw/{sound}. */
    public void playAudio(String sound) {
        // Releases the previous player first, which stops any sound still playing so that two
        // sounds never overlap.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(sound, "raw", getPackageName()));
        // MediaPlayer.create returns null when it can't build a player, so start runs only on a
        // player that exists.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void showAds() {
        interstitialAd.show();
    }
}
