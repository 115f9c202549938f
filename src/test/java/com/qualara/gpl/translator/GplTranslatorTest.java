package com.qualara.gpl.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualara.gpl.lex.exception.GPLLexerTooManyCloseParenthesesException;
import com.qualara.gpl.lex.exception.GPLLexerUnterminatedParenthesesException;
import com.qualara.gpl.lex.exception.UnterminatedQuoteStringException;
import com.qualara.gpl.parser.BadArgumentException;
import com.qualara.gpl.parser.UndefinedFunctionException;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;

import java.io.File;

import org.junit.Test;

/**
 * The translation from GPL text to a specification that opening a .gpl file rests on, and the
 * exceptions that the designer's error handler maps to its messages.
 */
public class GplTranslatorTest {
    private static final File FOLDER = new File("/data/charts");
    private static final String SOURCE = "SOURCE: s = csvSource(file(\"data.csv\"))\n";
    private static final String DATA = "DATA: region = col(source(s), name(\"region\"), unit.category())\n"
            + "DATA: sales = col(source(s), name(\"sales\"))\n";

    @Test
    public void plainStatementsGiveSourceVariablesAndElement() throws Exception {
        VisualizationSpecification spec = GplTranslator.translate(
                SOURCE + DATA + "ELEMENT: interval(position(region*sales))\n", FOLDER);

        DelimitedFileSourceSpecification source = (DelimitedFileSourceSpecification) spec.getDataSpecifications()[0];
        assertEquals(new File(FOLDER, "data.csv").getAbsolutePath(), source.getFilePath());
        assertEquals(Boolean.TRUE, source.getFirstRowHasVars());
        SourceVariableSpecification region = (SourceVariableSpecification) spec.getVariableSpecifications()[0];
        SourceVariableSpecification sales = (SourceVariableSpecification) spec.getVariableSpecifications()[1];
        assertEquals("region", region.getSourceName());
        assertEquals(Boolean.TRUE, region.getCategorical());
        assertEquals(Boolean.FALSE, sales.getCategorical());
        assertSame(source, sales.getSource());
        ElementSpecification element = ((GraphSpecification) spec.getFrameSpecifications()[0]).getElementSpecifications()[0];
        assertEquals(IntervalSpecification.class, element.getClass());
        assertSame(region, element.getX());
        assertSame(sales, element.getY());
    }

    @Test
    public void unknownFunctionNamesTheFunction() throws Exception {
        try {
            GplTranslator.translate(SOURCE + DATA + "ELEMENT: interval(position(region*sales), colour(region))", FOLDER);
            fail();
        } catch (UndefinedFunctionException e) {
            assertEquals("colour", e.functionName);
        }
    }

    @Test(expected = UnterminatedQuoteStringException.class)
    public void unterminatedQuote() throws Exception {
        GplTranslator.translate(SOURCE + "DATA: region = col(source(s), name(\"region))\n" + DATA, FOLDER);
    }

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
