/*
 * Holds a rewriting system: an axiom, the current sentence as a token list, and the rules that
 * rewrite it one generation per call to step. Either init or the axiom constructor must run before
 * step or reset, since only they set the axiom. Rules can be added at any time, and each step
 * replaces the sentence with a freshly built list.
 */
package lsys;

import java.util.ArrayList;
import java.util.Iterator;

public class Grammar {
  
  private int stepCount;
  private String axiom;
  private ArrayList sentence;
  private ArrayList rules;
  
  private static boolean ready = false;
  
  public Grammar() {
    rules = new ArrayList();
  } // empty constructor
  
  public Grammar(String axiomStr) {
    this();
    init(axiomStr);
  } // axiom constructor

  public Grammar init(String axiomStr) {
    axiom = axiomStr;
    sentence = Rule.tokenize(axiom);
    stepCount = 0;
    return this;
  }
  
  public void addRule(String premiceText, String productionText) {
    rules.add(new Rule(premiceText, productionText));
  } // addRule with certain prob
  
  public void addRule(String premiceText, String productionText, float prob) {
    rules.add(new Rule(premiceText, productionText, prob));
  } // addRule with uncertain prob
  
  public void addRule(String premiceText, String[] productionTexts, float[] probs) {
    rules.add(new Rule(premiceText, productionTexts, probs));
  } // addRule with multiple outcomes
  
  public void reset() {
    sentence = Rule.tokenize(axiom);
    stepCount = 0;
  }
  
  public ArrayList getSentence() {
    return sentence;
  }
  
  public int numOfSymbols() {
    return sentence.size();
  } // How many symbols in a word
  
  public String symbol(int i) {
    return (String) sentence.get(i);
  } // returns ith symbol in word
  
  /**
   * Each non-bracket symbol is replaced by the joined outputs of every rule, in the order the
   * rules were added. A symbol that no rule matches yields nothing and drops out, while brackets
   * are copied as they are. For example, the sentence [F] with the rules F->FF and G->x becomes
   * [F, F].
   */
  public void step() {
    ArrayList newSentence = new ArrayList();
    
    for (int i = 0; i < sentence.size(); i++) {
      if (!Premice.ignore((String) sentence.get(i))) {
        for (Iterator it = rules.iterator(); it.hasNext(); ) {
          Rule r = (Rule) it.next();
          
          newSentence.addAll(r.produce(sentence, i));
        }
      } else {
        newSentence.add(sentence.get(i));
      }
    }
    
    // The new list is built entirely from the old one first, so every rule sees the previous
    // generation and never partial output.
    sentence = newSentence;
    
    stepCount++;
  }
  
  public final String toString() {
    return axiom + "\n" + sentence + "\n" + rules + "\n" + sentence.size() + "\n" + stepCount;
  }
}
