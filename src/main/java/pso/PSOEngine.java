package pso;

import java.util.ArrayList;

/**
 * Evaluates one particle per call and moves the whole swarm once every particle has been scored.
 * Most settings are static, so every engine shares them.
 */
public class PSOEngine {

	// simulation-related variable
	public ArrayList swarm;
	public static int size = 10; // number of particles
	public static int dim;
	public static int nStep=0; // step counter
	public int currParticle;
	public static Candidate globalBest = new Candidate(); // the best of best
	private static Performance performance;
	private static boolean initialised = false;

	// social structure
	public static boolean ringNeighbour = true;
	public static int nRandNeighbour = 3;

	// Inertia 
	public static float omega = 0.9F;

	// PSO parameters
	public static float c1 = 2, c2 = 2;

	// contraction factor
	public static boolean contract = false;
	public static float contraction = 1;
	public static float contractDelta = 0.01F;
	public static int contractStep = 500;

	// stochastic learning
	public static boolean stochastic = false;
	public static float c3 = 0.2F;

	// Constructor
	public PSOEngine(int dim, Performance performance) {
		// dim and performance are static, so each new engine replaces them for all engines.
		this.dim = dim; 
		this.performance = performance;//pass instant of performance class
		initialise();
	}

	// initialization of PSOEngine
	public void initialise() {
		swarm = new ArrayList();
		currParticle = 0;
		nStep = 0;
		globalBest = new Candidate();
		for (int i = 0; i < size; i++)
			add(new PsoParticle(PsoParticle.randomPosition(dim)));
		linkNeighbours();
		initialised = true;
	}


	// request the latest particle on the swarm
	public PsoParticle getCurrParticle() {
		return (PsoParticle) swarm.get(currParticle);
	}

	// update the current particle with the new performance and go to the next
	public void updateCurrParticle(float performance) {
		PsoParticle currParticle = getCurrParticle();
		currParticle.updatePerformance(performance);

		PsoParticle.updateTopology();

		// With 10 particles, the calls for particles 0 to 8 only advance the index. The call for
		// particle 9 updates the swarm and wraps back to 0.
		if (this.currParticle < swarm.size() - 1) {
			this.currParticle++; // particle.update wont trigger until array is filled to last particle
		} else {
			updateSwarm(); // Triggered when the swarm is full
			this.currParticle = 0;
		}
	}

	// request performance from the client for the current particle
	public void computeCurrParticle() {
		performance.computePerformance(getCurrParticle());
	}

	// update each particle on the swarm
	public void updateSwarm() {
		// All neighbour bests are shared before any particle moves, so every move in one step sees
		// the same information.
		for (PsoParticle l : (ArrayList<PsoParticle>) swarm) {
			l.updateNeighbourBest();
		} // for each particle get best of neighborhood through updateNeighbourBest()
		for (PsoParticle l : (ArrayList<PsoParticle>) swarm) {
			l.updateParticle();
		} // for each particle update parameter through updateParticle()

		// contraction stuff
		if (contract && contraction > 0.1 && nStep > contractStep)
			contraction -= contractDelta;

		// nStep counts swarm updates. Once it passes contractStep, each update lowers contraction
		// by contractDelta while it stays above 0.1; from 1 by 0.01 that takes about 90 updates.
		nStep++;
	}

	public void add(PsoParticle p) {
		swarm.add(p);
	}

	// link the particles, either in ring topology or randomly
	private void linkNeighbours() {

		if (ringNeighbour) {

			for (int i = 1; i < swarm.size() - 1; i++) {
				PsoParticle p = (PsoParticle) swarm.get(i);
				p.neighbours.add(swarm.get(i - 1));
				p.neighbours.add(swarm.get(i + 1));
			}
			PsoParticle first = (PsoParticle) swarm.get(0);
			first.neighbours.add(swarm.get(1));
			first.neighbours.add(swarm.get(swarm.size() - 1));
			PsoParticle last = (PsoParticle) swarm.get(swarm.size() - 1);
			last.neighbours.add(swarm.get(0));
			last.neighbours.add(swarm.get(swarm.size() - 2));

			return;
		}

		for (int i = 0; i < swarm.size(); i++) {
			PsoParticle p = (PsoParticle) swarm.get(i);
			int r;
			for (int j = 0; j < nRandNeighbour; j++) {
				do {
					// Redraws until r differs from i, so this loop only ends when there are at
					// least two particles. The same neighbour can be drawn twice.
					r = (int) ((float) Math.random() * swarm.size());
				} while (r == i);
				p.neighbours.add(swarm.get(r));
			}
		}
	}


}
