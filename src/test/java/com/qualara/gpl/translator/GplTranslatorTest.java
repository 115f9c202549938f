package com.qualara.gpl.translator;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualara.gpl.lex.exception.GPLLexerTooManyCloseParenthesesException;
import com.qualara.gpl.lex.exception.GPLLexerUnterminatedParenthesesException;
import com.qualara.gpl.parser.BadArgumentException;

import java.io.File;

import org.junit.Test;

/**
 * The translation's error paths that opening a .gpl file (OpenActionTest) does not take.
 */
public class GplTranslatorTest {
    private static final File FOLDER = new File("/data/charts");
    private static final String SOURCE = "SOURCE: s = csvSource(file(\"data.csv\"))\n";
    private static final String DATA = "DATA: region = col(source(s), name(\"region\"), unit.category())\n"
            + "DATA: sales = col(source(s), name(\"sales\"))\n";

    @Test
    public void unbalancedParentheses() throws Exception {
        try {
            GplTranslator.translate(SOURCE + "DATA: region = col(source(s), name(\"region\")\n" + DATA, FOLDER);
            fail();
        } catch (GPLLexerUnterminatedParenthesesException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("(line 2, position 19)"));
        }
        try {
            GplTranslator.translate(SOURCE + DATA + "ELEMENT: interval(position(region*sales)))", FOLDER);
            fail();
        } catch (GPLLexerTooManyCloseParenthesesException expected) {
        }
    }

    @Test(expected = BadArgumentException.class)
    public void unknownVariableInPosition() throws Exception {
        GplTranslator.translate(SOURCE + DATA + "ELEMENT: point(position(region*profit))", FOLDER);
    }
}
