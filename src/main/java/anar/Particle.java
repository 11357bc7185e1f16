/*
 * A particle of a swarm search holds a position (the inherited values), a velocity, its own best
 * Solution and a list of neighbor particles. update moves the position by the velocity, then
 * builds a new velocity from pulls toward best and the shared static PSO.globalBest, and clamps
 * both. After the caller sets value, updateBests records any improvement and propagateBest hands
 * best on to neighbors. PSO.maximize decides whether a higher or a lower score counts as better.
 */
package anar;

import java.util.ArrayList;
import java.util.Iterator;

final class Particle extends Solution {

	final PSO pso;

	float[] velocity;
	Solution best;
	ArrayList neighbors;

	private Particle(PSO pso) {

		super(pso);

		this.pso = pso;

	}

	/**
	 * best starts at its own random position with value 0, apart from the particle's random
	 * position.
	 */
	Particle(PSO pso, int dimensions) {

		super(pso, pso.randomVector(dimensions));

		this.pso = pso;

		best = new Solution(pso,
				pso.randomVector(dimensions));

		float[] initialVelocity = pso.randomVector(dimensions);

		for (int i = 0; i < dimensions; i++) {

			// Only this constructor lowers each random velocity component by 0.5.
			initialVelocity[i] -= 0.5F;

		}

		velocity = initialVelocity;

		neighbors = new ArrayList();

	}

	/**
	 * The particle and its best share one position array, so moving values also moves best.values
	 * until best is replaced.
	 */
	private Particle(PSO pso, float[] position) {

		super(pso, position);

		this.pso = pso;

		best = new Solution(pso, position);

		velocity = pso.randomVector(position.length);

		neighbors = new ArrayList();

	}

	/**
	 * The velocity line reads velocity up to values.length.
	 */
	public final String toString() {

		String result = "\tp  : ";

		for (int i = 0; i < values.length; i++) {

			result += values[i] + " ";

		}

		result += "\n";

		result += "\ts  : ";

		for (int i = 0; i < values.length; i++) {

			result += velocity[i] + " ";

		}

		result += "\n";

		result += "\tscore: " + value + "\n";

		return result;

	}

	public final void update() {

		for (int i = 0; i < values.length; i++) {

			// The position moves by the old velocity before the velocity is recomputed, so a new
			// velocity takes effect on the next call.
			values[i] += velocity[i];

			velocity[i] = velocity[i] * PSO.omega
					+ PSO.c1 * (float) Math.random() * (best.values[i] - values[i])
					+ PSO.c2 * (float) Math.random() * (PSO.globalBest.values[i] - values[i]);

			// This adds c3 times a value in [0, 1), so when c3 is positive the push is never
			// negative.
			if (PSO.stochastic)
				velocity[i] += PSO.c3 * (float) Math.random();

		}

		constrainPosition();
		constrainVelocity();

	}

	/**
	 * value becomes penalty divided by 2^k, where k counts components above PSO.penaltyLimit or
	 * below 0. For example, penalty 8 with two such components gives 8 / 4 = 2, and with none it
	 * stays 8.
	 */
	public final void applyPenalty(float penalty) {

		int penaltyApplicable = 0;

		for (int i = 0; i < values.length; i++) {

			if (values[i] > PSO.penaltyLimit || values[i] < 0.0F)
				penaltyApplicable++;

		}

		if (penaltyApplicable > 0)

			this.value = scale(penalty, penaltyApplicable);

		else
			this.value = penalty;

	}

	private static float scale(float value, int penaltyApplicable) {

		return value / (float) Math.pow(2.0D, penaltyApplicable);

	}

	/**
	 * Each new best gets a copy of values, so later moves leave the recorded bests unchanged.
	 */
	final void updateBests() {

		if (PSO.maximize) {

			if (value > best.value)

				best = new Solution(pso, values, value);

			if (value > PSO.globalBest.value)

				PSO.globalBest = new Solution(pso, values, value);

		}

		else {

			if (value < best.value)

				best = new Solution(pso, values, value);

			if (value < PSO.globalBest.value)

				PSO.globalBest = new Solution(pso, values, value);

		}

	}

	/**
	 * Neighbors receive the same Solution instance, so in-place changes to best, as reinitialize
	 * makes, reach them too. A better value is higher when PSO.maximize is on, lower otherwise.
	 */
	final void propagateBest() {

		for (Iterator it = neighbors.iterator(); it.hasNext();) {

			Particle neighbor = (Particle) it.next();

			if (PSO.maximize ? best.value > neighbor.best.value : best.value < neighbor.best.value)

				neighbor.best = best;

		}

	}

	/**
	 * best is changed in place, so neighbors that share this Solution instance get the new random
	 * values and value 0 as well.
	 */
	private void reinitialize() {

		values = pso.randomVector(values.length);

		velocity = pso.randomVector(values.length);

		best.values = pso.randomVector(values.length);

		best.value = 0.0F;

	}

	private void constrainPosition() {

		for (int i = 0; i < values.length; i++)

			values[i] = values[i] > PSO.maxPosition ? PSO.maxPosition
					: values[i] < PSO.minPosition ? PSO.minPosition
					: values[i];

	}

	private void constrainVelocity() {

		float magnitude = 0.0F;

		for (int i = 0; i < velocity.length; i++)

			magnitude += velocity[i] * velocity[i];

		magnitude = (float) Math.sqrt(magnitude);

		// The velocity is scaled down to length contraction*maxSpeedVal. For example, contraction
		// 0.5, maxSpeedVal 2 and velocity (4, 0) give magnitude 4 > 1, and the velocity becomes
		// (1, 0).
		if (magnitude > PSO.contraction * PSO.maxSpeedVal) {

			for (int i = 0; i < velocity.length; i++) {

				velocity[i] = velocity[i] / magnitude * PSO.contraction * PSO.maxSpeedVal;

			}

		}

	}

}
