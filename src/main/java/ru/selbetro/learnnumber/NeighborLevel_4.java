/*
 * Runs level four of a game where the player finds both neighbors of a shown number. newTask picks
 * a number from 62 to 79, shows its image in the middle slot and deals the two neighbors and two
 * distractors across four buttons. The click handlers accept the left neighbor first and then the
 * right one, using the positions and the flag that newTask set. checkRule and checkEnd count
 * solved tasks; after fifteen, level five is unlocked in SharedPreferences and DialogEnd is shown.
 * Every exit path releases the SoundPool before starting the next activity.
 */
package ru.selbetro.learnnumber;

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

public class NeighborLevel_4 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener{

    /**
     * iv_1, iv_2 and iv_3 are the left, middle and right number slots, iv_21 to iv_24 are the four
     * answer buttons, and levelOne to levelFive are the level selector buttons.
     */
    public ImageView iv_1, iv_2, iv_3, iv_21, iv_22, iv_23, iv_24,
            levelOne, levelTwo, levelThree, levelFour, levelFive;
    public Animation animScale, animRotate, anim;
    public SharedPreferences save;
    public SoundPool sp;
    /**
     * count is the number of solved tasks (0 to 15). flag is the stage: 0 while the left neighbor
     * is awaited, 1 while the right one is. rule1/rule2 and plate1/plate2 are the button indexes
     * of the neighbors and distractors. past/prev/last hold the three previous numbers. aud1/aud2
     * hold the two previous success sounds.
     */
    public int sound,sound0, sound1, sound2, sound3, fanfar,
            count = 0, flag = 0, aud, aud1,
            aud2, min = 61, max = 80, rule1, rule2, prev, last, past,
            plate1, plate2, levelNeigh;
    public float volume =0.8f;
    /**
     * Guards every sound call, so nothing plays before the SoundPool reports a finished load.
     */
    private boolean  loaded = false;

    DialogFragment dlg;
    public InterstitialAd mInterstitialAd;

    /**
     * The number shown in the middle slot. newTask sets it, and the click handlers read it to fill
     * the side slots.
     */
    public int rule = 0;
    public Random random = new Random();
    Array array = new Array();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, so these window calls come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.neighbors_layout);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Either outcome of showing the ad ends in level five. A dismissed ad and an ad that fails
        // to show both take this path, which clears the ad reference, releases the sounds and
        // replaces this activity.
        FullScreenContentCallback fullScreenContentCallback =new FullScreenContentCallback(){
            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd = null;
                try {
                    Intent intent = new Intent(NeighborLevel_4.this, NeighborLevel_5.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                }catch (Exception e){}
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                onAdDismissedFullScreenContent();
            }
        };

        // Loads the interstitial in the background. mInterstitialAd stays null until onAdLoaded
        // runs, and onButtonSelected uses that null to decide whether to skip the ad.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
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
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        // SoundPool.Builder exists only from Lollipop. Older devices use the constructor with at
        // most three simultaneous streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            sp = new SoundPool.Builder().setAudioAttributes(attributes).build();

        } else {
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        dlg = new DialogEnd();
        // The end dialog cannot be dismissed without choosing one of its buttons, so the player
        // always leaves through onButtonSelected.
        dlg.setCancelable(false);

        save = getSharedPreferences("Save", MODE_PRIVATE);

        // Defaults to 4 when nothing is saved, so reaching this level counts as having levels one
        // to four open.
        levelNeigh = save.getInt("levelNeigh", 4);

        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);

        // The listener sets loaded on the first load callback, whatever its status, so sounds may
        // play once any one sample has finished.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // init must run before newTask and checkLevel, because both read the view fields it fills.
        init();
        newTask();

        checkLevel();

        // With both history values at 0, playAudio's first pick excludes sound0. The first success
        // sound is therefore one of sound1 to sound3.
        aud1 = 0;
        aud2 = 0;

    }

    private void init() {
        iv_1 = findViewById(R.id.ivNeig_1);
        iv_2 = findViewById(R.id.ivNeig_2);
        iv_3 = findViewById(R.id.ivNeig_3);

        iv_21 = findViewById(R.id.ivNeig_21);
        iv_22 = findViewById(R.id.ivNeig_22);
        iv_23 = findViewById(R.id.ivNeig_23);
        iv_24 = findViewById(R.id.ivNeig_24);

        levelOne = findViewById(R.id.ivNeigLevel_1);
        levelTwo = findViewById(R.id.ivNeigLevel_2);
        levelThree = findViewById(R.id.ivNeigLevel_3);
        levelFour = findViewById(R.id.ivNeigLevel_4);
        levelFive = findViewById(R.id.ivNeigLevel_5);
    }

    private void newTask() {
        flag = 0;
        // nextInt(19) gives 0..18, a 0 is raised to 1, and then 61 is added, so rule falls in
        // 62..79. For example, a draw of 0 or 1 both give 62, so 62 is twice as likely as any
        // other value. Its neighbors rule-1 and rule+1 therefore stay within 61..80.
        rule = random.nextInt(max - min);
        if (rule == 0) {
            rule = rule + 1;
        }
        rule = rule + min;
        // avoid repeating any of the last three numbers
        while ((rule == prev) || (rule == last) || (rule == past)) {
            rule = random.nextInt(max - min);
            if (rule == 0) {
                rule = rule + 1;
            }
            rule = rule + min;
        }

        // The middle slot shows the number itself. Both side slots get a question mark until the
        // player answers.
        iv_2.setImageResource(array.images[rule]);
        iv_2.startAnimation(anim);
        iv_1.setImageResource(R.drawable.question);
        iv_1.startAnimation(anim);
        iv_3.setImageResource(R.drawable.question);
        iv_3.startAnimation(anim);

        iv_21.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_22.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_23.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_24.setBackgroundResource(R.drawable.style_btn_stroke);
        // The green left slot marks which neighbor is asked for first. onClick_* later swaps the
        // green to the right slot.
        iv_1.setBackgroundResource(R.drawable.style_btn_pur_green);
        iv_2.setBackgroundResource(R.drawable.style_btn_pur_yellow);
        iv_3.setBackgroundResource(R.drawable.style_btn_pur_yellow);

        // Shifts the history so the next task avoids this number too. For example, after 70, 65
        // and 72, the values past=70, prev=65 and last=72 are all excluded next time.
        past = prev;
        prev = last;
        last = rule;

        iv_21.setEnabled(true);
        iv_22.setEnabled(true);
        iv_23.setEnabled(true);
        iv_24.setEnabled(true);

        // Index i of this array corresponds to iv_2(i+1) and to onClick_(i+1). rule1 is the left
        // neighbor's button and rule2 the right one's, and the retry loop keeps them on different
        // buttons.
        ImageView[] ivButtons = {iv_21, iv_22, iv_23, iv_24};
        rule1 = random.nextInt(4);
        rule2 = random.nextInt(4);
        while (rule2 == rule1) {
            rule2 = random.nextInt(4);
        }
        ivButtons[rule1].setImageResource(array.images[rule - 1]);
        ivButtons[rule1].startAnimation(anim);
        ivButtons[rule2].setImageResource(array.images[rule + 1]);
        ivButtons[rule2].startAnimation(anim);


        // plate1 and plate2 take the two indexes left free by rule1 and rule2, so the four buttons
        // always hold four distinct roles.
        plate1 = random.nextInt(4);
        while (plate1 == rule1 || plate1 == rule2) {
            plate1 = random.nextInt(4);
        }
        plate2 = random.nextInt(4);
        while (plate2 == rule1 || plate2 == rule2 || plate2 == plate1) {
            plate2 = random.nextInt(4);
        }
        // The distractors stay within the level's image range and never equal a neighbor. For
        // example, 62 gets 65 and 67, 79 gets 76 and 77, and 70 gets 68 and 72. The highest index
        // used overall is 80, as the right neighbor of 79.
        if (rule < 64) {
            ivButtons[plate1].setImageResource(array.images[rule + 3]);
            ivButtons[plate2].setImageResource(array.images[rule + 5]);
        } else if (rule > 76) {
            ivButtons[plate1].setImageResource(array.images[rule - 3]);
            ivButtons[plate2].setImageResource(array.images[rule - 2]);
        } else {
            ivButtons[plate1].setImageResource(array.images[rule - 2]);
            ivButtons[plate2].setImageResource(array.images[rule + 2]);
        }

        ivButtons[plate1].startAnimation(anim);
        ivButtons[plate2].startAnimation(anim);

    }

    /**
     * Picks one of four success sounds, never either of the two played just before. For example,
     * with aud1=2 and aud2=0, only 1 or 3 can be chosen. The play call runs on a new thread.
     */
    private void playAudio() {
        final Runnable r = new Runnable() {
            public void run() {
                aud = random.nextInt(4);
                while ((aud == aud1) || (aud == aud2)) {
                    aud = random.nextInt(4);
                }
                switch (aud) {
                    case 0: {
                        sp.play(sound0, volume, volume, 1, 0, 1f);
                        break;
                    }
                    case 1: {
                        sp.play(sound1, volume, volume, 1, 0, 1f);
                        break;
                    }
                    case 2: {
                        sp.play(sound2, volume, volume, 1, 0, 1f);
                        break;
                    }
                    case 3: {
                        sp.play(sound3, volume, volume, 1, 0, 1f);
                        break;
                    }
                }
                aud2 = aud1;
                aud1 = aud;
            }
        };
        new Thread(r).start();
    }

    private void playThink() {
        final Runnable r = new Runnable() {
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1f);
            }
        };
        new Thread(r).start();
    }

    private void playFanfar() {
        final Runnable r = new Runnable() {
            public void run() {
                sp.play(fanfar, volume, volume, 1, 0, 1f);
            }
        };
        new Thread(r).start();
    }

    /**
     * Advances the score after a fully solved task. All fifteen progress dots are reset and then
     * the first count of them are painted green, so the display always matches count.
     */
    private void checkRule() {
        int[] points = {R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5,
                R.id.point6, R.id.point7, R.id.point8, R.id.point9, R.id.point10,
                R.id.point11, R.id.point12, R.id.point13, R.id.point14, R.id.point15};

        // This is checked before the increment, so the level selector buttons are disabled on the
        // fourth solved task and stay disabled for the rest of this run.
        if (count == 3) {
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }

        count++;

        for (int j = 0; j < 15; j++) {
            TextView point = findViewById(points[j]);
            point.setBackgroundResource(R.drawable.style_points);
        }
        for (int k = 0; k < count; k++) {
            TextView point = findViewById(points[k]);
            point.setBackgroundResource(R.drawable.style_points_green);
        }
    }

    /**
     * Waits half a second off the UI thread so the last answer stays visible. newTask then runs
     * back on the UI thread, because it touches views.
     */
    private void fonThread() {
        final Runnable r = new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newTask();
                    }
                });
            }
        };
        new Thread(r).start();
    }

    private void checkEnd() {
        // Fifteen solved tasks end the level. The saved level is only raised to 5, never lowered
        // when a higher value is already stored.
        if (count == 15)  {
            if (levelNeigh <= 4) {
                SharedPreferences.Editor ed = save.edit();
                ed.putInt("levelNeigh", 5);
                ed.apply();
            }

            // A dialog that is already attached is dismissed first, so show is not called on a
            // fragment that is still added.
            if (dlg.isAdded()) {
                dlg.dismiss();
            }
            dlg.show(getSupportFragmentManager(), "dlg");
        }
        else {
            fonThread();
        }
    }

    public void checkLevel(){
        int[] levels = {R.id.ivNeigLevel_1, R.id.ivNeigLevel_2, R.id.ivNeigLevel_3,R.id.ivNeigLevel_4, R.id.ivNeigLevel_5};

        // Levels one to levelNeigh get the unlocked style and are enabled. With the default of 4,
        // levels one to four are styled and level five keeps its layout look.
        for (int j = 0; j < levelNeigh; j++) {
            ImageView btn = findViewById(levels[j]);
            btn.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            btn.setEnabled(true);
        }

        // Marks this level's button as the current one, after the loop above has styled the unlocked
        // ones.
        levelFour.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);

    }

    /**
     * Each answer button's handler works in two stages. With flag 0 it accepts only the button at
     * rule1, fills the left slot, disables that button, moves the green to the right slot and
     * clears the other buttons' borders. With flag 1 it accepts only rule2, fills the right slot
     * and scores. A wrong pick turns the button red and spins it without changing flag.
     */
    public void onClick_1(View v) {
        if (flag==0) {
            if (rule1 == 0) {
                iv_1.setImageResource(array.images[rule - 1]);
                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_21.startAnimation(animScale);
                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if (loaded) {playAudio();}
                iv_21.setEnabled(false);
                flag = 1;
                // The array is rebuilt here because the button indexes from newTask are needed to
                // clear the red borders left by earlier wrong picks.
                ImageView[] ivButtons = {iv_21, iv_22, iv_23, iv_24};
                ivButtons[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                ivButtons[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                ivButtons[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            } else {
                if (loaded) {playThink();}
                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_21.startAnimation(animRotate);
            }
        } else if (flag==1) {
                // flag stays 1 after a right answer until newTask resets it in the delayed
                // callback. The just-answered button is disabled, so it cannot score twice.
                if (rule2 == 0) {
                    iv_3.setImageResource(array.images[rule + 1]);
                    if (loaded) {playFanfar();}
                    iv_21.setEnabled(false);
                    checkRule();
                    checkEnd();
                } else {
                    if (loaded) {playThink();}
                    iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
                    iv_21.startAnimation(animRotate);
                }
            }

    }

    /**
     * Same two-stage logic as onClick_1, for button index 1 (iv_22).
     */
    public void onClick_2(View v) {
        if (flag==0) {
            if (rule1 == 1) {
                iv_1.setImageResource(array.images[rule - 1]);
                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_22.startAnimation(animScale);
                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if (loaded) {playAudio();}
                iv_22.setEnabled(false);
                flag = 1;
                ImageView[] ivButtons = {iv_21, iv_22, iv_23, iv_24};
                ivButtons[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                ivButtons[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                ivButtons[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            } else {
                if (loaded) {playThink();}
                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_22.startAnimation(animRotate);
            }
        } else if (flag==1) {
            if (rule2 == 1) {
                iv_3.setImageResource(array.images[rule + 1]);
                if (loaded) {playFanfar();}
                iv_22.setEnabled(false);
                checkRule();
                checkEnd();
            } else {
                if (loaded) {playThink();}
                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_22.startAnimation(animRotate);
            }
        }

    }

    /**
     * Same two-stage logic as onClick_1, for button index 2 (iv_23).
     */
    public void onClick_3(View v) {
        if (flag==0) {
            if (rule1 == 2) {
                iv_1.setImageResource(array.images[rule - 1]);
                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_23.startAnimation(animScale);
                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if (loaded) {playAudio();}
                iv_23.setEnabled(false);
                flag = 1;
                ImageView[] ivButtons = {iv_21, iv_22, iv_23, iv_24};
                ivButtons[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                ivButtons[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                ivButtons[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            } else {
                if (loaded) {playThink();}
                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_23.startAnimation(animRotate);
            }
        } else if (flag==1) {
            if (rule2 == 2) {
                iv_3.setImageResource(array.images[rule + 1]);
                if (loaded) {playFanfar();}
                iv_23.setEnabled(false);
                checkRule();
                checkEnd();
            } else {
                if (loaded) {playThink();}
                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_23.startAnimation(animRotate);
            }
        }

    }

    /**
     * Same two-stage logic as onClick_1, for button index 3 (iv_24).
     */
    public void onClick_4(View v) {
        if (flag==0) {
            if (rule1 == 3) {
                iv_1.setImageResource(array.images[rule - 1]);
                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_24.startAnimation(animScale);
                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if (loaded) {playAudio();}
                iv_24.setEnabled(false);
                flag = 1;
                ImageView[] ivButtons = {iv_21, iv_22, iv_23, iv_24};
                ivButtons[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                ivButtons[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                ivButtons[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            } else {
                if (loaded) {playThink();}
                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_24.startAnimation(animRotate);
            }
        } else if (flag==1) {
            if (rule2 == 3) {
                iv_3.setImageResource(array.images[rule + 1]);
                if (loaded) {playFanfar();}
                iv_24.setEnabled(false);
                checkRule();
                checkEnd();
            } else {
                if (loaded) {playThink();}
                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_24.startAnimation(animRotate);
            }
        }

    }


    /**
     * Level buttons open another level only when levelNeigh reaches it. The SoundPool is released
     * before this activity is replaced.
     */
    public void onClickNeigLevel_1(View view) {
        if (levelNeigh>=1) {
            try {
                Intent intent = new Intent(this, NeighborLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();
            }catch (Exception e){}
        }
    }

    public void onClickNeigLevel_2(View view) {
        if (levelNeigh>=2) {
            try {
                Intent intent = new Intent(this, NeighborLevel_2.class);
                sp.release();
                startActivity(intent);
                finish();
            }catch (Exception e){}
        }
    }

    public void onClickNeigLevel_3(View view) {
        if (levelNeigh >= 3) {
            try {
                Intent intent = new Intent(this, NeighborLevel_3.class);
                sp.release();
                startActivity(intent);
                finish();
            }catch (Exception e){}
        }
    }

    /**
     * Tapping the current level's own button does nothing.
     */
    public void onClickNeigLevel_4(View view) {

    }

    /**
     * Opens level five only after it has been unlocked, either in an earlier run or by the save in
     * checkEnd.
     */
    public void onClickNeigLevel_5(View view) {
        if (levelNeigh>=5) {
            try {
                Intent intent = new Intent(this, NeighborLevel_5.class);
                sp.release();
                startActivity(intent);
                finish();
            }catch (Exception e){}
        }
    }

    @Override
    public void onButtonSelected(int button) {
        // button == 1 restarts this level. button == 2 goes to level 5, through the interstitial when one
        // has loaded. Its dismissal callback then starts level 5.
        if (button==1) {
            try {
                Intent intent = new Intent(this, NeighborLevel_4.class);
                sp.release();
                sp = null;
                startActivity(intent);
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                finish();
            }catch (Exception e){}
        }
        if (button==2) {
            // When the ad shows, navigation waits for the FullScreenContentCallback from onCreate,
            // so this branch starts no activity itself.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(NeighborLevel_4.this);
            }
            else {
                try {
                    Intent intent = new Intent(this, NeighborLevel_5.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                }catch (Exception e){}
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        }catch (Exception e){}
    }
}
