/*
 * Drives a Robocode tank that sweeps its gun back and forth, closes on enemies scanned beyond 200
 * units and fires full-power shots when nearer. The handlers share fields: gunRotate is both sweep
 * step and aiming turn, numTurns is reset by each scan, and span, direction and missedShot feed
 * the reposition after three consecutive misses.
 */
package jsr;

import java.awt.Color;

import robocode.AdvancedRobot;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.ScannedRobotEvent;

//My Robocode Robot
public class Strafer extends AdvancedRobot {
	int numTurns = 0;
	double gunRotate;
	double span;
	double direction;
	boolean forward;
	int missedShot = 0;

	public void run(){
		setColors(Color.yellow, Color.red, Color.red);
		setAdjustGunForRobotTurn(true);
		gunRotate = 20;
		
		while(true){
			turnGunRight(gunRotate);
			// Steps three to five sweep left; from step six, right again until a scan resets the
			// count.
			if(++numTurns > 2)
				gunRotate = -20;
			
			if(numTurns > 5)
				gunRotate = 20;
		}
	}
	
	public void onScannedRobot(ScannedRobotEvent e){		
		numTurns = 0;	
		
		if(e.getDistance() > 200){
			// The bearing is body-relative; adding heading minus radar heading makes it relative
			// to the radar, which rides on the gun.
			gunRotate = normalRelativeAngle(e.getBearing() + (getHeading() - getRadarHeading()));
			turnGunRight(gunRotate);
			turnRight(e.getBearing());
			// Stops 160 units short of the target.
			ahead(e.getDistance() - 160);
			return;
		}
		
		gunRotate = normalRelativeAngle(e.getBearing() + (getHeading() - getRadarHeading()));
		turnGunRight(gunRotate);
		span = e.getDistance();
		fire(3);
		scan();
	}
	
	public void onHitRobot(HitRobotEvent e){
		back(10);
		gunRotate = normalRelativeAngle(e.getBearing() + (getHeading() - getRadarHeading()));
		turnGunRight(gunRotate);
		fire(3);
		back(50);
	}

	public double normalRelativeAngle (double angle){
		
		if(angle > -180 && angle <= 180)
			return angle;
		
		while(angle <= -180)
			angle += 360;
		while(angle > 180)
			angle -= 360;
		
		
		return angle;
	}
	
	public void onHitWall(HitWallEvent e){
		
		if(Math.abs(e.getBearing()) > 90)
			ahead(160);
		else{
			back(160);
			forward = false;
		}
		
	}
	
	public void onHitByBullet(HitByBulletEvent e){
		setAdjustGunForRobotTurn(true);
		turnLeft(90-e.getBearing());
		direction = e.getBearing();
		fire(3);
		ahead(80);
		forward = true;
		back(80);
		forward = false;
	}
	
	public void onBulletHit(BulletHitEvent e){
		fire(3);
		missedShot = 0;
	}
	
	public void onBulletMissed(BulletMissedEvent e){
		missedShot++;
		
		if(missedShot == 3){
			if(direction != 0)
				turnRight(direction + 90);
			ahead(span);
			gunRotate = gunRotate - 5;
			missedShot = 0;
		}
	}
	
}
