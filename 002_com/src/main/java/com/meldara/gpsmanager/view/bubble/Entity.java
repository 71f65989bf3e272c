/*
 * Abstract moving body in a World with speed, acceleration and position vectors; subclasses supply
 * forces, collisions and drawing, and nextFrame steps the motion.
 */
package com.meldara.gpsmanager.view.bubble;

import android.graphics.Canvas;

public abstract class Entity {
	protected Vec speed = new Vec();
	protected Vec acceleration = new Vec();
	protected Vec position = new Vec();
	protected double mass = 1;
	protected World world = null;

	public abstract boolean testCollisionToWorld();

	public abstract boolean testCollisionToEntity();

	public abstract void analyseForce(double xa, double ya);

	public Entity(World world) {
		super();
		this.world = world;
	}

	/**
	 * Advances one frame of 1/fps seconds: speed gains a·t, then position moves by the new speed
	 * times t minus half of a·t²; zero or negative fps changes nothing.
	 */
	public void nextFrame(int fps) {
		if (fps > 0) {
			double t = 1.0 / fps;
			speed = speed.add(acceleration.multiReal(t));
			position = position.add(speed.multiReal(t).add(
					acceleration.multiReal(t * (-0.5 * t))));
		}
	}

	public abstract void draw(Canvas canvas);
}
