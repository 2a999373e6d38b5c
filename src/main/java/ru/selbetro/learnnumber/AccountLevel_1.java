/*
 * Runs a counting quiz: one random picture fills one to ten grid cells, four number tiles are
 * shown, and the player taps the tile that matches the count. onCreate loads the sounds, an
 * interstitial ad and the saved unlocked level, then builds the first task with checkTaskImage
 * followed by checkTaskNum, which reads the cnt the former sets. A correct tap runs blocked,
 * checkRule and checkEnd, which either schedules the next task or, at fifteen points, records
 * level 2 as unlocked and shows DialogEnd. The dialog's choice comes back through
 * onButtonSelected, which restarts this screen or moves to AccountLevel_2, possibly after the ad.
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

public class AccountLevel_1 extends AppCompatActivity implements
		DialogEnd.OnSelectedButtonListener
{
	/**
	 * iv_1 to iv_10 are the picture cells, iv_21 to iv_24 the four answer tiles, and levelOne to
	 * levelFive the level selector buttons, all bound in init.
	 */
	public ImageView iv_1, iv_2, iv_3, iv_4, iv_5,
			iv_6, iv_7, iv_8, iv_9, iv_10,
			iv_21, iv_22, iv_23, iv_24, levelOne,
			levelTwo, levelThree, levelFour, levelFive;
	public LinearLayout line3, line4, lineTask;
	public Animation anim, animRotate;
	public SharedPreferences save;
	/**
	 * Set by the tap handlers just before checkRule reads it.
	 */
	public boolean answer;
	/**
	 * rule indexes the figures array (0 to 7), and count holds the points earned, from 0 to 15.
	 */
	public int rule = 0;
	public int count = 0;
	/**
	 * cnt is the picture count minus one (0 to 9) and also the index of the correct number image.
	 * flag is the position (0 to 3) of the correct tile. prev, last and past hold the three most
	 * recent rules, and aud, aud1 and aud2 hold the current and two previous praise sounds.
	 */
	public int cnt, flag = 0, levelAccount, prev, last, past,
			aud, aud1, aud2;
	public Random random = new Random();
	DialogFragment dlg;

	public SoundPool sp;
	// Sound ID's
	public int snd_1, snd_2, snd_3, snd_4, snd_5,
			snd_6, snd_7, snd_8, snd_9, snd_10;

	public int sound, sound0, sound1, sound2,
			sound3, fanfar;
	public float volume = 0.8f;

	/**
	 * Becomes true on the first load-complete callback and gates every sound played here.
	 */
	private boolean loaded = false;

	/**
	 * Stays null until a load succeeds, and is cleared again once the ad is dismissed.
	 */
	public InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.account_layout);

		//AdMob
		FullScreenContentCallback fullScreenContentCallback =
				new FullScreenContentCallback() {
					// Once the ad closes, play continues in AccountLevel_2; the sound pool is
					// released and nulled before the switch, and any exception leaves the screen
					// as it is.
					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						mInterstitialAd = null;
						try {
							Intent mainIntent = new Intent(AccountLevel_1.this,
									AccountLevel_2.class);
							sp.release();
							sp = null;
							startActivity(mainIntent);
							overridePendingTransition(R.anim.activity_fade_in,
									R.anim.activity_fade_out);
							finish();
						}
						catch (Exception e){

						}
					}

					// A failed show takes the same path, so the player still reaches level 2.
					@Override
					public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
						onAdDismissedFullScreenContent();
					}
				};

		AdRequest adRequest = new AdRequest.Builder().build();
		// Loading is asynchronous, so the content callback is attached only once an ad has
		// arrived.
		InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd = interstitialAd;
						mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						mInterstitialAd = null;
					}
				});


		animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
		anim = AnimationUtils.loadAnimation(this, R.anim.alpha_max);
		// SoundPool.Builder exists only from API 21; older devices use the constructor limited to
		// three streams.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build();
			sp = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
		} else {
			sp = new SoundPool(3, AudioManager.STREAM_MUSIC,0);
		}
		// Not cancelable, so the player has to pick one of the dialog's buttons.
		dlg = new DialogEnd();
		dlg.setCancelable(false);
		save = getSharedPreferences("Save", Context.MODE_PRIVATE);
		// Defaults to 1 when nothing has been saved, so only the first level is open.
		levelAccount = save.getInt("levelAccount", 1);
		sound = sp.load(getApplicationContext(), R.raw.think, 1);
		sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
		sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
		sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
		sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
		fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);
		// The flag is set on the first completion callback, whatever its status, so later samples
		// may still be loading when playback is first allowed.
		sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int sampleId,
									   int status) {
				loaded = true;
			}
		});
		init();
		checkLevel();
		checkTaskImage();
		checkTaskNum();
		// With both history slots at 0, the first praise sound is always drawn from indices 1 to
		// 3.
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

		// These rows and the task line start hidden; nothing else in this class shows them.
		line3 = findViewById(R.id.line3);
		line3.setVisibility(View.GONE);
		line4 = findViewById(R.id.line4);
		line4.setVisibility(View.GONE);
		lineTask = findViewById(R.id.lineTask);
		lineTask.setVisibility(View.GONE);

		levelOne = findViewById(R.id.ivAcLevel_1);
		levelTwo = findViewById(R.id.ivAcLevel_2);
		levelThree = findViewById(R.id.ivAcLevel_3);
		levelFour = findViewById(R.id.ivAcLevel_4);
		levelFive = findViewById(R.id.ivAcLevel_5);
	}

	private void checkTaskImage() {
		// Redraws until the figure differs from the last three, leaving five of eight choices.
		// Because prev, last and past all start at 0, the first task never uses the cat.
		rule = random.nextInt(8);
		while (true) {
			if (rule == prev || rule == last || rule == past) {
				rule = random.nextInt(8);
			} else {
				break;
			}
		}
		// cnt ranges from 0 to 9, giving 1 to 10 pictures.
		cnt = random.nextInt(10);
		iv_21.setBackgroundResource(R.drawable.style_btn_stroke);
		iv_22.setBackgroundResource(R.drawable.style_btn_stroke);
		iv_23.setBackgroundResource(R.drawable.style_btn_stroke);
		iv_24.setBackgroundResource(R.drawable.style_btn_stroke);

		int[] figures = new int[]{R.drawable.cat,
				R.drawable.banana, R.drawable.bear, R.drawable.hare,
				R.drawable.rocket, R.drawable.tree,
				R.drawable.strawberry, R.drawable.samovar};
		int[] ivID = new int[]{R.id.ivAcc_1,
				R.id.ivAcc_2, R.id.ivAcc_3, R.id.ivAcc_4, R.id.ivAcc_5,
				R.id.ivAcc_6, R.id.ivAcc_7, R.id.ivAcc_8, R.id.ivAcc_9,
				R.id.ivAcc_10};
		// Clears every cell first, so pictures left over from a larger previous count disappear.
		for (int id : ivID) {
			ImageView iv = findViewById(id);
			iv.setBackgroundResource(0);
		}
		for (int i = 0; i < cnt + 1; i++) {
			ImageView imageView = findViewById(ivID[i]);
			imageView.setBackgroundResource(figures[rule]);
			imageView.startAnimation(anim);
		}
		// Shifts the history so the next call avoids these three figures.
		past = prev;
		prev = last;
		last = rule;
	}

	private void checkTaskNum() {
		// Chooses which of the four tiles receives nums[cnt], the correct answer.
		flag = random.nextInt(4);

		int[] nums = new int[]{R.drawable.num_1, R.drawable.num_2,
				R.drawable.num_3, R.drawable.num_4,
				R.drawable.num_5, R.drawable.num_6, R.drawable.num_7,
				R.drawable.num_8, R.drawable.num_9, R.drawable.num_10};

		// Each branch picks distractor offsets that keep indices inside 0 to 9. For example, with
		// cnt 1 and flag 0, the tiles show num_2 (correct), num_3, num_5 and num_7. With cnt 9
		// they show num_10, num_9, num_6 and num_4. With cnt 5 they show num_6, num_5, num_7 and
		// num_4.
		switch (flag) {
			case 0:
				iv_21.setImageResource(nums[cnt]);
				if ((cnt + 1) < 4) {
					iv_22.setImageResource(nums[cnt + 1]);
					iv_23.setImageResource(nums[cnt + 3]);
					iv_24.setImageResource(nums[cnt + 5]);
				} else if ((cnt + 1) > 9) {
					iv_22.setImageResource(nums[cnt - 1]);
					iv_23.setImageResource(nums[cnt - 4]);
					iv_24.setImageResource(nums[cnt - 6]);
				} else {
					iv_22.setImageResource(nums[cnt - 1]);
					iv_23.setImageResource(nums[cnt + 1]);
					iv_24.setImageResource(nums[cnt - 2]);
				}
				break;
			case 1:
				iv_22.setImageResource(nums[cnt]);
				if ((cnt + 1) < 4) {
					iv_21.setImageResource(nums[cnt + 1]);
					iv_23.setImageResource(nums[cnt + 3]);
					iv_24.setImageResource(nums[cnt + 5]);
				} else if ((cnt + 1) > 9) {
					iv_21.setImageResource(nums[cnt - 1]);
					iv_23.setImageResource(nums[cnt - 4]);
					iv_24.setImageResource(nums[cnt - 6]);
				} else {
					iv_21.setImageResource(nums[cnt + 1]);
					iv_23.setImageResource(nums[cnt - 1]);
					iv_24.setImageResource(nums[cnt - 2]);
				}
				break;
			case 2:
				iv_23.setImageResource(nums[cnt]);
				if ((cnt + 1) < 4) {
					iv_22.setImageResource(nums[cnt + 1]);
					iv_21.setImageResource(nums[cnt + 3]);
					iv_24.setImageResource(nums[cnt + 5]);
				} else if ((cnt + 1) > 9) {
					iv_22.setImageResource(nums[cnt - 1]);
					iv_21.setImageResource(nums[cnt - 4]);
					iv_24.setImageResource(nums[cnt - 5]);
				} else {
					iv_22.setImageResource(nums[cnt - 1]);
					iv_21.setImageResource(nums[cnt + 1]);
					iv_24.setImageResource(nums[cnt - 2]);
				}
				break;
			case 3:
				iv_24.setImageResource(nums[cnt]);
				if ((cnt + 1) < 4) {
					iv_22.setImageResource(nums[cnt + 1]);
					iv_23.setImageResource(nums[cnt + 3]);
					iv_21.setImageResource(nums[cnt + 5]);
				} else if ((cnt + 1) > 9) {
					iv_22.setImageResource(nums[cnt - 1]);
					iv_23.setImageResource(nums[cnt - 2]);
					iv_21.setImageResource(nums[cnt - 4]);
				} else {
					iv_22.setImageResource(nums[cnt - 1]);
					iv_23.setImageResource(nums[cnt + 1]);
					iv_21.setImageResource(nums[cnt - 2]);
				}
				break;
		}
		// Re-enables the tiles, which blocked disabled after the previous correct tap.
		iv_22.startAnimation(anim);
		iv_23.startAnimation(anim);
		iv_21.startAnimation(anim);
		iv_24.startAnimation(anim);
		iv_21.setEnabled(true);
		iv_22.setEnabled(true);
		iv_23.setEnabled(true);
		iv_24.setEnabled(true);

	}

	/**
	 * Plays a praise sound on a new thread, redrawing aud until it differs from both previous
	 * picks, so two of the four sounds remain possible.
	 */
	private void playAudio() {
		Runnable audio = new Runnable() {
			@Override
			public void run() {
				aud = random.nextInt(4);
				while (true) {
					if(aud == aud1 || aud == aud2){
						aud = random.nextInt(4);
					}
					else{
						break;
					}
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
			}
		};
		new Thread(audio).start();
	}

	/**
	 * Plays the hint sound on a separate thread, as playAudio does.
	 */
	private void playThink() {
		Runnable audio = new Runnable() {
			@Override
			public void run() {
				sp.play(sound, volume, volume, 1, 0, 1f);
			}
		};
		new Thread(audio).start();
	}

	private void checkRule() {

		// The fifteen score markers, green for the points earned and plain otherwise.
		int[] ids = new int[]{R.id.point1, R.id.point2,
				R.id.point3, R.id.point4, R.id.point5,
				R.id.point6, R.id.point7, R.id.point8, R.id.point9,
				R.id.point10, R.id.point11, R.id.point12,
				R.id.point13, R.id.point14, R.id.point15};
		// Compares the count before this tap's update, so level switching locks on the tap after
		// the third point.
		if (count == 3) {
			levelOne.setEnabled(false);
			levelTwo.setEnabled(false);
			levelThree.setEnabled(false);
			levelFour.setEnabled(false);
			levelFive.setEnabled(false);
		}
		if (answer) {
			if (loaded){
				playAudio();
			}
			// The history shifts even when no sound played; in that case aud still holds its
			// previous value.
			aud2 = aud1;
			aud1 = aud;
			// Capped at 15 to match the fifteen markers.
			if (count < 15)
				count++;
			// Resets every marker, then colours the first count markers green; with count 4,
			// markers 1 to 4 turn green.
			for (int id : ids) {
				TextView tv = findViewById(id);
				tv.setBackgroundResource(R.drawable.style_points);
			}
			for (int i = 0; i < count; i++) {
				TextView tv = findViewById(ids[i]);
				tv.setBackgroundResource(R.drawable.style_points_green);
			}
		} else {
			if (loaded){
				playThink();
			}
			// A miss takes a point away only when the count is exactly 1, so higher counts are
			// kept. Markers are then repainted for the first fourteen slots.
			if (count > 0) {
				if (count == 1) {
					count -= 1;
				} else {
					count -= 0;
				}
				for (int i = 0; i < 14; i++) {
					TextView tv = findViewById(ids[i]);
					tv.setBackgroundResource(R.drawable.style_points);
				}
				for (int i = 0; i < count; i++) {
					TextView tv = findViewById(ids[i]);
					tv.setBackgroundResource(R.drawable.style_points_green);
				}
			}
		}
	}

	/**
	 * The 500 ms pause keeps the green highlight visible before the next task. The task is rebuilt
	 * through runOnUiThread because views may only be changed on the main thread.
	 */
	private void fonThread() {
		Runnable runnable = new Runnable() {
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
						checkTaskImage();
						checkTaskNum();
					}
				});
			}
		};
		new Thread(runnable).start();
	}

	private void checkEnd() {
		// Fifteen points ends the round; any lower score goes on to the next task.
		if (count == 15) {
			// Only raises the saved level, so a higher level unlocked earlier is never lowered.
			if (levelAccount <= 1) {
				SharedPreferences.Editor set = save.edit();
				set.putInt("levelAccount", 2);
				set.apply();
			}
			if (loaded){
				Runnable win = new Runnable() {
					@Override
					public void run() {
						sp.play(fanfar, volume,volume,1,
								0,1);
					}
				};
				new Thread(win).start();
			}
			// Dismisses an already added instance before showing it again, so the same fragment is
			// not added twice.
			if (dlg.isAdded()) {
				dlg.dismiss();
			}
			dlg.show(getSupportFragmentManager(), "dlg");
		} else {
			fonThread();
		}
	}

	/**
	 * Styles and enables one button for each unlocked level; with levelAccount 2, the first two
	 * buttons become active. Level one is then marked as the current level.
	 */
	public void checkLevel() {
		int[] ids = new int[]{R.id.ivAcLevel_1, R.id.ivAcLevel_2, R.id.ivAcLevel_3, R.id.ivAcLevel_4, R.id.ivAcLevel_5};
		for (int i = 0; i < levelAccount; i++) {
			ImageView iv = findViewById(ids[i]);
			iv.setBackgroundResource(R.drawable.style_btn_stroke_lev);
			iv.setEnabled(true);
		}
		levelOne.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
	}

	/**
	 * Stops further taps until checkTaskNum enables the tiles for the next task.
	 */
	public void blocked(){
		iv_21.setEnabled(false);
		iv_22.setEnabled(false);
		iv_23.setEnabled(false);
		iv_24.setEnabled(false);
	}

	// Action button
	public void onClick_1(View view) {
		// Tile 1 is correct only when flag is 0. A wrong tap plays the hint, shakes the tile and
		// keeps the tiles enabled, so the player can try again without losing a point.
		if (flag == 0) {
			iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);
			answer = true;
			blocked();
			checkRule();
			checkEnd();
		} else {
			answer = false;
			if (loaded) {
				playThink();
			}
			iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
			iv_21.startAnimation(animRotate);
		}
	}

	public void onClick_2(View view) {
		// Same handling as onClick_1, but for tile 2 with flag 1.
		if (flag == 1) {
			iv_22.setBackgroundResource(R.drawable.style_btn_stroke_green);
			answer = true;
			blocked();
			checkRule();
			checkEnd();
		} else {
			answer = false;
			if (loaded) {
				playThink();
			}
			iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
			iv_22.startAnimation(animRotate);
		}
	}

	public void onClick_3(View view) {
		// Same handling for tile 3 with flag 2.
		if (flag == 2) {
			iv_23.setBackgroundResource(R.drawable.style_btn_stroke_green);
			answer = true;
			blocked();
			checkRule();
			checkEnd();
		} else {
			answer = false;
			if (loaded) {
				playThink();
			}
			iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
			iv_23.startAnimation(animRotate);
		}
	}

	public void onClick_4(View view) {
		// Same handling for tile 4 with flag 3.
		if (flag == 3) {
			iv_24.setBackgroundResource(R.drawable.style_btn_stroke_green);
			answer = true;
			blocked();
			checkRule();
			checkEnd();
		} else {
			answer = false;
			if (loaded) {
				playThink();
			}
			iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
			iv_24.startAnimation(animRotate);
		}
	}

	/**
	 * Does nothing, because the player is already on this level.
	 */
	public void onClickAcLevel_1(View view) {
	}

	/**
	 * Opens the level only when it is unlocked. The sound pool is released first; unlike the
	 * dialog path, no fade transition is applied.
	 */
	public void onClickAcLevel_2(View view) {
		if (levelAccount >= 2) {
			try {
				Intent mainIntent = new Intent(AccountLevel_1.this,
						AccountLevel_2.class);
				sp.release();
				startActivity(mainIntent);
				finish();
			} catch (Exception e) {
			}
		}
	}

	public void onClickAcLevel_3(View view) {
		if (levelAccount >= 3) {
			try {
				Intent mainIntent = new Intent(AccountLevel_1.this,
						AccountLevel_3.class);
				sp.release();
				startActivity(mainIntent);
				finish();
			} catch (Exception e) {
			}
		}
	}

	public void onClickAcLevel_4(View view) {
		if (levelAccount >= 4) {
			try {
				Intent mainIntent = new Intent(AccountLevel_1.this,
						AccountLevel_4.class);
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
				Intent mainIntent = new Intent(AccountLevel_1.this,
						AccountLevel_5.class);
				sp.release();
				startActivity(mainIntent);
				finish();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Button 1 restarts this activity with a fresh round. Button 2 moves on to level 2, directly
	 * or after the interstitial ad.
	 */
	@Override
	public void onButtonSelected(int button) {
		switch (button) {
			case 1:
				try {
					Intent mainIntent = new Intent(AccountLevel_1.this,
							AccountLevel_1.class);
					sp.release();
					sp = null;
					startActivity(mainIntent);
					overridePendingTransition(R.anim.activity_fade_in,
							R.anim.activity_fade_out);
					finish();
				} catch (Exception e) {
				}

				break;
			case 2:
				// When an ad is shown, navigation waits for its dismiss or failure callback.
				if (mInterstitialAd != null) {
					mInterstitialAd.show(AccountLevel_1.this);
				} else {
					try {
						Intent mainIntent = new Intent(AccountLevel_1.this,
								AccountLevel_2.class);
						sp.release();
						sp = null;
						startActivity(mainIntent);
						overridePendingTransition(R.anim.activity_fade_in,
								R.anim.activity_fade_out);
						finish();
					} catch (Exception e) {
					}
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back returns to MainActivity and releases the sound pool before finishing.
		try {
			startActivity(new Intent(AccountLevel_1.this, MainActivity.class));
			sp.release();
			sp = null;
			finish();
		} catch (Exception ex) {
		}
	}
}
