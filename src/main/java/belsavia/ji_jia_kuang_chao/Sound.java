/*
 * Wraps Android audio: looping MediaPlayer instances for music, indexed by the SOUND_M_ constants,
 * and a SoundPool for short effects keyed by the SOUND_E_ constants. The constructor reads the
 * music-stream volume through GameActivity.instance, creates both music players and queues each
 * effect for loading, storing the pool's sample ids in soundPoolMap. startSoundPool plays an
 * effect at the current stream volume. The music and soundEffects flags only gate starting
 * playback; paused and stop ignore them.
 */
package belsavia.ji_jia_kuang_chao;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class Sound {
	/**
	 * These values are keys into soundPoolMap. DEADBOOM is 5 and DEADBOOM2 is 4, so the values do
	 * not follow declaration order.
	 */
	public static final int SOUND_E_CHANGEWEAPON = 0;
	public static final int SOUND_E_CLICK = 1;
	public static final int SOUND_E_DEAD_ROBOT_0_0 = 2;
	public static final int SOUND_E_DEAD_ROBOT_0_1 = 3;
	public static final int SOUND_E_DEADBOOM = 5;
	public static final int SOUND_E_DEADBOOM2 = 4;
	public static final int SOUND_E_PASS = 6;
	public static final int SOUND_E_ROBOT1_0 = 7;
	public static final int SOUND_E_ROBOT1_1 = 8;
	public static final int SOUND_E_ROBOT2 = 9;
	public static final int SOUND_E_ROBOT3 = 10;
	public static final int SOUND_E_ROBOT4 = 11;
	public static final int SOUND_E_ROBOT5_0 = 12;
	public static final int SOUND_E_ROBOT5_1 = 13;
	public static final int SOUND_E_ROBOT6_0 = 14;
	public static final int SOUND_E_ROBOT6_1 = 15;
	public static final int SOUND_E_RUN = 16;
	public static final int SOUND_E_SUPERWEAPON = 17;
	public static final int SOUND_E_WEAPON0 = 18;
	public static final int SOUND_E_WEAPON1 = 19;
	public static final int SOUND_E_WEAPON2 = 20;
	public static final int SOUND_E_WEAPON3 = 21;
	public static final int SOUND_E_Z_GET_ITEM = 22;
	public static final int SOUND_E_Z_GET_ITEM2 = 23;

	/**
	 * These index the player array, so the constructor's maxlen must be at least 2 before
	 * createPlayer is called with them.
	 */
	public static final int SOUND_M_OPEN = 0;
	public static final int SOUND_M_PLAY = 1;
	int loadId;

	private Context context = null;
	MediaPlayer[] player = null;

	SoundPool soundPool = null;
	HashMap<Integer, Integer> soundPoolMap;

	boolean music = true;
	boolean soundEffects = true;

	AudioManager am;

	/**
	 * These hold volume steps as AudioManager reports them for STREAM_MUSIC.
	 */
	float maxVol;
	float currentVol;

	public Sound(Context context, int maxlen, int soundSize) {
		this.context = context;
		// 获得AudioManager对象
		am = (AudioManager) GameActivity.instance.getSystemService(
				Context.AUDIO_SERVICE);
		// 获得系统可以调节的最大音量值
		maxVol = am
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 获得系统当前的音量大小
		currentVol = am
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		player = new MediaPlayer[maxlen];

		createPlayer(SOUND_M_OPEN, R.raw.bgm_open);
		createPlayer(SOUND_M_PLAY, R.raw.bgm_play);

		// soundSize caps how many effects can sound at once. Effects play on the music stream, so
		// they share its volume control.
		soundPool = new SoundPool(soundSize, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();

		// SoundPool.load returns a sample id at once but loads in the background. Playing an id
		// before its load completes gives no sound.
		soundPoolMap.put(SOUND_E_CHANGEWEAPON, soundPool.load(context,
				R.raw.changeweapon, 1));
		soundPoolMap.put(SOUND_E_CLICK, soundPool.load(context, R.raw.click, 1));
		soundPoolMap.put(SOUND_E_DEAD_ROBOT_0_0, soundPool.load(context,
				R.raw.dead_robot_0_0, 1));
		soundPoolMap.put(SOUND_E_DEAD_ROBOT_0_1, soundPool.load(context,
				R.raw.dead_robot_0_1, 1));
		soundPoolMap.put(SOUND_E_DEADBOOM2, soundPool.load(context,
				R.raw.deadboom2, 1));
		soundPoolMap.put(SOUND_E_DEADBOOM, soundPool.load(context,
				R.raw.deadboom, 1));
		soundPoolMap.put(SOUND_E_PASS, soundPool.load(context, R.raw.pass, 1));
		soundPoolMap.put(SOUND_E_ROBOT1_0, soundPool.load(context,
				R.raw.robot1_0, 1));
		soundPoolMap.put(SOUND_E_ROBOT1_1, soundPool.load(context,
				R.raw.robot1_1, 1));

		soundPoolMap.put(SOUND_E_ROBOT2, soundPool.load(context,
				R.raw.robot2, 1));

		soundPoolMap.put(SOUND_E_ROBOT3, soundPool.load(context,
				R.raw.robot3, 1));
		soundPoolMap.put(SOUND_E_ROBOT4, soundPool.load(context,
				R.raw.robot4, 1));
		soundPoolMap.put(SOUND_E_ROBOT5_0, soundPool.load(context,
				R.raw.robot5_0, 1));
		soundPoolMap.put(SOUND_E_ROBOT5_1, soundPool.load(context,
				R.raw.robot5_1, 1));
		soundPoolMap.put(SOUND_E_ROBOT6_0, soundPool.load(context,
				R.raw.robot6_0, 1));
		soundPoolMap.put(SOUND_E_ROBOT6_1, soundPool.load(context,
				R.raw.robot6_1, 1));
		soundPoolMap.put(SOUND_E_RUN, soundPool.load(context,
				R.raw.run, 1));
		soundPoolMap.put(SOUND_E_SUPERWEAPON, soundPool.load(context,
				R.raw.superweapon, 1));
		soundPoolMap.put(SOUND_E_WEAPON0, soundPool.load(context,
				R.raw.weapon0, 1));
		soundPoolMap.put(SOUND_E_WEAPON1, soundPool.load(context,
				R.raw.weapon1, 1));
		soundPoolMap.put(SOUND_E_WEAPON2, soundPool.load(context,
				R.raw.weapon2, 1));
		soundPoolMap.put(SOUND_E_WEAPON3, soundPool.load(context,
				R.raw.weapon3, 1));
		soundPoolMap.put(SOUND_E_Z_GET_ITEM, soundPool.load(context,
				R.raw.z_get_item, 1));
		soundPoolMap.put(SOUND_E_Z_GET_ITEM2, soundPool.load(context,
				R.raw.z_get_item2, 1));
	}

	public void createPlayer(int index, int resId) {
		// A filled slot is left alone, so repeated calls keep the first player. Looping makes
		// music repeat until it is paused or stopped.
		if (player[index] == null) {
			player[index] = MediaPlayer.create(context, resId);
			player[index].setLooping(true);
		}
	}

	public void startPlayer(int index) {
		// Because an already playing track is skipped, this can be called every frame without
		// restarting the music.
		if (music && player[index] != null
				&& player[index].isPlaying() == false) {
			player[index].start();
		}
	}

	public void startSoundPool(int index) {
		if (soundEffects) {
			// 获得当前音量
			currentVol = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			System.out.println("currentVol : "+currentVol);
			System.out.println("loadId : "+loadId);
			if(loadId != 0){
				System.out.println("load finish......");
			}else{
				System.out.println("load default......");
			}
			if(soundPool!=null){
				System.out.println("soundPool!=null");
			}
			
			// index must be a key in soundPoolMap, since the Integer lookup is unboxed. The
			// arguments are priority 1, loop 0 (play once) and rate 1.0. play returns 0 when the
			// sample could not be started.
			int ID = soundPool.play(soundPoolMap.get(index), currentVol, currentVol, 1, 0,
					1.0f);
			if(ID != 0){
				System.out.println("finish......");
			}else{
				System.out.println("default......");
			}
		}
	}

	public void paused(int index) {
		// Pausing keeps the playback position, so a later startPlayer resumes from the same point.
		if (player[index] != null && player[index].isPlaying()) {
			player[index].pause();
		}
	}

	public void stop(int index) {
		// A stopped MediaPlayer needs prepare before start works again, and createPlayer will not
		// replace a non-null slot.
		if (player[index] != null && player[index].isPlaying()) {
			player[index].stop();
		}
	}
}
