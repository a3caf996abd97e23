/*
 * Wraps one MediaPlayer that plays a single audio source on the music stream. prepareSource resets
 * the player, remembers the path and prepares it, and the onPrepared callback this object
 * registers starts whichever player it is given. play either starts the current player or, if that
 * player is already playing, swaps in a fresh player for the same path. release stops the player
 * and drops it.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;

import java.io.IOException;

public class AudioPlayer implements OnBufferingUpdateListener,
        OnCompletionListener, OnPreparedListener {
		/**
		 * Public and reassigned by play() and release(), so a reference taken from outside can
		 * stop matching the current player.
		 */
		public MediaPlayer mediaPlayer;// 媒体播放器
		/**
		 * Set by prepareSource(); play() loads it into the replacement player.
		 */
		private String sourcePath;// 资源地址

		/* 构造方法,初始化播放器 */
		public AudioPlayer() {
			try {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setOnBufferingUpdateListener(this);// 设置缓冲监听
				mediaPlayer.setOnPreparedListener(this);// 设置准备监听
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/* 开始播放 */
		public void play() {
			try {
				// When already playing, the player is released and replaced by a fresh one with
				// the same listeners and source, prepared again, before start().
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer=new MediaPlayer();
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.setOnBufferingUpdateListener(this);// 设置缓冲监听
					mediaPlayer.setOnPreparedListener(this);// 设置准备监听
					mediaPlayer.setDataSource(sourcePath);
					mediaPlayer.prepare();
				}
				// Reached directly when nothing is playing, so after pause() this resumes from the
				// paused position.
				mediaPlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/* 设置资源地址 */
		public void prepareSource(String path)  {
			try {
				// reset() puts the player back to idle, so a new data source can be set after an
				// earlier one.
				mediaPlayer.reset();
				sourcePath = path;
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();// 准备完成后自动播放
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/* 暂停播放 */
		public void pause() {
			mediaPlayer.pause();
		}

		/* 停止播放并释放 */
		public void release() {
			// The null check makes a second release() do nothing.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer=null;
			}
		}

		/* 缓冲监听 */
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
		}

		/* 播放完成监听 */
		@Override
		public void onCompletion(MediaPlayer mp) {

		}

		/* 媒体准备监听 */
		@Override
		public void onPrepared(MediaPlayer mp) {
			// Starts the player passed in, not the field.
			mp.start();// 自动播放
		}
}
