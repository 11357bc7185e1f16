/*
 * Callback through which the engine has client code score a particle.
 */
package pso;

//PSO
public interface Performance {
  void computePerformance(PsoParticle r);
}
