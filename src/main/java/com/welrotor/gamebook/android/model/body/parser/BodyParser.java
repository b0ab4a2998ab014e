/*
 * Builds a Body tree of text, newline and attribute-reference leaves, and bold, italic and
 * emphasize decorators, from a character stream. It pulls one token at a time from a BodyTokenizer
 * and keeps that token as lookahead. parseBody() primes the first token and loops over top-level
 * components until the tokenizer returns null. Each open tag pushes its name on _currentTagStack
 * and recurses into parseBody(endTag) for its contents. The matching close tag is later consumed
 * and popped in parseBodyComponent. Observers attached before parsing are told of each attribute
 * reference as it is read, and an exception from one aborts the parse.
 */
package com.welrotor.gamebook.android.model.body.parser;

import com.welrotor.gamebook.android.model.NullArgumentException;
import com.welrotor.gamebook.android.model.attributes.AttributeNotFoundException;
import com.welrotor.gamebook.android.model.body.AttributeReferenceBodyLeaf;
import com.welrotor.gamebook.android.model.body.Body;
import com.welrotor.gamebook.android.model.body.BodyComponentBase;
import com.welrotor.gamebook.android.model.body.BoldBodyDecorator;
import com.welrotor.gamebook.android.model.body.ConstantTextBodyLeaf;
import com.welrotor.gamebook.android.model.body.EmphasizeBodyDecorator;
import com.welrotor.gamebook.android.model.body.ItalicBodyDecorator;
import com.welrotor.gamebook.android.model.body.NewLineBodyLeaf;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class BodyParser
{
    // Fields
    private final BodyTokenizer _tokenizer;
    /**
     * One-token lookahead shared by every parse method, where null means the tokenizer reached the
     * end of the source; each method returns with it on the first token it did not consume.
     */
    private BodyToken _currentToken;
    /**
     * Names of the currently open tags, innermost on top: pushed when an OpenTag is dispatched,
     * peeked by the decorator methods to find where their contents end, and popped when a CloseTag
     * is consumed.
     */
    private final Stack<String> _currentTagStack;
    private final List<IBodyParserObserver> _observers;

    // Constructor
    public BodyParser(final BufferedReader source)
    {
        this._currentTagStack = new Stack<>();
        this._observers = new ArrayList<>();

        NullArgumentException.check(source, "source");
        // The tokenizer reads the first character at construction, so an I/O error on the source
        // already surfaces here as a BodyParserException.
        this._tokenizer = new BodyTokenizer(source);
    }

    // Methods
    public void attachObserver (final IBodyParserObserver observer)
    {
        NullArgumentException.check(observer, "observer");
        // A list allows duplicates, so an observer attached twice is notified twice per reference.
        this._observers.add(observer);
    }

    public void detachObserver(final IBodyParserObserver observer)
    {
        NullArgumentException.check(observer, "observer");
        // List.remove drops only the first matching entry, and detaching an observer that was
        // never attached changes nothing.
        this._observers.remove(observer);
    }

    /**
     * Notifies all the observers that an attribute reference has been found.
     * @param attributeName The name of the found attribute reference.
     */
    public void notifyFoundAttributeReference (final String attributeName)
    {
        // Observers run in attach order; an exception from one stops the loop, so later observers
        // are not told.
        for (final IBodyParserObserver observer : this._observers)
            observer.updateFoundAttributeReference(this, attributeName);
    }

    /**
     * An empty source gives a Body with no components, because the first read returns null and the
     * loop never runs.
     */
    public Body parseBody ()
    {
        // Priming is required because parseBodyComponent switches on _currentToken.
        this.readNextToken();
        final List<BodyComponentBase> components = new ArrayList<>();

        while (!this.isAtEndOfSource())
        {
            final BodyComponentBase component = this.parseBodyComponent();
            // Null comes back for a consumed close tag, which adds nothing to the body.
            if (component != null)
                components.add(component);
        }

        return new Body(components);
    }

    /**
     * Parses the contents of a tag until the close tag named endTag, the open tag's own name (so
     * '<b>' ends at '</b>' and '<bold>' at '</bold>'). That close tag is left as the
     * current token, so the CloseTag case in parseBodyComponent consumes it and pops the stack.
     */
    private Body parseBody (final String endTag)
    {
        final List<BodyComponentBase> components = new ArrayList<>();

        do
        {
            // Throws when an open tag is the last token, as in "<b>" alone.
            this.checkForUnexpectedEndOfSource();
            final BodyComponentBase component = this.parseBodyComponent();
            if (component != null)
                components.add(component);
        }
        // The matching close tag is left as the current token, not consumed here.
        while (!this.isAtEndOfSource()
            && !(this._currentToken.getType() == BodyTokenType.CloseTag && this._currentToken.getValue().equals(endTag)));

        return new Body(components);
    }

    private BodyComponentBase parseBodyComponent ()
    {
        // Callers check for the end of the source first, so _currentToken is non-null here.
        switch (this._currentToken.getType())
        {
            case Word:
                return this.parseTextConstant();

            case OpenTag:
                // The tokenizer lower-cases tag names, so '<B>' and '<b>' open the same decorator.
                final String tag = this._currentToken.getValue();
                // The name is pushed before dispatch so the decorator methods can peek it as their
                // end tag.
                this._currentTagStack.push(tag);

                if (tag.equals("bold") || tag.equals("b"))
                    return this.parseBoldComponent();

                if (tag.equals("italic") || tag.equals("i"))
                    return this.parseItalicComponent();

                if (tag.equals("emphasize") || tag.equals("em"))
                    return this.parseEmphasizeComponent();

                // For example "<u>" fails with "Unknown tag: u".
                throw new BodyParserException("Unknown tag: " + tag);

            case CloseTag:
                if (this._currentTagStack.isEmpty())
                    throw new BodyParserException("Unexpected close tag: " + this._currentToken.getValue());
                // The close tag must match the innermost open tag. For "<b>x</i>", "i" does not
                // end the bold contents, so this case pops "b" and throws "Expected 'b', got 'i'".
                this.skipExpected(BodyTokenType.CloseTag, this._currentTagStack.pop());

                return null;

            case Reference:
                return this.parseAttributeName();

            case NewLine:
                return this.parseNewLineConstant();

            default:
                throw new BodyParserException("BodyComponent expected");
        }
    }

    private BodyComponentBase parseNewLineConstant ()
    {
        // The NewLine token's value is discarded, and the leaf carries no text.
        this.readNextToken();
        return new NewLineBodyLeaf();
    }

    private BodyComponentBase parseEmphasizeComponent ()
    {
        this.readNextToken();
        // Skips the open tag, then collects components up to the close tag whose name
        // parseBodyComponent just pushed.
        return new EmphasizeBodyDecorator(this.parseBody(this._currentTagStack.peek()));
    }

    private BodyComponentBase parseItalicComponent ()
    {
        this.readNextToken();
        // Same pattern as emphasize, ending at the close tag of the italic name that was used.
        return new ItalicBodyDecorator(this.parseBody(this._currentTagStack.peek()));
    }

    private BodyComponentBase parseBoldComponent ()
    {
        this.readNextToken();
        // Same pattern as emphasize, ending at the close tag of the bold name that was used.
        return new BoldBodyDecorator(this.parseBody(this._currentTagStack.peek()));
    }

    // Joins consecutive word tokens, separated by a space
    private BodyComponentBase parseTextConstant ()
    {
        this.checkForUnexpectedEndOfSource();

        String text = "";

        while (!this.isAtEndOfSource() && this._currentToken.getType() == BodyTokenType.Word)
        {
            // Each word gets a trailing space. For example "Hello" becomes "Hello ", and the last
            // space is cut below.
            text += this._currentToken.getValue() + " ";
            this.readNextToken();
        }

        // Safe because entry requires a current Word token and the tokenizer never yields an empty
        // word, so text holds at least two characters.
        text = text.substring(0, text.length() - 1);
        return new ConstantTextBodyLeaf(text);
    }

    private BodyComponentBase parseAttributeName ()
    {
        this.checkForUnexpectedEndOfSource();

        final String name = this._currentToken.getValue();
        // The reference token is consumed before the observers run.
        this.readNextToken();

        try
        {
            // Any runtime failure from the observers or the leaf constructor is rethrown as a
            // BodyParserException with the same message and the original as cause.
            this.notifyFoundAttributeReference(name);
            return new AttributeReferenceBodyLeaf(name);
        }
        catch (final AttributeNotFoundException ex)
        {
            throw new BodyParserException(ex.getMessage(), ex);
        }
        catch (final RuntimeException ex)
        {
            throw new BodyParserException(ex.getMessage(), ex);
        }
    }

    private void readNextToken ()
    {
        this._currentToken = this._tokenizer.readNextToken();
    }

    private void checkForUnexpectedEndOfSource()
    {
        if (this.isAtEndOfSource())
            throw new BodyParserException("Unexpected end of source.");
    }

    private void skipExpected (final BodyTokenType type, final String value)
    {
        this.checkForUnexpectedEndOfSource();
        // Both the token type and the exact, already lower-cased text must match.
        if (!this._currentToken.equals(type, value))
            throw new BodyParserException(String.format("Expected '%s', got '%s'", value, this._currentToken.getValue()));

        this.readNextToken();
    }

    private boolean isAtEndOfSource ()
    {
        // A null token is the only end-of-source signal.
        return this._currentToken == null;
    }
}
