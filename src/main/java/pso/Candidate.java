package pso;

import anar.Param;
import unnamed.Sliders;

/**
 * Holds pos and its score perform. A larger perform counts as better when particles share their
 * bests.
 */
public class Candidate {

 public Sliders pos;
 public float perform;

 /**
  * A position at 0 in every dimension of the engine, with the lowest score.
  */
 Candidate() {
  pos = new Sliders();
  for (int i = 0; i < PSOEngine.dim; i++)
   pos.add(new Param(0));
  perform = -Float.MAX_VALUE;
 }
 
}
