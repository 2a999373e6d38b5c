/*
 * Runs one level of a counting game: two rows of up to five identical pictures form an addition
 * problem, and four image buttons offer possible sums, one of them correct. onCreate starts
 * loading an interstitial ad and the sound samples, and reads saved progress. It then calls init,
 * checkLevel, checkTaskImage and checkTaskNum in that order, because later steps use the views
 * init finds and the rez that checkTaskImage sets. A correct tap goes through checkRule, which
 * advances a 15-dot progress bar, and then checkEnd. checkEnd either schedules the next problem
 * after half a second or, at 15 points, records progress and shows the end dialog. The dialog's
 * choice, the level buttons and Back each release the SoundPool and switch activity.
 */
package ru.selbetro.learnnumber;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

public class AccountLevel_3 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {
    /**
     * Set only once the ad has loaded, and cleared on load failure or dismissal; onButtonSelected
     * starts the next level directly while it is null.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Shared by the UI thread and the short playback threads; it is released before every activity
     * switch.
     */
    public SoundPool sp;

    public ImageView levelOne, levelTwo, levelThree, levelFour, levelFive,
            iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, iv_8, iv_9, iv_10, iv_21, iv_22, iv_23, iv_24,
            ivLevel;
    public LinearLayout line3, line4;
    public int levelAccount;
    public Animation animRotate, anim;
    public TextView tvAcc_1, tvAcc_2, tvAcc_3, tvAcc_4;
    public SharedPreferences save;
    DialogFragment dlg;
    /**
     * Sample IDs returned by sp.load; they only have meaning for the SoundPool instance that
     * produced them.
     */
    public int sound, sound1, fanfar, sound2, sound3, sound0;
    public float volume = 0.8f;
    /**
     * Set by the first completed sample load; until then every playback call is skipped, so early
     * taps can be silent.
     */
    private boolean loaded = false;
    public boolean answer;
    /**
     * Indexes into the picture table in checkTaskImage: rule picks the top-row picture, rule1 the
     * bottom-row one.
     */
    public int rule = 0;
    public int rule1 = 0;
    /**
     * rez is the correct sum and flag the button (0 to 3) that shows it; count is the score from 0
     * to 15; prev, last and past hold the three most recent top-row pictures; aud1 and aud2 hold
     * the two most recently recorded praise sounds.
     */
    public int rez, count = 0, aud, flag = 0, prev, last, past,
            cnt1, cnt2, aud1, aud2, snd_1, snd_2, snd_3, snd_4, snd_5, snd_6, snd_7, snd_8, snd_9, snd_10;
    public Random random = new Random();
    Array array = new Array();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.account_layout);

        // Handles both a closed ad and an ad that fails to appear by moving on to level four, so
        // the player advances either way.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd = null;
                try {
                    Intent mainIntent = new Intent(AccountLevel_3.this, AccountLevel_4.class);
                    // The pool is released and nulled before leaving so its native resources are
                    // freed; an exception in this block leaves the player on this screen.
                    sp.release();
                    sp = null;
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                onAdDismissedFullScreenContent();
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; until onAdLoaded runs, mInterstitialAd stays null and choice 2
        // of the end dialog skips the ad.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        // AudioAttributes and SoundPool.Builder exist only from API 21; older devices use the
        // constructor with up to three streams on the music channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }

        dlg = new DialogEnd();
        // Not cancelable, so the end dialog can only be closed through its buttons, which report
        // to onButtonSelected.
        dlg.setCancelable(false);
        save = getSharedPreferences("Save", Activity.MODE_PRIVATE);
        // A player with no saved value is treated as having unlocked three levels.
        levelAccount = save.getInt("levelAccount", 3);
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);
        // Called once for each finished sample; a single completion is enough to set loaded.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // checkTaskImage writes to the text views found by init, and checkTaskNum needs the rez
        // that checkTaskImage sets.
        init();
        checkLevel();
        checkTaskImage();
        checkTaskNum();
        // With aud1 and aud2 both 0, the first praise sound is never sound0.
        aud1 = 0;
        aud2 = 0;
    }

    private void init() {
        iv_1 = findViewById(R.id.ivAcc_1);
        iv_2 = findViewById(R.id.ivAcc_2);
        iv_3 = findViewById(R.id.ivAcc_3);
        iv_4 = findViewById(R.id.ivAcc_4);
        iv_5 = findViewById(R.id.ivAcc_5);
        iv_6 = findViewById(R.id.ivAcc_6);
        iv_7 = findViewById(R.id.ivAcc_7);
        iv_8 = findViewById(R.id.ivAcc_8);
        iv_9 = findViewById(R.id.ivAcc_9);
        iv_10 = findViewById(R.id.ivAcc_10);
        iv_21 = findViewById(R.id.ivAcc_21);
        iv_22 = findViewById(R.id.ivAcc_22);
        iv_23 = findViewById(R.id.ivAcc_23);
        iv_24 = findViewById(R.id.ivAcc_24);
        line3 = findViewById(R.id.line3);
        // The two extra rows start hidden, and nothing in this class shows them again.
        line3.setVisibility(View.GONE);
        line4 = findViewById(R.id.line4);
        line4.setVisibility(View.GONE);
        tvAcc_1 = findViewById(R.id.tvAcc_1);
        tvAcc_2 = findViewById(R.id.tvAcc_2);
        tvAcc_3 = findViewById(R.id.tvAcc_3);
        tvAcc_4 = findViewById(R.id.tvAcc_4);
        levelOne = findViewById(R.id.ivAcLevel_1);
        levelTwo = findViewById(R.id.ivAcLevel_2);
        levelThree = findViewById(R.id.ivAcLevel_3);
        levelFour = findViewById(R.id.ivAcLevel_4);
        levelFive = findViewById(R.id.ivAcLevel_5);
    }

    /**
     * Builds a new problem: it picks two different pictures and fills the top row with cnt1 + 1
     * copies of the first and the bottom row with cnt2 + 1 copies of the second. It then writes
     * the equation text and stores the sum in rez.
     */
    private void checkTaskImage() {
        // Rejects any picture used in the last three problems. Because prev, last and past start
        // at 0, the first problem never uses index 0. With eight pictures and at most three
        // excluded, the loop always finds a value.
        rule = random.nextInt(8);
        while(rule == prev || rule == last | rule == past){
            rule = random.nextInt(8);
        }
        // cnt1 is 0 to 4, so the top row shows 1 to 5 pictures.
        cnt1 = random.nextInt(5);
        // Resets the answer buttons from the green or red outline left by the previous round.
        iv_21.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_22.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_23.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_24.setBackgroundResource(R.drawable.style_btn_stroke);

        final int[] img = {R.drawable.cat, R.drawable.banana, R.drawable.bear,
                R.drawable.hare, R.drawable.rocket, R.drawable.tree, R.drawable.strawberry,
                R.drawable.samovar};
        final int[] item = {R.id.ivAcc_1, R.id.ivAcc_2, R.id.ivAcc_3, R.id.ivAcc_4,
            R.id.ivAcc_5, R.id.ivAcc_6, R.id.ivAcc_7, R.id.ivAcc_8, R.id.ivAcc_9, R.id.ivAcc_10};

        final ImageView[] ivAcc = new ImageView[10];
        // Clears all ten slots, so pictures from a longer previous problem do not remain.
        for (int i = 0; i < 10; i++) {
            ivAcc[i] = findViewById(item[i]);
            ivAcc[i].setBackgroundResource(0);
            ivAcc[i].setImageResource(0);
        }

        // Only ivAcc_1 to ivAcc_5 are reached, since cnt1 + 1 is at most 5.
        for (int i = 0; i < cnt1 + 1; i++) {
            ivAcc[i].setBackgroundResource(img[rule]);
            ivAcc[i].startAnimation(anim);
        }

        // The bottom row is ivAcc_6 to ivAcc_10, which the clearing loop above has already
        // emptied.
        final int[] item1 = {R.id.ivAcc_6, R.id.ivAcc_7, R.id.ivAcc_8, R.id.ivAcc_9, R.id.ivAcc_10};
        rule1 = random.nextInt(8);
        // Keeps the two rows visually different; rule1 is not checked against the history.
        while (rule1 == rule) {
            rule1 = random.nextInt(8);
        }
        cnt2 = random.nextInt(5);
        final ImageView[] ivAcc1 = new ImageView[5];

        for (int i = 0; i < cnt2 + 1; i++) {
            ivAcc1[i] = findViewById(item1[i]);
            ivAcc1[i].setBackgroundResource(img[rule1]);
            ivAcc1[i].startAnimation(anim);
        }

        tvAcc_1.setText(String.valueOf(cnt1 + 1));
        tvAcc_2.setText("+");
        tvAcc_3.setText(String.valueOf(cnt2 + 1));
        tvAcc_4.setText("=");
        // rez ranges from 2 to 10; for example cnt1 = 2 and cnt2 = 4 give 3 + 5 = 8.
        rez = (cnt1 + 1) + (cnt2 + 1);
        // Each slot takes the older value before that value is overwritten, so the history moves
        // back one step and last becomes this problem's picture.
        past = prev;
        prev = last;
        last = rule;
    }

    /**
     * Puts the correct sum on the button chosen by flag and three different wrong numbers on the
     * others, then re-enables all four buttons. The offsets depend on rez: 2 uses +1, +3 and +5; 9
     * and 10 use only lower values; 3 to 8 mix one above and one or two below. For example, flag 1
     * with rez 9 puts 9 on iv_22, 8 on iv_21, 5 on iv_23 and 3 on iv_24. Indices stay between 1
     * and 10, so array.images needs entries up to index 10.
     */
    private void checkTaskNum() {
        // flag selects which answer button shows the correct sum
        flag = random.nextInt(4);
        switch (flag) {
            case 0:
                iv_21.setImageResource(array.images[rez]);
                // Only rez 2 reaches this branch, because the smallest sum is 1 + 1.
                if (rez < 3) {
                    iv_22.setImageResource(array.images[rez + 1]);
                    iv_23.setImageResource(array.images[rez + 3]);
                    iv_24.setImageResource(array.images[rez + 5]);
                } else {
                    // Sums of 9 and 10 use only lower wrong numbers, so the index never goes past
                    // 10.
                    if(rez > 8){
                        iv_22.setImageResource(array.images[rez - 1]);
                        iv_23.setImageResource(array.images[rez - 3]);
                        iv_24.setImageResource(array.images[rez - 4]);
                    }else{
                        iv_22.setImageResource(array.images[rez - 1]);
                        iv_23.setImageResource(array.images[rez + 1]);
                        iv_24.setImageResource(array.images[rez - 2]);
                    }
                }
                break;
            case 1:
                iv_22.setImageResource(array.images[rez]);
                if (rez < 3) {
                    iv_21.setImageResource(array.images[rez + 1]);
                    iv_23.setImageResource(array.images[rez + 3]);
                    iv_24.setImageResource(array.images[rez + 5]);
                } else {
                    if(rez > 8){
                        iv_21.setImageResource(array.images[rez - 1]);
                        iv_23.setImageResource(array.images[rez - 4]);
                        iv_24.setImageResource(array.images[rez - 6]);
                    }else{
                        iv_21.setImageResource(array.images[rez + 1]);
                        iv_23.setImageResource(array.images[rez - 1]);
                        iv_24.setImageResource(array.images[rez - 2]);
                    }
                }
                break;
            case 2:
                iv_23.setImageResource(array.images[rez]);
                if (rez < 3) {
                    iv_22.setImageResource(array.images[rez + 1]);
                    iv_21.setImageResource(array.images[rez + 3]);
                    iv_24.setImageResource(array.images[rez + 5]);
                } else {
                    if(rez > 8){
                        iv_22.setImageResource(array.images[rez - 1]);
                        iv_21.setImageResource(array.images[rez - 4]);
                        iv_24.setImageResource(array.images[rez - 5]);
                    }else{
                        iv_22.setImageResource(array.images[rez - 1]);
                        iv_21.setImageResource(array.images[rez + 1]);
                        iv_24.setImageResource(array.images[rez - 2]);
                    }
                }
                break;
            case 3:
                iv_24.setImageResource(array.images[rez]);
                if (rez < 3) {
                    iv_22.setImageResource(array.images[rez + 1]);
                    iv_23.setImageResource(array.images[rez + 3]);
                    iv_21.setImageResource(array.images[rez + 5]);
                } else {
                    if(rez > 8){
                        iv_22.setImageResource(array.images[rez - 1]);
                        iv_23.setImageResource(array.images[rez - 2]);
                        iv_21.setImageResource(array.images[rez - 4]);
                    }else{
                        iv_22.setImageResource(array.images[rez - 1]);
                        iv_23.setImageResource(array.images[rez + 1]);
                        iv_21.setImageResource(array.images[rez - 2]);
                    }
                }
                break;
        }
        iv_24.startAnimation(anim);
        iv_22.startAnimation(anim);
        iv_23.startAnimation(anim);
        iv_21.startAnimation(anim);

        // Undoes blocked(), which disabled the buttons after the previous correct answer.
        iv_21.setEnabled(true);
        iv_22.setEnabled(true);
        iv_23.setEnabled(true);
        iv_24.setEnabled(true);
    }

    /**
     * Plays one of four praise sounds on a new thread. It picks one that differs from both aud1
     * and aud2; with two of four excluded, the loop always ends.
     */
    private void playAudio() {
        Runnable aud_play = () -> {

            aud = random.nextInt(4);
            while(aud == aud1 || aud == aud2){
                aud = random.nextInt(4);
            }
            switch (aud) {
                case 0:
                    sp.play(sound0, volume, volume, 1, 0, 1f);
                    break;
                case 1:
                    sp.play(sound1, volume, volume, 1, 0, 1f);
                    break;
                case 2:
                    sp.play(sound2, volume, volume, 1, 0, 1f);
                    break;
                case 3:
                    sp.play(sound3, volume, volume, 1, 0, 1f);
                    break;
            }
        };
        new Thread(aud_play).start();
    }

    /**
     * Plays the think sample on a new thread; it is used for each wrong tap.
     */
    private void playThink() {
        Runnable snd = new Runnable() {
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1f);
            }
        };
        new Thread(snd).start();
    }

    /**
     * Updates the 15-dot progress bar after a correct answer. It plays a praise sound, adds a
     * point up to 15, resets every dot and then paints the first count dots green.
     */
    private void checkRule() {
        final int[] points = {R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5,
                R.id.point6, R.id.point7, R.id.point8, R.id.point9, R.id.point10, R.id.point11,
                R.id.point12, R.id.point13, R.id.point14, R.id.point15};

        // Checked before the increment below, so the level buttons lock on the fourth correct
        // answer, as count goes from 3 to 4; nothing in this class enables them again.
        if (count == 3) {
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }
        if (answer) {
            if (loaded) playAudio();
            // Shifts the sound history so the next playAudio call avoids the last two recorded
            // choices.
            aud2 = aud1;
            aud1 = aud;

            if (count < 15) count += 1;

            TextView[] pnt = new TextView[15];
            // Resetting every dot first keeps the green span equal to count.
            for (int i = 0; i < 15; i++) {
                pnt[i] = findViewById(points[i]);
                pnt[i].setBackgroundResource(R.drawable.style_points);
            }
            for (int i = 0; i < count; i++) {
                pnt[i] = findViewById(points[i]);
                pnt[i].setBackgroundResource(R.drawable.style_points_green);
            }
        } else {
            if (loaded) playThink();
            if (count > 0) {
                if (count == 1) {
                    count = 0;
                } else count -= 0;
                TextView[] pnt = new TextView[15];
                for (int i = 0; i < 14; i++) {
                    pnt[i] = findViewById(points[i]);
                    pnt[i].setBackgroundResource(R.drawable.style_points);
                }
                for (int i = 0; i < count; i++) {
                    pnt[i] = findViewById(points[i]);
                    pnt[i].setBackgroundResource(R.drawable.style_points_green);
                }
            }
        }
    }

    /**
     * Waits 500 ms on a worker thread so the green outline of the correct answer stays visible. It
     * then builds the next problem on the UI thread, where view changes must happen.
     */
    private void fonThread() {
        Runnable fon_thread = new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        checkTaskImage();
                        checkTaskNum();
                    }
                });
            }
        };
        new Thread(fon_thread).start();
    }

    /**
     * Called after each correct answer. Below 15 points it schedules the next problem; at 15 it
     * ends the level.
     */
    private void checkEnd() {
        if (count == 15) {
            // Only raises the saved unlock level, so a player who has already reached level 4 or 5
            // keeps that progress.
            if (levelAccount <= 3) {
                SharedPreferences.Editor ed = save.edit();
                ed.putInt("levelAccount", 4);
                ed.apply();
            }
            if (loaded) {
                Runnable play_fanfar = new Runnable() {
                    public void run() {
                        sp.play(fanfar, volume, volume, 1, 0, 1f);
                    }
                };
                new Thread(play_fanfar).start();
            }
            // DialogFragment.show throws if the fragment is already added, so any earlier showing
            // is dismissed first.
            if (dlg.isAdded()) {
                dlg.dismiss();
            }
            dlg.show(getSupportFragmentManager(), "dlg");
        } else {
            fonThread();
        }
    }

    /**
     * Enables the first levelAccount level buttons, then highlights level three as the current
     * one. levels has five entries, so levelAccount must stay between 0 and 5.
     */
    public void checkLevel() {
        final int[] levels = {R.id.ivAcLevel_1, R.id.ivAcLevel_2, R.id.ivAcLevel_3,
                R.id.ivAcLevel_4, R.id.ivAcLevel_5};
        // With the default levelAccount of 3, the buttons for levels one to three are styled and
        // enabled; the rest keep their layout state.
        for (int i = 0; i < levelAccount; i++) {
            ImageView level = findViewById(levels[i]);
            level.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            level.setEnabled(true);
        }
        levelThree.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    /**
     * Stops further taps from scoring again before the next problem appears; checkTaskNum enables
     * the buttons again.
     */
    public void blocked() {
        iv_21.setEnabled(false);
        iv_22.setEnabled(false);
        iv_23.setEnabled(false);
        iv_24.setEnabled(false);
    }

    /**
     * Tapping the button for the current level does nothing.
     */
    public void onClickAcLevel_3(View view) {}

    /**
     * The first answer button is correct when flag is 0: it turns green, the buttons lock, and the
     * answer is scored. A wrong tap only plays the think sound, outlines the button in red and
     * runs animRotate on it. Nothing is deducted, and the player can keep trying. The other three
     * handlers do the same for flags 1 to 3.
     */
    public void onClick_1(View view) {

        if (flag == 0) {
            iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        } else {
            answer = false;
            if (loaded) playThink();
            iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_21.startAnimation(animRotate);
        }
    }

    public void onClick_2(View view) {
        if (flag == 1) {
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        } else {
            answer = false;
            if (loaded) playThink();
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_22.startAnimation(animRotate);
        }
    }

    public void onClick_3(View view) {
        if (flag == 2) {
            iv_23.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        } else {
            answer = false;
            if (loaded) playThink();
            iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_23.startAnimation(animRotate);
        }
    }

    public void onClick_4(View view) {
        if (flag == 3) {
            iv_24.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        } else {
            answer = false;
            if (loaded) playThink();
            iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_24.startAnimation(animRotate);
        }
    }

    /**
     * Opens level one if it is unlocked. Each level button uses its own level number as the
     * threshold, so with levelAccount 3 the buttons for levels four and five do nothing.
     */
    public void onClickAcLevel_1(View view) {
        if (levelAccount >= 1) {
            try {

                Intent mainIntent = new Intent(AccountLevel_3.this, AccountLevel_1.class);
                sp.release();
                startActivity(mainIntent);
                finish();
            } catch (Exception e) {
            }
        }
    }

    public void onClickAcLevel_2(View view) {
        if (levelAccount >= 2) {
            try {

                Intent mainIntent = new Intent(AccountLevel_3.this, AccountLevel_2.class);
                sp.release();
                startActivity(mainIntent);
                finish();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Level four opens once levelAccount reaches 4, which checkEnd saves after 15 points here.
     */
    public void onClickAcLevel_4(View view) {
        if (levelAccount >= 4) {
            try {

                Intent mainIntent = new Intent(AccountLevel_3.this, AccountLevel_4.class);
                sp.release();
                startActivity(mainIntent);
                finish();
            } catch (Exception e) {
            }
        }
    }

    public void onClickAcLevel_5(View view) {
        if (levelAccount >= 5) {
            try {

                Intent mainIntent = new Intent(AccountLevel_3.this, AccountLevel_5.class);
                sp.release();
                startActivity(mainIntent);
                finish();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Receives the end dialog's choice. 1 restarts this level. 2 moves on to level four, showing
     * the interstitial first if one has loaded; in that case the ad callback performs the switch.
     * Other values do nothing.
     */
    @Override
    public void onButtonSelected(int button) {
        switch (button) {
            case (1):
                try {

                    // A fresh instance starts again with count at zero, empty dots and a new
                    // problem history.
                    Intent mainIntent = new Intent(AccountLevel_3.this, AccountLevel_3.class);
                    sp.release();
                    sp = null;
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {
                }
                break;
            case (2):
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(AccountLevel_3.this);
                } else {
                    try {
                        Intent intent = new Intent(this, AccountLevel_4.class);
                        sp.release();
                        sp = null;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        finish();
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    /**
     * Back opens the main screen rather than the previous activity, and frees the sound pool
     * before this activity finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(AccountLevel_3.this, MainActivity.class));
            sp.release();
            sp = null;
            finish();
        } catch (Exception e) {
        }
    }
}
