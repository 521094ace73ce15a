/*
 * Plays level one through real touches, then checks the rules beneath it by freezing the render
 * thread and calling Engine, Enemy and the hit checks directly. freeze sets mode and rank, builds
 * both rockers and calls initGame, so ticks and enemyMotion calls run one step at a time without
 * the game loop racing them. Counts of ticks and motion calls pin down on which step a spawn, shot
 * or strike happens.
 */
package belsavia.ji_jia_kuang_chao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Level play, and the rules it rests on: spawns, attacks, hits, ranges and pick-ups. */
public class PlayTest extends HostedGame {

	@Test
	public void levelOnePlaysWithStickFireWeaponsAndSwitch() {
		// With isNew false, loading skips ST_TIP2 and stops at ST_TIP, whose continue button
		// starts play.
		GameCanvas.isNew = false;
		GameCanvas.setST(GameCanvas.ST_LOAD);
		await(GameCanvas.ST_TIP);
		game.tap(261, 389);
		game.frames(2);
		float x = Engine.sprite.x;
		// Pressing the stick's centre and dragging 65 px right, the base radius, moves the sprite
		// right; lifting the finger resets the angle to -1.
		game.down(85, 345);
		game.move(150, 345); // stick pushed right
		game.frames(10);
		assertTrue(Engine.sprite.x > x);
		game.up(150, 345);
		assertEquals(-1, GameCanvas.rocker.angle);
		// The direction switch is centred at x=744 with half-width 107: a tap at 800 lands in the
		// right half for shootDir 1, and a tap at 690 in the left half for 0.
		game.tap(800, 440);
		game.frames(2);
		assertEquals(1, Engine.sprite.shootDir);
		game.tap(690, 440);
		game.frames(2);
		assertEquals(0, Engine.sprite.shootDir);
		int score = Engine.score;
		game.tap(346, 442); // slot 2
		assertEquals(1, Engine.sprite.weaponType);
		game.tap(461, 442); // slot 3 is closed on this level
		assertEquals(1, Engine.sprite.weaponType);
		// (794, 320) fires; slot 2's ammo falls below the 400 it starts with in bulletNumMax.
		game.tap(794, 320);
		game.frames(6);
		assertTrue(Engine.bulletNum[1] < 400);
		game.tap(231, 442);
		assertEquals(0, Engine.sprite.weaponType);
		// For up to 200 rounds the sprite is moved onto the first robot's row and turned towards
		// it before each shot, until the score rises.
		for (int i = 0; i < 200 && Engine.score == score; i++) {
			if (!Engine.enemys.isEmpty()) {
				Enemy e = Engine.enemys.elementAt(0);
				Engine.sprite.y = e.y; // line up with the first robot and face it
				game.tap(e.x < Engine.sprite.x ? 690 : 800, 440);
				game.tap(794, 320);
			}
			game.frames(3);
		}
		assertTrue(Engine.score > score);
		assertTrue(Engine.gold > 0);
	}

	@Test
	public void scriptSpawnsAtItsTimeAndSide() {
		freeze(0, 0);
		// Thirty ticks of 100 ms leave no robot; the next tick meets the script's first entry,
		// which spawns a type-0 robot near the left edge.
		ticks(30);
		assertEquals(0, Engine.enemys.size());
		tick(); // the clock reads 3000 ms: {3000, 0, 0}
		assertEquals(1, Engine.enemys.size());
		assertEquals(0, Engine.enemys.elementAt(0).type);
		assertTrue(Engine.enemys.elementAt(0).x < 100);
		// Forty more ticks reach the entry that spawns type 1 on the right, found within 100 px of
		// mapWidth.
		ticks(40); // 7000 ms: {7000, 1, 1}
		boolean right = false;
		for (Enemy e : Engine.enemys)
			right |= e.type == 1 && e.x > Map.mapWidth - 100;
		assertTrue(right);
	}

	@Test
	public void robotsAttackOnTheirFrame() {
		freeze(0, 0);
		// A type-0 robot in state 2 does nothing for eight motion calls, fires one type-5 bullet
		// on the ninth and returns to state 0.
		Engine.addEnemyToEnemys((byte) 0, (byte) 0, 300, 300, (byte) 0, false, false);
		Enemy e = Engine.enemys.elementAt(0);
		e.setST((byte) 2);
		for (int i = 0; i < 8; i++)
			e.enemyMotion();
		assertEquals(0, Engine.bullets.size());
		e.enemyMotion(); // frame 8 fires
		assertEquals(1, Engine.bullets.size());
		assertEquals(5, Engine.bullets.elementAt(0).type);
		assertEquals(0, e.st);

		// A type-1 robot placed on the sprite in state 1 leaves hp alone for three calls and takes
		// 5 hp on the fourth.
		Engine.addEnemyToEnemys((byte) 1, (byte) 0, Engine.sprite.x, Engine.sprite.y, (byte) 0, false, false);
		Enemy brute = Engine.enemys.elementAt(1);
		brute.x = Engine.sprite.x;
		brute.y = Engine.sprite.y;
		brute.setST((byte) 1);
		int hp = Engine.sprite.hp;
		for (int i = 0; i < 3; i++)
			brute.enemyMotion();
		assertEquals(hp, Engine.sprite.hp);
		brute.enemyMotion(); // frame 3 strikes
		assertEquals(hp - 5, Engine.sprite.hp);
	}

	@Test
	public void bulletsHitInTheirLaneAndStopAtTheirRange() {
		freeze(0, 0);
		Engine.addEnemyToEnemys((byte) 1, (byte) 0, 900, 300, (byte) 0, false, false);
		Engine.addEnemyToEnemys((byte) 1, (byte) 0, 920, 300, (byte) 0, false, false);
		Enemy a = Engine.enemys.elementAt(0), b = Engine.enemys.elementAt(1);
		// Positions are set again after adding, so the two robots stand exactly 20 px apart on
		// y=300.
		a.x = 900; b.x = 920; a.y = b.y = 300;
		// out of the lane: 60 px below the robots' feet
		Engine.addBulletToBullets((byte) 0, 900, 260, 0, 0, 360, (byte) 0, (byte) 1);
		GameCanvas.engine.checkBulletHit(Engine.bullets.elementAt(0));
		// Robot a keeps its 10 hp, since the bullet missed its lane.
		assertEquals(10, a.hp);
		Engine.bullets.clear();
		// type 0 stops at the first robot
		Engine.addBulletToBullets((byte) 0, 910, 260, 0, 0, 300, (byte) 0, (byte) 1);
		GameCanvas.engine.checkBulletHit(Engine.bullets.elementAt(0));
		// Exactly one of the two robots loses hp, and the bullet is gone after the hit.
		assertEquals(1, (a.hp < 10 ? 1 : 0) + (b.hp < 10 ? 1 : 0));
		assertEquals(0, Engine.bullets.size());
		// type 1 goes through both
		a.hp = b.hp = 10;
		Engine.addBulletToBullets((byte) 1, 910, 260, 0, 0, 300, (byte) 0, (byte) 1);
		GameCanvas.engine.checkBulletHit(Engine.bullets.elementAt(0));
		assertTrue(a.hp < 10 && b.hp < 10);
		// a bullet that flies past startX + range is dropped
		Engine.enemys.clear();
		Engine.addBulletToBullets((byte) 0, 100, 260, 0, 0, 300, (byte) 0, (byte) 1);
		Bullet far = Engine.bullets.elementAt(0);
		// Putting the bullet at its start x plus B_RANGE for type 0 makes the hit check drop it,
		// even with no robots left.
		far.x = 100 + Data.B_RANGE[0];
		GameCanvas.engine.checkBulletHit(far);
		assertFalse(Engine.bullets.contains(far));
	}

	@Test
	public void repairItemsHealUpToFullOnly() {
		freeze(0, 0);
		GameSprite s = Engine.sprite;
		// Five hp short, a repair item fills the sprite to hpMax and no further, and leaves the
		// item list.
		s.hp = s.hpMax - 5;
		Engine.addItemToItems((byte) 0, s.x, s.y, (byte) 0);
		GameCanvas.engine.checkHitItem(Engine.items.elementAt(0));
		assertEquals(s.hpMax, s.hp);
		assertEquals(0, Engine.items.size());
		s.hp = 10;
		Engine.addItemToItems((byte) 0, s.x, s.y, (byte) 0);
		GameCanvas.engine.checkHitItem(Engine.items.elementAt(0));
		// At 10 hp the same item adds a fifth of hpMax, for example 20 for an hpMax of 100.
		assertEquals(10 + s.hpMax / 5, s.hp);
	}
}
