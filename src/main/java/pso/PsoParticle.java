package pso;

import java.util.ArrayList;
import java.util.Iterator;

import anar.Param;
import unnamed.Sliders;

/**
 * Swarm member holding its own best candidate, its neighbours, and a speed list with one Float per
 * dimension.
 */
public class PsoParticle extends Candidate {
  ArrayList neighbours;
  private Candidate best;
  ArrayList speeds;

  public static float minParVal = 0; // lowest possible value for any
                                     // parameter
  public static float maxParVal = 1; // highest possible value for any
                                     // parameter
  public static float minPosVal = 0; // lowest possible particle wordPosition
  public static float maxPosVal = 1; // highest possible particle worldPosition
  /**
   * clampSpeed compares the Euclidean length of the whole speed vector with this value times
   * PSOEngine.contraction.
   */
  public static float maxSpeedVal = 2; // highest length the speed vector can have

  private PsoParticle() {
    this(randomPosition(PSOEngine.dim));
  } // default constructor

  /**
   * Starts at the given position with a random speed; its best is a copy of the position, with
   * the lowest score.
   */
  public PsoParticle(Sliders sliders) {
    super();
    pos = sliders;
    speeds = randomSpeed(sliders.size());
    neighbours = new ArrayList();
    best = record(pos, perform);
  }

  /**
   * The new speed is inertia (omega), plus random pulls towards the best this particle knows (c1)
   * and the swarm's best (c2), plus a random push (c3) when stochastic; it is clamped, and the
   * position moves by it within [minParVal, maxParVal].
   */
  public void updateParticle() {
    for (int i = 0; i < pos.size(); i++) {
      float x = pos.get(i).get();
      float speed = PSOEngine.omega * (Float) speeds.get(i)
          + PSOEngine.c1 * (float) Math.random() * (best.pos.get(i).get() - x)
          + PSOEngine.c2 * (float) Math.random() * (PSOEngine.globalBest.pos.get(i).get() - x);
      if (PSOEngine.stochastic)
        speed += PSOEngine.c3 * (float) Math.random();
      speeds.set(i, speed);
    }
    clampSpeed();
    for (int i = 0; i < pos.size(); i++)
      pos.get(i).set(Math.max(minParVal, Math.min(maxParVal, pos.get(i).get() + (Float) speeds.get(i))));
  }

  /**
   * Keeps the score; one that beats the particle's best, or the swarm's, replaces it with a copy of
   * this position.
   */
  public void updatePerformance(float p) {
    perform = p;
    if (p > best.perform)
      best = record(pos, p);
    if (p > PSOEngine.globalBest.perform)
      PSOEngine.globalBest = record(pos, p);
  }

  /**
   * A copy of a position with its score, which later moves leave unchanged.
   */
  private static Candidate record(Sliders position, float score) {
    Candidate c = new Candidate();
    c.pos = new Sliders();
    for (int i = 0; i < position.size(); i++)
      c.pos.add(new Param(position.get(i).get()));
    c.perform = score;
    return c;
  }

  /**
   * Divides p by 10 to the power m, so p = 5, m = 2 gives 0.05. A negative m multiplies instead.
   */
  public float malusPerformance(float p, int m) {
    return p / (float) Math.pow(10.0, m);
  }

  /**
   * Keeps the swarm's best as large as the search space: when the sketch changes PSOEngine.dim,
   * the best starts again at 0 in every dimension, with the lowest score.
   */
  static void updateTopology() {
    if (PSOEngine.globalBest.pos.size() != PSOEngine.dim)
      PSOEngine.globalBest = new Candidate();
  }

  /**
   * When this particle's current perform beats a neighbour's best perform, the neighbour's best
   * becomes this particle's best object, shared rather than copied. neighbours and each
   * neighbour's best must be non-null.
   */
  final void updateNeighbourBest() {
    PsoParticle b;
    for (Iterator it = neighbours.iterator(); it.hasNext();) {
      b = (PsoParticle) it.next();
      if (this.perform > b.best.perform) {
        b.best = this.best;
      }
    }
  }

  /**
   * Starts the particle again at a random position and speed, forgetting its best.
   */
  public void shuffle() {
    pos = randomPosition(pos.size());
    speeds = randomSpeed(pos.size());
    perform = -Float.MAX_VALUE;
    best = record(pos, perform);
  }

  /**
   * One Param per dimension, from [minParVal, maxParVal).
   */
  public static Sliders randomPosition(int dim) {
    Sliders position = new Sliders();
    for (int i = 0; i < dim; i++)
      position.add(new Param((maxParVal - minParVal) * (float) Math.random() + minParVal));
    return position;
  }

  /**
   * One value per dimension from [minPosVal, maxPosVal), which is 0 to 1 with the defaults. A dim
   * of 0 gives an empty list.
   */
  public static ArrayList randomSpeed(int dim) {
    ArrayList speed = new ArrayList();

    for (int i = 0; i < dim; i++) {
      speed.add((maxPosVal - minPosVal) * (float) Math.random() + minPosVal);
    }
    return speed;
  }

  /**
   * Same range as randomSpeed, but a single value.
   */
  private static float randomValue() {
    return ((maxPosVal - minPosVal) * (float) Math.random() + minPosVal);
  }

  /**
   * Lifts the contraction, so speeds may again reach maxSpeedVal, and restarts the step count that
   * starts it.
   */
  private static void resetSpeeds() {
    PSOEngine.contraction = 1;
    PSOEngine.nStep = 0;
  }

  private void clampSpeed() {
    float length = 0;

    for (Iterator it = speeds.iterator(); it.hasNext();) {
      // Elements must be Float or this cast throws.
      length += (float) Math.pow((Float) it.next(), 2.0);
    }
    length = (float) Math.sqrt(length);
    // Nothing changes at or below the limit. With speeds (3, 4) the length 5 exceeds 1 * 2, so
    // each component is divided by 5 and multiplied by 1 * 2, giving (1.2, 1.6).
    if (length > PSOEngine.contraction * maxSpeedVal) {
      // rescale the vector to the length maxSpeedVal times the contraction factor
      for (int i = 0; i < speeds.size(); i++) {
        float component = (Float) speeds.get(i);
        component /= length;
        component *= PSOEngine.contraction * maxSpeedVal;
        speeds.set(i, component);
      }
    }
  }
}
