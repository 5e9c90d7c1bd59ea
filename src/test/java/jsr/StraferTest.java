/*
 * Tests the robot by replacing its peer with a dynamic proxy that logs each move, turn, fire and
 * rescan request as a string, then comparing that log with the expected sequence. One test instead
 * runs a real two-round battle against a sample robot and logs the leader's name and bullet
 * damage.
 */
package jsr;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.Test;

import robocode.*;
import robocode.control.*;
import robocode.control.events.*;
import robocode.robotinterfaces.peer.IAdvancedRobotPeer;

public class StraferTest {
	List<String> calls = new ArrayList<>();
	Strafer robot = new Strafer();

	public StraferTest(){
		// Records what the robot is told; stops it after 8 calls.
		robot.setPeer((IAdvancedRobotPeer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IAdvancedRobotPeer.class}, (proxy, m, a) -> {
			String name = m.getName();
			if(name.matches("move|turnBody|turnGun|setFire|rescan"))
				calls.add(name + (a == null ? "" : " " + Math.round(name.startsWith("turn") ? Math.toDegrees((Double) a[0]) : (Double) a[0])));
			// Once eight entries exist every further call throws, which is the only way the
			// endless search loop in run() ends.
			if(calls.size() > 7)
				throw new RuntimeException();
			// Getters report radians: the body heading as 90 degrees, anything else as 100.
			return name.startsWith("get") ? Math.toRadians(name.equals("getBodyHeading") ? 90 : 100) : null;
		}));
	}

	@Test
	public void beatsSittingDuck(){
		RobocodeEngine engine = new RobocodeEngine(new File("target"));
		engine.addBattleListener(new BattleAdaptor(){
			public void onBattleCompleted(BattleCompletedEvent e){
				calls.add(e.getSortedResults()[0].getTeamLeaderName() + " " + e.getSortedResults()[0].getBulletDamage());
			}
		});
		// Two rounds on the default battlefield; the call waits until the battle completes.
		engine.runBattle(new BattleSpecification(2, new BattlefieldSpecification(), engine.getLocalRepository("jsr.Strafer*,sample.SittingDuck")), true);
		engine.close();
		assertEquals("[jsr.Strafer* 200]", calls.toString());
	}

	@Test
	public void searchSweepsRightLeftRight(){
		try{
			robot.run();
		}catch(RuntimeException stop){
		}
		// Dropping the prefix leaves only the eight logged gun angles.
		assertEquals("[20, 20, 20, -20, -20, -20, 20, 20]", calls.toString().replace("turnGun ", ""));
	}

	@Test
	public void scanClosesInOrFires(){
		robot.onScannedRobot(new ScannedRobotEvent("t", 100, Math.toRadians(30), 300, 0, 0, false));
		robot.onScannedRobot(new ScannedRobotEvent("t", 100, Math.toRadians(-170), 200, 0, 0, false));
		assertEquals("[turnGun 20, turnBody 30, move 140, turnGun 180, setFire 3, rescan]", calls.toString());
		assertEquals(-90, robot.normalRelativeAngle(270), 0);
	}

	@Test
	public void rammedBacksOffAndFires(){
		robot.onHitRobot(new HitRobotEvent("t", Math.toRadians(30), 100, false));
		assertEquals("[move -10, turnGun 20, setFire 3, move -50]", calls.toString());
	}

	@Test
	public void hitByBulletStrafesAndWallSendsItBack(){
		robot.onHitByBullet(new HitByBulletEvent(Math.toRadians(30), null));
		robot.forward = true;
		robot.onHitWall(new HitWallEvent(0));
		robot.onHitWall(new HitWallEvent(Math.PI));
		assertEquals("[turnBody -60, setFire 3, move 80, move -80, move -160, move 160]", calls.toString());
	}

	@Test
	public void thirdMissInARowTurnsAndCloses(){
		robot.onHitByBullet(new HitByBulletEvent(Math.toRadians(30), null));
		robot.onScannedRobot(new ScannedRobotEvent("t", 100, 0, 150, 0, 0, false));
		calls.clear();
		// The hit at i == 2 breaks the streak, so three misses in a row first occur at i == 5.
		for(int i = 0; i < 7; i++)
			if(i == 2)
				robot.onBulletHit(null);
			else
				robot.onBulletMissed(null);
		assertEquals("[setFire 3, turnBody 120, move 150]", calls.toString());
	}
}
