package pso;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.Sliders;

/**
 * Swarm member holding its own best candidate, its neighbours, and a speed list with one Float per
 * dimension.
 */
public class PsoParticle extends Candidate {
  private ArrayList neighbours;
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
  public static float maxSpeedVal = 2; // highest speed velocity vector can have
                                         // along one dimension

  PsoParticle(byte dummy) {
    super((byte) 0);
  }

  private PsoParticle() {
    super(compilationError("Unresolved compilation problems: \n\tThe method randomPosition(int) from the type PsoParticle refers to the missing type Sliders\n\tThe method randomPosition(int) from the type PsoParticle refers to the missing type Sliders\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tParam cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n"));
  } // default constructor

  public PsoParticle(Sliders sliders) {
    super(compilationError("Unresolved compilation problems: \n\tThe method randomPosition(int) from the type PsoParticle refers to the missing type Sliders\n\tThe method randomPosition(int) from the type PsoParticle refers to the missing type Sliders\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tParam cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n"));
  }

  // throws before the superclass constructor runs
  private static byte compilationError(String message) {
    throw new Error(message);
  }

  public void updateParticle() {
    throw new Error("Unresolved compilation problems: \n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n");
  }

  public void updatePerformance(float p) {
    throw new Error("Unresolved compilation problems: \n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n");
  }

  /**
   * Divides p by 10 to the power m, so p = 5, m = 2 gives 0.05. A negative m multiplies instead.
   */
  public float malusPerformance(float p, int m) {
    return p / (float) Math.pow(10.0, m);
  }

  static void updateTopology() {
    throw new Error("Unresolved compilation problems: \n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n");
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

  public void shuffle() {
    throw new Error("Unresolved compilation problems: \n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n");
  }

  public static Sliders randomPosition(int dim) {
    throw new Error("Unresolved compilation problems: \n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tParam cannot be resolved to a type\n");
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

  private static void resetSpeeds() {
    throw new Error("Unresolved compilation problems: \n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n");
  }

  private void clampSpeed() {
    float length = 0;

    for (Iterator it = speeds.iterator(); it.hasNext();) {
      // Elements must be Float or this cast throws.
      length += (float) Math.pow((Float) it.next(), 2.0);
    }
    length = (float) Math.sqrt(length);
    // Nothing changes at or below the limit. With speeds (3, 4) the length 5 exceeds 1 * 2, so
    // each component is divided by 2 and multiplied by 1, giving (1.5, 2).
    if (length > PSOEngine.contraction * maxSpeedVal) {
      // rescale each component by maxSpeedVal and the contraction factor
      for (int i = 0; i < speeds.size(); i++) {
        float foo = (Float) speeds.get(i);
        foo /= maxSpeedVal;
        foo *= PSOEngine.contraction;
        speeds.set(i, foo);
      }
    }
  }
}
