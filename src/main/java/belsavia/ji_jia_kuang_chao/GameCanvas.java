/*
 * Runs the game's screen layer on a SurfaceView. A render thread draws the current screen state
 * into an off-screen bitmap, then scales that bitmap onto the surface. Touch and key handlers on
 * the UI thread change the static state that the next frame reads. setST switches screens: it
 * records the previous status, clears the wait timers, resets the shared animation counters, and
 * starts music or computes an upgrade price. Most screens slide in by raising the shared index
 * once per frame, and their touch handlers react only once index reaches that screen's resting
 * value. Progress persists through saveRMS and loadRMS, which must write and read fields in the
 * same order.
 */
package belsavia.ji_jia_kuang_chao;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

/**
 * The lint suppression covers the render thread calling onDraw directly with a locked surface
 * canvas, rather than going through the view's invalidate path.
 */
@SuppressLint("WrongCall")
public class GameCanvas extends GameTools implements SurfaceHolder.Callback{
	/**
	 * rocker is the movement stick and rocker2 the two-sided direction control; both are created
	 * on frame 1 of a game load and stay null before that, so every use checks for null.
	 */
	static Rocker rocker=null, rocker2=null;
	/**
	 * Static, so it is created by the first GameCanvas and reused by any later instance.
	 */
	static Engine engine=null;
	/**
	 * Every draw method writes into this canvas over bufferMap, and onDraw copies the finished
	 * frame to the surface only at the end.
	 */
	public static Canvas buffercanvas;//画布
	public static Paint gamepaint;//画笔
	/**
	 * Counts render-loop iterations and wraps to 0 after 999999998, so it never overflows;
	 * blinking uses it with modulo (every 4th or 6th frame), and the opening screen uses it for
	 * timing.
	 */
	public static int gameIndex=0;//游戏变量
	static SurfaceHolder sfh;
	static GameThread gamethread;
	static AlertDialog ad;// the dialog the render thread shows
	/**
	 * GameThread loops while this is true; stateSleep sets it before starting a thread.
	 */
	static boolean threadrun=false;
	/**
	 * Fixed at SCREEN_WIDTH by SCREEN_HEIGHT, so all layout uses these logical coordinates and
	 * touches are scaled back into them.
	 */
	private static Bitmap bufferMap;
	/**
	 * Set to the newest instance before Engine is built, since Engine receives it.
	 */
	public static GameCanvas me;

	public static Sound sound;//声音
	
	/**
	 * Shared by the render thread and the UI thread; onDraw and the opening-screen touch handler
	 * iterate and remove under its lock, and Vector's own methods lock the same object.
	 */
	static Vector<Effect> effects2=null;//特效
	/**
	 * Scratch reference used only inside addEffectToEffects and cleared after each use.
	 */
	static Effect effect=null;
	/**
	 * Values held by gameStatus; onDraw, onKeyDown and onTouchEvent all switch on them.
	 */
	public static final byte
	ST_OPEN=0,//开场画面
	ST_MENU=1,//主菜单
	ST_LOAD=2,//加载
	ST_TOP=3,//排行榜
	ST_HELP=4,//帮助
	ST_ABOUT=5,//关于
	ST_PLAY=6,//游戏
	ST_RANK_CHOOSE=7,//选关
	ST_MID_MENU=8,//游戏中菜单
	ST_SCORE=9,//通关或失败结算画面
	ST_UPGRADE=10,//升级界面
	ST_SHOP=11,//商店界面
	ST_TIP=12,//进入关卡提示
	ST_NEW=13,//重玩确认
	ST_TIP2=14,//战役关卡剧情提示
	ST_PAUSE=16,//暂停
	ST_PHONE=17,//来电
	ST_SET_FREE=18;//释放游戏资源后返回主菜单
	/**
	 * lastStatus is overwritten on every setST; the ST_PHONE touch case restores gameStatus from
	 * it directly.
	 */
	public static byte gameStatus=0,//游戏状态
	lastStatus=0;//上次游戏的状态，用于来电后恢复
	
	/**
	 * Shared slide counter whose resting value differs per screen: 10 for the menu, 16 for shop,
	 * level select, help, top and about, 20 for the in-game menu, 23 for the score panel; loading
	 * counts frames in it up to 99.
	 */
	private static int index=0;//菜单动画变量
	
	/**
	 * Frame of the loading animation, and the current page on the help screen.
	 */
	private static int gifIndex = 0;//动画逐帧变量
	/**
	 * Zeroed on every setST.
	 */
	public static byte[] waitTime=new byte[10];//等待计时
	
	/**
	 * These four flags are set on the UI thread and checked at the start of each render-loop
	 * iteration, which then shows the matching dialog; the dialog's buttons clear them again.
	 */
	private static boolean isBackToMenu=false;//返回主菜单提示框
	private static boolean isexit=false;//退出提示框
	/**
	 * When true, the first menu button does nothing.
	 */
	private static boolean isdemo=false;//试玩版标记
	private static boolean isNotEnoughMoney=false;//金钱不足提示框
	private	static boolean isBuySuc=false;//升级成功提示框
	
	/**
	 * Set by setST(ST_UPGRADE) from the selected item's current level, then deducted when the
	 * upgrade is confirmed.
	 */
	static int price=0;
	/**
	 * Selects the item on the upgrade screen: 0 to 3 read lev_gold, 4 to 7 read lev_gold2, 8 to 11
	 * read lev_gold3, each indexed by the matching level array.
	 */
	static byte shopID=0;
	/**
	 * True while a panel slides in; a back button sets it false, the panel slides out, and once
	 * index drops below 0 the screen returns to the menu.
	 */
	static boolean isDown=true;
	/**
	 * Makes the first load of rank 0 show the story pages (ST_TIP2) before the rank tip; it is
	 * cleared after that one time.
	 */
	static boolean isNew=true;
	
	/**
	 * Help pages, stepped by gifIndex with wraparound at both ends.
	 */
	static int[] helpImg={IMG_HELP,IMG_HELP_0,IMG_HELP_1,IMG_HELP_2,IMG_HELP_3};
	/**
	 * Seven bottom menu bars, drawn in the same order as the first seven posMenu hit rectangles.
	 */
	static short[] menuImg={IMG_UI_MENU_BAR00,IMG_UI_MENU_BAR01,IMG_UI_CHECKPOINT_BG01,IMG_UI_MENU_BAR02,IMG_UI_MENU_BAR04,IMG_UI_MENU_BAR03,IMG_UI_MENU_BAR06};
	/**
	 * Shared static objects are created only when still null, so recreating the view keeps the
	 * same engine, buffer, paint, sound and effect list; loadRMS then refreshes saved progress on
	 * every construction.
	 */
	public GameCanvas(Context context) {
		super(context);
		sfh=getHolder();
		sfh.addCallback(this);
		setFocusableInTouchMode(true);

		me=this;
		if(engine==null)
			engine=new Engine(me);
		if(bufferMap==null)
			bufferMap=Bitmap.createBitmap(SCREEN_WIDTH, SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
		if(buffercanvas==null)
			buffercanvas=new Canvas(bufferMap);
		if(gamepaint==null){
			gamepaint=new Paint();
			gamepaint.setAntiAlias(true);
			gamepaint.setTextSize(FONT_SIZE);
		}
		if(sound==null)
			sound=new Sound(context, 2, 24);
		if(effects2==null)
			effects2=new Vector<Effect>();
		// Overwrites Engine's progress fields from the save file; if no file can be read, the
		// current values stay.
		loadRMS();
		
		// Restarts the opening pulse at its smallest size.
		openScale=1.0f;
		canScale=false;
	}
	
	/****
	 * 添加效果
	 * 
	 * @param EffectType
	 * @param x
	 * @param y
	 * @param dir
	 * @param lev
	 */
	public static void addEffectToEffects(byte EffectType,float x,float y,byte dir,int lev) {
		// Builds a new Effect and appends it; addElement locks the Vector itself, so this can run
		// on the UI thread while onDraw walks the list under the same lock.
		effect=new Effect();
		effect.initEffect(EffectType, x, y, dir,lev);
		effects2.addElement(effect);
		effect=null;
	}
	
	static byte loadTipIndex=0;
	/**状态初始化
	 * @param st
	 */
	public static void setST(byte st){
		// index and gifIndex are kept when leaving the upgrade screen or entering the shop. For
		// example, entering the shop from the menu keeps index at its menu value 10, so the shop
		// panel slides on from 10 to 16 instead of from 0.
		if(gameStatus!=ST_UPGRADE&&st!=ST_SHOP){//离开升级界面或进入商店时不重置index
			index=0;
			gifIndex = 0;
		}
		
		// Recorded before the overwrite, so it always holds the status being left.
		lastStatus=gameStatus;
		gameStatus=st;
		for(int i=0;i<waitTime.length;i++){
			waitTime[i]=0;
		}
		switch(gameStatus){
		case ST_OPEN:
			break;
		case ST_MENU:
			sound.paused(Sound.SOUND_M_PLAY);
			sound.startPlayer(Sound.SOUND_M_OPEN);
			break;
		case ST_LOAD:
		case ST_SET_FREE:
			Map.setOffX=0;
			Map.setOffY=0;
			// Picks which loading tip drawLoad shows for this load.
			loadTipIndex=(byte) GameTools.nextInt(Data.str_tip.length-1);
			break;
		case ST_PLAY:
			sound.paused(Sound.SOUND_M_OPEN);
			sound.startPlayer(Sound.SOUND_M_PLAY);
			break;
		case ST_TOP:
		case ST_HELP:
		case ST_ABOUT:
		case ST_RANK_CHOOSE:
		case ST_SHOP:
			// Starts the slide-in of these panels.
			isDown=true;
			break;
		case ST_SCORE:
			sound.startSoundPool(Sound.SOUND_E_PASS);
			break;
		case ST_UPGRADE:
			// Puts the shop panel drawn under the upgrade overlay straight at rest.
			index = 16;
			// Price is the cost of the item's next level. For example, shopID 5 with lev_up2[1] at
			// 2 reads lev_gold2[1][2]; the shop opens this screen only below level 4, so the
			// column stays within 0 to 3.
			switch (shopID) {
			case 0:
				price = Engine.lev_gold[0][Engine.lev_up[0]];
				break;
			case 1:
				price = Engine.lev_gold[1][Engine.lev_up[1]];
				break;
			case 2:
				price = Engine.lev_gold[2][Engine.lev_up[2]];
				break;
			case 3:
				price = Engine.lev_gold[3][Engine.lev_up[3]];
				break;
			case 4:
				price = Engine.lev_gold2[0][Engine.lev_up2[0]];
				break;
			case 5:
				price = Engine.lev_gold2[1][Engine.lev_up2[1]];
				break;
			case 6:
				price = Engine.lev_gold2[2][Engine.lev_up2[2]];
				break;
			case 7:
				price = Engine.lev_gold2[3][Engine.lev_up2[3]];
				break;
			case 8:
				price = Engine.lev_gold3[0][Engine.lev_up3[0]];
				break;
			case 9:
				price = Engine.lev_gold3[1][Engine.lev_up3[1]];
				break;
			case 10:
				price = Engine.lev_gold3[2][Engine.lev_up3[2]];
				break;
			case 11:
				price = Engine.lev_gold3[3][Engine.lev_up3[3]];
				break;
			default:
				break;
			}
			break;
		case ST_TIP2:
			// The story always starts on its first page.
			tipIndex=0;
			break;
		}
	}
	
	static byte tipIndex=0;
	/**
	 * Draws the pre-level panel: a weapon introduction for ranks 0 to 3, and a goal line for the
	 * challenge ranks; these are the same ranks drawLoad sends to ST_TIP.
	 */
	public void drawTip(int x,int y){
		drawImage(buffercanvas, gamepaint, IMG_UI_STAT_FRAME00, x+427, y+240, QY_TRANS, QY_HV);
		String[] str={"特殊关卡", "", "", "", "","" };
		// Highlighted note lines switch from 0xffffff to 0xFFFF below.
		int[] color = { 0xffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff,0xffffff };
		switch(Engine.rank){
		case 0://提示文字大小统一写成18号字体，并便于添加提示的行数
			str[0]="枪支介绍";
			str[1]="末日冲锋：初始的机枪，威力平平，但无子弹上限";
			str[2]="审判之枪：究极的作战武器，相比末日冲锋它的攻速";
			str[3]="和攻击力都得到了强化";
			str[4]="（本关卡只有第一把武器末日冲锋和第二把武器审判";
			str[5]="之枪可以使用,通过点击屏幕下方武器栏1和2进行选择）";
			color[4] = 0xFFFF;
			color[5] = 0xFFFF;
			break;
		case 1:
			str[0]="枪支介绍";
			str[1]="盖亚光束：人类科技的结晶，可贯穿一切物体，强大";
			str[2]="的机甲也不例外";
			str[3]="（本关卡只有只有第一把武器末日冲锋和第三把盖亚";
			str[4]="光束可以使用，通过点击屏幕下方武器栏1和3进行选择）";
			color[3] = 0xFFFF;
			color[4] = 0xFFFF;
			break;
		case 2:
			str[0]="枪支介绍";
			str[1]="核能火炮：搭载了恐怖的核能，破坏力惊人具有大范";
			str[2]="围的伤害和击退效果";
			str[3]="（本关卡只有只有第一把武器末日冲锋和第四把核能";
			str[4]="火炮可以使用，通过点击屏幕下方武器栏1和4进行选择）";
			color[3] = 0xFFFF;
			color[4] = 0xFFFF;
			break;
		case 3://第五个武器介绍
			str[0]="枪支介绍";
			str[1]="超级导弹：杀伤力巨大的末日级武器，能对全屏内所";
			str[2]="有敌人随机造成伤害";
			str[3]="（通过点击屏幕右方的超级导弹按钮进行释放）";
			color[3] = 0xFFFF;
			break;
		case 4:
			str[1]="规定时间内消灭30个以上的敌方单位";
			break;
		case 6:
			str[1]="在没有使用超级导弹的情况下消灭超钢战车";
			break;
		case 9:
			str[1]="在规定的时间内消灭所有钢铁暴徒";
			break;
		case 11:
			str[1]="在没有使用超级导弹的情况下消灭超钢战车";
			break;
		case 13:
			str[1]="在规定时间内消灭40个以上的敌方机体";
			break;
		case 15:
			str[1]="在规定的时间内消灭所有钢铁暴徒";
			break;
		case 17:
			str[1]="在没有使用超级导弹的情况下消灭所有敌方机体";
			break;
		case 19:
			str[1]="在规定时间内消灭所有超钢战车";
			break;
		}
		drawString(buffercanvas, gamepaint, str[0], color[0], x+427,y+240+FONT_SIZE-109,QY_BH);
		// Body lines use size 18, and the paint goes back to FONT_SIZE afterwards, because the
		// paint is shared by all later drawing.
		gamepaint.setTextSize(18);
		for (int i = 1; i < str.length; i++) {
			drawString(buffercanvas, gamepaint, str[i], color[i], x + 427, y
					+ 240 - FONT_SIZE * 2 + FONT_SIZE * i,QY_BH);
		}
		gamepaint.setTextSize(FONT_SIZE);
	}
	/**
	 * tipIndex 0 shows the first story image shifted 20 px up and left; tipIndex 1 shows the
	 * second; taps in onTouchEvent advance it.
	 */
	public void drawTip2(int x,int y){//战役关卡剧情提示框
		drawImage(buffercanvas, gamepaint, IMG_UI_CHECKPOINT_BG00, x+427, y+240, QY_TRANS, QY_HV);
		drawImage(buffercanvas, gamepaint, tipIndex==0?IMG_HELP:IMG_HELP_0, x+427+(tipIndex==0?-20:0), y+240+(tipIndex==0?-20:0), QY_TRANS, QY_HV);
		drawImage(buffercanvas, gamepaint, IMG_CONTINUE, x+427-162, y+240+190, QY_TRANS, QY_HV);
	}
	static float openScale=1.0f;
	static boolean canScale=false;
	/**
	 * Runs once per render-loop iteration: clear, draw the current state, draw and age effects,
	 * then scale the buffer to the surface.
	 */
	@Override
	public void onDraw(Canvas c) {
		/**背景色*/
 		drawClearScreen(0, 0, 0x000000);
		switch (gameStatus) {
		case ST_OPEN:
			drawOpen(0, 0);
			break;
		case ST_MENU:
			drawMenu(0, 0);
			break;
		case ST_LOAD:
		case ST_SET_FREE:
			drawLoad(0, 0);
			break;
		case ST_TOP:
			drawTop(0, 0);
			break;
		case ST_HELP:
			drawHelp(0, 0);
			break;
		case ST_ABOUT:
			drawAbout(0, 0);
			break;
		case ST_PLAY:
			// This is the only place runGame is called, so in every overlay state the game is
			// drawn but frozen.
			engine.drawGame();
			engine.runGame();
			if (rocker != null) {
				rocker.paint(buffercanvas, gamepaint);
			}
			if (rocker2 != null) {
				rocker2.paint(buffercanvas, gamepaint);
			}
			break;
		case ST_RANK_CHOOSE:
			drawRankChoose(0, 0);
			break;
		case ST_MID_MENU:
			engine.drawGame();
			drawMidMenu(0, 0);
			break;
		case ST_SCORE:
			engine.drawGame();
			drawScore(0, 0);
			break;
		case ST_UPGRADE:
			drawShop(0, 0);
			drawUpGrade(0, 0);
			break;
		case ST_SHOP:
			drawShop(0, 0);
			break;
		case ST_TIP:
			engine.drawGame();
			drawTip(0, 0);
			break;
		case ST_NEW:
			engine.drawGame();
			drawNew(0, 0);
			break;
		case ST_TIP2:
			engine.drawGame();
			drawTip2(0, 0);
			break;
		}
		// Pause and phone states have no case above, so the cleared black screen shows only the
		// stop image.
		if (gameStatus == ST_PAUSE || gameStatus==ST_PHONE) {
			drawImage(buffercanvas, gamepaint, IMG_STOP, 427.0f, 240.0f, QY_TRANS, QY_HV);
		}
		// 特效
		if (effects2 != null && gameStatus!=ST_PHONE) synchronized (effects2) {
			// The list is walked backwards so removing a finished effect does not skip the one
			// after it. It is held meanwhile, as a touch can remove effects from it.
			for (int i = effects2.size() - 1; i >= 0; i--) {
				Effect effect = effects2.elementAt(i);
				effect.paint(buffercanvas, gamepaint);
				effect.index++;
				// An effect that passed its last frame is removed, except type 15, which loops
				// until drawLoad removes it after its 99 frames.
				if (effect.index > (effect.frameData.length - 1)) {
					if (15 == effect.type) {//循环播放的特效
						effect.index = 0;
					} else
						effects2.removeElement(effect);
				}
			}
		}
		// 整个画布按等比例缩放
		if (bufferMap != null) {
			// Stretches the logical-size buffer to the activity's actual width and height.
			drawImage(c, gamepaint, bufferMap, GameActivity.actWidth,
					GameActivity.actHeight);
		}
	}
	
	private void drawClearScreen(int x, int y, int color) {
		qy_fillRect(buffercanvas, gamepaint, color, x, y, SCREEN_WIDTH, SCREEN_HEIGHT);
	}
	
	/**
	 * 过关、失败结算面板
	 * @param x
	 * @param y
	 */
	public void drawScore(int x,int y){
		// 背景图
		drawCanvasBg(x, y);
		// The panel starts 347 px above its resting place and moves down 15 px per frame; at index
		// 23 the offset is -347+345 = -2.
		int gifY=-220-127;
		drawImage(buffercanvas, gamepaint, IMG_UI_STAT_FRAME00, x+427, y+40+gifY+index*15, QY_TRANS, QY_TH);
		drawImage(buffercanvas, gamepaint,
				Engine.isComplete ? IMG_UI_STAT_STR00	: IMG_UI_STAT_STR01,
				x + 427, y + 130 + gifY + index * 15, QY_TRANS, QY_BH);

		// Only a completed campaign level (mode 0) shows stars: three empty stars, then
		// Engine.assessment filled ones drawn over them.
		if(Engine.mode==0){
		if (Engine.isComplete) {
			drawImage(buffercanvas, gamepaint, IMG_UI_STAT_STR02, 0, 0, 132, 95, x + 288,
					y + 296 - 43 + gifY + index * 15, QY_TRANS, QY_BOTTOM);
			for (int i = 0; i < 3; i++) {
				drawImage(buffercanvas, gamepaint, IMG_STAR_01,
						x + 427 - 75 + i * 75, y + 296 - 17 + gifY
								+ index * 15, QY_TRANS, QY_HV);
			}
			for (int i = 0; i <Engine.assessment; i++) {
				drawImage(buffercanvas, gamepaint, IMG_STAR_00,
						x + 427 - 75 + i * 75, y + 296 - 17 + gifY
								+ index * 15, QY_TRANS, QY_HV);
			}
		} else {
			drawImage(buffercanvas, gamepaint, IMG_UI_STAT_STR02, 0, 0, 132, 95, x + 288,
					y + 296 - 43 + gifY + index * 15, QY_TRANS, QY_BOTTOM);
		}
		}else{
			drawImage(buffercanvas, gamepaint, IMG_UI_STAT_STR02, 0, 0, 132, 95, x + 288,
					y + 296 - 43 + gifY + index * 15, QY_TRANS, QY_BOTTOM);
		}
		drawNumber(buffercanvas, gamepaint, IMG_UI_PLAY_NUM01, Data.ui_play_num00, Engine.score, x + 425, y + 200 + gifY + index * 15, 5, QY_BOTTOM);//score
		// Health is shown as a whole percent; for example, hp 45 of hpMax 60 gives 45*100/60 = 75.
		drawNumber(buffercanvas, gamepaint, IMG_UI_PLAY_NUM01, Data.ui_play_num00, Engine.sprite.hp * 100 / Engine.sprite.hpMax, x + 425, y + 247 + gifY + index * 15, 5, QY_BOTTOM);//HP
		
		// Buttons appear only once the panel is at rest, and the touch handler waits for index 23
		// too. A completed campaign level gets three buttons; every other result gets two,
		// matching the two touch layouts.
		if (++index > 23) {
			index = 23;
			if(Engine.mode==0&&Engine.isComplete){
				drawImage(buffercanvas, gamepaint, IMG_UI_STAT_BAR00, x + 427 - 240, y + 377 - 45, QY_TRANS, QY_TH);
				drawImage(buffercanvas, gamepaint, IMG_UI_STAT_BAR01, x + 427, y + 377 - 45, QY_TRANS, QY_TH);
				drawImage(buffercanvas, gamepaint, IMG_UI_STAT_BAR02, x + 427 + 240, y + 377 - 45, QY_TRANS, QY_TH);
			}else{
				drawImage(buffercanvas, gamepaint, IMG_UI_STAT_BAR00, x + 427 - 130, y + 377 - 45, QY_TRANS, QY_TH);
				drawImage(buffercanvas, gamepaint, IMG_UI_STAT_BAR01, x + 427 + 130, y + 377 - 45, QY_TRANS, QY_TH);
			}

		}

	}

	/****
	 * 游戏中暂停界面
	 * 
	 * @param x
	 * @param y
	 */
	public void drawMidMenu(int x, int y) {
		// Slides 24 px per frame from 480 px above; at index 20 the offset is 0, which is the
		// value the touch handler waits for.
		int gifY=-480;

		drawImage(buffercanvas, gamepaint, IMG_UI_STAT_FRAME00, x+427, y+240+gifY+index*24, QY_TRANS, QY_HV);
		
		drawImage(buffercanvas, gamepaint, IMG_UI_STAT_BAR00, x+427, y+240-68+gifY+index*24, QY_TRANS, QY_HV);
		drawImage(buffercanvas, gamepaint, IMG_UI_STAT_BAR01, x+427, y+240+68+gifY+index*24, QY_TRANS, QY_HV);

		if (++index > 20) {
			index = 20;
		}
	}
	
	/**
	 * The offsets cancel (-480+480), so this confirm panel is drawn fixed at centre.
	 */
	public void drawNew(int x,int y){
		int gifY=-480;
		drawImage(buffercanvas, gamepaint, IMG_UI_STAT_FRAME00, x+427, y+240+gifY+480, QY_TRANS, QY_HV);
		drawImage(buffercanvas, gamepaint, IMG_UI_STAT_STR03, x+427, y+240+gifY+480, QY_TRANS, QY_HV);
	}
	
	/****
	 * 升级面板
	 * 
	 * @param x
	 * @param y
	 */
	public void drawUpGrade(int x, int y) {
		// Drawn after drawShop, so the price panel covers the shop.
		drawCanvasBg(x, y);
		
		drawImage(buffercanvas, gamepaint, IMG_UI_UPGRADE_BAR05, x + 427, y + 240, QY_TRANS, QY_HV);
		
		drawNumber(buffercanvas, gamepaint, IMG_UI_UPGRADE_NUM01, Data.ui_upgrade_num01, price, x + 427 - 18, y + 240 + 15, 5, QY_BOTTOM);
	}
	
	static int shopIndex=0;
	/**
	 * The right panel slides with index*15; the tab, item list and buttons appear only at index
	 * 16, the value the shop touch handler requires.
	 */
	public void drawShop(int x, int y) {
		drawImage(buffercanvas, gamepaint, IMG_OPEN_01, x + 427, y + 240, QY_TRANS, QY_HV);

		int gifY=0;
		drawImage(buffercanvas, gamepaint, 
				shopIndex == 0 ? IMG_UI_UPGRADE_BG00: IMG_UI_UPGRADE_BG01, 
						x + 547, y + gifY + index * 15, QY_TRANS, QY_HV);
		
		if(isDown){
			if(index<16){
				index++;
			}else{
				index=16;
				
				drawImage(buffercanvas, gamepaint, IMG_UI_STAT_BAR01, x + 130, y + 480 - 50, QY_TRANS, QY_HV);
				
				drawImage(buffercanvas, gamepaint, IMG_UI_UPGRADE_BAR06, x + 137, y + 80, QY_TRANS, QY_BH);
				
				// The active tab shows the alternate image: shopIndex 0 is weapons, 1 is mech.
				drawImage(buffercanvas, gamepaint, shopIndex == 0 ? IMG_UI_UPGRADE_BAR02: IMG_UI_UPGRADE_BAR01, x + 102, y + 240 -66, QY_TRANS, QY_HV);//武器
				drawImage(buffercanvas, gamepaint, shopIndex == 1 ? IMG_UI_UPGRADE_BAR04: IMG_UI_UPGRADE_BAR03, x + 102, y + 240 +66, QY_TRANS, QY_HV);//机甲
				
				drawImage(buffercanvas, gamepaint, IMG_GOLD, goldXY[0], goldXY[1], QY_TRANS, QY_HV);//银币
			
			// Weapon page: four weapons at 111 px row spacing, each with attack and ammo columns.
			if (shopIndex == 0) {
				gamepaint.setTextSize(30);

				drawString(buffercanvas, gamepaint, "末日冲锋", 0x82E9FF,
						x + 390,
						y + 68 + FONT_SIZE, QY_BOTTOM);
				gamepaint.setTextSize(FONT_SIZE + 4);
				drawString(buffercanvas, gamepaint, "威力平平，却装填了大量弹药", 0x82E9FF,
						x + 390 +(FONT_SIZE+10)*4 + 5,
						y + 68 + FONT_SIZE, QY_BOTTOM);

				gamepaint.setTextSize(30);
				drawString(buffercanvas, gamepaint, "审判之枪", 0x82E9FF,
						x + 390,
						y + 68 + FONT_SIZE + 111, QY_BOTTOM);
				gamepaint.setTextSize(FONT_SIZE + 4);
				drawString(buffercanvas, gamepaint, "究极的作战武器，可无限连射", 0x82E9FF,
						x + 390 +(FONT_SIZE+10)*4 + 5,
						y + 68 + FONT_SIZE + 111, QY_BOTTOM);

				gamepaint.setTextSize(30);
				drawString(buffercanvas, gamepaint, "盖亚光束", 0x82E9FF,
						x + 390,
						y + 68 + FONT_SIZE + 111 + 111, QY_BOTTOM);
				gamepaint.setTextSize(FONT_SIZE + 4);
				drawString(buffercanvas, gamepaint, "人类科技的结晶，可贯穿一切", 0x82E9FF,
						x + 390 +(FONT_SIZE+10)*4 + 5,
						y + 68 + FONT_SIZE + 111 + 111, QY_BOTTOM);

				gamepaint.setTextSize(30);
				drawString(buffercanvas, gamepaint, "核能火炮", 0x82E9FF,
						x + 390,
						y + 68 + FONT_SIZE + 111 + 111 + 111, QY_BOTTOM);
				gamepaint.setTextSize(FONT_SIZE + 4);
				drawString(buffercanvas, gamepaint, "搭载恐怖的核能，破坏力惊人", 0x82E9FF,
						x + 390 +(FONT_SIZE+10)*4 + 5,
						y + 68 + FONT_SIZE + 111 + 111 + 111, QY_BOTTOM);

				for (int i = 0; i < 4; i++) {
					drawString(buffercanvas, gamepaint, "攻击力", 0xFFEE58,
							x + 390,
							y + 120 - 3 + FONT_SIZE + i * 111, QY_BOTTOM);
					drawString(buffercanvas, gamepaint, "弹药数", 0xFFEE58,
							x + 615,
							y + 120 - 3 + FONT_SIZE + i * 111, QY_BOTTOM);
				}//四个攻击力和弹药数

				// Attack shown is base power plus the bought bonus. An item below level 4 shows a
				// blinking upgrade label (white on every 4th frame, red otherwise); level 4 shows
				// the max label.
				for (int i = 0; i < Engine.lev_up.length; i++) {
					drawNumber(
							buffercanvas,
							gamepaint,
							IMG_UI_UPGRADE_NUM00,
							Data.ui_upgrade_num00,
							Data.B_POWER[i] + Engine.up_attack[i],
							x + 390 + (FONT_SIZE + 5) * 3 + 5,
							y + 120 - 3 + i * 111, 2, QY_BOTTOM);
					if (Engine.lev_up[i] < 4)
						drawString(buffercanvas, gamepaint, "升级",
								gameIndex % 4 == 0 ? 0xFFFFFF : 0xff0000, x + 565,
										y + 120 - 3 + FONT_SIZE + 1 + i * 111, QY_BH);
					else
						drawString(buffercanvas, gamepaint, "满级", 0xFFFFFF,
								x + 565,
								y + 120 - 3 + FONT_SIZE + 1 + i * 111, QY_BH);// 满级
					// Weapon 0 has unlimited ammo, so it shows an icon and no ammo upgrade.
					if (i == 0) {
						drawImage(buffercanvas, gamepaint, IMG_UI_PLAY_NUM05, x + 780, y
								+ 117 + i * 111, QY_TRANS, QY_BH);// 无限
					} else {
						drawNumber(
								buffercanvas,
								gamepaint,
								IMG_UI_UPGRADE_NUM00,
								Data.ui_upgrade_num00,
								Engine.bulletNumMax[i],
								x + 615 + (FONT_SIZE + 5) * 3 + 5, y + 120 - 3 + i * 111, 2, QY_BOTTOM);
						if (Engine.lev_up2[i] < 4)
							drawString(buffercanvas, gamepaint, "升级",
									gameIndex % 4 == 0 ? 0xFFFFFF : 0xff0000, x + 780,
											y + 120 - 3 + FONT_SIZE + i * 111, QY_BH);
						else
							drawString(buffercanvas, gamepaint, "满级", 0xFFFFFF, x + 780,
									y + 120 - 3 + FONT_SIZE + i * 111, QY_BH);// 满级
					}
				}
				
			}else{
				gamepaint.setTextSize(30);
				drawString(buffercanvas, gamepaint, "无限能量", 0x82E9FF, x + 390,
						y + 68 + FONT_SIZE, QY_BOTTOM);
				gamepaint.setTextSize(FONT_SIZE+4);
				drawString(buffercanvas, gamepaint, "提高机甲的能量，战力更持久", 0x82E9FF, x
						+ 390 +(FONT_SIZE+10)*4 + 5, y + 68 + FONT_SIZE, QY_BOTTOM);
				
				gamepaint.setTextSize(30);
				drawString(buffercanvas, gamepaint, "究极防御", 0x82E9FF, x + 390,
						y + 68 + FONT_SIZE + 111, QY_BOTTOM);
				gamepaint.setTextSize(FONT_SIZE+4);
				drawString(buffercanvas, gamepaint, "神秘合金装甲，抵御任何攻击", 0x82E9FF, x
						+ 390 +(FONT_SIZE+10)*4 + 5, y + 68 + FONT_SIZE + 111, QY_BOTTOM);
				
				gamepaint.setTextSize(30);
				drawString(buffercanvas, gamepaint, "量子加速", 0x82E9FF, x + 390,
						y + 68 + FONT_SIZE + 111 + 111, QY_BOTTOM);
				gamepaint.setTextSize(FONT_SIZE+4);
				drawString(buffercanvas, gamepaint, "究极量子提速，无穷急速动力", 0x82E9FF, x
						+ 390 +(FONT_SIZE+10)*4 + 5, y + 68 + FONT_SIZE + 111 + 111, QY_BOTTOM);
				
				gamepaint.setTextSize(30);
				drawString(buffercanvas, gamepaint, "理财专家", 0x82E9FF, x + 390,
						y + 68 + FONT_SIZE + 111 + 111 + 111, QY_BOTTOM);
				gamepaint.setTextSize(FONT_SIZE+4);
				drawString(buffercanvas, gamepaint, "收集任何机甲残骸，买卖一切", 0x82E9FF, x
						+ 390 +(FONT_SIZE+10)*4 + 5, y + 68 + FONT_SIZE + 111 + 111 + 111, QY_BOTTOM);
				
				for (int i = 0; i < 4; i++) {
					drawString(buffercanvas, gamepaint, "等级", 0xFFEE58, x + 390,
							y + 120 - 3 + FONT_SIZE + i * 111, QY_BOTTOM);
				}

				// Mech levels are stored from 0, so the display adds 1; a stored 0 shows as level
				// 1.
				for (int i = 0; i < Engine.lev_up3.length; i++) {
					drawNumber(buffercanvas, gamepaint, IMG_UI_UPGRADE_NUM00, Data.ui_upgrade_num00,
							Engine.lev_up3[i] + 1, x + 390 + (FONT_SIZE + 5) * 2 + 5,
							y + 120 - 3 + i * 111, 2, QY_BOTTOM);
					if (Engine.lev_up3[i] < 4)
						drawString(buffercanvas, gamepaint, "升级",
								gameIndex % 4 == 0 ? 0xFFFFFF : 0xff0000, x + 565,
										y + 120 - 3 + FONT_SIZE + i * 111, QY_BH);
					else
						drawString(buffercanvas, gamepaint, "满级", 0xFFFFFF, x + 565,
								y + 120 - 3 + FONT_SIZE + i * 111, QY_BH);// 满级
				}
			}
			
			// Restores the shared paint size before drawing the gold count.
			gamepaint.setTextSize(FONT_SIZE );
			drawNumber(buffercanvas, gamepaint, IMG_UI_UPGRADE_NUM00, Data.ui_upgrade_num00,
					Engine.gold, x + 215, y + 75, 5, QY_RB);
			}
		}else{
			// Sliding out; at index 0 setST(ST_MENU) resets index for the menu.
			index--;
			
			if(index<0){
				index=0;
				setST(ST_MENU);
			}
		}
	}
	
	/*** 
	 * 选关
	 */
	public void drawRankChoose(int x, int y) {
		// Grid of 20 levels in 4 rows of 5; cell (i, j) is level j*5+i, so row 2 column 3 is index
		// 13, shown as 14.
		drawImage(buffercanvas, gamepaint, IMG_OPEN_01, x+427, y+240, QY_TRANS, QY_HV);
		
		int gifY=-226-203;
		drawImage(buffercanvas, gamepaint, IMG_UI_CHECKPOINT_BG00, x + 427, y + gifY + index
				* 27, QY_TRANS, QY_TH);
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 4; j++) {
				drawImage(buffercanvas, gamepaint,
						Engine.rankData[j * 5 + i][0] == 0 ? IMG_UI_CHECKPOINT_FRAME02 : IMG_UI_CHECKPOINT_FRAME00, x + 250 + i * 89, y + 95 + j * 80 + gifY + index * 27, QY_TRANS, QY_HV);
				if (Engine.rankData[j * 5 + i][0] != 0) {
					// Indices 0 to 8 (levels 1 to 9) draw a 0 right-aligned and the digit
					// left-aligned at the same x, so level 7 reads 07.
					if(j*5+i<9){//个位数关卡号前补0
						drawNumber(
								buffercanvas,
								gamepaint,
								Engine.rankData[j * 5 + i][0] == 1 ? IMG_UI_CHECKPOINT_NUM00 : IMG_UI_CHECKPOINT_NUM01,
										Data.ui_checkpoint_num00,
										0, x + 250 + i * 89 - 3, y + 115 + j * 80 + gifY
										+ index * 27, 0, QY_RB);
						drawNumber(
								buffercanvas,
								gamepaint,
								Engine.rankData[j * 5 + i][0] == 1 ? IMG_UI_CHECKPOINT_NUM00 : IMG_UI_CHECKPOINT_NUM01,
										Data.ui_checkpoint_num00,
										j * 5 + i + 1, x + 250 + i * 89 - 3, y + 115 + j * 80 + gifY
										+ index * 27, 0, QY_BOTTOM);
					}else{
						drawNumber(
								buffercanvas,
								gamepaint,
								Engine.rankData[j * 5 + i][0] == 1 ? IMG_UI_CHECKPOINT_NUM00 : IMG_UI_CHECKPOINT_NUM01,
										Data.ui_checkpoint_num00,
										j * 5 + i + 1, x + 250 + 22 + i * 89, y + 115 + j * 80 + gifY
										+ index * 27, 0, QY_RB);
					}

				}
				// State 2 also draws rankData[n][1] small markers stacked 15 px apart.
				if (Engine.rankData[j * 5 + i][0] == 2) {
					for (int z = 0; z < Engine.rankData[j * 5 + i][1]; z++) {
						drawImage(
								buffercanvas,
								gamepaint,
								IMG_UI_CHECKPOINT_DEC00,
								x + 250 + 32 + i * 89, y + 95 - 18 + z * 15 + j
										* 80 + gifY + index * 27, QY_TRANS, QY_HV);
					}
				}
			}
		}
		
		// At index 16 the panel offset is -429+432 = 3 px and the title appears; the touch handler
		// also requires index 16.
		if(isDown){
			if(index<16){
				index++;
			}else{
				index=16;
				drawImage(buffercanvas, gamepaint, IMG_UI_CHECKPOINT_STR00, x + 314, y + 27, QY_TRANS, QY_HV);
			}
		}else{
			index--;
			if(index<0){
				index=0;
				setST(ST_MENU);
			}
		}
	}
	
	/****
	 * 加载游戏
	 */
	private void drawLoad(int x, int y) {
		// Serves both ST_LOAD and ST_SET_FREE; index counts frames from 0, and each setup step
		// runs on one fixed frame.
		Map.setOffX=0;
		Map.setOffY=0;
		
		drawImage(buffercanvas, gamepaint, IMG_OPEN_01, x + 427, y + 240, QY_TRANS, QY_HV);
		drawRoleFrame(buffercanvas, gamepaint, Data.S_IMG_INDEX04_02, 744.0f, 460.0f, gifIndex, Data.S_C_G04_02, Data.S_F_G04_02[1], QY_HV, true);
		// Loops the loading animation through the frame list of Data.S_F_G04_02[1].
		if(++gifIndex > Data.S_F_G04_02[1].length-1){
			gifIndex = 0;
		}
		// Wraps the tip at (SCREEN_WIDTH-2*FONT_SIZE)/FONT_SIZE characters per line.
		drawString("小提示："+Data.str_tip[loadTipIndex], x+427, y+30+FONT_SIZE+FONT_SIZE/2, 0xffffff, QY_BH, (SCREEN_WIDTH-2*FONT_SIZE)/FONT_SIZE);
		if(gameStatus==ST_SET_FREE){//释放游戏资源后返回主菜单
			switch (index) {
			case 1:
				// The first frame only draws; on frame 1 the looping effect starts and the map,
				// sprite and object lists are released before the return to the menu.
				addEffectToEffects((byte)15, 427, 440, (byte)1,0);
				Engine.map=null;
				Engine.sprite=null;
				Engine.enemys=new Vector<>();
				Engine.bullets=new Vector<>();
				Engine.effects=new Vector<>();
				break;
			default:
				break;
			}
			// After 100 frames the looping type 15 effect is removed so it does not carry into the
			// menu.
			if (++index > 99){
				if (effects2 != null)
					for (int i = effects2.size() - 1; i >= 0; i--) {
						Effect effect = effects2.elementAt(i);
						if (effect.type == 15)
							effects2.removeElement(effect);
					}
				setST(ST_MENU);
			}
		}else{
			switch (index) {
			case 1:
				addEffectToEffects((byte)15, 427, 440, (byte)1,0);
				// Frame 1 builds fresh sticks, frame 9 releases both pointer slots, and frame 19
				// initialises the level, so the level exists before any tip or play state.
				rocker = new Rocker((byte) 0, 85, 345, 65, 85, 345, 35f, (byte) -1);
				rocker2 = new Rocker((byte) 1, 744, 440, 107, 744, 440, 107, (byte) 0);
				break;
			case 9:
				pointsId[0]=-1;
				pointsId[1]=-1;
				break;
			case 19:
				engine.initGame();
				break;
				}
			if (++index > 99){
				if (effects2 != null)
					for (int i = effects2.size() - 1; i >= 0; i--) {
						Effect effect = effects2.elementAt(i);
						if (effect.type == 15)
							effects2.removeElement(effect);
					}
				// Campaign ranks with a tip go to ST_TIP; rank 0 shows the story first on its
				// first load. Other campaign ranks start at once, and mode 1 shows the story page.
				if(Engine.mode==0){//关卡模式.
					switch (Engine.rank) {
					case 0:
						setST(isNew?ST_TIP2:ST_TIP);
						isNew=false;
						break;
					case 1:
					case 2:
					case 3:
					case 4:
					case 6:
					case 9:
					case 11:
					case 13:
					case 15:
					case 17:
					case 19:
						setST(ST_TIP);
						break;
					default:
						setST(ST_PLAY);
						break;
					}
				}else
					setST(ST_TIP2);
			}
		}
	}
	
	/****
	 * 开场画面
	 */
	private void drawOpen(int x, int y) {
		// The first 15 frames show one image, then another; the pulse and touch input start after
		// frame 30.
		drawImage(buffercanvas, gamepaint, gameIndex < 15 ? IMG_OPEN_01: IMG_OPEN, x + 427, y + 240, QY_TRANS, QY_HV);
		
		if(gameIndex>30){
			System.out.println("openScale : "+openScale);
			// The scale bounces between 1.0 and 1.5 in 0.1 steps. The <= and >= checks clamp float
			// drift, so it goes 1.0, 1.1 … 1.5, then back down.
			if(openScale<=1.0f){
				openScale=1.0f;
				canScale=true;
			}else if(openScale>=1.5f){
				openScale=1.5f;
				canScale=false;
			}
			if(canScale){
				openScale+=0.1f;
			}else{
				openScale-=0.1f;
			}
			drawImage(buffercanvas, gamepaint, 427.0f, 440.0f, IMG_STOP, openScale);
		}
		
		// Spawns a type 14 effect every getFrame(2) frames; leaving the opening removes all of
		// them.
		if(gameIndex%getFrame(2)==0){
			addEffectToEffects((byte)14, 216, 236,(byte)1, 0);
		}

	}

	/****
	 * 绘制画面背景
	 * 
	 * @param x
	 * @param y
	 */
	private void drawCanvasBg(int x, int y) {
		drawImage(buffercanvas, gamepaint, IMG_F, x+427, y+240, QY_TRANS, QY_HV);
	}

	/****
	 * 帮助界面
	 */
	private void drawHelp(int x, int y) {
		drawImage(buffercanvas, gamepaint, IMG_OPEN_01, x + 427, y + 240, QY_TRANS, QY_HV);
		// Slides 27 px per frame; at index 16 the offset is -429+432 = 3.
		int gifY=-429;
		drawImage(buffercanvas, gamepaint, IMG_UI_CHECKPOINT_BG00, x + 427, y + 240 + gifY + index * 27, QY_TRANS, QY_HV);
		// The first page is drawn 20 px left, as in drawTip2.
		drawImage(buffercanvas, gamepaint, helpImg[gifIndex], x + 427 + (gifIndex==0?-20:0), y + 240 + gifY + index * 27, QY_TRANS, QY_HV);
		if(isDown){
			if(++index>16){
				index=16;
				drawImage(buffercanvas, gamepaint, IMG_UI_HELP_STR00, x + 314, y + 57, QY_TRANS, QY_HV);
				// Page arrows show on one frame in six.
				if(gameIndex%6==0){//翻页箭头闪烁
					drawImage(buffercanvas, gamepaint, IMG_AR, x + 427 - 265, y + 240 - 60, QY_TRANS, QY_RV);
					drawImage(buffercanvas, gamepaint, IMG_AR, x + 427 + 265, y + 240 - 60, QY_HORIZONTAL, QY_LV);
				}
			}
		}else if(--index<0){
			index=0;
			setST(ST_MENU);
		}
	}

	/****
	 * 排行榜界面
	 */
	private void drawTop(int x, int y) {
		drawImage(buffercanvas, gamepaint, IMG_OPEN_01, x + 427, y + 240, QY_TRANS, QY_HV);
		int gifY=-429;
		drawImage(buffercanvas, gamepaint, IMG_UI_CHECKPOINT_BG00, x + 427, y + gifY + index * 27, QY_TRANS, QY_TH);
		if(isDown){
			if(++index>16){
				index=16;
				drawImage(buffercanvas, gamepaint, IMG_UI_TOP_STR01, x + 261, y + 104, QY_TRANS, QY_BH);
				drawImage(buffercanvas, gamepaint, IMG_UI_TOP_STR02, x + 593, y + 104, QY_TRANS, QY_BH);
				// Shows the five saved high scores with places 1 to 5 at 50 px spacing.
				for (int i = 0; i < top.length; i++) {
					drawNumber(buffercanvas, gamepaint, IMG_UI_PLAY_NUM01, Data.ui_play_num00, i + 1, x + 268, y + 144 + i * 50, 0, QY_RB);//名次
					drawNumber(buffercanvas, gamepaint, IMG_UI_PLAY_NUM00, Data.ui_play_num00, top[i], x + 623, y + 144 + i * 50, 0, QY_RB);//分数
				}
				drawImage(buffercanvas, gamepaint, IMG_UI_TOP_STR00, x + 314, y + 27, QY_TRANS, QY_HV);
			}
		}else if(--index<0){
			index=0;
			setST(ST_MENU);
		}
	}

	/****
	 * 关于界面
	 */
	private void drawAbout(int x, int y) {
		drawImage(buffercanvas, gamepaint, IMG_OPEN_01, x + 427, y + 240, QY_TRANS, QY_HV);
		int gifY=-429;
		drawImage(buffercanvas, gamepaint, IMG_UI_CHECKPOINT_BG00, x + 427, y + gifY + index * 27, QY_TRANS, QY_TH);
		if(isDown){
			if(++index>16){
				index=16;
				drawImage(buffercanvas, gamepaint, IMG_UI_ABOUT_STR00, x + 314, y + 27, QY_TRANS, QY_HV);
				for (int i = 0; i < strAbout.length; i++) {
					drawString(buffercanvas, gamepaint, strAbout[i], 0xFFFF0000, 435, i * 50 + 125 + 50, QY_HV);
				}
			}
		}else if(--index<0){
			index=0;
			setST(ST_MENU);
		}
	}
	
	/**
	 * Splits str into chunks of maxNum characters, each drawn FONT_SIZE below the previous one.
	 * For example, 25 characters with maxNum 10 draw lines of 10, 10 and 5. The do-while draws
	 * once even for an empty string, and maxNum must be positive, or start never advances.
	 */
	public static void drawString(String str, int x, int y, int col, int anchor,
			int maxNum) {
		int start = 0;
		int count = 0;
		int len = str.length();
		do{
			int end = Math.min(start + maxNum, len);
			String content = str.substring(start, end);
			drawString(buffercanvas, gamepaint, content, col, x, y+FONT_SIZE*count, anchor);
			start = end;
			count++;
		}while(start < len);
	}
	
	/****
	 * 绘制菜单界面
	 */
	private void drawMenu(int x, int y) {
		drawImage(buffercanvas, gamepaint, IMG_OPEN_00, x + 427, y + 240, QY_TRANS, QY_HV);
		// The seven bars start 110 px low and rise 11 px per frame; at index 10 they rest 0 px off
		// and the sound icons appear.
		int gifY=110;
		
		for (int i = 0; i < menuImg.length; i++) {
			drawImage(buffercanvas, gamepaint, menuImg[i], x + 17 + 51 + i * 119 ,y + 414 + gifY - index*11, QY_TRANS, QY_HV);
		}
		
		if(++index>10){
			index=10;
			drawImage(buffercanvas, gamepaint, sound.music?IMG_UI_MENU_ICON01:IMG_UI_MENU_ICON02, x + 35, y + 35, QY_TRANS, QY_HV);
			drawImage(buffercanvas, gamepaint, sound.soundEffects?IMG_UI_MENU_ICON03:IMG_UI_MENU_ICON04, x + 35 + 60, y + 35, QY_TRANS, QY_HV);
		}
		
	}
	
	/**
	 * Starts a new render thread, and points the hardware volume keys at the music stream; it runs
	 * on surface creation and from every dialog button.
	 */
	public void stateSleep(){
		GameActivity.instance.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		threadrun = true;
		gamethread= new GameThread(getHolder(), this);
		gamethread.start();
	}
	
	/**
	 * Looper.prepare lets this non-UI render thread build and show the dialog. Looper.loop then
	 * blocks it, so no frames are drawn while the dialog is up. Drawing resumes only through the
	 * thread that a button's stateSleep starts; the dismissed dialog quits the loop, so this thread
	 * ends.
	 */
	public void DialogExit() { 
          Looper.prepare(); 
          AlertDialog.Builder buider = new AlertDialog.Builder( 
        		  GameActivity.instance); 
          buider.setMessage("确定退出游戏?");
          // With cancelling disabled, the dialog closes only through a button, and each button
          // restarts rendering through stateSleep.
          buider.setCancelable(false);
          buider.setPositiveButton("是", new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) { 
               System.exit(0); 
            } 
          }); 
          buider.setNegativeButton("否", new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) { 
            	isexit=false;
            	stateSleep();
 			} 
          }); 
          ad = buider.create(); 
          ad.setOwnerActivity(GameActivity.instance); 
          // Ends Looper.loop on dismissal, so the blocked render thread can return and finish.
          ad.setOnDismissListener(dialog -> Looper.myLooper().quit());
          ad.show(); 
          Looper.loop(); 
     } 

	/**
	 * Same blocking pattern as DialogExit: yes goes back to the main menu, no reopens the in-game
	 * menu; the new thread starts before setST runs.
	 */
	public void DialogBackToMenu() { 
		  Looper.prepare(); 
          AlertDialog.Builder buider = new AlertDialog.Builder( 
        		  GameActivity.instance); 
          buider.setMessage("是否返回主菜单?");
          buider.setCancelable(false);
          buider.setPositiveButton("是", new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) { 
            	isBackToMenu=false;
            	stateSleep();
            	setST(ST_MENU);
            } 
          }); 
          buider.setNegativeButton("否", new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) { 
            	isBackToMenu=false;
            	stateSleep();
            	setST(ST_MID_MENU);
 			} 
          }); 
          ad = buider.create(); 
          ad.setOwnerActivity(GameActivity.instance); 
          ad.setOnDismissListener(dialog -> Looper.myLooper().quit());
          ad.show(); 
          Looper.loop(); 
	}
	
	/**
	 * Single-button version of the same pattern; it always returns to the shop.
	 */
	public void DialogNotEnoughMoney() {
		Looper.prepare(); 
          AlertDialog.Builder buider = new AlertDialog.Builder( 
        		  GameActivity.instance); 
          buider.setMessage("金钱不足!");
          buider.setCancelable(false);
          buider.setPositiveButton("返回", new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) { 
            	isNotEnoughMoney=false;
            	stateSleep();
            	setST(ST_SHOP);
            } 
          }); 
          ad = buider.create(); 
          ad.setOwnerActivity(GameActivity.instance); 
          ad.setOnDismissListener(dialog -> Looper.myLooper().quit());
          ad.show(); 
          Looper.loop(); 
	}
	
	/**
	 * Same as the insufficient-gold dialog, shown after a successful upgrade.
	 */
	public void DialogBuySuc() {
		Looper.prepare(); 
          AlertDialog.Builder buider = new AlertDialog.Builder( 
        		  GameActivity.instance); 
          buider.setMessage("升级成功!");
          buider.setCancelable(false);
          buider.setPositiveButton("返回", new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) { 
            	isBuySuc=false;
            	stateSleep();
            	setST(ST_SHOP);
            } 
          }); 
          ad = buider.create(); 
          ad.setOwnerActivity(GameActivity.instance); 
          ad.setOnDismissListener(dialog -> Looper.myLooper().quit());
          ad.show(); 
          Looper.loop(); 
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}
	
	/**
	 * Starts rendering unless the activity is paused.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if(!GameActivity.isPause)
			stateSleep();
	}
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	class GameThread extends Thread {
		/**
		 * The arguments are ignored; the thread uses the outer class's static holder.
		 */
		public GameThread(SurfaceHolder surfaceHolder, GameCanvas gameView) {
		}

		@Override
		public void run() {
			// The flags are checked in a fixed order, and only the first set one opens a dialog;
			// break ends this thread, and the dialog's button starts a new one.
			int time = 0;
			
			while (threadrun) {
				if(isexit){
					DialogExit();
					break;
				}
				if(isBackToMenu){
					DialogBackToMenu();
					break;
				}
				if(isNotEnoughMoney){
					DialogNotEnoughMoney();
					break;
				}
				if(isBuySuc){
					DialogBuySuc();
					break;
				}
				
				long starttime = System.currentTimeMillis();
				// lockCanvas returns null while the surface is not ready; that frame is then
				// skipped, but it is still counted.
				Canvas c = sfh.lockCanvas();
				if (c != null) {
					onDraw(c);
					sfh.unlockCanvasAndPost(c);//解锁画布
				}
				// Sleeps the rest of the frame budget. For example, if sleepTime were 50 and
				// drawing took 12 ms, the thread sleeps 38 ms; a slow frame does not sleep at all.
				time = (int) (System.currentTimeMillis() - starttime);
				if (time < sleepTime) {
					try {
						Thread.sleep(sleepTime - time);
					} catch (Exception e) {
					}
				}
				
				gameIndex++;
				if(gameIndex>999999998)
					gameIndex=0;
			}
		}
	}
	
	
	/**
	 * Written order: bulletNumMax ints, rankData bytes, gold, the three level arrays as bytes,
	 * up_attack shorts, hp, defence, speed byte, gold bonus, five high scores, two purchase flags.
	 * loadRMS must read in exactly this order.
	 */
	public static void saveRMS() {
		FileOutputStream fos = null;
		try {
			// Mode 0 is Context.MODE_PRIVATE, which replaces the previous save; an error here is
			// only printed.
			fos = GameActivity.instance.openFileOutput("belsavia_ji_jia_kuang_chao_save", 0);
		} catch (Exception e) {
			System.out.println("FileOutputStream 出错");
		}
		DataOutputStream dos = new DataOutputStream(fos);
		
		try {
			for (int i = 0; i < Engine.bulletNumMax.length; i++) {
				dos.writeInt(Engine.bulletNumMax[i]);
			}
			for (int i = 0; i < Engine.rankData.length; i++) {
				for (int j = 0; j < Engine.rankData[i].length; j++) {
					dos.writeByte(Engine.rankData[i][j]);
				}
			}
			dos.writeInt(Engine.gold);
			for (int i = 0; i < Engine.lev_up.length; i++) {
				dos.writeByte(Engine.lev_up[i]);
			}
			for (int i = 0; i < Engine.lev_up2.length; i++) {
				dos.writeByte(Engine.lev_up2[i]);
			}
			for (int i = 0; i < Engine.lev_up3.length; i++) {
				dos.writeByte(Engine.lev_up3[i]);
			}
			for (int i = 0; i < Engine.up_attack.length; i++) {
				dos.writeShort(Engine.up_attack[i]);
			}
			dos.writeInt(Engine.up_hp);
			dos.writeInt(Engine.up_def);
			dos.writeByte(Engine.up_speed);
			dos.writeInt(Engine.up_gold);
			for (int i = 0; i < top.length; i++) {
				dos.writeInt(top[i]);
			}
			dos.writeBoolean(GameActivity.isPayGame);
			dos.writeBoolean(GameActivity.isPayNewGift);
			
			// The data stream closes before the file stream; any write error skips both and is
			// only printed.
			dos.close();
			fos.close();
		} catch (Exception e) {
			System.out.println("writeInt 出错");
		}
	}
	
	/**
	 * Five high scores kept in descending order by sortTop.
	 */
	static int[] top=new int[5];
	
	/**
	 * Reads the fields in saveRMS order. On first run, when no file exists, reading fails and
	 * every field keeps its value; a failure partway keeps the fields already read.
	 */
	public static void loadRMS() {
		FileInputStream fis = null;
		try {
			fis = GameActivity.instance.openFileInput("belsavia_ji_jia_kuang_chao_save");
		} catch (Exception e) {
			System.out.println("FileInputStream 出错");
		}
		DataInputStream dis = new DataInputStream(fis);
		try {
			for (int i = 0; i < Engine.bulletNumMax.length; i++) {
				Engine.bulletNumMax[i] = dis.readInt();
			}
			for (int i = 0; i < Engine.rankData.length; i++) {
				for (int j = 0; j < Engine.rankData[i].length; j++) {
					Engine.rankData[i][j] = dis.readByte();
				}
			}
			Engine.gold = dis.readInt();
			for (int i = 0; i < Engine.lev_up.length; i++) {
				Engine.lev_up[i] = dis.readByte();
			}
			for (int i = 0; i < Engine.lev_up2.length; i++) {
				Engine.lev_up2[i] = dis.readByte();
			}
			for (int i = 0; i < Engine.lev_up3.length; i++) {
				Engine.lev_up3[i] = dis.readByte();
			}
			for (int i = 0; i < Engine.up_attack.length; i++) {
				Engine.up_attack[i]= dis.readShort();
			}
			Engine.up_hp = dis.readInt();
			Engine.up_def = dis.readInt();
			Engine.up_speed = dis.readByte();
			Engine.up_gold = dis.readInt();
			for (int i = 0; i < top.length; i++) {
				top[i] = dis.readInt();
			}
			GameActivity.isPayGame=dis.readBoolean();
			GameActivity.isPayNewGift=dis.readBoolean();
			
			dis.close();
			fis.close();
		} catch (Exception e) {
			System.out.println("readInt 出错");
		}
	}
	
	/**
	 * 返回键处理
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back press, not repeats. It returns true, so the activity is not
		// closed, and states without a case do nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			switch (gameStatus) {
			case ST_OPEN:
			case ST_MENU:
				isexit=true;
				break;
			case ST_RANK_CHOOSE:
			case ST_TOP:
			case ST_HELP:
			case ST_SHOP:
				// Jumps straight to the menu without the slide-out, since setST resets index.
				setST(ST_MENU);
				break;
			case ST_PLAY:
				setST(ST_MID_MENU);
				break;
			case ST_MID_MENU:
				// Leaving the in-game menu goes through ST_SET_FREE so level objects are released
				// before the menu.
				setST(ST_SET_FREE);
				break;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Expects top sorted in descending order. A score above the last entry replaces it, then one
	 * backward pass of swaps moves it up. For example, {900,700,500,300,100} with 600 becomes
	 * {900,700,600,500,300}; a score equal to the last is ignored.
	 */
	public static void sortTop(int[] top, int socre) {
		if (socre > top[top.length-1])
			top[top.length-1] = socre;
		else
			return;
		int temp=0;
		for (int i = top.length-1; i > 0; i--) {
			if (top[i] > top[i-1]) {
				temp = top[i-1];
				top[i-1]=top[i];
				top[i]=temp;
			}
		}
		
    }
	 
	private float touchX;// 获取触屏的坐标点
	private float touchY;// 获取触屏的坐标点
	/**
	 * The gold hit rectangle is derived from centre and size: left 206-42.5 = 163.5, top 236-120.5
	 * = 115.5, 85 wide and 241 tall.
	 */
	private float[] goldXY = {206, 236};//银币按钮中心
	private float[] goldWH = {85, 241};//银币按钮宽高
	
	/**
	 * Rectangles are x, y, width, height in logical coordinates.
	 */
	private static final float posTop[][] = { { 752, 427, 84, 46 } };
	private static final float posHelp[][] = { { 752, 427, 84, 46 } };
	private static final float posAbout[][] = { { 752, 427, 84, 46 } };
	/**
	 * The first seven are the bottom menu bars; entries 7 and 8 are the music and sound-effect
	 * toggles at top left.
	 */
	private static final float posMenu[][] = { 
	{ 17, 367, 102, 94 }, { 136, 367, 102, 94 }, { 255, 367, 102, 94 }, { 374, 367, 102, 94 },{493, 367, 102, 94}, { 612, 367, 102, 94 },
	{ 731, 367, 102, 94 },  { 10, 10, 50, 50 }, { 70, 10, 50, 50 } };
	/**
	 * Button hit on press; release activates only if it hits the same button, so sliding off a
	 * button cancels it.
	 */
	private byte bottonIndex=0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Handles every pointer on each event, so a pointer down or up event is applied to all
		// pointers currently touching, not only the one that changed.
		int act = event.getAction();
		points = event.getPointerCount();// 获取触点的数量

		for (int p = 0; p < points; p++) {
			// Scales view pixels to the logical buffer; a touch at half the view width maps to
			// SCREEN_WIDTH/2.
			touchX = event.getX(p) * SCREEN_WIDTH / GameActivity.actWidth;
			touchY = event.getY(p) * SCREEN_HEIGHT / GameActivity.actHeight;
			// 按下与多点按下归为0，抬起与多点抬起归为1，移动为2
			switch ((act & MotionEvent.ACTION_MASK) % 5) {
			case MotionEvent.ACTION_DOWN:
				switch (gameStatus) {
				case ST_MENU:
					// Menu input waits for the bars to finish rising at index 10.
					if (index == 10) {
						for (int j = 0; j < posMenu.length; j++) {
							if (qy_pointHitRect(touchX,touchY, posMenu[j][0], posMenu[j][1], posMenu[j][2], posMenu[j][3]))
								bottonIndex = (byte) j;
						}
					}
					break;
				case ST_TOP:
					for (int j = 0; j < posTop.length; j++) {
						if (qy_pointHitRect(touchX,touchY, posTop[j][0], posTop[j][1], posTop[j][2], posTop[j][3]))
							bottonIndex = 0;
					}
					break;
				case ST_ABOUT:
					for (int j = 0; j < posAbout.length; j++) {
						if (qy_pointHitRect(touchX,touchY, posAbout[j][0], posAbout[j][1], posAbout[j][2], posAbout[j][3]))
							bottonIndex = (byte) j;
					}
					break;
				case ST_PLAY:
					
					// The stick takes this pointer only when no pointer owns it and the touch lies
					// inside its circle; the pointer id is stored so MOVE tracks only that finger.
					// Checks run top to bottom, and the first match wins.
					if(pointsId[0]==-1&&rocker!=null&&Math.sqrt(Math.pow(rocker.RockerCircleX
							- touchX, 2)
							+ Math.pow(rocker.RockerCircleY - touchY,2)) < rocker.RockerCircleR){
						rocker.SmallRockerCircleX=touchX;
						rocker.SmallRockerCircleY=touchY;
						rocker.angle = GameTools.getAngle(
								(int)(touchX - rocker.RockerCircleX),
								(int)(touchY - rocker.RockerCircleY));
						rocker.len = GameTools.getTwoPointsDistance(touchX, touchY,
								rocker.RockerCircleX, rocker.RockerCircleY);
						pointsId[0]=event.getPointerId(p);
						sound.startSoundPool(Sound.SOUND_E_CLICK);
					}
					else if(pointsId[1]==-1&& rocker2!=null&&qy_pointHitRect(touchX, touchY, rocker2.RockerCircleX-rocker2.RockerCircleR,
							rocker2.RockerCircleY-35, rocker2.RockerCircleR,71)) {
						rocker2.dir=0;
						sound.startSoundPool(Sound.SOUND_E_CLICK);
					}else if(rocker2!=null&&qy_pointHitRect(touchX, touchY, rocker2.RockerCircleX,
							rocker2.RockerCircleY-35, rocker2.RockerCircleR,71)){
						rocker2.dir=1;
						sound.startSoundPool(Sound.SOUND_E_CLICK);
					}
					else if (qy_pointHitRect(touchX, touchY, 734, 284, 120, 72)){//发射按钮
						if(!Engine.isShooting){
							Engine.isShooting=true;
						}
						Engine.spriteShoot();
					}
					else if (qy_pointHitRect(touchX, touchY, 175, 404, 113, 76)){//武器栏1
						if(Engine.weaponLimit[0]){
							Engine.sprite.changeWeapon((byte)0);
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						}
					}
					else if (qy_pointHitRect(touchX, touchY, 290, 404, 113, 76)){//武器栏2
						if(Engine.weaponLimit[1]){
							Engine.sprite.changeWeapon((byte)1);
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						}
					}
					else if (qy_pointHitRect(touchX, touchY, 405, 404, 113, 76)){//武器栏3
						if(Engine.weaponLimit[2]){
							Engine.sprite.changeWeapon((byte)2);
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						}
					}
					else if (qy_pointHitRect(touchX, touchY, 520, 404, 113, 76)){//武器栏4
						if(Engine.weaponLimit[3]){
							Engine.sprite.changeWeapon((byte)3);
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						}
					}
					else if (qy_pointHitRect(touchX, touchY, 791, 189, 61, 61)){//超级导弹 
						if(Engine.weaponLimit[4]&&Engine.superWeaponTime==0&&Engine.superWeaponCoolTime==0){
							Engine.superWeaponTime=2500;
							Engine.superWeaponCoolTime=40000;
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						}
					}
					else if (qy_pointHitRect(touchX, touchY, 0, 72, 50, 50)) {
						setST(ST_MID_MENU);
					} else if (qy_pointHitRect(touchX, touchY, 0, 132, 50, 50)) {
						sound.startSoundPool(Sound.SOUND_E_CLICK);
						sound.soundEffects = !sound.soundEffects;
					} else if (qy_pointHitRect(touchX, touchY, 0, 192, 50, 50)) {
						sound.startSoundPool(Sound.SOUND_E_CLICK);
						sound.music = !sound.music;
						if (sound.music)
							sound.startPlayer(Sound.SOUND_M_PLAY);
						else
							sound.paused(Sound.SOUND_M_PLAY);
					}
					
					break;
				case ST_RANK_CHOOSE://选关
					// Records the pressed cell as j*5+i, matching the grid drawing, or 20 for the
					// back button.
					if (index == 16) {
						for (int i = 0; i < 5; i++) {
							for (int j = 0; j < 4; j++) {
								if (qy_pointHitRect(touchX, touchY, i * 89 + 206, j*80 + 55, 89, 80))
									bottonIndex = (byte) (j*5+i);
							}
						}
						if (qy_pointHitRect(touchX, touchY, 210, 380, 111, 50))
							bottonIndex = 20;
					}
					break;
				}

				break;
			case MotionEvent.ACTION_UP:
				switch (gameStatus) {
				case ST_OPEN:
					// Ignores taps before the pulse starts at frame 30, then removes the opening's
					// type 14 effects under the list lock.
					if(gameIndex>30){
						setST(ST_MENU);
						sound.startSoundPool(Sound.SOUND_E_CLICK);
						if (effects2 != null) synchronized (effects2) {
							for (int i = effects2.size() - 1; i >= 0; i--) {
								Effect effect = effects2.elementAt(i);
								if (effect.type == 14)
									effects2.removeElement(effect);
							}
						}
					}
					break;
				case ST_MENU:
					if (index == 10) {
						for (int j = 0; j < posMenu.length; j++) {
							if (qy_pointHitRect(touchX,touchY, posMenu[j][0], posMenu[j][1], posMenu[j][2], posMenu[j][3])
									&& bottonIndex == j) {
								switch (bottonIndex) {
								case 0:
									// Sets campaign mode 0; the mode is read later by drawLoad and
									// the score screen, after the screen change.
									if(!isdemo){
										setST(ST_RANK_CHOOSE);
										Engine.mode=0;
									}
									break;
								case 1:
									// Mode 1 starts only when the purchase flag is set; otherwise
									// a toast is shown.
									if(GameActivity.isPayGame){
										setST(ST_LOAD);
										Engine.mode=1;
									}else{
										Toast.makeText(GameActivity.instance, "别太心急哦~请先试玩关卡模式吧！", Toast.LENGTH_LONG).show();
									}
									break;
								case 2:
									setST(ST_SHOP);
									break;
								case 3:
									setST(ST_TOP);
									break;
								case 4:
									setST(ST_HELP);
									break;
								case 5:
									setST(ST_ABOUT);
									break;
								case 6:
									isexit=true;
									break;
								case 7:
									sound.music = !sound.music;
									if (sound.music)
										sound.startPlayer(Sound.SOUND_M_OPEN);
									else
										sound.paused(Sound.SOUND_M_OPEN);
									break;
								case 8:
									sound.soundEffects = !sound.soundEffects;
									break;
								}
								sound.startSoundPool(Sound.SOUND_E_CLICK);
							}
						}
					}
					break;
				case ST_TOP:
					if (qy_pointHitRect(touchX, touchY, 210, 380, 111, 50)) {
						// Starts the slide-out; the draw method returns to the menu once it ends.
						isDown = false;
						sound.startSoundPool(Sound.SOUND_E_CLICK);
					}
					break;
				case ST_HELP:
					if (qy_pointHitRect(touchX, touchY, 210, 410, 111, 50)) {
						isDown = false;
						sound.startSoundPool(Sound.SOUND_E_CLICK);
					}else if (qy_pointHitRect(touchX, touchY, 86, 132, 76,97)) {//上一页
						// Page arrows wrap: going back from page 0 shows the last page, and going
						// forward from the last shows page 0.
						if(--gifIndex<0) {
							gifIndex = helpImg.length-1;
						}
					}else if (qy_pointHitRect(touchX, touchY, 686+6, 132, 76,97)) {//下一页
						if(++gifIndex>helpImg.length-1) {
							gifIndex = 0;
						}
					}
					break;
				case ST_ABOUT:
					if (qy_pointHitRect(touchX, touchY, 210, 380, 111, 50)) {
						isDown = false;
						sound.startSoundPool(Sound.SOUND_E_CLICK);
					}
					break;
				case ST_RANK_CHOOSE:
					if (index == 16) {
						for (int i = 0; i < 5; i++) {
							for (int j = 0; j < 4; j++) {
								if (qy_pointHitRect(touchX, touchY, i*89+206, j*80+55, 89, 80)
										&& bottonIndex == j*5+i) {
									Engine.rank = bottonIndex;
									// Unpaid play loads unlocked ranks 0 and 1 directly; any other
									// unlocked rank sends message 0 to the activity handler.
									if(!GameActivity.isPayGame){//未付费只能直接进入前两关
										if(Engine.rank<2){
											if(Engine.rankData[Engine.rank][0]!=0)
												setST(ST_LOAD);
										}else{
											if(Engine.rankData[Engine.rank][0]!=0)
												GameActivity.handler.sendEmptyMessage(0);
										}
									}else{//已付费
										if(Engine.rankData[Engine.rank][0]!=0)
											setST(ST_LOAD);
									}
									sound.startSoundPool(Sound.SOUND_E_CLICK);
								}
							}
						}
						if (qy_pointHitRect(touchX, touchY, 210, 380, 111, 50)
								&& bottonIndex == 20) {
							isDown = false;
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						}
					}
					break;
				case ST_MID_MENU:
					if (index == 20) {
						if (qy_pointHitRect(touchX, touchY, 310, 130, 235, 85)) {
							setST(ST_NEW);
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						} else if (qy_pointHitRect(touchX, touchY, 310, 265, 235, 85)) {
							// Only raises the flag; the render loop then shows the back-to-menu
							// dialog.
							isBackToMenu = true;
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						} else if (qy_pointHitRect(touchX, touchY, 194, 364, 135, 50)) {
							setST(ST_PLAY);
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						}
					}
					break;
				case ST_SCORE:
					// Only the score panel's resting index 23 accepts taps, and the hit rectangles
					// follow the button layout drawScore chose.
					if (index == 23) {
						if(Engine.mode==0&&Engine.isComplete){
						if (qy_pointHitRect(touchX, touchY, 70, 332, 235, 75)) {//重玩本关
							setST(ST_LOAD);
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						} else if (qy_pointHitRect(touchX, touchY, 310, 332, 235, 75)) {//返回
							setST(ST_SET_FREE);
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						} else if (qy_pointHitRect(touchX, touchY, 550, 332, 235, 75)) {//下一关
									if(!GameActivity.isPayGame){//没有付费功能
										GameActivity.handler.sendEmptyMessage(0);
									}else{
										// With the purchase flag set, the next rank loads; moving
										// past rank 19 frees the level and returns to the menu.
										Engine.rank++;
										if (Engine.rank>19) {
											setST(ST_SET_FREE);
											sound.startSoundPool(Sound.SOUND_E_CLICK);
										} else {
											setST(ST_LOAD);
										}
									}
									sound.startSoundPool(Sound.SOUND_E_CLICK);
						}}else{
							if (qy_pointHitRect(touchX, touchY, 180, 332, 235, 75)) {//重玩本关
								setST(ST_LOAD);
								sound.startSoundPool(Sound.SOUND_E_CLICK);
							} else if (qy_pointHitRect(touchX, touchY, 440, 332, 235, 75)) {//返回
								setST(ST_SET_FREE);
								sound.startSoundPool(Sound.SOUND_E_CLICK);
							} 
						}
					}
					break;
				case ST_UPGRADE:
					if (qy_pointHitRect(touchX, touchY, 301, 209, 59, 62)) {//确认升级
						
						switch (shopID) {
						case 0:
							// Checks gold against the current level's cost, the same value setST
							// put in price. The success or failure flag makes the render loop show
							// a dialog next iteration.
							if (Engine.gold >= Engine.lev_gold[0][Engine.lev_up[0]]) {
								Engine.gold -= price;
								Engine.up_attack[0]++;
								Engine.lev_up[0]++;
								isBuySuc = true;
							} else {
								isNotEnoughMoney = true;
							}
							break;
						case 1:
							if (Engine.gold >= Engine.lev_gold[1][Engine.lev_up[1]]) {
								Engine.gold -= price;
								Engine.up_attack[1]++;
								Engine.lev_up[1]++;
								isBuySuc = true;
							} else {
								isNotEnoughMoney = true;
							}
							break;
						case 2:
							if (Engine.gold >= Engine.lev_gold[2][Engine.lev_up[2]]) {
								Engine.gold -= price;
								// Upgrade steps differ per item: attack +1, +1, +3, +5; ammo +100,
								// +2, +5; hp +7; defence, speed +1.
								Engine.up_attack[2]+=3;
								Engine.lev_up[2]++;
								isBuySuc = true;
							} else {
								isNotEnoughMoney = true;
							}
							break;
						case 3:
							if (Engine.gold >= Engine.lev_gold[3][Engine.lev_up[3]]) {
								Engine.gold -= price;
								Engine.up_attack[3]+=5;
								Engine.lev_up[3]++;
								isBuySuc = true;
							} else {
								isNotEnoughMoney = true;
							}
							break;
						case 5:
							if (Engine.gold >= Engine.lev_gold2[1][Engine.lev_up2[1]]) {
								Engine.gold -= price;
								Engine.bulletNumMax[1]+=100;
								Engine.lev_up2[1]++;
								isBuySuc = true;
							} else {
								isNotEnoughMoney = true;
							}
							break;
						case 6:
							if (Engine.gold >= Engine.lev_gold2[2][Engine.lev_up2[2]]) {
								Engine.gold -= price;
								Engine.bulletNumMax[2]+=2;
								Engine.lev_up2[2]++;
								isBuySuc = true;
							} else {
								isNotEnoughMoney = true;
							}
							break;
						case 7:
							if (Engine.gold >= Engine.lev_gold2[3][Engine.lev_up2[3]]) {
								Engine.gold -= price;
								Engine.bulletNumMax[3]+=5;
								Engine.lev_up2[3]++;
								isBuySuc = true;
							} else {
								isNotEnoughMoney = true;
							}
							break;
						case 8:
							if (Engine.gold >= Engine.lev_gold3[0][Engine.lev_up3[0]]) {
								Engine.gold -= price;
								Engine.up_hp+=7;
								Engine.lev_up3[0]++;
								isBuySuc = true;
							} else {
								isNotEnoughMoney = true;
							}
							break;
						case 9:
							if (Engine.gold >= Engine.lev_gold3[1][Engine.lev_up3[1]]) {
								Engine.gold -= price;
								Engine.up_def++;
								Engine.lev_up3[1]++;
								isBuySuc = true;
							} else {
								isNotEnoughMoney = true;
							}
							break;
						case 10:
							if (Engine.gold >= Engine.lev_gold3[2][Engine.lev_up3[2]]) {
								Engine.gold -= price;
								Engine.up_speed++;
								Engine.lev_up3[2]++;
								isBuySuc = true;
							} else {
								isNotEnoughMoney = true;
							}
							break;
						case 11:
							if (Engine.gold >= Engine.lev_gold3[3][Engine.lev_up3[3]]) {
								Engine.gold -= price;
								Engine.lev_up3[3]++;
								isBuySuc = true;
							} else {
								isNotEnoughMoney = true;
							}
							break;
						}
						// Progress is saved after every confirm attempt, including one refused for
						// lack of gold.
						saveRMS();
						sound.startSoundPool(Sound.SOUND_E_CLICK);
						
					} else if (qy_pointHitRect(touchX, touchY, 494, 209, 59, 62)) {//取消
						setST(ST_SHOP);			
						sound.startSoundPool(Sound.SOUND_E_CLICK);
					}
					break;
				case ST_SHOP:
					// Shop taps wait for the panel to rest at 16. An item opens the upgrade screen
					// only below level 4, so maxed items just click.
					if (index == 16) {
						if (shopIndex == 0) {
							if (qy_pointHitRect(touchX, touchY, 382, 77, 222, 50)) {//末日冲锋
								if (Engine.lev_up[0] < 4) {//通过升级等级来控制显示
									shopID = 0;
									setST(ST_UPGRADE);
								} 								
								sound.startSoundPool(Sound.SOUND_E_CLICK);
							} else if (qy_pointHitRect(touchX, touchY, 382, 188, 222, 50)) {//审判之枪

								if (Engine.lev_up[1] < 4) {
									shopID = 1;
									setST(ST_UPGRADE);
								} 								
								sound.startSoundPool(Sound.SOUND_E_CLICK);
							}else if (qy_pointHitRect(touchX, touchY, 382, 299, 222, 50)) {//盖亚光束

								if (Engine.lev_up[2] < 4) {
									shopID = 2;
									setST(ST_UPGRADE);
								} 								
								sound.startSoundPool(Sound.SOUND_E_CLICK);
							}else if (qy_pointHitRect(touchX, touchY, 382, 410, 222, 50)) {//核能火炮

								if (Engine.lev_up[3] < 4) {
									shopID = 3;
									setST(ST_UPGRADE);
								} 								
								sound.startSoundPool(Sound.SOUND_E_CLICK);
							}//4把武器
							else if (qy_pointHitRect(touchX, touchY, 610, 77, 215, 50)) {
								//末日冲锋弹药无限，不可升级
							} else if (qy_pointHitRect(touchX, touchY, 610, 188, 215, 50)) {//审判之枪弹药

								if (Engine.lev_up2[1] < 4) {
									shopID = 5;
									setST(ST_UPGRADE);
								} 								
								sound.startSoundPool(Sound.SOUND_E_CLICK);
							}else if (qy_pointHitRect(touchX, touchY, 610, 299, 215, 50)) {//盖亚光束弹药

								if (Engine.lev_up2[2] < 4) {
									shopID = 6;
									setST(ST_UPGRADE);
								} 								
								sound.startSoundPool(Sound.SOUND_E_CLICK);
							}else if (qy_pointHitRect(touchX, touchY, 610, 410, 215, 50)) {//核能火炮弹药

								if (Engine.lev_up2[3] < 4) {
									shopID = 7;
									setST(ST_UPGRADE);
								} 								
								sound.startSoundPool(Sound.SOUND_E_CLICK);
							}
						}else{//机甲升级
							if (qy_pointHitRect(touchX, touchY, 382, 77, 222, 50)) {

								if (Engine.lev_up3[0] < 4) {//通过升级等级来控制显示
									shopID = 8;
									setST(ST_UPGRADE);
								} 								
								sound.startSoundPool(Sound.SOUND_E_CLICK);
							} else if (qy_pointHitRect(touchX, touchY, 382, 188, 222, 50)) {
								
								if (Engine.lev_up3[1] < 4) {
									shopID = 9;
									setST(ST_UPGRADE);
								} 								
								sound.startSoundPool(Sound.SOUND_E_CLICK);
							}else if (qy_pointHitRect(touchX, touchY, 382, 299, 222, 50)) {

								if (Engine.lev_up3[2] < 4) {
									shopID = 10;
									setST(ST_UPGRADE);
								} 								
								sound.startSoundPool(Sound.SOUND_E_CLICK);
							}else if (qy_pointHitRect(touchX, touchY, 382, 410, 222, 50)) {

								if (Engine.lev_up3[3] < 4) {
									shopID = 11;
									setST(ST_UPGRADE);
								} 								
								sound.startSoundPool(Sound.SOUND_E_CLICK);
							}
						}

						if (qy_pointHitRect(touchX, touchY, 51, 127, 102, 94)) {//武器页
							shopIndex = 0;
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						}
						if (qy_pointHitRect(touchX, touchY, 51, 259, 102, 94)) {//机甲页
							shopIndex = 1;
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						}
						if (qy_pointHitRect(touchX, touchY, 13, 388, 235, 85)) {//返回 
							setST(ST_MENU);			
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						}
						if (qy_pointHitRect(touchX, touchY, goldXY[0]-goldWH[0]/2, goldXY[1]-goldWH[1]/2, goldWH[0], goldWH[1])) {//银币 
							// Message 1 goes to the activity handler.
							GameActivity.handler.sendEmptyMessage(1);
						}
					}
					break;
				case ST_TIP:
					if (qy_pointHitRect(touchX, touchY, 194, 364, 135, 50)){
						setST(ST_PLAY);
						// The story page images are dropped from the bitmap cache before play.
						GameTools.removeBitmap(IMG_HELP);//进入游戏前移除提示的背景图片
						GameTools.removeBitmap(IMG_HELP_0);
						sound.startSoundPool(Sound.SOUND_E_CLICK);
					}
					break;
				case ST_NEW:
					if (qy_pointHitRect(touchX, touchY, 258, 277, 66,66)){//确认重玩
						setST(ST_LOAD);
						sound.startSoundPool(Sound.SOUND_E_CLICK);
					}else if (qy_pointHitRect(touchX, touchY, 511, 277, 66,66)){//取消
						setST(ST_MID_MENU);
						sound.startSoundPool(Sound.SOUND_E_CLICK);
					}else if (qy_pointHitRect(touchX, touchY, 194, 364, 135, 50)){
						setST(ST_MID_MENU);
						sound.startSoundPool(Sound.SOUND_E_CLICK);
					}
					break;
				case ST_TIP2:
					if (Engine.mode==0){
						// In campaign mode the first tap turns to page 2 and the second moves on
						// to the rank tip; in mode 1 any tap starts play.
						if(++tipIndex>1){
							setST(ST_TIP);
							GameTools.removeBitmap(IMG_HELP);
							GameTools.removeBitmap(IMG_HELP_0);
							sound.startSoundPool(Sound.SOUND_E_CLICK);
						}
					}else{
						setST(ST_PLAY);
						sound.startSoundPool(Sound.SOUND_E_CLICK);
					}
					break;
				case ST_PAUSE:
					setST(ST_PLAY);
					sound.startSoundPool(Sound.SOUND_E_CLICK);
					break;
				case ST_PHONE:
					// Restores the previous state directly rather than through setST, so index and
					// the wait timers keep their values, and the matching music restarts.
					gameStatus=lastStatus;
					
					switch (lastStatus) {
					case ST_PLAY:
					case ST_PAUSE:
						sound.startPlayer(Sound.SOUND_M_PLAY);
						break;
					default:
						sound.startPlayer(Sound.SOUND_M_OPEN);
						break;
					}
					sound.startSoundPool(Sound.SOUND_E_CLICK);
					break;
				}

				break;
			case MotionEvent.ACTION_MOVE:
				switch (gameStatus) {
				case ST_PLAY:
					// Only the finger that owns the stick moves it. Outside the circle, the knob
					// is put at the edge along the touch direction, and the angle and length are
					// recomputed from the raw touch.
					if (pointsId[0] != -1 && pointsId[0] == event.getPointerId(p) && rocker != null) {
						if(Math.sqrt(Math.pow(rocker.RockerCircleX
								- touchX, 2)
								+ Math.pow(rocker.RockerCircleY - touchY,2)) >= rocker.RockerCircleR){
							/*超出摇杆范围时小摇杆停在边缘*/
							rocker.rad = rocker.getRad(rocker.RockerCircleX, rocker.RockerCircleY, touchX, touchY);
							rocker.getXY(rocker.RockerCircleX, rocker.RockerCircleY, rocker.RockerCircleR, rocker.rad);
						} else {
							rocker.SmallRockerCircleX = touchX;
							rocker.SmallRockerCircleY = touchY;
						}
						rocker.angle = GameTools.getAngle(
								(int)(touchX - rocker.RockerCircleX),
								(int)(touchY - rocker.RockerCircleY));
						rocker.len = GameTools.getTwoPointsDistance(touchX,
								touchY, rocker.RockerCircleX, rocker.RockerCircleY);
					}
					break;
				}
				break;
			}

		}
		
		// Release handling after the loop: with one pointer, any release recentres and frees the
		// stick if owned, otherwise it stops shooting.
		switch (points) {

		case 1:
			switch (act) {
			case MotionEvent.ACTION_UP:
				switch (gameStatus) {
				case ST_PLAY:
					if(pointsId[0]==-1||rocker==null){
						Engine.isShooting=false;
					}else{
			            /*矫正小摇杆的位置  */
						rocker.SmallRockerCircleX = rocker.RockerCircleX;
						rocker.SmallRockerCircleY = rocker.RockerCircleY;
			            /*移动人物的角度*/
						rocker.angle=-1;
			            /*移动人物的速度*/
						rocker.len=0;
						pointsId[0]=-1;
					}
					break;
				}

				break;

			}

			break;

		default:
			switch (act) {
			// Compared with the raw action, so these cases match only pointer index 0, 1 or 2. The
			// stick resets only when its stored pointer id equals that index; otherwise shooting
			// stops.
			case MotionEvent.ACTION_POINTER_UP:
				
				switch (gameStatus) {
				case ST_PLAY:
					if(pointsId[0]==-1||pointsId[0]!=0||rocker==null){
						Engine.isShooting=false;
					}else{
			            /*矫正小摇杆的位置  */
						rocker.SmallRockerCircleX = rocker.RockerCircleX;
						rocker.SmallRockerCircleY = rocker.RockerCircleY;
			            /*移动人物的角度*/
						rocker.angle=-1;
			            /*移动人物的速度*/
						rocker.len=0;
						pointsId[0]=-1;
					}
					break;
				}
				break;
			case MotionEvent.ACTION_POINTER_2_UP:
			
				switch (gameStatus) {
				case ST_PLAY:
					if(pointsId[0]==-1||pointsId[0]!=1||rocker==null){
						Engine.isShooting=false;
					}else{
			            /*矫正小摇杆的位置  */
						rocker.SmallRockerCircleX = rocker.RockerCircleX;
						rocker.SmallRockerCircleY = rocker.RockerCircleY;
			            /*移动人物的角度*/
						rocker.angle=-1;
			            /*移动人物的速度*/
						rocker.len=0;
						pointsId[0]=-1;
					}
					break;
				}
				break;
			case MotionEvent.ACTION_POINTER_3_UP:
			
				switch (gameStatus) {
				case ST_PLAY:
					if(pointsId[0]==-1||pointsId[0]!=2||rocker==null){
						Engine.isShooting=false;
					}else{
			            /*矫正小摇杆的位置  */
						rocker.SmallRockerCircleX = rocker.RockerCircleX;
						rocker.SmallRockerCircleY = rocker.RockerCircleY;
			            /*移动人物的角度*/
						rocker.angle=-1;
			            /*移动人物的速度*/
						rocker.len=0;
						pointsId[0]=-1;
					}
					break;
				}
				break;
			}
		
			break;
		}
		return true;
}

	static int points=0;
	/**
	 * Slot 0 holds the pointer id owning the stick, and slot 1 the one for rocker2; -1 means free.
	 */
	static int[] pointsId=new int[2];

	/**
	 * Lines shown on the about screen, in this order.
	 */
	static String[] strAbout = { "公司名称：示例游戏工作室",
		 	"业务名称：机甲世界",
		 	"客服电话：000-00000000",
		 	"客服邮箱：support@mail.example" };
}
