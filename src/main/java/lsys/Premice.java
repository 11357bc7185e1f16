/*
 * Holds the left-hand side of a rule as tokens with brackets stripped, and tests it against a
 * position in a sentence. matchesAt builds a three-part context at that position and compares it
 * with the rule's parts. The context is the nearest non-bracket token to the left, the symbol, and
 * the nearest non-bracket token to the right, with "" at either end. A "*" acts as a wildcard.
 */
package lsys;

import java.util.ArrayList;

public class Premice {
  private ArrayList parts; // left context, symbol, right context
  public final static String[] ignoreList = {"[", "]"};
  
  Premice(String str) {
    parts = parse(str);
  }
  
  /**
   * For example, with [A, [, B] at i=2, the left neighbour skips "[" and is A, the symbol is B,
   * and the right neighbour is "" because the list ends there.
   */
  private Premice(ArrayList al, int i) {
    parts = new ArrayList();
    boolean sthFound = false;
    
    // look left
    int matchPt = i - 1;
    if (matchPt >= 0) {
      do {
        if (!ignore((String)al.get(matchPt))) sthFound = true;
        else matchPt--;
      } while (matchPt >= 0 && !sthFound);
    }
    if (matchPt < 0)
      parts.add("");
    else
      parts.add(al.get(matchPt));
      // look left ends
      
      
      for (int j = 0; j < ignoreList.length; j++) {
        // A bracket at i moves i forward, so the token after it is taken as the symbol.
        if (((String)al.get(i)).equals(ignoreList[j]))
          i++;
      }
    parts.add(al.get(i));
    sthFound = false;
    
    matchPt = i + 1;
    if (matchPt < al.size()) {
      do {
        if (!ignore((String)al.get(matchPt))) sthFound = true;
        else matchPt++;
      } while (matchPt < al.size() && !sthFound);
      
    }
    
    if (matchPt == al.size()) parts.add("");
    else parts.add(al.get(matchPt));
    // look right ends
  }
  
  final boolean matchesAt(ArrayList t, int pt) {
    Premice rule = this, context = new Premice(t, pt);
    
    ArrayList candidateA = new ArrayList();
    ArrayList candidateB = new ArrayList();
    
    // With equal lengths, a "*" on either side takes the other side's token at that place, so it
    // matches anything there. For example, the rule [*, A, *] against the context [B, A, C] gives
    // [B, A, C] on both sides, so it matches.
    if (rule.parts.size() == context.parts.size()) {
      
      for (int i = 0; i < rule.parts.size(); i++) {
        if (((String)rule.parts.get(i)).equals("*")) {
          candidateA.add(context.parts.get(i));
        } else {
          candidateA.add(rule.parts.get(i));
        }
        if (((String)context.parts.get(i)).equals("*")) {
          candidateB.add(rule.parts.get(i));
        } else {
          candidateB.add(context.parts.get(i));
        }
      }
    } else {
      for (int i = 0; i < rule.parts.size(); i++) {
        if (!((String)rule.parts.get(i)).equals("*"))
          candidateA.add(rule.parts.get(i));
      }
      // A premise of another length is lined up on the symbol: "A" is the symbol alone, "AB" a
      // left context and the symbol; parts beyond the context match nothing.
      int shift = (context.parts.size() - rule.parts.size()) / 2;
      // The context always has three parts. A one-part rule therefore gets shift 1 and is compared
      // with the symbol alone, and a two-part rule gets shift 0 and is compared with the left
      // neighbour and the symbol. Any "*" is dropped from both lists.
      for (int i = Math.max(0, -shift); i < Math.min(rule.parts.size(), context.parts.size() - shift); i++) {
        if (!((String)context.parts.get(i + shift)).equals("*"))
          candidateB.add(context.parts.get(i + shift));
      }
    }
    
    return candidateA.equals(candidateB);
  }
  
  /**
   * For equal lengths it uses the same wildcard rule as matchesAt. For other lengths it drops "*"
   * and compares index by index up to the left premise's length.
   */
  private static boolean matches(Premice left, Premice right) {
    ArrayList candidateA = new ArrayList();
    ArrayList candidateB = new ArrayList();
    
    if (left.parts.size() == right.parts.size()) {
      
      for (int i = 0; i < left.parts.size(); i++) {
        if (((String)left.parts.get(i)).equals("*")) {
          candidateA.add(right.parts.get(i));
        } else {
          candidateA.add(left.parts.get(i));
        }
        if (((String)right.parts.get(i)).equals("*")) {
          candidateB.add(left.parts.get(i));
        } else {
          candidateB.add(right.parts.get(i));
        }
      }
    } else {
      for (int i = 0; i < left.parts.size(); i++) {
        if (!((String)left.parts.get(i)).equals("*"))
          candidateA.add(left.parts.get(i));
      }
      for (int i = 0; i < left.parts.size(); i++) {
        if (!((String)right.parts.get(i)).equals("*"))
          candidateB.add(right.parts.get(i));
      }
    }
    
    return candidateA.equals(candidateB);
  }
  
  /**
   * True only for the tokens listed in ignoreList, that is "[" and "]".
   */
  public static boolean ignore(String chk) {
    boolean trigger = false;
    for (int j = 0; j < ignoreList.length; j++) {
      if (chk.equals(ignoreList[j])) {
        trigger = true;
      }
    }
    return trigger;
  }
  
  /**
   * Brackets are removed wherever they occur, so the premise "A[B", tokenized as [A, [, B], keeps
   * the parts [A, B].
   */
  private static ArrayList parse(String str) {
    ArrayList parts = Rule.tokenize(str);
    for (int j = 0; j < ignoreList.length; j++) {
      while (parts.contains(ignoreList[j])) {
        parts.remove(ignoreList[j]);
      }
    }
    return parts;
  }
  
  public final String toString() {
    return parts.toString();
  }
}
