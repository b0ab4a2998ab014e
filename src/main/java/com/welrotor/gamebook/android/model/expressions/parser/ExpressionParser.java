/*
 * Recursive-descent parser that turns expression text into trees of boolean predicates and numeric
 * operators, one grammar rule per private method. The constructor wraps the reader in a Tokenizer
 * and loads the first token into _currentToken; every method inspects that token and advances with
 * readNextToken, so each method starts on its first token and leaves the one after its match.
 * Precedence rises from OR through AND, comparisons and NOT/IS, + and -, * and /, unary sign, to
 * constants, attributes, RNG and parentheses. A '(' that could open either a condition or a
 * numeric group is settled by isAtGroupedCondition, whose extra tokens wait in _readAheadTokens.
 * Each instance reads its source once: after a successful parse _currentToken is null, so a second
 * parse call throws.
 */
package com.welrotor.gamebook.android.model.expressions.parser;

import com.welrotor.gamebook.android.model.NullArgumentException;
import com.welrotor.gamebook.android.model.attributes.AttributeNotFoundException;
import com.welrotor.gamebook.android.model.attributes.IntegerAttributeValue;
import com.welrotor.gamebook.android.model.attributes.StringAttributeValue;
import com.welrotor.gamebook.android.model.expressions.bool.AndOperator;
import com.welrotor.gamebook.android.model.expressions.bool.EqualPredicate;
import com.welrotor.gamebook.android.model.expressions.bool.GreaterEqualPredicate;
import com.welrotor.gamebook.android.model.expressions.bool.GreaterPredicate;
import com.welrotor.gamebook.android.model.expressions.bool.IAttributeExpression;
import com.welrotor.gamebook.android.model.expressions.bool.LesserEqualPredicate;
import com.welrotor.gamebook.android.model.expressions.bool.LesserPredicate;
import com.welrotor.gamebook.android.model.expressions.bool.NotEqualPredicate;
import com.welrotor.gamebook.android.model.expressions.bool.NotOperator;
import com.welrotor.gamebook.android.model.expressions.bool.OrOperator;
import com.welrotor.gamebook.android.model.expressions.numeric.AttributeOperator;
import com.welrotor.gamebook.android.model.expressions.numeric.ConstantOperator;
import com.welrotor.gamebook.android.model.expressions.numeric.DivisionOperator;
import com.welrotor.gamebook.android.model.expressions.numeric.INumericExpression;
import com.welrotor.gamebook.android.model.expressions.numeric.MultiplicationOperator;
import com.welrotor.gamebook.android.model.expressions.numeric.NegationOperator;
import com.welrotor.gamebook.android.model.expressions.numeric.RandomOperator;
import com.welrotor.gamebook.android.model.expressions.numeric.SubtractOperator;
import com.welrotor.gamebook.android.model.expressions.numeric.SumOperator;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

public class ExpressionParser {
    /**
     * Notified in attach order; with ArrayList an observer attached twice is notified twice, and
     * each detach removes one occurrence.
     */
    private final List<IExpressionParserObserver> _observers = new ArrayList<>();
    private final Tokenizer _tokenizer;
    /**
     * The one token under examination; null means the source is used up, which is what every
     * end-of-source check below tests.
     */
    private Token _currentToken;
    /**
     * Tokens that isAtGroupedCondition read past the current one; readNextToken hands them out
     * before reading more.
     */
    private final List<Token> _readAheadTokens = new ArrayList<>();

    public ExpressionParser(BufferedReader source) {
        NullArgumentException.check(source, "source");
        this._tokenizer = new Tokenizer(source);
        // Primes _currentToken so the public parse methods can look at the first token; an empty
        // or all-whitespace source leaves it null, and parsing then fails with "Unexpected end of
        // source.".
        this.readNextToken();
    }

    public void attachObserver(IExpressionParserObserver observer) {
        NullArgumentException.check(observer, "observer");
        this._observers.add(observer);
    }

    public void detachObserver(IExpressionParserObserver observer) {
        NullArgumentException.check(observer, "observer");
        this._observers.remove(observer);
    }

    /**
     * Called by parseAttributeName inside its try block, so an observer may reject a name by
     * throwing AttributeNotFoundException, which then surfaces as
     * AttributeExpressionParserException; other exceptions are not caught there.
     */
    public void notifyFoundAttributeOperator(String attributeName) {
        for (IExpressionParserObserver observer : _observers) {
            observer.updateFoundAttributeReference(this, attributeName);
        }
    }

    private boolean isAtEndOfSource() {
        return this._currentToken == null;
    }

    //<Numeric Expression> ::= <Additive Expression>

    public INumericExpression parseNumericExpression() {
        // Parses a whole numeric expression such as "hp * 2 - 1"; "1 + 2 3" fails because the
        // additive loop stops at "3" and leaves it as the current token.
        INumericExpression result = this.parseAdditiveExpression();

        // Without this check trailing tokens would be silently ignored, since each private rule
        // stops quietly at a token it does not handle.
        if (!this.isAtEndOfSource()) {
            throw new AttributeExpressionParserException("End of expression was expected");
        }

        return result;
    }


    //<Expression> ::= <Or Expression>

    public IAttributeExpression parseExpression() {
        // Entry point for conditions: "a > 1 AND b = 2 OR c < 3" yields Or(And(a > 1, b = 2), c <
        // 3), since each OR operand is a full AND chain.
        IAttributeExpression result = this.parseOrExpression();

        if (!this.isAtEndOfSource()) {
            throw new AttributeExpressionParserException("End of expression was expected");
        }

        return result;
    }


    //<Or Expression> ::= <And Expression> { OR <And Expression> }

    private IAttributeExpression parseOrExpression() {
        IAttributeExpression node = this.parseAndExpression();

        // Loops to build a left-leaning tree: "p OR q OR r" becomes Or(Or(p, q), r). Keywords
        // match case-sensitively, so a lowercase "or" ends the loop and later trips the
        // end-of-expression check.
        while (!this.isAtEndOfSource() && this._currentToken.equals(TokenType.Word, "OR")) {
            this.readNextToken();
            node = new OrOperator(node, this.parseAndExpression());
        }

        return node;
    }


    //<And Expression> ::= <Comparison or Unary Boolean Expression> { AND <Comparison or Unary Boolean Expression> }

    private IAttributeExpression parseAndExpression() {
        IAttributeExpression node = this.parseComparisonOrUnaryBooleanExpression();

        // Same left-associative loop one level tighter; the end check must come first because
        // equals is called on _currentToken.
        while (!this.isAtEndOfSource() && this._currentToken.equals(TokenType.Word, "AND")) {
            this.readNextToken();
            node = new AndOperator(node, this.parseComparisonOrUnaryBooleanExpression());
        }

        return node;
    }

    //<Comparison or Unary Boolean Expression> ::= <Unary Boolean Expression> | <Group Boolean Expression> | <Additive Expression> <Binary Comparison Symbol> <Additive Expression>

    private IAttributeExpression parseComparisonOrUnaryBooleanExpression() {
        IAttributeExpression result;

        // NOT and IS lead to parseUnaryBooleanExpression, whose operand extends over the rest of
        // the OR chain unless parenthesised: "NOT a > 1 AND b > 2" parses as Not(And(a > 1, b >
        // 2)).
        if (!this.isAtEndOfSource() && (this._currentToken.equals(TokenType.Word, "NOT") || this._currentToken.equals(TokenType.Word, "IS"))) {
            result = this.parseUnaryBooleanExpression();
        } else if (!this.isAtEndOfSource() && this._currentToken.equals(TokenType.Symbol, "(") && this.isAtGroupedCondition()) {
            result = this.parseGroupBooleanExpression();
        } else {
            // Anything else is a comparison: a numeric left side, one Symbol token, then a numeric
            // right side. A lone "a" fails here with "Expected comparison" because no symbol
            // follows.
            INumericExpression node = this.parseAdditiveExpression();
            String operatorText;

            if (this.isAtEndOfSource() || this._currentToken.getType() != TokenType.Symbol) {
                throw new AttributeExpressionParserException("Expected comparison");
            }

            // The operator token is consumed before its text is checked; the checks below work
            // only on operatorText.
            operatorText = this._currentToken.getValue();
            this.readNextToken();

            if (operatorText.length() > 2) {
                throw new AttributeExpressionParserException("Expected comparison");
            }

            // A RuntimeException from the operator checks, the right operand or a predicate
            // constructor is rewrapped with the same message; symbols that are not comparisons,
            // such as ")" or ":=", reach a default branch.
            try {
                switch (operatorText.charAt(0)) {
                    case '=':
                        result = new EqualPredicate(node, this.parseAdditiveExpression());
                        break;
                    case '<':
                        // After '<', a second '>' gives not-equal and '=' gives less-or-equal; a
                        // bare "<" is strictly less.
                        if (operatorText.length() == 2) {
                            switch (operatorText.charAt(1)) {
                                case '>':
                                    result = new NotEqualPredicate(node, this.parseAdditiveExpression());
                                    break;
                                case '=':
                                    result = new LesserEqualPredicate(node, this.parseAdditiveExpression());
                                    break;
                                default:
                                    throw new AttributeExpressionParserException("Expected comparison");
                            }
                        } else {
                            result = new LesserPredicate(node, this.parseAdditiveExpression());
                        }
                        break;
                    case '>':
                        // '>' admits only '=' as a second character: "a >= b" builds
                        // GreaterEqualPredicate and "a > b" GreaterPredicate.
                        if (operatorText.length() == 2) {
                            switch (operatorText.charAt(1)) {
                                case '=':
                                    result = new GreaterEqualPredicate(node, this.parseAdditiveExpression());
                                    break;
                                default:
                                    throw new AttributeExpressionParserException("Expected comparison");
                            }
                        } else {
                            result = new GreaterPredicate(node, this.parseAdditiveExpression());
                        }
                        break;
                    default:
                        throw new AttributeExpressionParserException("Expected comparison");
                }
            } catch (RuntimeException ex) {
                throw new AttributeExpressionParserException(ex.getMessage(), ex);
            }
        }

        return result;
    }


    //<Additive Expression> ::= <Multiplicative Expression> { ( + | - ) <Multiplicative Expression> }

    private INumericExpression parseAdditiveExpression() {
        // Left-associative: "10 - 3 - 2" becomes Subtract(Subtract(10, 3), 2), and "1 + 2 * 3"
        // becomes Sum(1, Multiplication(2, 3)) because each operand is a multiplicative
        // expression.
        INumericExpression node = this.parseMultiplicativeExpression();

        while (true) {
            // Stops at end of source or at any token other than + and -, leaving that token, such
            // as a comparison symbol or ')', for the caller.
            if (this.isAtEndOfSource()) {
                break;
            }
            if (this._currentToken.equals(TokenType.Symbol, "+")) {
                this.readNextToken();
                node = new SumOperator(node, this.parseMultiplicativeExpression());
            } else
            if (this._currentToken.equals(TokenType.Symbol, "-")) {
                this.readNextToken();
                node = new SubtractOperator(node, this.parseMultiplicativeExpression());
            } else {
                break;
            }
        }

        return node;
    }


    //<Multiplicative Expression> ::= <Unary Tuple Value Expression> { ( * | / ) <Unary Tuple Value Expression> }

    private INumericExpression parseMultiplicativeExpression() {
        // Same loop for * and /: "8 / 2 / 2" becomes Division(Division(8, 2), 2).
        INumericExpression node = this.parseUnaryTupleValueExpression();

        while (true) {
            if (this.isAtEndOfSource()) {
                break;
            }
            if (this._currentToken.equals(TokenType.Symbol, "*")) {
                this.readNextToken();
                node = new MultiplicationOperator(node, this.parseUnaryTupleValueExpression());
            } else
            if (this._currentToken.equals(TokenType.Symbol, "/")) {
                this.readNextToken();
                node = new DivisionOperator(node, this.parseUnaryTupleValueExpression());
            } else {
                break;
            }
        }

        return node;
    }


    //<Unary Tuple Value Expression> ::= [ ( - | + ) ] <Base Tuple Value Expression>

    private INumericExpression parseUnaryTupleValueExpression() {
        INumericExpression result;

        // Takes at most one sign, which binds tighter than * and /: "-a * b" becomes
        // Multiplication(Negation(a), b), while "--a" fails with "Expected an expression." at the
        // second '-'. A leading '+' is dropped with no node.
        this.checkForUnexpectedEndOfSource();

        if (this._currentToken.equals(TokenType.Symbol, "-")) {
            this.readNextToken();
            result = new NegationOperator(this.parseBaseTupleValueExpression());
        } else {
            if (this._currentToken.equals(TokenType.Symbol, "+")) {
                this.readNextToken();
            }

            result = this.parseBaseTupleValueExpression();
        }

        return result;
    }

    //<Unary Boolean Expression> ::= [ NOT | IS ] <Base Boolean Expression>

    private IAttributeExpression parseUnaryBooleanExpression() {
        IAttributeExpression result;

        // A lone "NOT" passes this check, since the NOT token is still current, and fails instead
        // in parseBaseBooleanExpression once it is consumed.
        this.checkForUnexpectedEndOfSource();

        if (this._currentToken.equals(TokenType.Word, "NOT")) {
            this.readNextToken();
            result = new NotOperator(this.parseBaseBooleanExpression());
        } else {
            // IS is consumed and builds no node, like a unary plus.
            if (this._currentToken.equals(TokenType.Word, "IS")) {
                this.readNextToken();
            }
            result = this.parseBaseBooleanExpression();
        }

        return result;
    }


    //<Base Tuple Value Expression> ::= ( <Numeric Constant> | <String Constant> | RNG | <Attribute Name> | <Group Tuple Value Expression> )

    private INumericExpression parseBaseTupleValueExpression() {
        INumericExpression result;

        // Word tokens other than RNG (case-sensitive) are attribute names, so a keyword such as
        // AND in operand position is read as an attribute. Number and String tokens become
        // constants, '(' opens a numeric group, and any other symbol fails.
        this.checkForUnexpectedEndOfSource();

        switch (this._currentToken.getType()) {
            case Word:
                if ("RNG".equals(this._currentToken.getValue())) {
                    this.readNextToken();
                    result = new RandomOperator();
                } else {
                    result = this.parseAttributeName();
                }
                break;
            case Number:
                result = this.parseNumericConstant();
                break;
            case String:
                result = this.parseStringConstant();
                break;
            default:
                if ("(".equals(this._currentToken.getValue())) {
                    result = this.parseGroupTupleValueExpression();
                } else {
                    throw new AttributeExpressionParserException("Expected an expression.");
                }
        }

        return result;
    }


    //<Group Tuple Value Expression> ::= '(' <Numeric Expression> ')'

    private INumericExpression parseGroupTupleValueExpression() {
        INumericExpression result;

        this.checkForUnexpectedEndOfSource();
        // The '(' is consumed without a type check because the one caller reaches here only when
        // the current value is "(". An unclosed group such as "(1 + 2" fails in skipExpected with
        // "Unexpected end of source.".
        this.readNextToken();
        result = this.parseAdditiveExpression();
        this.skipExpected(TokenType.Symbol, ")");

        return result;
    }


    //<Base Boolean Expression> ::= <Group Boolean Expression> | <Or Expression>

    private IAttributeExpression parseBaseBooleanExpression() {
        // Operand of NOT or IS: a grouped condition yields a tight operand, so "NOT (a > 1) AND b
        // > 2" becomes And(Not(a > 1), b > 2); otherwise the whole OR chain that follows is taken.
        IAttributeExpression result;

        this.checkForUnexpectedEndOfSource();
        if ("(".equals(this._currentToken.getValue()) && this.isAtGroupedCondition()) {
            result = this.parseGroupBooleanExpression();
        } else {
            result = this.parseOrExpression();
        }

        return result;
    }

    //<Group Boolean Expression> ::= '(' <Or Expression> ')'

    private IAttributeExpression parseGroupBooleanExpression() {
        IAttributeExpression result;

        this.skipExpected(TokenType.Symbol, "(");
        // As in the numeric group, parseExpression's end-of-source check would reject the ')'.
        result = this.parseOrExpression();
        this.skipExpected(TokenType.Symbol, ")");

        return result;
    }

    private void readNextToken() {
        // Buffered tokens come first, so tokens read during a scan are returned in source order; a
        // null buffered at end of source is handed out as the end marker.
        this._currentToken = this._readAheadTokens.isEmpty() ? this._tokenizer.readNextToken() : this._readAheadTokens.remove(0);
    }

    /**
     * Tells whether the '(' at the current token opens a condition, as in "(a > 1) AND b > 1",
     * rather than a numeric operand, as in "(a + 1) * 2 > b": only a condition holds a comparison
     * symbol (=, <>, <, <=, >, >=) before its matching ')'.
     */
    private boolean isAtGroupedCondition() {
        // depth counts open parentheses from the starting '('; comparisons inside inner groups
        // also count, so "((a + 1) > 2)" is a condition, while reaching the ')' that brings depth
        // back to zero, or end of source, means numeric.
        int depth = 0;
        Token token = this._currentToken;

        for (int index = 0; token != null; index++) {
            if (token.getType() == TokenType.Symbol) {
                if (token.getValue().equals("(")) {
                    depth++;
                } else if (token.getValue().equals(")") && --depth == 0) {
                    return false;
                } else if ("=<>".indexOf(token.getValue().charAt(0)) >= 0) {
                    return true;
                }
            }
            // The token after the one just examined is read on demand and kept, so a later scan
            // over the same tokens reuses the buffer instead of reading the tokenizer again; a
            // null added at end of source ends the loop.
            if (index == this._readAheadTokens.size()) {
                this._readAheadTokens.add(this._tokenizer.readNextToken());
            }
            token = this._readAheadTokens.get(index);
        }

        return false;
    }

    private void checkForUnexpectedEndOfSource() {
        if (this.isAtEndOfSource()) {
            throw new AttributeExpressionParserException("Unexpected end of source.");
        }
    }

    /**
     * Both type and value must match; the message quotes the token found, so "(a > 1 b" gives
     * "Expected ')', got 'b'".
     */
    private void skipExpected(TokenType type, String value) {
        this.checkForUnexpectedEndOfSource();
        if (!this._currentToken.equals(type, value)) {
            throw new AttributeExpressionParserException(String.format("Expected '%s', got '%s'", value, this._currentToken.getValue()));
        }
        this.readNextToken();
    }

    private INumericExpression parseAttributeName() {
        String name;

        this.checkForUnexpectedEndOfSource();
        // The name is consumed before observers run, so during the callback the parser already
        // stands on the following token. AttributeNotFoundException thrown inside the try is
        // wrapped with its message.
        name = this._currentToken.getValue();
        this.readNextToken();

        try {
            this.notifyFoundAttributeOperator(name);
            return new AttributeOperator(name);
        } catch (AttributeNotFoundException ex) {
            throw new AttributeExpressionParserException(ex.getMessage(), ex);
        }
    }

    private INumericExpression parseStringConstant() {
        String stringValue;

        this.checkForUnexpectedEndOfSource();

        // The value is the text between the quotes, which the Tokenizer has already removed; it
        // becomes a constant in the numeric tree so it can sit on either side of a comparison, as
        // in "item = 'sword'".
        stringValue = this._currentToken.getValue();
        this.readNextToken();

        return new ConstantOperator(new StringAttributeValue(stringValue));
    }

    private INumericExpression parseNumericConstant() {
        int integerValue;

        this.checkForUnexpectedEndOfSource();

        try {
            // parseInt fails on values past Integer.MAX_VALUE, so "3000000000" gives "Invalid
            // integer constant 3000000000". The token is advanced only after a successful parse,
            // so the message can still quote it. Negative literals come from NegationOperator, not
            // from here.
            integerValue = Integer.parseInt(this._currentToken.getValue());
            this.readNextToken();
        } catch (NumberFormatException e) {
            throw new AttributeExpressionParserException("Invalid integer constant " + this._currentToken.getValue());
        }

        return new ConstantOperator(new IntegerAttributeValue(integerValue));
    }
}
