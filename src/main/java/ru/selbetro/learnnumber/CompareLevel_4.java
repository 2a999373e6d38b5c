/*
 * Runs the fourth level of a number-comparison drill: each task shows two sums or differences
 * whose results fall from 61 to 79, and the child picks less, equal or more. onCreate wires the
 * views, the sounds and an interstitial ad, then checkTask deals the first task. The three click
 * handlers judge each answer, and a correct one goes through checkRule, which moves the green
 * progress points, and then checkEnd. checkEnd either deals the next task after a pause or, at 15
 * points, saves progress and opens the end dialog. The dialog's choice, handled in
 * onButtonSelected, restarts this level or moves on to level five, through the ad when one has
 * loaded.
 */
package ru.selbetro.learnnumber;

import android.content.Context;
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

public class CompareLevel_4 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {

    public LinearLayout line1, line2;
    public ImageView iv_A, iv_B, iv_C, iv_D, ivZnak, ivZnak1, ivZnak2;
    public ImageView iv_4, iv_5, iv_6;
    public ImageView levelOne, levelTwo, levelThree, levelFour, levelFive;

    public Animation animScale, animRotate, anim_min, anim;

    /**
     * Sample ids returned by SoundPool.load; aud1 and aud2 hold the last two feedback picks so
     * playAudio can avoid repeating them.
     */
    public int sound, sound0, sound1, sound2, sound3, aud1, aud2, fanfar;
    public float volume = 0.8f;
    public SoundPool sp;
    /**
     * Set by the load-complete listener; every sound call checks it first so nothing plays before
     * a sample has finished loading.
     */
    private boolean loaded = false;
    /**
     * count is the number of green progress points, from 0 up to 15; aud is the latest random
     * feedback pick, from 0 to 3.
     */
    public int rule = 0, aud, count = 0;
    /**
     * znak holds the expected answer: 0 for less, 1 for equal, 2 for more. min and max bound the
     * two target numbers, and levelCompare is the highest unlocked level read from preferences.
     */
    public int num1, num2, numA, numB, numC, numD, znak, sign, min = 61, max = 80, levelCompare;
    public boolean answer;
    public Random random = new Random();
    Array array = new Array();
    DialogFragment dlg;
    public SharedPreferences save;
    public InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.compare_layout);

        // Used once the ad closes. It frees the sound pool and moves on to level five.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback(){
            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd = null;
                try {
                    Intent intent = new Intent(CompareLevel_4.this, CompareLevel_5.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                }catch (Exception e) {

                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // A failed show is handled like a dismissal, so the child still reaches level
                // five.
                onAdDismissedFullScreenContent();
            }
        };

        // Loading is asynchronous. mInterstitialAd stays null until onAdLoaded runs, and
        // onButtonSelected relies on that null to skip the ad.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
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

        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        anim_min = AnimationUtils.loadAnimation(this, R.anim.alpha_min);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        // SoundPool.Builder needs API 21. Older devices use the constructor with at most three
        // streams.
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

        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);

        // Fires for each finished sample, whatever its status, so loaded turns true after the
        // first sample is done, not after all of them.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        dlg =  new DialogEnd();
        // Not cancelable, so the end dialog can only be left through one of its buttons.
        dlg.setCancelable(false);

        save = getSharedPreferences("Save", Context.MODE_PRIVATE);
        // With nothing saved, levels one to four count as unlocked.
        levelCompare = save.getInt("levelCompare", 4);

        line1 = findViewById(R.id.line1);
        line1.setVisibility(View.GONE);
        line2 = findViewById(R.id.line2);

        iv_A = findViewById(R.id.ivComp6);
        iv_B = findViewById(R.id.ivComp7);
        iv_C = findViewById(R.id.ivComp8);
        iv_D = findViewById(R.id.ivComp9);
        ivZnak = findViewById(R.id.ivComp4);
        ivZnak1 = findViewById(R.id.ivCompZnak1);
        ivZnak2 = findViewById(R.id.ivCompZnak2);

        iv_4 = findViewById(R.id.ivComp_21);
        iv_5 = findViewById(R.id.ivComp_22);
        iv_6 = findViewById(R.id.ivComp_23);

        levelOne = findViewById(R.id.ivCompLevel_1);
        levelTwo = findViewById(R.id.ivCompLevel_2);
        levelThree = findViewById(R.id.ivCompLevel_3);
        levelFour = findViewById(R.id.ivCompLevel_4);
        levelFive = findViewById(R.id.ivCompLevel_5);

        checkLevel();
        checkTask();
        // Both start at 0, so the first feedback sound can never be case 0, since playAudio
        // rejects any pick equal to either.
        aud1 = 0;
        aud2 = 0;
    }

    /**
     * Styles and enables the first levelCompare level buttons. For example, levelCompare 4 unlocks
     * buttons one to four and leaves five as the layout sets it. Level four is then highlighted as
     * the current one.
     */
    public void checkLevel(){
        int levels[] = {R.id.ivCompLevel_1, R.id.ivCompLevel_2, R.id.ivCompLevel_3, R.id.ivCompLevel_4, R.id.ivCompLevel_5};
        for (int i = 0; i < levelCompare; i++){
            ImageView ivLeveln = findViewById(levels[i]);
            ivLeveln.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            ivLeveln.setEnabled(true);
        }
        levelFour.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    public void checkTask() {
        // nextInt(19) gives 0 to 18, so after adding min both targets fall in 61 to 79.
        num1 = random.nextInt(max - min);
        num2 = random.nextInt(max - min);

        num1 = num1 + min;
        num2 = num2 + min;

        // The second operands range from 0 to 19.
        numB = random.nextInt(20);
        numD = random.nextInt(20);

        // The first operand is worked back from the target so each shown expression equals num1 or
        // num2. With num1 70 and numB 5, sign 0 gives numA 65 and shows 65 + 5, while sign 1 gives
        // numA 75 and shows 75 - 5.
        sign = random.nextInt(2);
        switch (sign) {
            case 0:
                numA = num1 - numB;
                numC = num2 - numD;
                ivZnak1.setImageResource(R.drawable.plus);
                ivZnak1.startAnimation(anim);
                ivZnak2.setImageResource(R.drawable.plus);
                ivZnak2.startAnimation(anim);
                break;
            case 1:
                numA = num1 + numB;
                numC = num2 + numD;
                ivZnak1.setImageResource(R.drawable.minus);
                ivZnak1.startAnimation(anim);
                ivZnak2.setImageResource(R.drawable.minus);
                ivZnak2.startAnimation(anim);
                break;
        }

        // Images are indexed by the number itself. Across both signs numA and numC span 42 to 98.
        iv_A.setImageResource(array.images[numA]);
        iv_A.startAnimation(anim);
        iv_B.setImageResource(array.images[numB]);
        iv_B.startAnimation(anim);
        iv_C.setImageResource(array.images[numC]);
        iv_C.startAnimation(anim);
        iv_D.setImageResource(array.images[numD]);
        iv_D.startAnimation(anim);

        // Resets the middle sign to a question mark and clears any red marks left by wrong answers
        // on the previous task.
        ivZnak.setImageResource(R.drawable.question);
        ivZnak.startAnimation(anim);
        iv_4.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_5.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_6.setBackgroundResource(R.drawable.style_btn_stroke);

        // Compares the results, not the shown operands. For example, 70 against 65 gives znak 2,
        // so only onClickMore is accepted.
        if (num1 == num2) {
            znak = 1;
        } else if (num1 > num2) {
            znak = 2;
        } else znak = 0;

        // Re-enables the answer buttons that the previous task's clicks disabled.
        iv_4.setEnabled(true);
        iv_5.setEnabled(true);
        iv_6.setEnabled(true);
    }

    /**
     * Draws from 0 to 3 until the pick differs from both of the last two, leaving one of two
     * sounds. With aud1 2 and aud2 0, only 1 or 3 can play. The pick and the playback run on a new
     * thread.
     */
    private void playAudio() {
        Runnable myRun = () -> {
            aud = random.nextInt(4);
            while (aud == aud1 || aud == aud2) {
                aud = random.nextInt(4);
            }
            switch (aud) {
                case 0:
                    sp.play(sound0, volume, volume, 1, 0, 1);
                    break;
                case 1:
                    sp.play(sound1, volume, volume, 1, 0, 1);
                    break;
                case 2:
                    sp.play(sound2, volume, volume, 1, 0, 1);
                    break;
                case 3:
                    sp.play(sound3, volume, volume, 1, 0, 1);
                    break;
            }
        };
        new Thread(myRun).start();
    }

    /**
     * Plays the sample held in sound on a separate thread; it is the only sound used for a wrong
     * answer.
     */
    private void playFalse() {
        Runnable myRun = new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1);
            }
        };
        new Thread(myRun).start();
    }

    public void checkRule() {
        int points[] = {R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5,
                R.id.point6, R.id.point7, R.id.point8, R.id.point9, R.id.point10, R.id.point11,
                R.id.point12, R.id.point13, R.id.point14, R.id.point15};
        // count is checked before this answer's increment, so the level buttons lock on the answer
        // after the third point. Nothing in this screen enables them again.
        if (count == 3) {
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }
        //рандомно выпадает аудио обратная связь
        //и два последних аудио не повторяются
        if (answer) {
            if (loaded) playAudio();
            // Shifts the feedback history so the next pick avoids the latest two sounds.
            aud2 = aud1;
            aud1 = aud;
            // движение по точкам (каждая правильная увеличиваем)
            if (count < 15) count++;
            // Clears every point, then paints the first count points green. With count 4, points
            // one to four turn green.
            for (int i = 0; i < 15; i++) {
                TextView tv = findViewById(points[i]);
                tv.setBackgroundResource(R.drawable.style_points);
            }
            for (int i = 0; i < count; i++) {
                TextView tv = findViewById(points[i]);
                tv.setBackgroundResource(R.drawable.style_points_green);
            }
        } else {
            // Plays the wrong-answer sound and keeps the count, then redraws the green points from
            // it.
            if (loaded) playFalse();
            if (count > 0) {
                if (count == 1) count = 1;
                else count = count - 0;
                for (int i = 0; i < 14; i++) {
                    TextView tv = findViewById(points[i]);
                    tv.setBackgroundResource(R.drawable.style_points);
                }
                for (int i = 0; i < count; i++) {
                    TextView tv = findViewById(points[i]);
                    tv.setBackgroundResource(R.drawable.style_points_green);
                }
            }
            // если неправильно не двигаем
        }

    }

    public void checkEnd() {
        //по окончании уровня - выбор: повторить уровень или перейти на следующий
        if (count == 15) {
            // Only raises the saved level to 5. A value already above 4 is left untouched.
            if(levelCompare <= 4) {
                SharedPreferences.Editor editor = save.edit();
                editor.putInt("levelCompare", 5);
                editor.apply();
            }
            if (loaded) {
                Runnable myRun = new Runnable() {
                    @Override
                    public void run() {
                        sp.play(fanfar, volume, volume, 1, 0, 1);
                    }
                };
                new Thread(myRun).start();
            }
            // Dismisses the dialog first if it is still attached, so the same fragment is not
            // added twice.
            if (dlg.isAdded()) {
                dlg.dismiss();
            }
            dlg.show(getSupportFragmentManager(), "dlg");
        } else fonThread();
    }

    /**
     * Waits half a second off the UI thread so the correct sign stays visible. It then runs
     * checkTask on the UI thread, because checkTask changes views.
     */
    private void fonThread() {
        Runnable myRun = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkTask();
                    }
                });
                return;
            }
        };
        new Thread(myRun).start();
    }

    /**
     * Level four is this screen, so its button does nothing.
     */
    public void onClickCompLevel_4(View view) {
    }

    /**
     * Opens level one if it is unlocked, freeing the sound pool before leaving. Any exception is
     * swallowed and the screen stays.
     */
    public void onClickCompLevel_1(View view) {
        if (levelCompare >= 1) {
            try {
                Intent intent = new Intent(this, CompareLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }
        }
    }
    /**
     * Same as level one, gated on levelCompare being at least 2.
     */
    public void onClickCompLevel_2(View view) {
        if (levelCompare >= 2) {
            try {
                Intent intent = new Intent(this, CompareLevel_2.class);
                sp.release();
                startActivity(intent);
                finish();
            }catch (Exception e) {

            }
        }
    }

    /**
     * Same pattern, gated on levelCompare being at least 3.
     */
    public void onClickCompLevel_3(View view) {
        if (levelCompare >= 3) {
            try {
                Intent intent = new Intent(this, CompareLevel_3.class);
                sp.release();
                startActivity(intent);
                finish();
            }catch (Exception e) {

            }
        }
    }

    /**
     * Level five opens only after checkEnd has saved 5, or if 5 was already stored.
     */
    public void onClickCompLevel_5(View view) {
        if (levelCompare >= 5) {
            try {
                Intent intent = new Intent(this, CompareLevel_5.class);
                sp.release();
                startActivity(intent);
                finish();
            }catch (Exception e) {

            }
        }
    }

    /**
     * znak 0 means less is right. All three buttons are locked so the task cannot be scored twice
     * while the next one is pending.
     */
    public void onClickLess(View view) {
        if (znak == 0) {
            ivZnak.setImageResource(R.drawable.less);
            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true;
            checkRule();
            checkEnd();

        } else {
            // On a wrong answer only this button is disabled and marked red, so the child can
            // still try the others. checkRule is not called, so the count is unchanged.
            iv_4.setEnabled(false);
            answer = false;
            if (loaded) playFalse();
            iv_4.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_4.startAnimation(animRotate);
        }
    }

    /**
     * Same flow as onClickLess, accepted when znak is 1.
     */
    public void onClickEqual(View view) {
        if (znak == 1) {
            ivZnak.setImageResource(R.drawable.equal);
            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true;
            checkRule();
            checkEnd();

        } else {
            iv_5.setEnabled(false);
            answer = false;
            if (loaded) playFalse();
            iv_5.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_5.startAnimation(animRotate);
        }
    }

    /**
     * Same flow, accepted when znak is 2.
     */
    public void onClickMore(View view) {
        if (znak == 2) {
            ivZnak.setImageResource(R.drawable.more);
            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true;
            checkRule();
            checkEnd();

        } else {
            iv_6.setEnabled(false);
            answer = false;
            if (loaded) playFalse();
            iv_6.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_6.startAnimation(animRotate);
        }
    }

    @Override
    public void onButtonSelected(int button) {
        // Button 1 starts a fresh instance of this level, which resets count and the points.
        // Button 2 moves on to level five.
        switch (button) {
            case 1:
                try {
                    Intent intent = new Intent(this, CompareLevel_4.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {

                }
                break;
            case 2:
                 // When an ad has loaded, showing it is enough, because its callback does the move
                 // to level five after it closes or fails.
                 if (mInterstitialAd != null) {
                     mInterstitialAd.show(CompareLevel_4.this);
                 }else
                 try {
                    Intent intent = new Intent(this,CompareLevel_5.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {
                    }
                break;
        }

    }
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(CompareLevel_4.this, MainActivity.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        }catch (Exception e) {

        }
    }
}
