package anar;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Particle swarm optimisation of a sketch's Params: new PSO(this, "score", params, 20), then step()
 * as often as wanted. Each particle's values (0 to 1) are given to the Params, and the sketch's
 * public float score() method is read; maximize chooses whether a higher score is better.
 */
public class PSO {

	public static float omega = 0.7f, c1 = 1.5f, c2 = 1.5f, c3 = 0.2f;
	public static boolean stochastic = false;
	public static boolean maximize = true;
	public static float penaltyLimit = 1, maxPosition = 1, minPosition = 0;
	public static float contraction = 1, maxSpeedVal = 2;
	static Solution globalBest;

	public ArrayList<Param> variables;
	private ArrayList<Particle> swarm = new ArrayList<Particle>();
	private Object sketch;
	private Method score;
	private boolean scored = false;

	/** A ring of particles: each one's neighbours are the ones before and after it. */
	public PSO(Object sketch, String scoreMethod, ArrayList<Param> variables, int swarmSize) {
		this.sketch = sketch;
		this.variables = variables;
		try {
			score = sketch.getClass().getMethod(scoreMethod);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
		globalBest = new Solution(this);
		globalBest.value = maximize ? -Float.MAX_VALUE : Float.MAX_VALUE;
		for (int i = 0; i < swarmSize; i++)
			swarm.add(new Particle(this, variables.size()));
		for (int i = 0; i < swarmSize; i++) {
			swarm.get(i).neighbors.add(swarm.get((i + 1) % swarmSize));
			swarm.get(i).neighbors.add(swarm.get((i + swarmSize - 1) % swarmSize));
		}
	}

	float[] randomVector(int size) {
		float[] vector = new float[size];
		for (int i = 0; i < size; i++)
			vector[i] = (float) Math.random();
		return vector;
	}

	/** Scores every particle, then shares the bests and moves the swarm. */
	public void step() {
		for (Particle p : swarm) {
			for (int i = 0; i < variables.size(); i++)
				variables.get(i).set(p.values[i]);
			p.applyPenalty(score());
			// a particle's own best starts at its first scored place
			if (!scored)
				p.best = new Solution(this, p.values, p.value);
			p.updateBests();
		}
		scored = true;
		for (Particle p : swarm)
			p.propagateBest();
		for (Particle p : swarm)
			p.update();
	}

	/** Gives the Params the best values found, and returns their score. */
	public float best() {
		for (int i = 0; i < variables.size(); i++)
			variables.get(i).set(globalBest.values[i]);
		return globalBest.value;
	}

	private float score() {
		try {
			return (Float) score.invoke(sketch);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
