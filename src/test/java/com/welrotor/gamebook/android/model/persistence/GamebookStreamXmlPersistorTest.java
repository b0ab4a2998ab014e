/*
 * Checks that GamebookStreamXmlPersistor loads and saves gamebooks. The books come from three
 * places: a small XML text built here, the book in the raw resource file, and the book that
 * GamebookPlayerTest builds. A saved book is written to a byte array and then loaded again from
 * those bytes. The play helper records a text line for each scene it reaches, so two books count
 * as alike when their traces match step by step. The last test checks that printing a check and
 * parsing it again keeps its result.
 */
package com.welrotor.gamebook.android.model.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.welrotor.gamebook.android.model.Check;
import com.welrotor.gamebook.android.model.Choice;
import com.welrotor.gamebook.android.model.Decision;
import com.welrotor.gamebook.android.model.Gamebook;
import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.GamebookPlayer;
import com.welrotor.gamebook.android.model.GamebookPlayerTest;
import com.welrotor.gamebook.android.model.Scene;
import com.welrotor.gamebook.android.model.SceneSection;
import com.welrotor.gamebook.android.model.attributes.IntegerAttributeValue;
import com.welrotor.gamebook.android.model.attributes.StringAttributeValue;
import com.welrotor.gamebook.android.model.body.parser.BodyParserException;
import com.welrotor.gamebook.android.model.expressions.parser.AttributeExpressionParserException;
import com.welrotor.gamebook.android.model.expressions.parser.ExpressionParserTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GamebookStreamXmlPersistorTest {

    /**
     * The check text goes into the XML as plain element text, so a caller writes "&gt;" for ">".
     * The body sits in CDATA, so tags such as <b> pass in unescaped. Attribute hp starts at 2 and
     * the Go decision lowers it by one.
     */
    private static String xml(String check, String body) {
        return "<Gamebook>\n  <Title>Tiny</Title>\n  <Scenes>\n"
                + "    <Scene>\n      <Name>start</Name>\n      <Initial>true</Initial>\n      <Choices>\n"
                + "        <Choice>\n          <IgnorableByValidator>true</IgnorableByValidator>\n          <Body>Go</Body>\n"
                + "          <Check>" + check + "</Check>\n          <Decisions>\n"
                + "            <Decision>\n              <NextScene>end</NextScene>\n              <Check>NoCheck</Check>\n"
                + "              <Assignments>\n                <Assignment>\n                  <Target>hp</Target>\n"
                + "                  <Expression>hp - 1</Expression>\n                </Assignment>\n              </Assignments>\n"
                + "            </Decision>\n          </Decisions>\n        </Choice>\n      </Choices>\n"
                + "      <Sections>\n        <Section>\n          <Body><![CDATA[" + body + "]]></Body>\n"
                + "          <Check>NoCheck</Check>\n        </Section>\n      </Sections>\n    </Scene>\n"
                + "    <Scene>\n      <Name>end</Name>\n      <Initial>false</Initial>\n      <Choices>\n      </Choices>\n"
                + "      <Sections>\n      </Sections>\n    </Scene>\n  </Scenes>\n  <Attributes>\n"
                + "    <Attribute>\n      <Name>hp</Name>\n      <Type>IntegerAttributeValue</Type>\n      <Value>2</Value>\n    </Attribute>\n"
                + "    <Attribute>\n      <Name>name</Name>\n      <Type>StringAttributeValue</Type>\n      <Value>Ann</Value>\n    </Attribute>\n"
                + "  </Attributes>\n</Gamebook>\n";
    }

    private static Gamebook load(InputStream in) {
        // The output stream is null because this helper only loads.
        return new GamebookStreamXmlPersistor(null, in).load();
    }

    private static Gamebook load(String text) {
        return load(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static Gamebook saveAndLoad(Gamebook book) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // save must return true. Its bytes are then read by a second persistor that only loads.
        assertTrue(new GamebookStreamXmlPersistor(out, null).save(book));
        return load(new ByteArrayInputStream(out.toByteArray()));
    }

    /** Takes the named choices in turn and notes each scene shown: its name, sections, choices and attributes. */
    private static List<String> play(Gamebook book, String... choiceTexts) {
        GamebookPlayer player = new GamebookPlayer(book);
        Scene scene = book.getScene(book.getInitialSceneName());
        List<String> trace = new ArrayList<>();
        // The loop records the scene it is on before taking the next choice, and it returns after
        // the last one. The trace therefore has one more entry than choiceTexts.
        for (int step = 0; ; step++) {
            GamebookInstance instance = player.getGamebookInstance();
            StringBuilder shown = new StringBuilder(instance.getCurrentSceneName());
            for (SceneSection section : player.getSectionsToDisplay(scene))
                shown.append(" | ").append(section.getBody().buildActualText(instance));
            shown.append(" | ").append(GamebookPlayerTest.texts(player.getAvailableChoices(scene)));
            for (String name : book.getAttributeMap().getAttributeNames())
                shown.append(" ").append(name).append('=').append(instance.getAttributeValue(name));
            trace.add(shown.toString());
            if (step == choiceTexts.length)
                return trace;
            Choice taken = null;
            // When several available choices share a text, the last one wins. When none matches,
            // taken stays null and is passed on as null.
            for (Choice choice : player.getAvailableChoices(scene))
                if (choice.getBody().equals(choiceTexts[step]))
                    taken = choice;
            scene = player.playToNextScene(taken);
        }
    }

    @Test
    public void loadReadsTitleScenesChoicesDecisionsAssignmentsSectionsAndAttributes() {
        Gamebook book = load(xml("hp &gt; 0", "<b>Hi</b> #name#"));

        assertEquals("Tiny", book.getTitle());
        assertEquals("start", book.getInitialSceneName());
        Choice go = book.getScene("start").getChoice(0);
        assertTrue(go.isIgnorableByValidator());
        assertEquals("Go", go.getBody());
        assertEquals("hp > 0", go.getCheck().toString());
        Decision decision = go.getDecision(0);
        assertEquals("end", decision.getNextSceneName());
        assertEquals("NoCheck", decision.getCheck().toString());
        assertEquals("hp", decision.getAssignmentSequence().getAssignments().iterator().next().getTargetAttribute());
        // The stored body prints <b> as <bold> and leaves #name# unresolved until it is displayed.
        assertEquals("<bold>Hi</bold> #name#", book.getScene("start").getSection(0).getBody().toString());
        assertTrue(book.getAttributeValue("hp") instanceof IntegerAttributeValue);
        assertTrue(book.getAttributeValue("name") instanceof StringAttributeValue);
        // Go is offered because hp=2 passes "hp > 0". Taking it runs "hp - 1", so end shows hp=1.
        // End has no sections or choices, which gives only "| []".
        assertEquals(List.of("start | Hi Ann | [Go] hp=2 name=Ann", "end | [] hp=1 name=Ann"), play(book, "Go"));
    }

    @Test
    public void brokenXmlChecksAndBodiesFailWithTheirExceptions() {
        // Each failure keeps its own exception type. Dropping the closing tag makes the XML
        // malformed. "hp >" is a check with no right side. "<bold" is a body tag that is never
        // closed.
        assertThrows(GamebookPersistorException.class, () -> load(xml("hp &gt; 0", "Hi").replace("</Gamebook>", "")));
        assertThrows(AttributeExpressionParserException.class, () -> load(xml("hp &gt;", "Hi")));
        assertThrows(BodyParserException.class, () -> load(xml("NoCheck", "<bold")));
    }

    @Test
    public void aSavedBookLoadsBackIntoOneThatPlaysTheSame() throws Exception {
        Gamebook shipped;
        // The path is resolved against the working directory, so the test must run from the module
        // root.
        try (InputStream in = new FileInputStream("src/main/res/raw/gamebook.xml")) {
            shipped = load(in);
        }
        String[] path = {"Walk into the forest", "Go back to the village", "Visit the smith", "Return to the square",
                "Hunt the wolf at once", "Strike with the silver blade"};
        List<String> trace = play(shipped, path);
        // This confirms the path is a real play-through that reaches dawn before the reloaded book
        // is compared against it.
        assertTrue(trace.get(path.length).startsWith("dawn |"));
        Gamebook reloaded = saveAndLoad(shipped);
        assertEquals(shipped.getTitle(), reloaded.getTitle());
        assertEquals(trace, play(reloaded, path));

        Gamebook built = GamebookPlayerTest.book();
        assertEquals(play(built, "Walk", "Back", "Walk"), play(saveAndLoad(built), "Walk", "Back", "Walk"));
    }

    @Test
    public void printedChecksAndExpressionsParseBackToTheSameResults() {
        GamebookInstance instance = ExpressionParserTest.instance();
        for (String text : new String[] {"NOT (hp < 3)", "name = 'wolf'", "(gold > 1 OR hp > 5) AND hp = 3",
                "gold - (hp + 1) = 8", "gold / (hp * 2) = 2", "gold - (hp - 1) = 10", "gold + (hp - 1) * 2 = 16"}) {
            // Each text must hold on the ExpressionParserTest instance, and so must its
            // printed-and-reparsed form. The asserted texts imply hp=3 and gold=12. With those
            // values, "gold - (hp - 1)" is 10, but a printed form without parentheses, "gold - hp
            // - 1", would give 8, so printing must keep the grouping on the right of - and /.
            Check parsed = Check.ParseCheck(text);
            Check reparsed = Check.ParseCheck(parsed.toString());
            assertTrue(text, parsed.runCheck(instance));
            assertTrue(parsed + " from " + text, reparsed.runCheck(instance));
            // After one round the printed text must stay the same.
            assertEquals(parsed.toString(), reparsed.toString());
        }
    }
}
