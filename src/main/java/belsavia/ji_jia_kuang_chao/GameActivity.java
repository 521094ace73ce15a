/*
 * Runs the game screen and its shop. The activity sets up a full-screen window, shows the
 * GameCanvas view, and copies accelerometer readings into static fields. It also starts the
 * purchase SDK and offers pay(), which places an order by index into PAY_CODE. The shop works
 * through two static Handlers: a message to handler opens the unlock prompt or the item list,
 * picking an item posts a number k to handler2, and handler2's confirmation calls pay(k + 2).
 * onCreate must run before any of this, because the handlers, the dialogs and pay() all reach the
 * activity through the static instance and purchase fields it sets.
 */
package belsavia.ji_jia_kuang_chao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import mm.purchasesdk.Purchase;

/**
 * Implements SensorEventListener so that onCreate can register the activity itself for
 * accelerometer updates.
 */
public class GameActivity extends Activity implements SensorEventListener {
	private GameCanvas canv;
	/**
	 * Set first thing in onCreate. pay() dereferences it, and the static handlers pass it to every
	 * dialog they build, so none of them can be used before onCreate has run.
	 */
	public static GameActivity instance;
	/**
	 * Filled by setFullScreen from the default display, and zero until then.
	 */
	public static int actWidth = 0;
	public static int actHeight = 0;
	
	/**
	 * Decides which list handler message 1 builds. When true, the new-player pack entry is left
	 * out and the list positions shift by one.
	 */
	public static boolean isPayNewGift = false;// 是否购买了新手大礼包
	public static boolean isPayGame = false;

	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	/**
	 * Latest accelerometer axis values. Each sensor event overwrites them with no smoothing or
	 * history.
	 */
	public static float senX, senY, senZ;

	private ProgressDialog mProgressDialog;
	private Context context;
	/**
	 * Built once in onCreate and passed both to purchase.init and to every order placed by pay().
	 */
	private IAPListener mListener;

	/**
	 * SDK singleton fetched in onCreate. pay() calls order on it, so it must be set first.
	 */
	public static Purchase purchase;
    /**
     * Passed once to setAppInfo, which runs before init in onCreate.
     */
    private static final String APPID = "YOUR_APP_ID";
    private static final String APPKEY = "YOUR_APP_KEY";  

    // 各计费点的计费代码，下标即 pay() 的参数
    private static final String[] PAY_CODE = {"","YOUR_PAY_CODE_01","YOUR_PAY_CODE_02", "YOUR_PAY_CODE_03", "YOUR_PAY_CODE_04", "YOUR_PAY_CODE_05",
    	"YOUR_PAY_CODE_06", "YOUR_PAY_CODE_07", "YOUR_PAY_CODE_08", "YOUR_PAY_CODE_09", "YOUR_PAY_CODE_10",
    	"YOUR_PAY_CODE_11","YOUR_PAY_CODE_12","YOUR_PAY_CODE_13","YOUR_PAY_CODE_14","YOUR_PAY_CODE_15"
    	};
	/**
	 * Index of the most recent order. pay() stores it before calling order, so it still holds the
	 * requested index even if the order call fails.
	 */
	public static int temp_payCode = 0;

	/**
	 * Set by onPause. onResume reads it to tell a return from the background apart from the first
	 * start.
	 */
	static boolean isPause = false;

	/**
	 * Fourteen coin amounts. Entry k matches the coins named in handler2's case k: entries 0 and 1
	 * are both 288 because the new-player pack (case 0) and the plain 288 purchase (case 1) name
	 * the same amount.
	 */
	public static int[] payNumber = { 288, 288, 588, 988, 1488, 2088, 2888,
			3888, 5888, 7888, 9888, 12888, 15888, 19888 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before anything else so that static code reached later in startup can find the
		// activity.
		instance = this;
		// setFullScreen calls requestWindowFeature, which Android only accepts before content is
		// added, so this call must come before setContentView.
		setFullScreen();
		if (canv == null) {
			canv = new GameCanvas(this);
		}
		setContentView(canv);
		
		// 注册传感器
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Registered here and released only in onDestroy, so readings keep arriving while the
		// activity is paused.
		mSensorManager.registerListener(this, mAccelerometer,
				SensorManager.SENSOR_DELAY_NORMAL);
		
		// 计费
		context = this;
		// The listener receives the SDK callbacks for init and for orders, and it is handed the
		// handler built here.
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);

		purchase = Purchase.getInstance();
		// Each call has its own try, so a failure in setAppInfo is printed and init is still
		// attempted. Neither failure stops onCreate.
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no progress dialog exists or it is already hidden.
	 */
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Removes the title bar and the status bar, then records the display size in the static
	 * fields. Called from onCreate ahead of setContentView.
	 */
	public void setFullScreen() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Display dis = getWindowManager().getDefaultDisplay();
		// The size is read only at this moment. Nothing in this class updates it later.
		actWidth = dis.getWidth();
		actHeight = dis.getHeight();
	}

	@Override
	protected void onPause() {
		// Read by onResume to decide whether the canvas has to be woken.
		isPause = true;
		// Clearing this flag tells the render loop to stop, and the join below waits for it to do
		// so.
		GameCanvas.threadrun = false;
		// A showing dialog holds the render thread in its loop, and dismissing it ends the thread.
		// The flag that showed it is still set, so the thread started on resume shows it again.
		if (GameCanvas.ad != null && GameCanvas.ad.isShowing())
			GameCanvas.ad.dismiss();
		// The join is retried after every InterruptedException, so onPause does not continue until
		// the render thread has exited. The UI thread blocks for that whole time.
		boolean joining = true;
		while (joining) {
			try {
				GameCanvas.gamethread.join();
				joining = false;
			} catch (InterruptedException e) {

			}
		}
		// Both music tracks are paused only after the render thread has stopped.
		GameCanvas.sound.paused(Sound.SOUND_M_OPEN);
		GameCanvas.sound.paused(Sound.SOUND_M_PLAY);
		// Switches to ST_PHONE only when not already in it, so pausing repeatedly does not call
		// setST again.
		if (GameCanvas.gameStatus != GameCanvas.ST_PHONE) {
			GameCanvas.setST(GameCanvas.ST_PHONE);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate. The flag limits stateSleep to resumes that
		// follow an onPause.
		if (isPause) {
			canv.stateSleep();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, which stops updates to senX, senY and senZ.
		mSensorManager.unregisterListener(this);
		super.onDestroy();
	}

	/**
	 * Accuracy changes are ignored; only the values in onSensorChanged are used.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// For the accelerometer, values[0] to values[2] hold the acceleration along the device's
		// x, y and z axes in m/s².
		senX = event.values[0];
		senY = event.values[1];
		senZ = event.values[2];
	}

	/**
	 * Stores the index, then orders PAY_CODE[code_id] using the activity's context and listener.
	 * The outcome goes to mListener and is not returned here. The index must lie between 0 and 15,
	 * or the array lookup throws. For example, handler2 message 3 (988 coins) calls pay(5), which
	 * orders PAY_CODE[5].
	 */
	public static void pay(int code_id){
		temp_payCode = code_id;
		purchase.order(instance.context, PAY_CODE[temp_payCode], instance.mListener);
	}
	
	/**
	 * Message 0 opens the unlock prompt and message 1 opens the shop list. Any other value matches
	 * no case and does nothing.
	 */
	public static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Confirming orders pay(1). Cancelling calls GameCanvas.setST((byte) 1) instead of
			// only closing the dialog.
			case 0: {
				/*
				 * 开启正式版
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "开启正版";
				String infoStr[] = { "立即开启正版，仅需0.1元，即可拥有！" };

				buider.setTitle(infoTitle);
				buider.setMessage(infoStr[0]);
				// With cancel disabled, the back key cannot close the prompt, so the player must
				// press one of the two buttons.
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								pay(1);
								}
							});
					// 取消
					buider.setNegativeButton("取消",
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									GameCanvas.setST((byte) 1);
								}
							});
					AlertDialog ad = buider.create();
					ad.setOwnerActivity(instance);
					ad.show();
					super.handleMessage(msg);
					break;
				}
			// The two lists differ only in the leading pack entry, which shifts how list positions
			// map to handler2 messages.
			case 1: {
				/*
				 * 内购
				 */
				if (isPayNewGift) {
					/*
					 * 购买过新手大礼包，显示13个计费点
					 */
					String infoTitle = "商城";
					String[] infoStr = { "购买288金币", "购买588金币", "购买988金币",
							"购买1488金币", "购买2088金币", "购买2888金币", "购买3888金币",
							"购买5888金币", "购买7888金币", "购买9888金币",
							"购买12888金币", "购买15888金币", "购买19888金币", "取消" };

					AlertDialog.Builder buider = new AlertDialog.Builder(instance);

					buider.setTitle(infoTitle);
					buider.setCancelable(false);
					// The list items close the dialog on any click, including the final cancel
					// entry.
					buider.setItems(infoStr, new AlertDialog.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							// Here position p sends handler2 message p + 1. For example, position
							// 0 ("288 coins") becomes message 1 and then pay(3). Position 13, the
							// cancel entry, has no case, so the list simply closes.
							switch (which) {
							case 0:
								// 购买288金币
								 handler2.sendEmptyMessage(1);
								 break;

							case 1:
								// 购买588金币
								 handler2.sendEmptyMessage(2);
								break;

							case 2:
								// 购买988金币
								handler2.sendEmptyMessage(3);
								break;

							case 3:
								// 购买1488金币
								handler2.sendEmptyMessage(4);
								break;

							case 4:
								// 购买2088金币
								handler2.sendEmptyMessage(5);
								break;

							case 5:
								// 购买2888金币
								handler2.sendEmptyMessage(6);
								break;

							case 6:
								// 购买3888金币
								 handler2.sendEmptyMessage(7);
								break;

							case 7:
								// 购买5888金币
								 handler2.sendEmptyMessage(8);
								break;

							case 8:
								// 购买7888金币
								handler2.sendEmptyMessage(9);
								break;

							case 9:
								// 购买9888金币
								 handler2.sendEmptyMessage(10);
								 break;

							case 10:
								// 购买12888金币
								 handler2.sendEmptyMessage(11);
								break;

							case 11:
								// 购买15888金币
								handler2.sendEmptyMessage(12);
								break;

							case 12:
								// 购买19888金币
								handler2.sendEmptyMessage(13);
								break;

							}
						}
					});

					AlertDialog ad = buider.create();
					ad.setOwnerActivity(instance);
					ad.show();
					super.handleMessage(msg);

				} else {
					/*
					 * 未购买新手大礼包，显示14个计费点
					 */
					String infoTitle = "商城";
					String infoStr[] = { "新手金币礼包", "购买288金币", "购买588金币", "购买988金币",
							"购买1488金币", "购买2088金币", "购买2888金币", "购买3888金币",
							"购买5888金币", "购买7888金币", "购买9888金币",
							"购买12888金币", "购买15888金币", "购买19888金币", "取消" };

					AlertDialog.Builder buider = new AlertDialog.Builder(instance);

					buider.setTitle(infoTitle);
					buider.setCancelable(false);
					// Without the pack purchased, position p is the handler2 message number
					// itself. Position 0 is the pack, which leads to pay(2).
					buider.setItems(infoStr, new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							switch (which) {
							case 0:
								// 新手金币礼包0
								handler2.sendEmptyMessage(0);
								break;

							case 1:
								// 购买288金币1
								handler2.sendEmptyMessage(1);
								break;

							case 2:
								// 购买588金币2
								handler2.sendEmptyMessage(2);
								break;

							case 3:
								// 购买988金币3
								handler2.sendEmptyMessage(3);
								break;

							case 4:
								// 购买1488金币4
								handler2.sendEmptyMessage(4);
								break;

							case 5:
								// 购买2088金币5
								handler2.sendEmptyMessage(5);
								break;

							case 6:
								// 购买2888金币6
								handler2.sendEmptyMessage(6);
								break;

							case 7:
								// 购买3888金币7
								handler2.sendEmptyMessage(7);
								break;

							case 8:
								// 购买5888金币8
								handler2.sendEmptyMessage(8);
								break;

							case 9:
								// 购买7888金币9
								handler2.sendEmptyMessage(9);
								break;

							case 10:
								// 购买9888金币10
								handler2.sendEmptyMessage(10);
								break;

							case 11:
								// 购买12888金币11
								handler2.sendEmptyMessage(11);
								break;

							case 12:
								// 购买15888金币12
								handler2.sendEmptyMessage(12);
								break;

							case 13:
								// 购买19888金币13
								handler2.sendEmptyMessage(13);
								break;

							// Position 14 sends nothing; the click alone has already closed the
							// list.
							case 14:
								// 取消14
								break;

							}
						}
					});

					AlertDialog ad = buider.create();
					ad.setOwnerActivity(instance);
					ad.show();
					super.handleMessage(msg);
				}
			}
			}
		}
	};

	/**
	 * Each message k from 0 to 13 shows a confirmation dialog for one item, and its confirm button
	 * calls pay(k + 2). The cancel buttons have empty listeners because a button click already
	 * closes an AlertDialog. Any other message value is ignored.
	 */
	public static Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// The pack uses pay(2), the index right after the unlock prompt's pay(1).
			case 0: {
				/*
				 * 新手金币礼包
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "新手金币礼包";
				String infoStr[] = { "立即获得288金币，仅需0.1元，即可拥有！" };

				buider.setTitle(infoTitle);
				buider.setMessage(infoStr[0]);
				// The confirmation dialogs cannot be cancelled, so the player has to press confirm
				// or cancel.
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								pay(2);
							}
						});
				// 取消
				buider.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							// Empty on purpose: the button click alone closes the dialog and no
							// order is placed.
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog ad = buider.create();
				ad.setOwnerActivity(instance);
				ad.show();
				super.handleMessage(msg);
				break;
			}

			// Names the same 288 coins as the pack but orders a separate code, pay(3).
			case 1: {
				/*
				 * 购买288金币
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "购买288金币";

				buider.setMessage("立即获得288金币，仅需1元，即可拥有！");
				buider.setTitle(infoTitle);
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								pay(3);
							}
						});
				// 取消
				buider.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog ad = buider.create();
				ad.setOwnerActivity(instance);
				ad.show();
				super.handleMessage(msg);
				break;
			}
			// Message 2 orders pay(4), which matches payNumber[2] = 588.
			case 2: {
				/*
				 * 购买588金币
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "购买588金币";
				buider.setMessage("立即获得588金币，仅需1.5元，即可拥有！");
				buider.setTitle(infoTitle);
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								pay(4);
							}
						});
				// 取消
				buider.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog ad = buider.create();
				ad.setOwnerActivity(instance);
				ad.show();
				super.handleMessage(msg);
				break;
			}

			case 3: {
				/*
				 * 购买988金币
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "购买988金币";
				buider.setMessage("立即获得988金币，仅需2元，即可拥有！");
				buider.setTitle(infoTitle);
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								pay(5);
							}
						});
				// 取消
				buider.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog ad = buider.create();
				ad.setOwnerActivity(instance);
				ad.show();
				super.handleMessage(msg);
				break;
			}

			// Message 4 orders pay(6); payNumber[4] holds the 1488 named here.
			case 4: {
				/*
				 * 购买1488金币
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "购买1488金币";
				buider.setMessage("立即获得1488金币，仅需2.5元，即可拥有！");
				buider.setTitle(infoTitle);
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								pay(6);
							}
						});
				// 取消
				buider.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog ad = buider.create();
				ad.setOwnerActivity(instance);
				ad.show();
				super.handleMessage(msg);
				break;
			}

			case 5: {
				/*
				 * 购买2088金币
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "购买2088金币";
				buider.setMessage("立即获得2088金币，仅需3元，即可拥有！");
				buider.setTitle(infoTitle);
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								pay(7);
							}
						});
				// 取消
				buider.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog ad = buider.create();
				ad.setOwnerActivity(instance);
				ad.show();
				super.handleMessage(msg);
				break;
			}

			case 6: {
				/*
				 * 购买2888金币
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "购买2888金币";
				buider.setMessage("立即获得2888金币，仅需3.5元，即可拥有！");
				buider.setTitle(infoTitle);
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								pay(8);
							}
						});
				// 取消
				buider.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog ad = buider.create();
				ad.setOwnerActivity(instance);
				ad.show();
				super.handleMessage(msg);
				break;
			}

			// Message 7 orders pay(9); payNumber[7] holds 3888.
			case 7: {
				/*
				 * 购买3888金币
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "购买3888金币";
				buider.setMessage("立即获得3888金币，仅需4元，即可拥有！");
				buider.setTitle(infoTitle);
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								pay(9);
							}
						});
				// 取消
				buider.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog ad = buider.create();
				ad.setOwnerActivity(instance);
				ad.show();
				super.handleMessage(msg);
				break;
			}

			case 8: {
				/*
				 * 购买5888金币
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "购买5888金币";
				buider.setMessage("立即获得5888金币，仅需5元，即可拥有！");
				buider.setTitle(infoTitle);
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								pay(10);
							}
						});
				// 取消
				buider.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog ad = buider.create();
				ad.setOwnerActivity(instance);
				ad.show();
				super.handleMessage(msg);
				break;
			}

			case 9: {
				/*
				 * 购买7888金币
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "购买7888金币";
				buider.setMessage("立即获得7888金币，仅需6元，即可拥有！");
				buider.setTitle(infoTitle);
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								pay(11);
							}
						});
				// 取消
				buider.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog ad = buider.create();
				ad.setOwnerActivity(instance);
				ad.show();
				super.handleMessage(msg);
				break;
			}

			// Message 10 orders pay(12); payNumber[10] holds 9888.
			case 10: {
				/*
				 * 购买9888金币
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "购买9888金币";
				buider.setMessage("立即获得9888金币，仅需7元，即可拥有！");
				buider.setTitle(infoTitle);
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								pay(12);
							}
						});
				// 取消
				buider.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog ad = buider.create();
				ad.setOwnerActivity(instance);
				ad.show();
				super.handleMessage(msg);
				break;
			}

			// Message 11 orders pay(13); payNumber[11] holds 12888.
			case 11: {
				/*
				 * 购买12888金币
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "购买12888金币";
				buider.setMessage("立即获得12888金币，仅需8元，即可拥有！");
				buider.setTitle(infoTitle);
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								pay(13);
							}
						});
				// 取消
				buider.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog ad = buider.create();
				ad.setOwnerActivity(instance);
				ad.show();
				super.handleMessage(msg);
				break;
			}

			case 12: {
				/*
				 * 购买15888金币
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "购买15888金币";
				buider.setMessage("立即获得15888金币，仅需9元，即可拥有！");
				buider.setTitle(infoTitle);
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								pay(14);
							}
						});
				// 取消
				buider.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog ad = buider.create();
				ad.setOwnerActivity(instance);
				ad.show();
				super.handleMessage(msg);
				break;
			}

			// The last case: message 13 orders pay(15), the highest index in PAY_CODE, matching
			// payNumber[13] = 19888. Messages above 13 fall through with no dialog.
			case 13: {
				/*
				 * 购买19888金币
				 */
				AlertDialog.Builder buider = new AlertDialog.Builder(instance);
				String infoTitle = "购买19888金币";
				buider.setMessage("立即获得19888金币，仅需10元，即可拥有！");
				buider.setTitle(infoTitle);
				buider.setCancelable(false);
				// 购买
				buider.setPositiveButton("确定",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								pay(15);
							}
						});
				// 取消
				buider.setNegativeButton("取消",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog ad = buider.create();
				ad.setOwnerActivity(instance);
				ad.show();
				super.handleMessage(msg);
				break;
			}
			}
		}
	};
}
