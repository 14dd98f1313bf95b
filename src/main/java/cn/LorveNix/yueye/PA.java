/*
 * Splash screen that fills a progress bar and then opens MA. After a one-second delay a Timer adds
 * 40 each second. The main-thread handler shows the value, and at 120 (the third tick, about three
 * seconds in) it stops the timer, sets 100, starts MA and finishes.
 */
package cn.LorveNix.yueye;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class PA extends Activity {
	// 进度条
	private ProgressBar progressBar;
	// 计时器
	private Timer timer;
	// 进度
	private volatile int progress;
	// 计时器任务
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			progress += 40;
			handler.sendEmptyMessage(progress);
		}
	};
	// 接收消息
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (progress < 100) {
				progressBar.setProgress(progress);
			} else { // 如果进度完成则停止计时器并执行跳转语句
				timer.cancel();
				progressBar.setProgress(100);
				Intent intent = new Intent(PA.this, MA.class);
				startActivity(intent);
				finish();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		progressBar = findViewById(R.id.prgress);
		timer = new Timer();
		timer.schedule(task, 1000, 1000); // 每秒一次进行进度控制
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks if the screen is closed before the bar fills.
		timer.cancel();
	}
}
