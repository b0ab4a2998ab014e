/*
 * Tests the check and numeric expression parser against one instance with gold 12, hp 3, name
 * 'wolf' and an attribute named wolf that holds 'bear'. check() parses through Check.ParseCheck
 * and runs the result; value() parses a numeric expression and reads its integer. The cases fix
 * operator precedence, comparison of numbers and text, observer reports, and the inputs the parser
 * rejects.
 */
package com.welrotor.gamebook.android.model.expressions.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.welrotor.gamebook.android.model.AttributeMap;
import com.welrotor.gamebook.android.model.Check;
import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.attributes.AttributeNotFoundException;
import com.welrotor.gamebook.android.model.attributes.IntegerAttributeValue;
import com.welrotor.gamebook.android.model.attributes.StringAttributeValue;
import com.welrotor.gamebook.android.model.expressions.numeric.NumericOperatorException;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ExpressionParserTest {
    private final GamebookInstance instance = instance();

    public static GamebookInstance instance() {
        AttributeMap attributes = new AttributeMap();
        attributes.addAttribute("gold", new IntegerAttributeValue(12));
        attributes.addAttribute("hp", new IntegerAttributeValue(3));
        attributes.addAttribute("name", new StringAttributeValue("wolf"));
        // An attribute named wolf lets a bare wolf in a check be read as an attribute rather than
        // as text.
        attributes.addAttribute("wolf", new StringAttributeValue("bear"));
        return new GamebookInstance(attributes, "start");
    }

    static ExpressionParser parser(String text) {
        return new ExpressionParser(new BufferedReader(new StringReader(text)));
    }

    private boolean check(String text) {
        return Check.ParseCheck(text).runCheck(instance);
    }

    private int value(String text) {
        return ((IntegerAttributeValue) parser(text).parseNumericExpression().getResult(instance)).getInnerValue();
    }

    @Test
    public void checksCombineOrAndNotIsAndParentheses() {
        assertTrue(check("gold > 10 AND hp < 5"));
        assertTrue(check("gold > 20 OR hp = 3"));
        // NOT covers the whole comparison: gold > 10 is true, so the check is false.
        assertFalse(check("NOT gold > 10"));
        // AND binds tighter than OR: true OR (false AND false) is true, while the bracketed form
        // below is false.
        assertTrue(check("hp = 3 OR hp = 4 AND gold > 100"));
        assertTrue(check("(gold > 1) AND (hp > 1)"));
        assertTrue(check("gold >= 10 AND NOT (hp < 3)"));
        assertFalse(check("(hp = 3 OR hp = 4) AND gold > 100"));
        assertTrue(check("IS (gold > 1)"));
        assertFalse(check("IS gold > 100"));
        assertTrue(check("(gold + hp) * 2 > 20"));
        // Here the brackets group only the arithmetic: 10 > 1 holds, and NOT makes the check
        // false.
        assertFalse(check("NOT (gold - 2) > 1"));
    }

    @Test
    public void comparisonsCompareNumbersAndText() {
        assertTrue(check("hp = 3") && !check("hp = 4"));
        assertTrue(check("hp <> 4") && !check("hp <> 3"));
        assertTrue(check("hp < 4") && !check("hp < 3"));
        assertTrue(check("hp <= 3") && !check("hp <= 2"));
        assertTrue(check("hp > 2") && !check("hp > 3"));
        assertTrue(check("hp >= 3") && !check("hp >= 4"));
        // Quoted 'wolf' is text, while bare wolf reads the attribute, so name, which is 'wolf',
        // differs from 'bear'; text also orders, with 'wolf' before 'xyz'.
        assertTrue(check("name = 'wolf'") && check("name <> wolf") && check("name < 'xyz'"));
    }

    @Test
    public void arithmeticFoldsLeftWithPrecedenceSignsAndGroups() {
        // Folding from the left gives 5 - 2 - 1 = 2 and 12 / 6 * 2 = 4; grouping from the right
        // would give 4 and 1.
        assertEquals(2, value("5 - 2 - 1"));
        assertEquals(4, value("12 / 6 * 2"));
        assertEquals(7, value("1 + 2 * 3"));
        assertEquals(9, value("(1 + 2) * 3"));
        // 12 / (3 + 1) = 3; the unary signs give -12 + 2 = -10 and 12 + 3 = 15.
        assertEquals(3, value("gold / (hp + 1)"));
        assertEquals(-10, value("-gold + 2"));
        assertEquals(15, value("+gold - -3"));
        for (int i = 0; i < 50; i++) {
            // RNG yields an integer from 0 to 100, and the assert allows both ends.
            int roll = value("RNG");
            assertTrue(roll >= 0 && roll <= 100);
        }
        // A text operand is accepted by the parser and fails only when the expression is
        // evaluated.
        assertThrows(NumericOperatorException.class, () -> value("name * 2"));
    }

    @Test
    public void observersAreToldOfEachAttributeName() {
        List<String> found = new ArrayList<>();
        ExpressionParser parser = parser("gold + hp > gold OR name = 'gold'");
        parser.attachObserver((sender, name) -> found.add(name));
        parser.parseExpression();
        // Names come in reading order, with repeats, and the quoted 'gold' is not reported.
        assertEquals(List.of("gold", "hp", "gold", "name"), found);

        ExpressionParser rejecting = parser("hp > 1");
        rejecting.attachObserver((sender, name) -> { throw new AttributeNotFoundException(name); });
        // An AttributeNotFoundException thrown by an observer surfaces as
        // AttributeExpressionParserException.
        assertThrows(AttributeExpressionParserException.class, rejecting::parseExpression);
    }

    @Test
    public void malformedExpressionsThrowTheParserException() {
        // Rejected: empty input, trailing tokens, an attribute with no comparison, unknown
        // operators, an unclosed quote or bracket, a number too large for an int, a missing
        // operand and a lone NOT.
        for (String text : new String[] {"", "gold > 1 hp", "gold", "gold ? 1", "gold :x 1", "name = 'wolf",
                "(gold > 1", "gold > (1", "99999999999 > 1", "gold >", "NOT"})
            assertThrows(text, AttributeExpressionParserException.class, () -> Check.ParseCheck(text));
        // A numeric parse also rejects tokens left over after a complete expression.
        assertThrows(AttributeExpressionParserException.class, () -> parser("1 + 2 3").parseNumericExpression());
    }

    @Test
    public void noCheckAlwaysPasses() {
        assertSame(Check.NoCheck, Check.ParseCheck("NoCheck"));
        // NoCheck passes without reading the instance, so even null is accepted.
        assertTrue(Check.NoCheck.runCheck(null));
        assertEquals("NoCheck", Check.NoCheck.toString());
    }
}
