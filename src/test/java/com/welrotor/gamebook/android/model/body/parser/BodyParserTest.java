/*
 * Tests BodyParser, which turns scene body markup into a Body. render() resolves each body against
 * an instance whose name attribute is Wolf and lists the decorated pieces. Parsing reports
 * attribute references to attached observers and rejects malformed markup with
 * BodyParserException.
 */
package com.welrotor.gamebook.android.model.body.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.welrotor.gamebook.android.model.AttributeMap;
import com.welrotor.gamebook.android.model.GamebookInstance;
import com.welrotor.gamebook.android.model.attributes.AttributeNotFoundException;
import com.welrotor.gamebook.android.model.attributes.StringAttributeValue;
import com.welrotor.gamebook.android.model.body.Body;
import com.welrotor.gamebook.android.model.body.DecoratedString;
import com.welrotor.gamebook.android.model.body.DecorationType;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

public class BodyParserTest {

    private static BodyParser parser(String markup) {
        return new BodyParser(new BufferedReader(new StringReader(markup)));
    }

    /** Each rendered piece as its text followed by its sorted decorations. */
    private static List<String> render(String markup) {
        AttributeMap attributes = new AttributeMap();
        attributes.addAttribute("name", new StringAttributeValue("Wolf"));
        List<String> pieces = new ArrayList<>();
        Body body = parser(markup).parseBody();
        for (DecoratedString piece : body.buildDecoratedStringList(new GamebookInstance(attributes, "start")))
            pieces.add(piece.getString() + " " + new TreeSet<DecorationType>(piece.getDecorations()));
        return pieces;
    }

    @Test
    public void parsesTextTagsReferencesAndLineBreaks() {
        List<String> found = new ArrayList<>();
        BodyParser parser = parser("Hi #name#!\n<bold>x</bold>");
        // The observer is told of each #name# reference during parsing, before any instance is
        // involved.
        parser.attachObserver((sender, name) -> found.add(name));
        parser.parseBody();
        assertEquals(List.of("name"), found);

        // The text is cut at every tag, reference and line break. The reference becomes its value,
        // the newline is a piece of its own, nested tags add their decoration to the outer ones,
        // and tag names ignore case, so <BOLD> is closed by </bold>.
        assertEquals(List.of("Hello  []", "brave [Bold]", "  []", "Wolf []", "\n []", "fare [Italic]", "  []",
                        "well  [Emphasize]", "now [Bold, Emphasize]", "! [Emphasize]"),
                render("Hello <bold>brave</bold> #name#\n<italic>fare</italic> <emphasize>well <BOLD>now</bold>!</emphasize>"));
    }

    @Test
    public void shortTagsEndAtTheirOwnCloseTag() {
        assertEquals(List.of("x [Bold]", " y []"), render("<b>x</b> y"));
        assertEquals(List.of("x [Italic]", " y []"), render("<i>x</i> y"));
        assertEquals(List.of("x [Emphasize]", " y []"), render("<em>x</em> y"));
        assertEquals(List.of("x [Bold]", " y []"), render("<B>x</B> y"));
        // Nested short tags combine in the same way.
        assertEquals(List.of("a [Bold, Italic]", "b [Bold]", " c []"), render("<b><i>a</i>b</b> c"));
    }

    @Test
    public void malformedMarkupThrowsTheParserException() {
        // In order: an unknown tag, an unclosed reference, a tag that is never closed, a tag
        // missing its closing bracket, and a close tag that doesn't match.
        for (String markup : new String[] {"<u>x</u>", "#name", "<bold>", "<bold", "<bold>x</italic>"})
            assertThrows(markup, BodyParserException.class, () -> parser(markup).parseBody());

        BodyParser rejecting = parser("#ghost#");
        // An AttributeNotFoundException thrown by an observer surfaces as BodyParserException.
        rejecting.attachObserver((sender, name) -> { throw new AttributeNotFoundException(name); });
        assertThrows(BodyParserException.class, rejecting::parseBody);
    }
}
