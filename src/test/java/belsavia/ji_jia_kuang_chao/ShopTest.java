/*
 * Tests the shop's upgrade flow, the gold packs, the billing callbacks and save and restore,
 * through taps on the hosted game and direct writes to the Engine and GameCanvas statics. Upgrade
 * prices come from lev_gold, lev_gold2 or lev_gold3, chosen by shop id: below 4, below 8, or the
 * rest. Purchases are checked by calling IAPListener.onBillingFinish with a result code after
 * setting GameActivity.temp_payCode, which picks what the order buys.
 */
package belsavia.ji_jia_kuang_chao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;

/** The shop and its upgrades, in-app purchases, saving and loading. */
public class ShopTest extends HostedGame {

	/**
	 * Opens the shop from the main menu and waits 18 frames before any tap.
	 */
	private void toShop() {
		toMenu();
		game.tap(306, 414);
		game.frames(18);
	}

	@Test
	public void upgradeNeedsTheGoldAndMaxedItemsStayShut() {
		// The first item costs 2000. With 0 gold, confirming at (330, 240) shows an error and
		// changes nothing. With 5000 gold, it leaves 3000 and raises lev_up[0] and up_attack[0] to
		// 1.
		toShop();
		game.tap(493, 102); // 末日冲锋
		assertEquals(GameCanvas.ST_UPGRADE, GameCanvas.gameStatus);
		assertEquals(2000, GameCanvas.price);
		game.tap(330, 240);
		assertEquals("金钱不足!", shadowOf(game.dialog()).getMessage());
		game.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(GameCanvas.ST_SHOP, GameCanvas.gameStatus);
		assertEquals(0, Engine.gold);
		assertEquals(0, Engine.lev_up[0]);

		Engine.gold = 5000;
		game.tap(493, 102);
		game.tap(330, 240);
		assertEquals("升级成功!", shadowOf(game.dialog()).getMessage());
		assertEquals(3000, Engine.gold);
		assertEquals(1, Engine.lev_up[0]);
		assertEquals(1, Engine.up_attack[0]);
		game.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(GameCanvas.ST_SHOP, GameCanvas.gameStatus);

		game.tap(493, 102);
		game.tap(523, 240); // cancel
		assertEquals(GameCanvas.ST_SHOP, GameCanvas.gameStatus);
		assertEquals(3000, Engine.gold);
		// At level 4 the item is taken as maxed, so tapping it keeps the shop open and opens no
		// upgrade screen.
		Engine.lev_up[1] = 4;
		game.tap(493, 213);
		assertEquals(GameCanvas.ST_SHOP, GameCanvas.gameStatus);
		game.tap(102, 306); // mecha page
		game.tap(493, 102);
		assertEquals(GameCanvas.ST_UPGRADE, GameCanvas.gameStatus);
		assertEquals(10000, GameCanvas.price);
	}

	@Test
	public void eachUpgradeCostsItsTablePriceAndRaisesItsValue() {
		// This test works without taps on the shop list: it sets shopID and the state directly,
		// then confirms at (330, 240).
		game.stop();
		// shop id, row, table, the value it raises and by how much
		int[][] items = { { 0, 0, 1 }, { 1, 1, 1 }, { 2, 2, 3 }, { 3, 3, 5 }, { 5, 1, 100 }, { 6, 2, 2 }, { 7, 3, 5 },
				{ 8, 0, 7 }, { 9, 1, 1 }, { 10, 2, 1 }, { 11, 3, 1 } };
		for (int[] it : items) {
			// Every level starts at 1, so the price always comes from column 1 of the item's row.
			// For example, id 5 reads lev_gold2[1][1] and raises bulletNumMax[1] by 100.
			Engine.lev_up = new byte[] { 1, 1, 1, 1 };
			Engine.lev_up2 = new byte[] { 1, 1, 1, 1 };
			Engine.lev_up3 = new byte[] { 1, 1, 1, 1 };
			Engine.gold = 100000;
			int id = it[0], row = it[1];
			int before = raised(id);
			GameCanvas.shopID = (byte) id;
			GameCanvas.setST(GameCanvas.ST_UPGRADE);
			int price = id < 4 ? Engine.lev_gold[row][1] : id < 8 ? Engine.lev_gold2[row][1] : Engine.lev_gold3[row][1];
			assertEquals("shop id " + id, price, GameCanvas.price);
			game.tap(330, 240);
			assertEquals(100000 - price, Engine.gold);
			assertEquals("shop id " + id, before + it[2], raised(id));
			byte[] levels = id < 4 ? Engine.lev_up : id < 8 ? Engine.lev_up2 : Engine.lev_up3;
			// One purchase raises the item's level from 1 to 2.
			assertEquals(2, levels[row]);
		}
	}

	/**
	 * Maps a shop id to the value its upgrade raises. Id 11 and any other id not listed, 4
	 * included, read lev_up3[3] minus 1, so a level moving from 1 to 2 counts as a rise of 1.
	 */
	private static int raised(int id) {
		switch (id) {
		case 0: case 1: case 2: case 3: return Engine.up_attack[id];
		case 5: case 6: case 7: return Engine.bulletNumMax[id - 4];
		case 8: return Engine.up_hp;
		case 9: return Engine.up_def;
		case 10: return Engine.up_speed;
		default: return Engine.lev_up3[3] - 1;
		}
	}

	@Test
	public void goldPacksAreOrderedButTheStandInAnswersUnpaid() {
		toShop();
		// The gold button opens a list of 15 items. Choosing item 1 sets temp_payCode to 3, but
		// Purchase.order answers 401, so no gold is added.
		game.tap(206, 236); // gold button
		AlertDialog list = game.dialog();
		assertEquals(15, shadowOf(list).getItems().length);
		assertEquals("新手金币礼包", shadowOf(list).getItems()[0]);
		game.item(1);
		AlertDialog confirm = game.dialog();
		assertEquals("立即获得288金币，仅需1元，即可拥有！", shadowOf(confirm).getMessage());
		game.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(3, GameActivity.temp_payCode);
		assertEquals(0, Engine.gold);
		// Once isPayNewGift is set, the first list item shows a different label.
		GameActivity.isPayNewGift = true;
		game.tap(206, 236);
		assertEquals("购买288金币", shadowOf(game.dialog()).getItems()[0]);
	}

	@Test
	public void listenerAddsWhatAPaidOrderBuysAndNothingElse() {
		IAPListener listener = new IAPListener(game.activity, new IAPHandler(game.activity));
		GameActivity.temp_payCode = 3;
		// Code 401 adds nothing, and 102 adds the 288 gold of pay code 3. Pay code 2 paid twice
		// with 104 adds 288 each time, reaching 576, and sets isPayNewGift. Pay code 15 paid with
		// 1001 adds 19888.
		listener.onBillingFinish(401, null);
		assertEquals(0, Engine.gold);
		listener.onBillingFinish(102, null); // a paid answer, given by the test alone
		assertEquals(288, Engine.gold);
		GameActivity.temp_payCode = 2;
		listener.onBillingFinish(104, null);
		listener.onBillingFinish(104, null);
		assertTrue(GameActivity.isPayNewGift);
		assertEquals(576, Engine.gold);
		GameActivity.temp_payCode = 15;
		listener.onBillingFinish(1001, null);
		assertEquals(576 + 19888, Engine.gold);
		// Pay code 1 is the full game. Code 401 in ST_RANK_CHOOSE sends the game back to the main
		// menu with isPayGame still false, and code 102 sets isPayGame.
		GameActivity.temp_payCode = 1;
		GameCanvas.setST(GameCanvas.ST_RANK_CHOOSE);
		listener.onBillingFinish(401, null);
		assertFalse(GameActivity.isPayGame);
		assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
		listener.onBillingFinish(102, null);
		assertTrue(GameActivity.isPayGame);
	}

	@Test
	public void saveComesBackAfterARestart() {
		// Every value is set before saveRMS and read back after the activity is finished and a new
		// host is started. isPayGame, never set here, comes back false.
		game.stop();
		Engine.gold = 1234;
		Engine.rankData[3][0] = 2;
		Engine.rankData[3][1] = 3;
		Engine.lev_up2[2] = 2;
		Engine.up_attack[3] = 10;
		Engine.up_hp = 14;
		Engine.up_speed = 2;
		Engine.bulletNumMax[1] = 500;
		GameCanvas.top = new int[] { 5, 4, 3, 2, 1 };
		GameActivity.isPayNewGift = true;
		GameCanvas.saveRMS();
		game.activity.finish();
		freshProcess();
		game = new GameHost().start();
		assertEquals(1234, Engine.gold);
		assertEquals(3, Engine.rankData[3][1]);
		assertEquals(2, Engine.lev_up2[2]);
		assertEquals(10, Engine.up_attack[3]);
		assertEquals(14, Engine.up_hp);
		assertEquals(2, Engine.up_speed);
		assertEquals(500, Engine.bulletNumMax[1]);
		assertArrayEquals(new int[] { 5, 4, 3, 2, 1 }, GameCanvas.top);
		assertTrue(GameActivity.isPayNewGift);
		assertFalse(GameActivity.isPayGame);
	}

	@Test
	public void noSaveLeavesANewGame() {
		// With no save file, only level 0 is open, gold is 0, and bulletNumMax[0] starts at 999.
		assertFalse(game.activity.getFileStreamPath("belsavia_ji_jia_kuang_chao_save").exists());
		assertEquals(1, Engine.rankData[0][0]);
		assertEquals(0, Engine.rankData[1][0]);
		assertEquals(0, Engine.gold);
		assertEquals(999, Engine.bulletNumMax[0]);
	}
}
