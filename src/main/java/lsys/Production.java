/*
 * Pairs a rule's output token list with a probability, 1 by default. Within a multi-outcome Rule,
 * the value is a cumulative total instead.
 */
package lsys;

import java.util.ArrayList;

public class Production {
  private ArrayList word;
  private float prob;
  
  Production(String str) {
    word = Rule.tokenize(str);
    prob = 1;
  }
  
  Production(String str, float inprob) {
    word = Rule.tokenize(str);
    prob = inprob;
  }
  
  public ArrayList word() {
    return word;
  }
  
  public float prob() {
    return prob;
  }
  
  public final String toString() {
    return prob + " _ " + word.toString(); 
  }
}
