/*
 * Steps a Grammar and compares its sentence, printed as a list of symbols, against the expected
 * rewrites.
 */
package lsys;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GrammarTest {

	@Test
	public void rewritesWithContextAndProbabilities() {
		Grammar g = new Grammar().init("AB");
		g.addRule("*A*", "A");
		g.addRule("AB*", "C[D]");
		g.addRule("*B*", "B", 0f);
		g.addRule("*C*", new String[] { "X", "Y" }, new float[] { 0f, 1f });
		g.step();
		assertEquals("[A, C, [, D, ]]", g.getSentence().toString());
		g.step();
		// After the second step C has become Y, the choice with weight 1, and D has gone.
		assertEquals("[A, Y, [, ]]", g.getSentence().toString());
		assertEquals("Y", g.symbol(1));
		g.reset();
		// reset goes back to the two-symbol axiom.
		assertEquals(2, g.numOfSymbols());
		assertEquals("B", g.symbol(1));
	}

	@Test
	public void oneSymbolPremisesAndTrailingOperators() {
		Grammar g = new Grammar("BA+");
		// A trailing operator stays with its symbol, so A+ is a single symbol.
		assertEquals("[B, A+]", g.getSentence().toString());
		g.addRule("A+", "C-");
		g.addRule("*B*", "B");
		g.addRule("BABA", "X");
		g.step();
		assertEquals("[B, C-]", g.getSentence().toString());
	}
}
