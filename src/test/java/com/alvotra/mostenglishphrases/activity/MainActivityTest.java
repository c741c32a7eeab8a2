/*
 * Robolectric tests that start MainActivity as the launcher and drive it through its row views,
 * checking the list, favorites, row menus, the ad, sound, copy and share. startAsLauncher builds a
 * new activity, and a test can call it again to check that a star stored in the database is read
 * back. Helpers find a view by row position and view id, and tap clicks a view and then idles the
 * looper so that animations finish before the asserts. The texts and counts expected come from the
 * bundled phrases.sql.
 */
package com.alvotra.mostenglishphrases.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvotra.mostenglishphrases.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ListView list;

    @Before
    public void startAsLauncher() {
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        list = activity.findViewById(R.id.list_phrases);
        // Without this the ListView has laid out no children yet, and view(row, id) would fail.
        settle();
    }

    /** Runs the looper on, so that layouts and animations finish. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View view(int row, int id) {
        // Rows are counted among the ListView's current children, so this works only while all the
        // rows are on screen.
        return list.getChildAt(row).findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    private int starOf(int row) {
        // Compares the resource the star drawable was made from, which shows whether the row is
        // starred.
        return shadowOf(((ImageView) view(row, R.id.imv_favorite)).getDrawable()).getCreatedFromResId();
    }

    private boolean menuOpen(int row) {
        // An open menu means the row's main layout is hidden and its menu layout shown.
        return view(row, R.id.ln).getVisibility() == View.INVISIBLE
                && view(row, R.id.menu_layout).getVisibility() == View.VISIBLE;
    }

    private void tap(View v) {
        v.performClick();
        settle();
    }

    @Test
    public void browseListsThePhrasesOfTheDataFile() {
        assertEquals(5, list.getCount());
        assertEquals("How are you?", text(0, R.id.txt_english));
        assertEquals("Used to get attention politely or to say sorry.", text(3, R.id.txt_mean));
        assertEquals(R.drawable.unfavorite_ic, starOf(0));
    }

    @Test
    public void starIsStoredByIdAndKeptOnTheNextStart() {
        tap(view(1, R.id.imv_favorite));
        assertEquals(R.drawable.favorite_ic, starOf(1));
        // Expects id 2 for row 1, which ties the stored star to the id of the tapped row.
        assertEquals(2, activity.getDataHelper().getPhrases(true).get(0).getId());

        // The new activity reads the star back from the database, not from the old list.
        startAsLauncher();
        assertEquals(R.drawable.favorite_ic, starOf(1));
        tap(view(1, R.id.imv_favorite));
        assertEquals(R.drawable.unfavorite_ic, starOf(1));
        assertEquals(0, activity.getDataHelper().getPhrases(true).size());
    }

    @Test
    public void favoriteTabShowsOnlyFavoritesAndDropsAnUnfavoritedRow() {
        tap(activity.findViewById(R.id.btn_favorite));
        assertEquals(0, list.getCount());

        tap(activity.findViewById(R.id.btn_all));
        tap(view(2, R.id.imv_favorite));
        tap(list.getChildAt(0));
        // Clicked without settling, so the next check proves that the tab switch hid row 0's open
        // menu at once rather than after an animation.
        activity.findViewById(R.id.btn_favorite).performClick();
        assertEquals(View.VISIBLE, view(0, R.id.ln).getVisibility());
        settle();
        assertEquals(1, list.getCount());
        assertEquals("Thank you very much.", text(0, R.id.txt_english));

        tap(view(0, R.id.imv_favorite));
        // Unstarring on the favorite tab removes the row at once, so the count drops from 1 to 0.
        assertEquals(0, list.getCount());
        activity.findViewById(R.id.btn_all).performClick();
        // No settle is needed here because showTab refills the list before the click returns.
        assertEquals(5, list.getCount());
    }

    @Test
    public void rowTapOpensItsMenuClosesTheOtherAndShowsTheAd() {
        tap(list.getChildAt(0));
        assertTrue(menuOpen(0));
        // The ad appears as a toast that reads Ad.
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());

        tap(list.getChildAt(1));
        // Opening row 1's menu closes the menu of row 0.
        assertEquals(View.VISIBLE, view(0, R.id.ln).getVisibility());
        assertTrue(menuOpen(1));

        // A second tap on the same row closes its menu.
        tap(list.getChildAt(1));
        assertEquals(View.VISIBLE, view(1, R.id.ln).getVisibility());
        assertEquals(View.INVISIBLE, view(1, R.id.menu_layout).getVisibility());
    }

    @Test
    public void speakPlaysThePhrasesOwnSound() {
        List<DataSource> asked = new ArrayList<>();
        // Records every data source that MediaPlayer asks about and answers each with default
        // media info, so that creating the player succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            asked.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        tap(view(3, R.id.imv_speak));
        // playAudio turns the sound name into a raw resource id, which the player opens as an
        // android.resource URI; row 3's sound should be excuse_me.
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + R.raw.excuse_me),
                asked.get(0));
    }

    @Test
    public void copyPutsTheEnglishTextOnTheClipboard() {
        tap(view(2, R.id.imv_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Thank you very much.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheEnglishTextAsPlainText() {
        tap(view(1, R.id.imv_share));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Nice to meet you.", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
