/*
 * Tests GamebookPlayer on a small hand-built Gamebook. book() builds two linked scenes plus an
 * empty one, with gold 3 and hp 1. section() and assign() build its parts from check and
 * expression text, and texts() and hp() read results back. ModelEditTest reuses book(), section()
 * and texts(), so a change to these fixtures also changes those tests.
 */
package com.welrotor.gamebook.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.welrotor.gamebook.android.model.attributes.IntegerAttributeValue;
import com.welrotor.gamebook.android.model.body.Body;
import com.welrotor.gamebook.android.model.body.ConstantTextBodyLeaf;
import com.welrotor.gamebook.android.model.body.BodyComponentBase;
import com.welrotor.gamebook.android.model.expressions.numeric.INumericExpression;
import com.welrotor.gamebook.android.model.expressions.parser.ExpressionParser;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GamebookPlayerTest {

    static SceneSection section(String check, String text) {
        // The body holds one constant text, so texts() can compare a section by its body's string.
        return new SceneSection(Check.ParseCheck(check), new Body(List.<BodyComponentBase>of(new ConstantTextBodyLeaf(text))));
    }

    static AssignmentSequence assign(String target, String expression) {
        // The text is parsed as a numeric expression and stored as the only assignment to the
        // target attribute.
        INumericExpression parsed = new ExpressionParser(new BufferedReader(new StringReader(expression))).parseNumericExpression();
        return new AssignmentSequence(List.of(new Assignment(parsed, target)));
    }

    /**
     * start: a shop choice shown only with gold over 5; "Walk" whose first decision fails, whose
     * second only runs an assignment and whose third goes to road; "Nowhere", whose only decision
     * fails. road: "Back" to start, multiplying hp by ten.
     */
    public static Gamebook book() {
        SceneMap scenes = new SceneMap();
        // start is the initial scene. Its second section and the Shop choice share the check gold
        // > 5, which fails for the starting gold of 3.
        scenes.AddScene("start", new Scene(List.of(section("NoCheck", "Hi"), section("gold > 5", "Rich")), true, List.of(
                new Choice(Check.ParseCheck("gold > 5"), "Shop", List.of(new Decision(assign("gold", "gold - 5"), "shop"))),
                new Choice(Check.NoCheck, "Walk", List.of(
                        new Decision(Check.ParseCheck("gold > 100"), "castle"),
                        new Decision(Check.NoCheck, assign("hp", "hp + 1")),
                        new Decision("road"))),
                new Choice(Check.NoCheck, "Nowhere", List.of(new Decision(Check.ParseCheck("gold > 100"), "castle"))))));
        scenes.AddScene("road", new Scene(List.of(section("NoCheck", "Dust")),
                List.of(new Choice(Check.NoCheck, "Back", List.of(new Decision(assign("hp", "hp * 10"), "start"))))));
        // shop is empty and is never entered by these tests.
        scenes.AddScene("shop", new Scene());
        AttributeMap attributes = new AttributeMap();
        attributes.addAttribute("gold", new IntegerAttributeValue(3));
        attributes.addAttribute("hp", new IntegerAttributeValue(1));
        return new Gamebook(scenes, attributes, "Roads");
    }

    public static List<String> texts(Iterable<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items)
            texts.add(item instanceof SceneSection ? ((SceneSection) item).getBody().toString() : item.toString());
        return texts;
    }

    static int hp(GamebookPlayer player) {
        return ((IntegerAttributeValue) player.getGamebookInstance().getAttributeValue("hp")).getInnerValue();
    }

    @Test
    public void playFiltersByChecksAndTakesTheFirstPassingDecisionWithAScene() {
        Gamebook book = book();
        GamebookPlayer player = new GamebookPlayer(book);
        Scene start = book.getScene("start");

        // Gold 3 hides the Rich section and the Shop choice.
        assertEquals(List.of("Hi"), texts(player.getSectionsToDisplay(start)));
        assertEquals(List.of("Walk", "Nowhere"), texts(player.getAvailableChoices("start")));

        // getChoice indexes the scene's full choice list, hidden Shop included, so index 1 is
        // Walk. Its first decision fails. The second passes and runs hp + 1 but names no scene, so
        // the player goes on to the third, which leads to road; hp goes from 1 to 2.
        Scene next = player.playToNextScene(start.getChoice(1));
        assertEquals(book.getScene("road"), next);
        assertEquals("road", player.getGamebookInstance().getCurrentSceneName());
        assertEquals(2, hp(player));
    }

    @Test
    public void aChoiceWithoutAPassingDecisionToASceneThrows() {
        Gamebook book = book();
        GamebookPlayer player = new GamebookPlayer(book);
        // Nowhere's only decision needs gold over 100, so no decision leads to a scene.
        assertThrows(GamebookPlayerException.class, () -> player.playToNextScene(book.getScene("start").getChoice(2)));
    }

    @Test
    public void rollBackRestoresTheStateFromBeforeTheNthLastChoice() {
        Gamebook book = book();
        GamebookPlayer player = new GamebookPlayer(book);
        player.playToNextScene(book.getScene("start").getChoice(1));
        player.playToNextScene(book.getScene("road").getChoice(0));
        // Walk gives hp 2, then Back multiplies it by ten.
        assertEquals(20, hp(player));

        // Only two choices are recorded, so rolling back three throws.
        assertThrows(GamebookPlayerException.class, () -> player.rollBack(3));
        player.rollBack(1);
        assertEquals(2, hp(player));
        assertEquals("road", player.getGamebookInstance().getCurrentSceneName());
        player.playToNextScene(book.getScene("road").getChoice(0));
        // The history now holds Walk and the repeated Back. Undoing both restores hp 1 at start,
        // and with the history empty a further rollback throws.
        player.rollBack(2);
        assertEquals(1, hp(player));
        assertEquals("start", player.getGamebookInstance().getCurrentSceneName());
        assertThrows(GamebookPlayerException.class, () -> player.rollBack(1));
    }
}
