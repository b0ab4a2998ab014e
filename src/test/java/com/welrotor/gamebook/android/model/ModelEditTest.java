/*
 * Tests the model's editing and lookup methods: list edits on scenes and choices, SceneMap's
 * single-initial-scene rule, AttributeMap's refusal of unknown names, and the copying of
 * attributes into each GamebookInstance. The scene and attribute fixtures come from
 * GamebookPlayerTest.
 */
package com.welrotor.gamebook.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.welrotor.gamebook.android.model.attributes.AttributeNotFoundException;
import com.welrotor.gamebook.android.model.attributes.IAttributeValue;
import com.welrotor.gamebook.android.model.attributes.IntegerAttributeValue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ModelEditTest {

    private static Choice choice(String text) {
        return new Choice(Check.NoCheck, text, false);
    }

    @Test
    public void scenesAndChoicesAddInsertReplaceAndRemoveTheirParts() {
        Scene scene = new Scene(List.of(), List.of(choice("a"), choice("b"), choice("c")));
        // Traced: [a, b, c]; inserting x at 1 gives [a, x, b, c]; replacing index 2 with y gives
        // [a, x, y, c]; removing index 0 gives [x, y, c]; adding d appends it.
        scene.insertChoice(1, choice("x"));
        scene.replaceChoice(2, choice("y"));
        scene.removeChoice(0);
        scene.addChoice(choice("d"));
        assertEquals(List.of("x", "y", "c", "d"), GamebookPlayerTest.texts(scene.getChoices()));

        scene.addSection(GamebookPlayerTest.section("NoCheck", "one"));
        // Sections go [one], then [zero, one], [zero, two], [zero, two, three], and finally [two,
        // three].
        scene.insertSection(0, GamebookPlayerTest.section("NoCheck", "zero"));
        scene.replaceSection(1, GamebookPlayerTest.section("NoCheck", "two"));
        scene.addSection(GamebookPlayerTest.section("NoCheck", "three"));
        scene.removeSection(0);
        assertEquals(List.of("two", "three"), GamebookPlayerTest.texts(scene.getSections()));

        Choice choice = choice("go");
        Decision north = new Decision("north"), south = new Decision("south"), east = new Decision("east");
        // Decisions go [north], then [south, north], [south, east], [south, east, north], and
        // finally [east, north]; the assert compares against the same Decision objects.
        choice.addDecision(north);
        choice.insertDecision(0, south);
        choice.replaceDecision(1, east);
        choice.addDecision(north);
        choice.removeDecision(0);
        List<Decision> decisions = new ArrayList<>();
        choice.getDecisions().forEach(decisions::add);
        assertEquals(List.of(east, north), decisions);
    }

    @Test
    public void aSceneMapHoldsAtMostOneInitialScene() {
        SceneMap scenes = new SceneMap();
        scenes.AddScene("first", new Scene(List.of(), true, List.of()));
        scenes.AddScene("other", new Scene());
        // A second initial scene is rejected and not stored: first stays the initial scene, and
        // the name second can't be found.
        assertThrows(IllegalArgumentException.class, () -> scenes.AddScene("second", new Scene(List.of(), true, List.of())));
        assertEquals("first", scenes.getInitialSceneName());
        assertThrows(SceneNotFoundException.class, () -> scenes.getSceneByName("second"));
    }

    @Test
    public void anAttributeMapOnlySetsNamesItHolds() {
        AttributeMap attributes = new AttributeMap();
        attributes.addAttribute("gold", new IntegerAttributeValue(1));
        attributes.setValueByName("gold", new IntegerAttributeValue(2));
        assertEquals("2", attributes.getValueByName("gold").toString());
        // setValueByName never creates an attribute; both writing and reading an unknown name
        // throw.
        assertThrows(AttributeNotFoundException.class, () -> attributes.setValueByName("silver", new IntegerAttributeValue(2)));
        assertThrows(AttributeNotFoundException.class, () -> attributes.getValueByName("silver"));
    }

    @Test
    public void eachGamebookInstanceHasItsOwnCopyOfTheAttributes() {
        Gamebook book = GamebookPlayerTest.book();
        GamebookInstance one = book.buildNewGamebookInstance(), two = book.buildNewGamebookInstance();
        // Changing gold in one instance leaves the other instance and the book's own value at 3,
        // and a new instance starts at the initial scene.
        one.setAttributeValue("gold", new IntegerAttributeValue(50));
        IAttributeValue untouched = new IntegerAttributeValue(3);
        assertEquals(0, untouched.compareTo(two.getAttributeValue("gold")));
        assertEquals(0, untouched.compareTo(book.getAttributeValue("gold")));
        assertEquals("start", two.getCurrentSceneName());
    }
}
