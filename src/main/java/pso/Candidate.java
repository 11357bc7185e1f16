package pso;

import unnamed.Sliders;

/**
 * Holds pos and its score perform. A larger perform counts as better when particles share their
 * bests.
 */
public class Candidate {

 public Sliders pos;
 public float perform;

 Candidate(byte dummy) {
  throw new Error("Unresolved compilation problems: \n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tParam cannot be resolved to a type\n");
 }

 private Candidate(char dummy) {
  throw new Error("Unresolved compilation problems: \n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tParam cannot be resolved to a type\n");
 }

 private Candidate() {
  throw new Error("Unresolved compilation problems: \n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tSliders cannot be resolved to a type\n\tParam cannot be resolved to a type\n");
 }
 
}
