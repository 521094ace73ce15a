/*
 * Static helpers for a SurfaceView game laid out at an 854×480 design size: integer math built on
 * a fixed-point sine table, hit tests, anchor-aware drawing of bitmaps, text and digit sprites,
 * and per-frame motion paths. Bitmaps are named by an IMG_ index into FILESNAME. createImage loads
 * them lazily from assets into the shared bitmap array, and removeBitmap or removeAllBitmap
 * release them. Every draw that takes an image index calls createImage with GameCanvas.me first.
 * Drawing reuses the static bmpm, mat, srcRect, dstRect and strRect objects, overwriting them on
 * each call. drawRoleFrame, drawNumber and the time drawers all feed clip rectangles into the
 * clipping drawImage, which applies the anchor and the QY_ transform.
 */
package belsavia.ji_jia_kuang_chao;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Holds no instance state: the constructor only passes the Context to SurfaceView, and every field
 * and helper here is static.
 */
public abstract class GameTools extends SurfaceView {
	/**
	 * Design resolution; drawImage(Canvas, Paint, Bitmap, int, int) divides the target size by
	 * these to stretch a full-screen image.
	 */
	static final int SCREEN_WIDTH = 854;
	static final int SCREEN_HEIGHT = 480;
	/**
	 * Anchor bit flags, ORed together; the drawing methods test RIGHT before HCENTER and BOTTOM
	 * before VCENTER, and LEFT or TOP cause no shift.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	/** 变换：顺时针旋转0度 */
	public static final byte QY_TRANS = 0;
	/** 变换：顺时针旋转270度 */
	public static final byte QY_270 = 1;
	/** 变换：顺时针旋转180度 */
	public static final byte QY_180 = 2;
	/** 变换：顺时针旋转90度 */
	public static final byte QY_90 = 3;
	/** 翻转：水平翻转 */
	public static final byte QY_HORIZONTAL = 4;
	/** 翻转：竖直翻转 */
	public static final byte QY_VERTICAL = 5;
	/** 镜像：水平翻转 ＋ 顺时针旋转90度 */
	public static final byte QY_MIRROR90 = 6;
	/** 镜像：水平翻转 ＋ 顺时针旋转270度 */
	public static final byte QY_MIRROR270 = 7;
	/**
	 * Ready-made anchor combinations. drawNumber only acts on QY_RB and QY_BOTTOM, and drawTranImg
	 * centres the image for any value except QY_TOP.
	 */
	public static final int QY_HV = HCENTER | VCENTER;
	public static final int QY_LV = LEFT | VCENTER;
	public static final int QY_RV = RIGHT | VCENTER;
	public static final int QY_TH = TOP | HCENTER;
	public static final int QY_BH = BOTTOM | HCENTER;
	public static final int QY_RT = RIGHT | TOP;
	public static final int QY_RB = RIGHT | BOTTOM;
	public static final int QY_TOP = TOP | LEFT;
	public static final int QY_BOTTOM = BOTTOM | LEFT;
	/**
	 * Integer.MIN_VALUE has no positive int, so negating it overflows and it comes back unchanged.
	 */
	public static int qy_absInt(int value){
		return value <= 0 ? -value :  value;
	}
	public static int qy_MaxInt_Tow(int first, int second){
		return first <= second ? second : first;
	}
	/**
	 * Keeps second as the default and replaces it only when first or third is larger; on ties the
	 * kept value is equal anyway. Example: (3, 5, 4) takes the else branch, finds 5 > 4 and
	 * returns 5.
	 */
	public static int qy_MaxInt_Three(int first, int second, int third){
		int result = second;
		if(first > second){
			if(first > third){
				result = first;
			}else{
				if(second <= third){
					result = third;
				}
			}
		}else{
			if(second <= third){
				result = third;
			}
		}
		return result;
	}
	public static int qy_MinInt_Tow(int first, int second){
		return first <= second ? first : second;
	}
	/**
	 * The comparisons of qy_MaxInt_Three flipped, returning the smallest. Example: (7, 2, 4) takes
	 * the else branch, keeps 2 because 2 < 4, and returns 2.
	 */
	public static int qy_MinInt_Three(int first, int second, int third){
		int result = second;
		if(first < second){
			if(first < third){
				result = first;
			}else{
				if(second >= third){
					result = third;
				}
			}
		}else{
			if(second >= third){
				result = third;
			}
		}
		return result;
	}
	/****************************************************/
	// 程序运行延时
	public static final int sleepTime = 50;
	/****************************************************/
	public static final byte IMG_AR                = 0; 
	/**
	 * Each IMG_ value is the position of the same-named entry in FILESNAME and the slot in bitmap,
	 * so inserting a file means renumbering every later constant and the array entry in step.
	 */
	public static final byte IMG_CONTINUE          = 1; 
	public static final byte IMG_EFFECT_01_00      = 2; 
	public static final byte IMG_EFFECT_01_01      = 3; 
	public static final byte IMG_EFFECT_01_02      = 4; 
	public static final byte IMG_EFFECT_01_03      = 5; 
	public static final byte IMG_EFFECT_01_04      = 6; 
	public static final byte IMG_EFFECT_01_05      = 7; 
	public static final byte IMG_EFFECT_01_06      = 8; 
	public static final byte IMG_EFFECT_01_07      = 9; 
	public static final byte IMG_EFFECT_01_08      = 10; 
	public static final byte IMG_EFFECT_01_09      = 11; 
	public static final byte IMG_EFFECT_01_10      = 12; 
	public static final byte IMG_EFFECT_01_11      = 13; 
	public static final byte IMG_EFFECT_01_12      = 14; 
	public static final byte IMG_EFFECT_02_00      = 15; 
	public static final byte IMG_EFFECT_02_01      = 16; 
	public static final byte IMG_EFFECT_02_02      = 17; 
	public static final byte IMG_EFFECT_02_03      = 18; 
	public static final byte IMG_EFFECT_02_04      = 19; 
	public static final byte IMG_EFFECT_03_01      = 20; 
	public static final byte IMG_EFFECT_03_02      = 21; 
	public static final byte IMG_EFFECT_03_03      = 22; 
	public static final byte IMG_EFFECT_04_01      = 23; 
	public static final byte IMG_EFFECT_05         = 24; 
	public static final byte IMG_EFFECT_05_01      = 25; 
	public static final byte IMG_EFFECT_05_02      = 26; 
	public static final byte IMG_EFFECT_05_03      = 27; 
	public static final byte IMG_EFFECT_05_04      = 28; 
	public static final byte IMG_EFFECT_05_05      = 29; 
	public static final byte IMG_EFFECT_06_01      = 30; 
	public static final byte IMG_EFFECT_06_02      = 31; 
	public static final byte IMG_EFFECT_06_03      = 32; 
	public static final byte IMG_EFFECT_06_04      = 33; 
	public static final byte IMG_EFFECT_06_05      = 34; 
	public static final byte IMG_EFFECT_06_06      = 35; 
	public static final byte IMG_EFFECT_07_02      = 36; 
	public static final byte IMG_EFFECT_07_03      = 37; 
	public static final byte IMG_EFFECT_07_04      = 38; 
	public static final byte IMG_EFFECT_08_01      = 39; 
	public static final byte IMG_EFFECT_08_02      = 40; 
	public static final byte IMG_EFFECT_08_03      = 41; 
	public static final byte IMG_EFFECT_08_04      = 42; 
	public static final byte IMG_EFFECT_08_05      = 43; 
	public static final byte IMG_EFFECT_08_06      = 44; 
	public static final byte IMG_EFFECT_08_07      = 45; 
	public static final byte IMG_EFFECT_08_08      = 46; 
	public static final byte IMG_EFFECT_08_09      = 47; 
	public static final byte IMG_EFFECT_08_10      = 48; 
	public static final byte IMG_EFFECT_08_11      = 49; 
	public static final byte IMG_EFFECT_09_01      = 50; 
	public static final byte IMG_EFFECT_09_02      = 51; 
	public static final byte IMG_EFFECT_09_03      = 52; 
	public static final byte IMG_EFFECT_09_04      = 53; 
	public static final byte IMG_EFFECT_09_05      = 54; 
	public static final byte IMG_EFFECT_10_01      = 55; 
	public static final byte IMG_EFFECT_10_02      = 56; 
	public static final byte IMG_EFFECT_10_03      = 57; 
	public static final byte IMG_EFFECT_10_04      = 58; 
	public static final byte IMG_EFFECT_10_05      = 59; 
	public static final byte IMG_EFFECT_10_06      = 60; 
	public static final byte IMG_EFFECT_11_01      = 61; 
	public static final byte IMG_EFFECT_11_02      = 62; 
	public static final byte IMG_EFFECT_11_03      = 63; 
	public static final byte IMG_EFFECT_11_04      = 64; 
	public static final byte IMG_EFFECT_11_05      = 65; 
	public static final byte IMG_EFFECT_11_06      = 66; 
	public static final byte IMG_EFFECT_11_07      = 67; 
	public static final byte IMG_EFFECT_11_08      = 68; 
	public static final byte IMG_EFFECT_11_09      = 69; 
	public static final byte IMG_EFFECT_11_10      = 70; 
	public static final byte IMG_EFFECT_12_01      = 71; 
	public static final byte IMG_EFFECT_12_02      = 72; 
	public static final byte IMG_EFFECT_12_03      = 73; 
	public static final byte IMG_EFFECT_12_04      = 74; 
	public static final byte IMG_EFFECT_12_05      = 75; 
	public static final byte IMG_EFFECT_12_06      = 76; 
	public static final byte IMG_EFFECT_12_07      = 77; 
	public static final byte IMG_EFFECT_12_08      = 78; 
	public static final byte IMG_EFFECT_12_09      = 79; 
	public static final byte IMG_EFFECT_12_10      = 80; 
	public static final byte IMG_EFFECT_13_01      = 81; 
	public static final byte IMG_EFFECT_13_02      = 82; 
	public static final byte IMG_EFFECT_13_03      = 83; 
	public static final byte IMG_EFFECT_13_04      = 84; 
	public static final byte IMG_EFFECT_14         = 85; 
	public static final byte IMG_EFFECT_14_00      = 86; 
	public static final byte IMG_EFFECT_14_01      = 87; 
	public static final byte IMG_EFFECT_14_02      = 88; 
	public static final byte IMG_EFFECT_14_03      = 89; 
	public static final byte IMG_EFFECT_15_00      = 90; 
	public static final byte IMG_EFFECT_15_01      = 91; 
	public static final byte IMG_EFFECT_15_02      = 92; 
	public static final byte IMG_EFFECT_15_03      = 93; 
	public static final byte IMG_EFFECT_16_00      = 94; 
	public static final byte IMG_EFFECT_16_01      = 95; 
	public static final byte IMG_EFFECT_16_02      = 96; 
	public static final byte IMG_EFFECT_16_03      = 97; 
	public static final byte IMG_EFFECT_16_04      = 98; 
	public static final byte IMG_EFFECT_16_05      = 99; 
	public static final byte IMG_EFFECT_16_06      = 100; 
	public static final byte IMG_EFFECT_16_07      = 101; 
	public static final byte IMG_EFFECT_17_00      = 102; 
	public static final byte IMG_EFFECT_17_01      = 103; 
	public static final byte IMG_EFFECT_17_02      = 104; 
	public static final byte IMG_EFFECT_17_03      = 105; 
	public static final byte IMG_EFFECT_17_04      = 106; 
	public static final byte IMG_EFFECT_17_05      = 107; 
	public static final byte IMG_EFFECT_17_06      = 108; 
	public static final byte IMG_EFFECT_17_07      = 109; 
	public static final byte IMG_EFFECT_17_08      = 110; 
	public static final byte IMG_EFFECT_THEDYING00 = 111; 
	public static final byte IMG_F                 = 112; 
	public static final byte IMG_G01               = 113; 
	public static final byte IMG_G02               = 114; 
	public static final byte IMG_G03               = 115; 
	public static final byte IMG_G04               = 116; 
	public static final byte IMG_HEALTH_00         = 117; 
	public static final byte IMG_HEALTH_01         = 118; 
	public static final byte IMG_HEALTH_02         = 119; 
	public static final byte IMG_HELP              = 120; 
	public static final byte IMG_HELP_0            = 121; 
	public static final byte IMG_HELP_1            = 122; 
	public static final byte IMG_HELP_2            = 123; 
	public static final byte IMG_HELP_3            = 124; 
	public static final byte IMG_LOADING_00        = 125; 
	public static final byte IMG_LOADING_01        = 126; 
	public static final byte IMG_LOADING_02        = 127; 
	/**
	 * From here the constants are short, since 128 no longer fits in a byte; createImage and the
	 * draw methods take int, so both widths pass straight through.
	 */
	public static final short IMG_MAP_00           = 128; 
	public static final short IMG_MAP_01_00        = 129; 
	public static final short IMG_MAP_01_01        = 130; 
	public static final short IMG_MAP_01_02        = 131; 
	public static final short IMG_MAP_01_03        = 132; 
	public static final short IMG_MAP_04_00        = 133; 
	public static final short IMG_MAP_04_01        = 134; 
	public static final short IMG_MAP_04_02        = 135; 
	public static final short IMG_MH               = 136; 
	public static final short IMG_MONEY            = 137; 
	public static final short IMG_OPEN             = 138; 
	public static final short IMG_OPEN_00          = 139; 
	public static final short IMG_OPEN_01          = 140; 
	public static final short IMG_S02              = 141; 
	public static final short IMG_S03_01           = 142; 
	public static final short IMG_S03_02           = 143; 
	public static final short IMG_S04              = 144; 
	public static final short IMG_S05              = 145; 
	public static final short IMG_S06_01           = 146; 
	public static final short IMG_S06_02           = 147; 
	public static final short IMG_S06_03           = 148; 
	public static final short IMG_S08              = 149; 
	public static final short IMG_STAR_00          = 150; 
	public static final short IMG_STAR_01          = 151; 
	public static final short IMG_STOP             = 152; 
	public static final short IMG_TOOL0            = 153; 
	public static final short IMG_TOOL1            = 154; 
	public static final short IMG_TOOL2            = 155; 
	public static final short IMG_TOOL3            = 156; 
	public static final short IMG_UI_ABOUT_STR00   = 157; 
	public static final short IMG_UI_CHECKPOINT_BG00 = 158; 
	public static final short IMG_UI_CHECKPOINT_BG01 = 159; 
	public static final short IMG_UI_CHECKPOINT_DEC00 = 160; 
	public static final short IMG_UI_CHECKPOINT_FRAME00 = 161; 
	public static final short IMG_UI_CHECKPOINT_FRAME01 = 162; 
	public static final short IMG_UI_CHECKPOINT_FRAME02 = 163; 
	public static final short IMG_UI_CHECKPOINT_NUM00 = 164; 
	public static final short IMG_UI_CHECKPOINT_NUM01 = 165; 
	public static final short IMG_UI_CHECKPOINT_STR00 = 166; 
	public static final short IMG_UI_CHECKPOINT_STR01 = 167; 
	public static final short IMG_UI_HELP_STR00    = 168; 
	public static final short IMG_UI_MENU_BAR00    = 169; 
	public static final short IMG_UI_MENU_BAR01    = 170; 
	public static final short IMG_UI_MENU_BAR02    = 171; 
	public static final short IMG_UI_MENU_BAR03    = 172; 
	public static final short IMG_UI_MENU_BAR04    = 173; 
	public static final short IMG_UI_MENU_BAR05    = 174; 
	public static final short IMG_UI_MENU_BAR06    = 175; 
	public static final short IMG_UI_MENU_ICON00   = 176; 
	public static final short IMG_UI_MENU_ICON01   = 177; 
	public static final short IMG_UI_MENU_ICON02   = 178; 
	public static final short IMG_UI_MENU_ICON03   = 179; 
	public static final short IMG_UI_MENU_ICON04   = 180; 
	public static final short IMG_UI_MENU_NUM00    = 181; 
	public static final short IMG_UI_PLAY_DEC00    = 182; 
	public static final short IMG_UI_PLAY_DEC01    = 183; 
	public static final short IMG_UI_PLAY_DEC02    = 184; 
	public static final short IMG_UI_PLAY_DEC03    = 185; 
	public static final short IMG_UI_PLAY_FRAME00  = 186; 
	public static final short IMG_UI_PLAY_FRAME02  = 187; 
	public static final short IMG_UI_PLAY_FRAME03  = 188; 
	public static final short IMG_UI_PLAY_FRAME04  = 189; 
	public static final short IMG_UI_PLAY_FRAME05  = 190; 
	public static final short IMG_UI_PLAY_FRAME06  = 191; 
	public static final short IMG_UI_PLAY_FRAME07  = 192; 
	public static final short IMG_UI_PLAY_FRAME08  = 193; 
	public static final short IMG_UI_PLAY_FRAME09  = 194; 
	public static final short IMG_UI_PLAY_FRAME10  = 195; 
	public static final short IMG_UI_PLAY_FRAME11  = 196; 
	public static final short IMG_UI_PLAY_FRAME12  = 197; 
	public static final short IMG_UI_PLAY_ICON00   = 198; 
	public static final short IMG_UI_PLAY_ICON01   = 199; 
	public static final short IMG_UI_PLAY_ICON02   = 200; 
	public static final short IMG_UI_PLAY_ICON03   = 201; 
	public static final short IMG_UI_PLAY_ICON04   = 202; 
	public static final short IMG_UI_PLAY_ICON05   = 203; 
	public static final short IMG_UI_PLAY_ICON06   = 204; 
	public static final short IMG_UI_PLAY_ICON07   = 205; 
	public static final short IMG_UI_PLAY_NUM00    = 206; 
	public static final short IMG_UI_PLAY_NUM01    = 207; 
	public static final short IMG_UI_PLAY_NUM02    = 208; 
	public static final short IMG_UI_PLAY_NUM03    = 209; 
	public static final short IMG_UI_PLAY_NUM04    = 210; 
	public static final short IMG_UI_PLAY_NUM05    = 211; 
	public static final short IMG_UI_PLAY_NUM06    = 212; 
	public static final short IMG_UI_STAT_BAR00    = 213; 
	public static final short IMG_UI_STAT_BAR01    = 214; 
	public static final short IMG_UI_STAT_BAR02    = 215; 
	public static final short IMG_UI_STAT_FRAME00  = 216; 
	public static final short IMG_UI_STAT_STR00    = 217; 
	public static final short IMG_UI_STAT_STR01    = 218; 
	public static final short IMG_UI_STAT_STR02    = 219; 
	public static final short IMG_UI_STAT_STR03    = 220; 
	public static final short IMG_UI_TOP_STR00     = 221; 
	public static final short IMG_UI_TOP_STR01     = 222; 
	public static final short IMG_UI_TOP_STR02     = 223; 
	public static final short IMG_UI_UPGRADE_BAR01 = 224; 
	public static final short IMG_UI_UPGRADE_BAR02 = 225; 
	public static final short IMG_UI_UPGRADE_BAR03 = 226; 
	public static final short IMG_UI_UPGRADE_BAR04 = 227; 
	public static final short IMG_UI_UPGRADE_BAR05 = 228; 
	public static final short IMG_UI_UPGRADE_BAR06 = 229; 
	public static final short IMG_UI_UPGRADE_BG00  = 230; 
	public static final short IMG_UI_UPGRADE_BG01  = 231; 
	public static final short IMG_UI_UPGRADE_NUM00 = 232; 
	public static final short IMG_UI_UPGRADE_NUM01 = 233; 
	public static final short IMG_UI_UPGRADE_STR00 = 234; 
	public static final short IMG_UI_UPGRADE_STR01 = 235; 
	public static final short IMG_ZIDAN_01         = 236; 
	public static final short IMG_ZIDAN_02         = 237; 
	public static final short IMG_ZIDAN_03_01      = 238; 
	public static final short IMG_ZIDAN_03_02      = 239; 
	public static final short IMG_ZIDAN_03_03      = 240; 
	public static final short IMG_ZIDAN_03_04      = 241; 
	public static final short IMG_ZIDAN_03_05      = 242; 
	public static final short IMG_ZIDAN_03_06      = 243; 
	public static final short IMG_ZIDAN_03_07      = 244; 
	public static final short IMG_ZIDAN_03_08      = 245; 
	public static final short IMG_ZIDAN_04_01      = 246; 
	public static final short IMG_ZIDAN_04_02      = 247; 
	public static final short IMG_ZIDAN_04_03      = 248; 
	public static final short IMG_ZIDAN_04_04      = 249; 
	public static final short IMG_ZIDAN_04_05      = 250; 
	public static final short IMG_ZIDAN_04_06      = 251; 
	public static final short IMG_ZIDAN_04_07      = 252; 
	public static final short IMG_ZIDAN_04_08      = 253; 
	public static final short IMG_ZIDAN_05_01      = 254; 
	public static final short IMG_ZIDAN_05_02      = 255; 
	public static final short IMG_ZIDAN_05_03      = 256; 
	public static final short IMG_ZIDAN_05_04      = 257; 
	public static final short IMG_ZIDAN_06         = 258; 
	public static final short IMG_ZIDAN_07         = 259; 
	public static final short IMG_ZIDAN_08         = 260;
	public static final short IMG_GOLD             = 261;
	/****************************************************/
	public static final String FILESNAME[] = {
		"ar",
		"continue",
		"effect_01_00",
		"effect_01_01",
		"effect_01_02",
		"effect_01_03",
		"effect_01_04",
		"effect_01_05",
		"effect_01_06",
		"effect_01_07",
		"effect_01_08",
		"effect_01_09",
		"effect_01_10",
		"effect_01_11",
		"effect_01_12",
		"effect_02_00",
		"effect_02_01",
		"effect_02_02",
		"effect_02_03",
		"effect_02_04",
		"effect_03_01",
		"effect_03_02",
		"effect_03_03",
		"effect_04_01",
		"effect_05",
		"effect_05_01",
		"effect_05_02",
		"effect_05_03",
		"effect_05_04",
		"effect_05_05",
		"effect_06_01",
		"effect_06_02",
		"effect_06_03",
		"effect_06_04",
		"effect_06_05",
		"effect_06_06",
		"effect_07_02",
		"effect_07_03",
		"effect_07_04",
		"effect_08_01",
		"effect_08_02",
		"effect_08_03",
		"effect_08_04",
		"effect_08_05",
		"effect_08_06",
		"effect_08_07",
		"effect_08_08",
		"effect_08_09",
		"effect_08_10",
		"effect_08_11",
		"effect_09_01",
		"effect_09_02",
		"effect_09_03",
		"effect_09_04",
		"effect_09_05",
		"effect_10_01",
		"effect_10_02",
		"effect_10_03",
		"effect_10_04",
		"effect_10_05",
		"effect_10_06",
		"effect_11_01",
		"effect_11_02",
		"effect_11_03",
		"effect_11_04",
		"effect_11_05",
		"effect_11_06",
		"effect_11_07",
		"effect_11_08",
		"effect_11_09",
		"effect_11_10",
		"effect_12_01",
		"effect_12_02",
		"effect_12_03",
		"effect_12_04",
		"effect_12_05",
		"effect_12_06",
		"effect_12_07",
		"effect_12_08",
		"effect_12_09",
		"effect_12_10",
		"effect_13_01",
		"effect_13_02",
		"effect_13_03",
		"effect_13_04",
		"effect_14",
		"effect_14_00",
		"effect_14_01",
		"effect_14_02",
		"effect_14_03",
		"effect_15_00",
		"effect_15_01",
		"effect_15_02",
		"effect_15_03",
		"effect_16_00",
		"effect_16_01",
		"effect_16_02",
		"effect_16_03",
		"effect_16_04",
		"effect_16_05",
		"effect_16_06",
		"effect_16_07",
		"effect_17_00",
		"effect_17_01",
		"effect_17_02",
		"effect_17_03",
		"effect_17_04",
		"effect_17_05",
		"effect_17_06",
		"effect_17_07",
		"effect_17_08",
		"effect_thedying00",
		"f",
		"g01",
		"g02",
		"g03",
		"g04",
		"health_00",
		"health_01",
		"health_02",
		"help",
		"help_0",
		"help_1",
		"help_2",
		"help_3",
		"loading_00",
		"loading_01",
		"loading_02",
		"map_00",
		"map_01_00",
		"map_01_01",
		"map_01_02",
		"map_01_03",
		"map_04_00",
		"map_04_01",
		"map_04_02",
		"mh",
		"money",
		"open",
		"open_00",
		"open_01",
		"s02",
		"s03_01",
		"s03_02",
		"s04",
		"s05",
		"s06_01",
		"s06_02",
		"s06_03",
		"s08",
		"star_00",
		"star_01",
		"stop",
		"tool0",
		"tool1",
		"tool2",
		"tool3",
		"ui_about_str00",
		"ui_checkpoint_bg00",
		"ui_checkpoint_bg01",
		"ui_checkpoint_dec00",
		"ui_checkpoint_frame00",
		"ui_checkpoint_frame01",
		"ui_checkpoint_frame02",
		"ui_checkpoint_num00",
		"ui_checkpoint_num01",
		"ui_checkpoint_str00",
		"ui_checkpoint_str01",
		"ui_help_str00",
		"ui_menu_bar00",
		"ui_menu_bar01",
		"ui_menu_bar02",
		"ui_menu_bar03",
		"ui_menu_bar04",
		"ui_menu_bar05",
		"ui_menu_bar06",
		"ui_menu_icon00",
		"ui_menu_icon01",
		"ui_menu_icon02",
		"ui_menu_icon03",
		"ui_menu_icon04",
		"ui_menu_num00",
		"ui_play_dec00",
		"ui_play_dec01",
		"ui_play_dec02",
		"ui_play_dec03",
		"ui_play_frame00",
		"ui_play_frame02",
		"ui_play_frame03",
		"ui_play_frame04",
		"ui_play_frame05",
		"ui_play_frame06",
		"ui_play_frame07",
		"ui_play_frame08",
		"ui_play_frame09",
		"ui_play_frame10",
		"ui_play_frame11",
		"ui_play_frame12",
		"ui_play_icon00",
		"ui_play_icon01",
		"ui_play_icon02",
		"ui_play_icon03",
		"ui_play_icon04",
		"ui_play_icon05",
		"ui_play_icon06",
		"ui_play_icon07",
		"ui_play_num00",
		"ui_play_num01",
		"ui_play_num02",
		"ui_play_num03",
		"ui_play_num04",
		"ui_play_num05",
		"ui_play_num06",
		"ui_stat_bar00",
		"ui_stat_bar01",
		"ui_stat_bar02",
		"ui_stat_frame00",
		"ui_stat_str00",
		"ui_stat_str01",
		"ui_stat_str02",
		"ui_stat_str03",
		"ui_top_str00",
		"ui_top_str01",
		"ui_top_str02",
		"ui_upgrade_bar01",
		"ui_upgrade_bar02",
		"ui_upgrade_bar03",
		"ui_upgrade_bar04",
		"ui_upgrade_bar05",
		"ui_upgrade_bar06",
		"ui_upgrade_bg00",
		"ui_upgrade_bg01",
		"ui_upgrade_num00",
		"ui_upgrade_num01",
		"ui_upgrade_str00",
		"ui_upgrade_str01",
		"zidan_01",
		"zidan_02",
		"zidan_03_01",
		"zidan_03_02",
		"zidan_03_03",
		"zidan_03_04",
		"zidan_03_05",
		"zidan_03_06",
		"zidan_03_07",
		"zidan_03_08",
		"zidan_04_01",
		"zidan_04_02",
		"zidan_04_03",
		"zidan_04_04",
		"zidan_04_05",
		"zidan_04_06",
		"zidan_04_07",
		"zidan_04_08",
		"zidan_05_01",
		"zidan_05_02",
		"zidan_05_03",
		"zidan_05_04",
		"zidan_06",
		"zidan_07",
		"zidan_08",
		"gold",
	};
	/**
	 * One cache slot per FILESNAME entry, null until createImage decodes it and null again after
	 * removeBitmap or removeAllBitmap.
	 */
	static Bitmap bitmap[] = new Bitmap[FILESNAME.length];
	/**
	 * drawString shifts y by this much, or half of it, for BOTTOM or VCENTER anchors; it is never
	 * applied to the Paint here, so it only matches the text when the caller's Paint uses the same
	 * size.
	 */
	public static int FONT_SIZE = 20;
	/**
	 * Sine of 0..90 degrees in whole steps, scaled so that SIN[90] = 65536; SIN[30] = 32767 is one
	 * half. sineTimes65536 and cosineTimes65536 return values in this scale, and getAngle depends
	 * on it.
	 */
	private static final int SIN[] = new int[] { 0, 1143, 2287, 3429, 4571,
			5711, 6850, 7986, 9120, 10252, 11380, 12504, 13625, 14742, 15854,
			16961, 18064, 19160, 20251, 21336, 22414, 23486, 24550, 25606,
			26655, 27696, 28729, 29752, 30767, 31772, 32767, 33753, 34728,
			35693, 36647, 37589, 38521, 39440, 40347, 41243, 42125, 42995,
			43852, 44695, 45525, 46340, 47142, 47929, 48702, 49460, 50203,
			50931, 51643, 52339, 53019, 53683, 54331, 54963, 55577, 56175,
			56755, 57319, 57864, 58393, 58903, 59395, 59870, 60326, 60763,
			61183, 61583, 61965, 62328, 62672, 62997, 63302, 63589, 63856,
			64103, 64331, 64540, 64729, 64898, 65047, 65176, 65286, 65376,
			65446, 65496, 65526, 65536, };
	/**
	 * Shared scratch matrix, reset at the start of drawTranImg, the scaling drawImage and the
	 * screen-stretching drawImage before they build their transform.
	 */
	public static Matrix bmpm = new Matrix();
	/**
	 * Scratch matrix handed to the Matrix overload of drawImage, which appends a translation; each
	 * caller resets it first so no earlier transform carries over.
	 */
	private static Matrix mat = new Matrix();
	/**
	 * Source and destination rectangles reused by the untransformed clip path of drawImage;
	 * dstRect is also filled by qy_drawRoundRect.
	 */
	private static Rect srcRect = new Rect();
	private static RectF dstRect = new RectF();
	/**
	 * Overwritten by getStrW on each call, so it holds the bounds of the last measured string.
	 */
	public static Rect strRect = new Rect();
	/**
	 * One shared generator behind both nextInt overloads.
	 */
	private static Random rand = new Random();
	public GameTools(Context context) {
		super(context);
	}
	/**
	 * Same result as qy_absInt, including for Integer.MIN_VALUE; getAngle uses this one.
	 */
	public static final int abs(int x) {
		return (x < 0 ? -x : x);
	}
	/**
	 * Bit-by-bit integer square root: the trial bit steps down by powers of four from 2^20, and
	 * whenever root + mask fits in what is left of x it is subtracted and the bit kept. It returns
	 * the floor of the root for x below 2^22, and 0 for negative x. Example: x 15 keeps trial bits
	 * 4 and 1 and returns 3.
	 */
	public static final int sqrt(int x) {
		int mask = 1 << 20; // trial bit
		int root = 0;
		while (mask != 0) {
			int tmp = root + mask;
			root >>= 1; // shift down root
			if (tmp <= x) {
				x -= tmp;
				root += mask; // add mask to root
			}
			mask >>= 2; // shift down trial bit
		}
		return root;
	}
	/**
	 * Adding 3600 before the modulo brings degrees down to -3600 into 0..359; anything lower stays
	 * negative and indexes outside SIN. Each quadrant then folds onto the 0..90 table with its
	 * sign. Example: 200 returns -SIN[20], -22414; -30 becomes 330 and returns -32767.
	 */
	public static int sineTimes65536(int degree) {
		degree = (degree + 3600) % 360;
		if (degree <= 90) {
			return SIN[degree];
		} else if (degree <= 180) {
			return SIN[180 - degree];
		} else if (degree <= 270) {
			return -SIN[degree - 180];
		} else {
			return -SIN[360 - degree];
		}
	}
	/**
	 * Uses cos d = sin(d + 90); above 270 it passes d - 270, the same angle less a full turn.
	 * Example: 300 calls sineTimes65536(30) and returns 32767.
	 */
	public static int cosineTimes65536(int degree) {
		degree = (degree + 3600) % 360;
		if (degree <= 270) {
			return sineTimes65536(degree + 90);
		} else {
			return sineTimes65536(degree - 270);
		}
	}
	/**
	 * The squared distance is cut to int before the root, so fractions drop and the result is a
	 * floor: (0,0) to (3,4) gives 25 and returns 5. It stays exact while the squared distance is
	 * below 2^22, about 2047 pixels.
	 */
	public static int getTwoPointsDistance(float x1, float y1, float x2,
			float y2) {
		return sqrt((int) ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)));
	}
	/**
	 * Returns the direction of (x, y) in whole degrees, 0 to 360: the sine is formed in the 65536
	 * scale as |y| over the integer length, matched to a table step by getIn90Angle, then placed
	 * in a quadrant by the signs of x and y.
	 */
	public static int getAngle(int x, int y) {
		int returnAngle = 0;
		// x 0 avoids dividing by the length; with y also 0 the result is 270.
		if (x == 0) {
			if (y > 0) {
				returnAngle = 90;
			} else {
				returnAngle = 270;
			}
		} else {
			// Example: x 100, y 100 gives length 141 and 6553600 / 141 = 46479, between SIN[45]
			// and SIN[46], so 45. 65536 * y leaves int range once |y| passes 32767.
			int angle = abs(65536 * y / sqrt(x * x + y * y));
			angle = getIn90Angle(angle, 0);
			// Example: x -100, y 100 gets the same 45 and takes the third branch, returning 135.
			if (x > 0 && y >= 0) {
				returnAngle = angle;
			} else if (x > 0 && y < 0) {
				returnAngle = 360 - angle;
			} else if (x < 0 && y >= 0) {
				returnAngle = 180 - angle;
			} else if (x < 0 && y < 0) {
				returnAngle = 180 + angle;
			}
		}
		return returnAngle;
	}
	/**
	 * Linear search upward from angle for the table step holding acSin, recursing once per degree,
	 * at most 91 deep from 0. Values inside no step, such as 65536 and above or anything negative,
	 * end at 90.
	 */
	public static int getIn90Angle(int acSin, int angle) {
		if (angle + 1 > 90) {
			return 90;
		} else if (acSin >= SIN[angle] && acSin < SIN[angle + 1]) {
			return angle;
		}
		return getIn90Angle(acSin, angle + 1);
	}
	/**
	 * Converts seconds to frames at 20 per second, which is 1000 / sleepTime; 1.5 seconds gives
	 * 30, and fractions truncate toward zero.
	 */
	public static int getFrame(float seconds) {
		return (int) (20.0f * seconds);
	}
	/**
	 * Edges count as inside, and a negative width or height never hits. Example: (10, 5) against a
	 * rectangle at (0, 0) sized 10×10 hits because x equals rectx + rectw.
	 */
	public static boolean qy_pointHitRect(float x, float y, float rectx,
			float recty, float rectw, float recth) {
		boolean isHit = false;
		if (!(rectw < 0 || recth < 0 || x < rectx || x > rectx + rectw || y < recty || y > recty + recth)) {
			isHit = true;
		}
		return isHit;
	}
	/**
	 * Checks the four separating cases; rectangles that only share an edge count as overlapping,
	 * and any negative size returns false. Example: (0,0,10,10) and (10,0,5,5) touch at x 10 and
	 * hit.
	 */
	public static boolean qy_rectHitRect(float rect1x, float rect1y,
			float rect1w, float rect1h, float rect2x, float rect2y,
			float rect2w, float rect2h) {
		boolean isHit = false;
		if (!(rect1w < 0 || rect1h < 0 || rect2w < 0 || rect2h < 0 || rect1x + rect1w < rect2x
				|| rect1x > rect2x + rect2w || rect1y + rect1h < rect2y || rect1y > rect2y + rect2h)) {
			isHit = true;
		}
		return isHit;
	}
	/**
	 * ORs in full alpha, so any alpha in color is overridden: 0x123456 becomes 0xff123456 and
	 * 0x80ff0000 becomes opaque 0xffff0000.
	 */
	public static void qy_setColor(Paint gs, int color){
		color = 0xff000000 | color;
		gs.setColor(color);
	}
	/**
	 * Sets STROKE on the caller's Paint and leaves it set; x and y are the top-left and width and
	 * height are added to them.
	 */
	public static void qy_drawRect(Canvas gs,Paint paint, int color, float x, float y, int width, int height) {
		qy_setColor(paint, color);
		paint.setStyle(Paint.Style.STROKE);
		gs.drawRect(x, y, x + width, y + height, paint);
	}
	/**
	 * Leaves the Paint in FILL style, which later qy_drawCircle and qy_drawRoundRect calls inherit
	 * since they set no style.
	 */
	public static void qy_fillRect(Canvas gs,Paint paint, int color, float x, float y, int width, int height) {
		qy_setColor(paint, color);
		paint.setStyle(Paint.Style.FILL);
		gs.drawRect(x, y, x + width, y + height, paint);
	}
	/**
	 * Draws with whatever style the Paint already has, so it outlines after qy_drawRect and fills
	 * after qy_fillRect.
	 */
	public static void qy_drawCircle(Canvas gs,Paint paint, int color, float x, float y, float rout) {
		qy_setColor(paint, color);
		gs.drawCircle(x, y, rout, paint);
	}
	/**
	 * width and height go straight into dstRect.right and bottom, so they act as edge coordinates:
	 * x 10, y 10, width 50, height 30 spans (10,10) to (50,30).
	 */
	public static void qy_drawRoundRect(Canvas gs, Paint paint, int color, float x, float y, int width, int height, int arcWidth) {
		qy_setColor(paint, color);
		dstRect.left   = x;
		dstRect.top    = y;
		dstRect.right  = width;
		dstRect.bottom = height;
		gs.drawRoundRect(dstRect, arcWidth, arcWidth, paint);
	}
	/**
	 * Decodes only while the slot is null, so repeat calls cost nothing. IMG_OPEN and IMG_OPEN_00
	 * are read as .jpg and the rest as .png, by FILESNAME entry from the asset root. On
	 * IOException the trace is printed and the slot stays null, so the next call tries again.
	 */
	public static void createImage(View cv, int index) {
		if (bitmap[index] == null) {
			AssetManager asm = cv.getResources().getAssets();
			InputStream is;
			try {
				switch (index) {
				case IMG_OPEN:
				case IMG_OPEN_00:
					is = asm.open(FILESNAME[index] + ".jpg");
					break;
				default:
					is = asm.open(FILESNAME[index] + ".png");
					break;
				}
				bitmap[index] = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Recycling frees the pixels, and nulling the slot lets createImage load the file again on its
	 * next use.
	 */
	public static void removeBitmap(int index) {
		if (bitmap[index] != null && !bitmap[index].isRecycled()) {
			bitmap[index].recycle();
			bitmap[index] = null;
		}
	}
	/**
	 * The removeBitmap release applied to every slot.
	 */
	public static void removeAllBitmap() {
		for (int i = 0; i < bitmap.length; i++) {
			if (bitmap[i] != null && !bitmap[i].isRecycled()) {
				bitmap[i].recycle();
				bitmap[i] = null;
			}
		}
	}
	/**
	 * trans here is an angle in degrees, not a QY_ code. Strictly between 90 and 270 the image is
	 * mirrored left-right and turned by trans + 180, which still points its right side along trans
	 * but keeps its top on the upper side; trans 180 gives a plain mirror. A new bitmap is built
	 * each call, and any anchor but QY_TOP centres it, with its rotation-enlarged box, on posX,
	 * posY.
	 */
	public static void drawTranImg(Canvas g, Paint paint, int index,
			float posX, float posY, int anchor, int trans) {
		createImage(GameCanvas.me, index);
		bmpm.reset();
		if (trans > 90 && trans < 270) {
			bmpm.setScale(-1f, 1.0f);
			int transNumber = (trans + 180) % 360;
			bmpm.postRotate(transNumber, bitmap[index].getWidth() / 2,
					bitmap[index].getHeight() / 2);
		} else {
			bmpm.postRotate(trans, bitmap[index].getWidth() / 2,
					bitmap[index].getHeight() / 2);
		}
		// The true argument filters pixels while rotating.
		Bitmap bitmp = Bitmap.createBitmap(bitmap[index], 0, 0, bitmap[index]
				.getWidth(), bitmap[index].getHeight(), bmpm, true);
		if (anchor != QY_TOP) {
			posX -= bitmp.getWidth() / 2;
			posY -= bitmp.getHeight() / 2;
		}
		g.drawBitmap(bitmp, posX, posY, paint);
	}
	/**
	 * Scales the whole image into a new unfiltered bitmap and always centres it on posX, posY,
	 * with no anchor. Example: a 40×20 image at scale 2 becomes 80×40 with its top-left at posX -
	 * 40, posY - 20.
	 */
	public static void drawImage(Canvas g, Paint paint, float posX, float posY,
			int index, float scale) {
		createImage(GameCanvas.me, index);
		bmpm.reset();
		bmpm.postScale(scale, scale);
		Bitmap bitmapTmp = Bitmap.createBitmap(bitmap[index], 0, 0,
				bitmap[index].getWidth(), bitmap[index].getHeight(), bmpm,
				false);
		mat.reset();
		float dx = posX - bitmapTmp.getWidth() / 2;
		float dy = posY - bitmapTmp.getHeight() / 2;
		drawImage(g, paint, mat, bitmapTmp, dx, dy, bitmapTmp.getWidth(),
				bitmapTmp.getHeight());
	}
	/**
	 * Stretches img from the 854×480 design size to w by h at the canvas origin; w 1708 and h 960
	 * give a factor of 2 on both axes.
	 */
	public static void drawImage(Canvas g, Paint paint, Bitmap img, int w, int h) {
		bmpm.reset();
		bmpm.postScale(w / (float) SCREEN_WIDTH, h / (float) SCREEN_HEIGHT);
		g.drawBitmap(img, bmpm, paint);
	}
	/**
	 * Draws the whole image by passing its full bounds as the clip.
	 */
	public static void drawImage(Canvas g, Paint paint, int index, float posX,
			float posY, int tran, int anchor) {
		createImage(GameCanvas.me, index);
		drawImage(g, paint, index, 0, 0, bitmap[index].getWidth(),
				bitmap[index].getHeight(), posX, posY, tran, anchor);
	}
	/**
	 * QY_TRANS copies the clip straight to the canvas through srcRect and dstRect; the other
	 * transforms cut the clip into a new bitmap and draw it through mat.
	 */
	public static void drawImage(Canvas g, Paint paint, int index, int clipX,
			int clipY, int clipW, int clipH, float posX, float posY, int trans,
			int anchor) {
		createImage(GameCanvas.me, index);
		if (trans == QY_TRANS) {
			srcRect.left = clipX;
			srcRect.top = clipY;
			srcRect.right = clipX + clipW;
			srcRect.bottom = clipY + clipH;
			// RIGHT wins over HCENTER, and BOTTOM wins over VCENTER; LEFT and TOP need no shift.
			// Halves round down through >> 1, so a 15-wide clip shifts 7 when centred.
			if ((anchor & RIGHT) == RIGHT) {
				posX -= clipW;
			} else if ((anchor & HCENTER) == HCENTER) {
				posX -= clipW >> 1;
			}
			if ((anchor & BOTTOM) == BOTTOM) {
				posY -= clipH;
			} else if ((anchor & VCENTER) == VCENTER) {
				posY -= clipH >> 1;
			}
			dstRect.left = posX;
			dstRect.top = posY;
			dstRect.right = posX + clipW;
			dstRect.bottom = posY + clipH;
			g.drawBitmap(bitmap[index], srcRect, dstRect, paint);
		} else {
			// The clip is clamped to the bitmap because Bitmap.createBitmap throws when the region
			// leaves the source.
			if (clipX < 0) {
				clipX = 0;
			}
			if (clipX + clipW > bitmap[index].getWidth()) {
				clipW = bitmap[index].getWidth() - clipX;
			}
			if (clipY < 0) {
				clipY = 0;
			}
			if (clipY + clipH > bitmap[index].getHeight()) {
				clipH = bitmap[index].getHeight() - clipY;
			}
			Bitmap img = Bitmap.createBitmap(bitmap[index], clipX, clipY, clipW,
					clipH);
			float dx = posX;
			float dy = posY;
			mat.reset();
			// Anchor offsets use the unrotated clipW and clipH, even for the quarter turns whose
			// drawn size is clipH by clipW.
			if ((anchor & RIGHT) == RIGHT) {
				dx -= clipW;
			} else if ((anchor & HCENTER) == HCENTER) {
				dx -= clipW >> 1;
			}
			if ((anchor & BOTTOM) == BOTTOM) {
				dy -= clipH;
			} else if ((anchor & VCENTER) == VCENTER) {
				dy -= clipH >> 1;
			}
			// Each rotation or flip about the origin moves the image into negative x or y, and the
			// added dx or dy brings its top-left back to the anchor point. Example: QY_90 maps (x,
			// y) to (-y, x), so the image spans -clipH..0 in x until clipH is added. Trans values
			// outside these cases draw nothing.
			switch (trans) {
			case QY_90:
				dx += clipH;
				mat.postRotate(90);
				drawImage(g, paint, mat, img, dx, dy, clipH, clipW);
				break;
			case QY_180:
				dx += clipW;
				dy += clipH;
				mat.postRotate(180);
				drawImage(g, paint, mat, img, dx, dy, clipW, clipH);
				break;
			case QY_270:
				dy += clipW;
				mat.postRotate(270);
				drawImage(g, paint, mat, img, dx, dy, clipH, clipW);
				break;
			// A (1, -1) flip followed by a half turn is a left-right mirror, spanning -clipW..0 in
			// x.
			case QY_HORIZONTAL:
				dx += clipW;
				mat.setScale(1, -1);
				mat.postRotate(180);
				drawImage(g, paint, mat, img, dx, dy, clipW, clipH);
				break;
			case QY_VERTICAL:
				dy += clipH;
				mat.setScale(1, -1);
				drawImage(g, paint, mat, img, dx, dy, clipW, clipH);
				break;
			// The flip then three-quarter turn maps (x, y) to (-y, -x), so both axes shift: clipH
			// in x and clipW in y.
			case QY_MIRROR90:
				dx += clipH;
				dy += clipW;
				mat.setScale(1, -1);
				mat.postRotate(270);
				drawImage(g, paint, mat, img, dx, dy, clipH, clipW);
				break;
			// The flip then quarter turn maps (x, y) to (y, x), already in the positive quadrant,
			// so no shift is added.
			case QY_MIRROR270:
				mat.setScale(1, -1);
				mat.postRotate(90);
				drawImage(g, paint, mat, img, dx, dy, clipH, clipW);
				break;
			}
		}
	}
	/**
	 * Appends the translation to whatever mat holds and leaves it there, so the caller must reset
	 * mat before reusing it.
	 */
	public static void drawImage(Canvas g, Paint paint, Matrix mat, Bitmap img,
			float x, float y, int w, int h) {
		mat.postTranslate(x, y);
		g.drawBitmap(img, mat, paint);
	}
	/**
	 * Null text draws nothing. Horizontal anchors use the measured ink width, vertical ones
	 * FONT_SIZE, and y is the baseline Canvas.drawText writes on. Example: a 60-pixel string at x
	 * 100 with HCENTER starts at 70.
	 */
	public static void drawString(Canvas gs, Paint paint, String text,
			int color, int x, int y, int anchor) {
		if (text == null) {
			return;
		}
		if ((anchor & RIGHT) == RIGHT) {
			x -= getStrW(text, paint);
		} else if ((anchor & HCENTER) == HCENTER) {
			x -= getStrW(text, paint) >> 1;
		}
		if ((anchor & BOTTOM) == BOTTOM) {
			y -= FONT_SIZE;
		} else if ((anchor & VCENTER) == VCENTER) {
			y -= FONT_SIZE >> 1;
		}
		qy_setColor(paint, color);
		gs.drawText(text, x, y, paint);
	}
	/**
	 * Width of the tight box around the glyphs from getTextBounds, which can differ from the
	 * advance width the text occupies.
	 */
	public static int getStrW(String str, Paint paint) {
		paint.getTextBounds(str, 0, str.length(), strRect);
		return strRect.width();
	}
	// 绘制时间
	public static void drawTimeNum(Canvas canvas, Paint p, int typeIndex,
			short[][] imgData, int x, int y, int time, int space) {
		// Lays out hh:mm:ss left to right from x, one step of space pixels per digit or separator,
		// each anchored left-bottom. time is in seconds: 3725 shows 01:02:05. From 100 hours, hour
		// / 10 has several digits, which drawNumber draws within one step.
		int spaceX = x;
		int spaceY = y;
		int hour = time / 3600;
		int viewTenHour = hour / 10;
		drawNumber(canvas, p, typeIndex, imgData, viewTenHour, spaceX, spaceY,
				5, QY_BOTTOM);
		spaceX += space; // 绘制x方向间隔
		int viewHour = hour % 10;
		drawNumber(canvas, p, typeIndex, imgData, viewHour, spaceX, spaceY, 5,
				QY_BOTTOM);
		spaceX += space; // 绘制x方向间隔
		drawImage(canvas, p, IMG_MH, spaceX, spaceY, QY_TRANS, QY_BOTTOM);
		spaceX += space; // 绘制x方向间隔
		int minute = time % 3600 / 60;
		int viewMinute = minute / 10;
		drawNumber(canvas, p, typeIndex, imgData, viewMinute, spaceX, spaceY, 5,
				QY_BOTTOM);
		spaceX += space; // 绘制x方向间隔
		int viewUnitMinute = minute % 10;
		drawNumber(canvas, p, typeIndex, imgData, viewUnitMinute, spaceX,
				spaceY, 5, QY_BOTTOM);
		spaceX += space; // 绘制x方向间隔
		drawImage(canvas, p, IMG_MH, spaceX, spaceY, QY_TRANS, QY_BOTTOM);
		spaceX += space; // 绘制x方向间隔
		int second = time % 60;
		int viewSecond = second / 10;
		drawNumber(canvas, p, typeIndex, imgData, viewSecond, spaceX, spaceY, 5,
				QY_BOTTOM);
		spaceX += space; // 绘制x方向间隔
		int viewUnitSecond = second % 10;
		drawNumber(canvas, p, typeIndex, imgData, viewUnitSecond, spaceX,
				spaceY, 5, QY_BOTTOM);
	}
	// 绘制时间
	public static void drawTimeNum2(Canvas canvas, Paint p, int typeIndex,
			short[][] imgData, int x, int y, int time, int space) {
		// The same clock drawn right to left from x with right-bottom anchors, units of seconds
		// first, separators 11 pixels higher. 3725 draws 5, 0, 2, 0, 1, 0 in that order. The last
		// digit is time / 36000 with no modulo, so from 100 hours it draws several digits.
		int spaceX = x;
		int spaceY = y;
		int viewUnitSecond = time % 60 % 10;
		drawNumber(canvas, p, typeIndex, imgData, viewUnitSecond, spaceX,
				spaceY, 5, QY_RB);
		spaceX -= space;
		int viewSecond = time % 60 / 10;
		drawNumber(canvas, p, typeIndex, imgData, viewSecond, spaceX, spaceY, 5,
				QY_RB);
		spaceX -= space;
		drawImage(canvas, p, IMG_MH, spaceX, spaceY - 11, QY_TRANS, QY_RB);
		spaceX -= space;
		int viewUnitMinute = time % 3600 / 60 % 10;
		drawNumber(canvas, p, typeIndex, imgData, viewUnitMinute, spaceX,
				spaceY, 5, QY_RB);
		spaceX -= space;
		int viewMinute = time % 3600 / 60 / 10;
		drawNumber(canvas, p, typeIndex, imgData, viewMinute, spaceX, spaceY, 5,
				QY_RB);
		spaceX -= space;
		drawImage(canvas, p, IMG_MH, spaceX, spaceY - 11, QY_TRANS, QY_RB);
		spaceX -= space;
		int viewHour = time / 3600 % 10;
		drawNumber(canvas, p, typeIndex, imgData, viewHour, spaceX, spaceY,
				5, QY_RB);
		spaceX -= space;
		int viewTenHour = time / 36000;
		drawNumber(canvas, p, typeIndex, imgData, viewTenHour, spaceX, spaceY, 5,
				QY_RB);
	}
	/**
	 * Draws an integer from a sprite sheet: typeIndex is the bitmap and imgData the clip for each
	 * digit. Only QY_RB and QY_BOTTOM draw; any other anchor returns with nothing drawn.
	 */
	public static void drawNumber(Canvas c, Paint p, int typeIndex,
			short[][] imgData, int number, int x, int y, int space, int anchor) {
		boolean plus = true;
		if (number < 0) {
			plus = false;
			number = Math.abs(number);
		}
		int numberCount = 0;
		// Ten slots hold every digit of an int, stored least significant first: 305 gives 5, 0, 3.
		// The do-while stores one digit even for 0, so zero draws a single 0.
		int number_buffer[] = new int[10];
		do {
			number_buffer[numberCount] = number % 10;
			number /= 10;
			numberCount++;
		} while (number > 0);
		// imgData rows: 0-9 digits, 10 minus sign; columns: x, y, w, h
		switch (anchor) {
		case QY_RB:
			// i is declared in this case but scoped to the whole switch block, so the QY_BOTTOM
			// loop reuses it; removing this declaration breaks that case.
			int i = 0;
			// Walks from the units digit leftward, each digit right-aligned at x, then moves x
			// left by that digit's width plus space.
			for (i = 0; i <= numberCount - 1; i++) {
				drawImage(c, p, typeIndex,
						imgData[number_buffer[i]][0],
						imgData[number_buffer[i]][1],
						imgData[number_buffer[i]][2],
						imgData[number_buffer[i]][3], x, y, QY_TRANS,
						anchor);
				// The sign follows the leading digit, its right edge 5 pixels left of that digit's
				// left edge. Example: -12 with 10-pixel digits and space 5 from x 100 puts 2 at
				// 100, 1 at 85 and the sign at 70.
				if (numberCount - 1 == i && !plus) {
					drawImage(c, p, typeIndex,
							imgData[10][0],
							imgData[10][1],
							imgData[10][2],
							imgData[10][3], x
									- imgData[number_buffer[i]][2] - 5, y, QY_TRANS, QY_RB);
				}
				x -= imgData[number_buffer[i]][2] + space;
			}
			break;
		// Left-to-right layout: the sign is right-aligned 5 pixels left of x, then digits from the
		// most significant, each left-aligned at x.
		case QY_BOTTOM:
			// 绘制负号
			if (!plus) {
				drawImage(c, p, typeIndex,
						imgData[10][0],
						imgData[10][1],
						imgData[10][2],
						imgData[10][3], x - 5, y, QY_TRANS,
						QY_RB);
			}
			for (i = numberCount - 1; i >= 0; i--) {
				drawImage(c, p, typeIndex,
						imgData[number_buffer[i]][0],
						imgData[number_buffer[i]][1],
						imgData[number_buffer[i]][2],
						imgData[number_buffer[i]][3], x, y, QY_TRANS,
						anchor);
				x += imgData[number_buffer[i]][2] + space;
			}
			break;
		}
	}
	/**
	 * Takes the absolute random int modulo temp + 1, so temp 5 gives values up to 5 and temp 0
	 * gives 0; temp -1 makes the divisor zero and throws ArithmeticException.
	 */
	public static int nextInt(int temp) {
		return Math.abs(rand.nextInt()) % (temp + 1);
	}
	/**
	 * startNum is inclusive and endNum exclusive: (5, 8) yields 5, 6 or 7. When startNum is not
	 * below endNum it returns startNum.
	 */
	public static int nextInt(int startNum, int endNum) {
		return (startNum < endNum) ? startNum
				+ Math.abs(rand.nextInt()) % (endNum - startNum) : startNum;
	}
	public static float setLoctionParabola(float startX, float startY,
			float destX, float destY, float x, float arcHeight) {
		float x1, y1, x2, y2, x3, y3;
		float p, q, c;
		x1 = startX;
		y1 = startY;
		x3 = destX;
		y3 = destY;
		x2 = startX + (x3 - startX) / 2;
		// y2 is arcHeight less than the smaller of the two end y values, at the x midway between
		// them.
		if (startY < destY) {
			y2 = startY - arcHeight;
		} else {
			y2 = destY - arcHeight;
		}
		// Fits y = p x² + q x + c through three points: (startX, startY), (x2, y2), and (destX,
		// destY). The result is y at x. startX must differ from destX, or the denominators are
		// zero. Example: startX 0, startY 100, destX 100, destY 100 and arcHeight 50 give
		// y = 0.02x² - 2x + 100, so x 25 returns 62.5.
		p = ((y2 - y1) * (x3 - x2) - (y3 - y2) * (x2 - x1))
				/ (((x2 * x2 - x1 * x1) * (x3 - x2) - (x3 * x3 - x2 * x2)
						* (x2 - x1)));
		q = (y2 - y1 - (x2 * x2 - x1 * x1) * p) / (x2 - x1);
		c = y1 - p * x1 * x1 - q * x1;
		return p * x * x + q * x + c;
	}
	/**
	 * Moves one step from startpoint toward endpoint, the remaining distance over the frames left.
	 * Fed its own result each frame it moves evenly: 0 to 100 over 10 frames gives 10 at frame 0,
	 * then 10 + 90 / 9 = 20 at frame 1. From the last frame on it returns endpoint exactly.
	 */
	public static float setLoction(float startpoint, float endpoint,
			int allFrameNumber, int currentFrameNumber) {
		float stepValue;
		float screenPos;
		if (allFrameNumber > currentFrameNumber) {
			stepValue = (endpoint - startpoint)
					/ (allFrameNumber - currentFrameNumber);
			screenPos = (startpoint + stepValue);
		} else {
			screenPos = endpoint;
		}
		return screenPos;
	}
	/**
	 * Point on an Archimedean spiral around the end point, radius spaces times the angle in
	 * radians, with 1024 angle units per turn, so circleCount * 1023 is just under circleCount
	 * turns. With startToEnd the angle and radius shrink toward 0 so the point winds in; without
	 * it the point leaves the end point and winds out. From allFrameNumber on it returns the end
	 * point.
	 */
	public static float[] setLoction_Archimedes(float endPointX, float endPointY,int allFrameNumber,int currentFrameNumber,int circleCount,int spaces,boolean startToEnd){
		float[] returnTemp = new float[2];
		if(allFrameNumber <= currentFrameNumber){
			returnTemp[0] = endPointX;
			returnTemp[1] = endPointY;
		}else{
			double aa = 0.0;
			if(startToEnd){
				// The product and division run in int before becoming double, so each value
				// truncates. Example: circleCount 2, 100 frames, frame 50 gives 2046 * 50 / 100 =
				// 1023, about 6.28 radians.
				aa = ((circleCount * 1023) * (allFrameNumber - currentFrameNumber))/allFrameNumber;
			}else{
				aa = ((circleCount * 1023) * currentFrameNumber)/allFrameNumber;
			}
			aa = Math.PI * aa / 512.0;
			double cc = spaces * aa;
			returnTemp[0] = (float) (endPointX + Math.cos(aa) * cc);
			returnTemp[1] = (float) (endPointY + Math.sin(aa) * cc);
		}
		return returnTemp;
	}
	/**
	 * Draws one animation frame built from several clips. frameData[frameIndex] holds triples of
	 * clip index, x offset and y offset; each clipDat row names an image slot looked up through
	 * imgIndex, its rectangle and an optional transform. frameIndex -1 draws nothing, and
	 * turnAround negates the x offsets and mirrors each clip.
	 */
	public static void drawRoleFrame(Canvas g, Paint paint, int[][] imgIndex,
			float startX, float startY, int frameIndex,
			short[][] clipDat, short[][] frameData, int anchor, boolean turnAround) {
		if (frameIndex != -1) {
			// The row length must be a multiple of 3, since each pass reads j, j + 1 and j + 2.
			for (int j = 0; j < frameData[frameIndex].length; j += 3) {
				int dataIndex = frameData[frameIndex][j];
				float offsetX = turnAround ? -frameData[frameIndex][j + 1]
						: frameData[frameIndex][j + 1];
				float offsetY = frameData[frameIndex][j + 2];
				byte actionMode = 0;
				// clip rows: image, x, y, w, h, optional transform
				if (clipDat[dataIndex].length == 6) {
					int clipTrans = clipDat[dataIndex][5];
					int clipW = clipDat[dataIndex][3];
					int clipH = clipDat[dataIndex][4];
					// Zero for square clips, which the quarter-turn cases leave unshifted.
					int dh = clipW - clipH;
					// turnAround swaps each transform for its horizontally mirrored counterpart:
					// 270 becomes QY_MIRROR90, 90 becomes QY_MIRROR270, 180 and QY_VERTICAL
					// swap, and QY_HORIZONTAL becomes plain. A sixth value not listed here leaves
					// actionMode at QY_TRANS, with or without turnAround.
					switch (clipTrans) {
					case QY_270:
						actionMode = turnAround ? QY_MIRROR90 : (byte) clipTrans;
						// clipW / 2 - clipH + clipH / 2 is about half of dh. A 40×20 clip moves X
						// by -10 (+10 with turnAround) and Y by +10. A 20×40 clip moves X by +10
						// (-10 with turnAround) and Y by -10. Odd sizes round through the integer
						// halves.
						if (dh != 0) {
							offsetX += turnAround ? (dh > 0 ? Math.abs(clipW
									/ 2 - clipH + clipH / 2) : -Math.abs(clipH / 2
									- clipW + clipW / 2)) : (dh > 0 ? -Math
									.abs(clipW / 2 - clipH + clipH / 2) : Math
									.abs(clipH / 2 - clipW + clipW / 2));
							offsetY += dh > 0 ? Math.abs(clipH / 2 - clipW + clipW / 2)
									: -Math.abs(clipW / 2 - clipH + clipH / 2);
						}
						break;
					case QY_180:
						actionMode = turnAround ? QY_VERTICAL : (byte) clipTrans;
						break;
					case QY_90:
						actionMode = turnAround ? QY_MIRROR270 : (byte) clipTrans;
						// Same offset shift as the QY_270 case, with the same sizes and signs.
						if (dh != 0) {
							offsetX += turnAround ? (dh > 0 ? Math.abs(clipW
									/ 2 - clipH + clipH / 2) : -Math.abs(clipH / 2
									- clipW + clipW / 2)) : (dh > 0 ? -Math
									.abs(clipW / 2 - clipH + clipH / 2) : Math
									.abs(clipH / 2 - clipW + clipW / 2));
							offsetY += dh > 0 ? Math.abs(clipH / 2 - clipW + clipW / 2)
									: -Math.abs(clipW / 2 - clipH + clipH / 2);
						}
						break;
					case QY_HORIZONTAL:
						actionMode = turnAround ? QY_TRANS : (byte) clipTrans;
						break;
					case QY_VERTICAL:
						actionMode = turnAround ? QY_180 : (byte) clipTrans;
						break;
					}
				} else {
					// A clip with no transform entry is drawn plain, or mirrored left-right when
					// turned around.
					actionMode = turnAround ? QY_HORIZONTAL : QY_TRANS;
				}
				// imgIndex maps the clip's image slot to a bitmap index through its first column;
				// the chosen transform and the caller's anchor go to the clipping drawImage.
				drawImage(g, paint, imgIndex[clipDat[dataIndex][0]][0],
						clipDat[dataIndex][1],
						clipDat[dataIndex][2],
						clipDat[dataIndex][3],
						clipDat[dataIndex][4],
						startX + offsetX, startY + offsetY, actionMode, anchor);
			}
		}
	}
}
