/*
 * Holds a rewriting rule: one premise and one or more productions. Grammar.step calls produce at
 * every non-bracket position. produce returns a production's tokens when the premise matches
 * there, picked by a uniform random draw against cumulative probabilities, and an empty list
 * otherwise. tokenize is the splitter shared by Grammar, Premice and Production.
 */
package lsys;

import java.util.ArrayList;
import java.util.Iterator;

public class Rule {
  private Premice premice;
  private ArrayList productions;
  
  public static boolean debug = false;
  
  Rule(String premiceText, String productionText) {
    // two inputs, one production with probability 1 (i.e. certain)
    premice = new Premice(premiceText);
    productions = new ArrayList();
    productions.add(new Production(productionText));
  }
  
  Rule(String premiceText, String productionText, float inprob) {
    // three inputs: the last one being probability
    premice = new Premice(premiceText);
    productions = new ArrayList();
    productions.add(new Production(productionText, inprob));
  }
  
  /**
   * Stores running totals, so the probabilities {0.3, 0.7} become 0.3 and 1.0 and each production
   * owns a slice of [0, 1). inprobs needs at least as many entries as productions.
   */
  Rule(String premiceText, String productions[], float inprobs[]) {
    premice = new Premice(premiceText);
    this.productions = new ArrayList();
    float totalProb = 0;
    for (int i = 0; i < productions.length; i++) {
      totalProb += inprobs[i];
      this.productions.add(new Production(productions[i], totalProb)); 
    }
  }
  
  final ArrayList produce(ArrayList word, int pointer) {
    // returns the randomly chosen production's word if the premice matches
    // at pointer, otherwise an empty list
    
    float prob = (float) Math.random();
    int index = 0;
    if (!Premice.ignore((String)word.get(pointer))) {
      if (premice.matchesAt(word, pointer)) {
        
        // Picks the first production whose cumulative value is at least the draw. With totals 0.3
        // and 1.0, a draw of 0.5 gives the second production. A lone production with probability 1
        // is always chosen, because the draw is below 1. If the totals end below the draw, the
        // result is empty.
        while (index < productions.size() && prob > ((Production)productions.get(index)).prob()) {
          index++;
        }
        if (index < productions.size())
          return ((Production)productions.get(index)).word();
        else
          return new ArrayList();
      } else {
        return new ArrayList();
      }
    } else {
      return new ArrayList();
    }
  }
  
  /**
   * Splits a string into tokens: each bracket on its own, and otherwise a run that ends before the
   * next letter, '*' or bracket. A letter therefore keeps the non-letter characters after it:
   * "F+F" gives [F+, F] and "+F" gives [+, F]. The string must be non-empty, since substring(0, 1)
   * is taken first.
   */
  static ArrayList tokenize(String str) {
    ArrayList stringArray = new ArrayList();
    int i = 0, l = 1;
    
    while (true) {
      
      String sub = str.substring(i, i + l);
      
      if (debug) System.out.println("i " + i + " l " + l);
      if (debug) System.out.println(sub);
      
      if (Premice.ignore(sub)) {
        if (debug) System.out.println("added " + sub);
        stringArray.add(sub);
        i += l;
        l = 1;
      } else if (l == 1 && i + l == str.length()) {
        if (debug) System.out.println(".added " + sub);
        stringArray.add(sub);
        i += l;
        l = 1;
      } else if (l > 1 && (Character.isLetter(sub.charAt(l - 1)) || sub.charAt(l - 1) == '*' || Premice.ignore(String.valueOf(sub.charAt(l - 1))))) {
        if (debug) System.out.println("..added " + sub.substring(0, l - 1));
        stringArray.add(sub.substring(0, l - 1));
        i += l - 1;
        l = 1;
      } else {
        l++;
      }
      
      if (i + l > str.length()) {
        // the last token, still pending when the scan runs off the end
        if (i < str.length()) stringArray.add(str.substring(i));
        break;
      }
    }
    return stringArray;
  }
  
  public final String toString() {
    if (productions.size() == 1) {
      return "\n   " + premice + "  ->  " + ((Production)productions.get(0)).word();
    } else {
      String s = "\n   " + premice + "  ->  ";
      for (Iterator it = productions.iterator(); it.hasNext();) {
        s += it.next() + "\n\t\t  ";
      }
      s += "\n";
      return s;
    }
  }
}
