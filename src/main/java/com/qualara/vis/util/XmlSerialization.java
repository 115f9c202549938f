package com.qualara.vis.util;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.exception.VisualizationIOException;
import com.qualara.vis.exception.VisualizationParseException;
import com.qualara.vis.exception.VisualizationParserConfigurationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads XML into a DOM document and writes DOM nodes back as indented text. Parsing is not
 * namespace aware, so element and attribute names are read as written, prefixes included.
 * An instance is not thread-safe.
 */
public class XmlSerialization {
    private DocumentBuilder builder;

    /**
     * Opens a schema or other XML resource on the class path by its absolute name.
     */
    public static InputStream getSchema(String name) {
        return XmlSerialization.class.getResourceAsStream(name);
    }

    public Document makeDocument() {
        try {
            return getBuilder().newDocument();
        }
        catch (VisualizationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Document parse(InputStream in) throws VisualizationException {
        return parse(new InputSource(in));
    }

    public Document parse(Reader in) throws VisualizationException {
        return parse(new InputSource(in));
    }

    public void write(Node node, Writer out) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2"); //$NON-NLS-1$ //$NON-NLS-2$
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
                    node instanceof Document ? "no" : "yes"); //$NON-NLS-1$ //$NON-NLS-2$
            t.transform(new DOMSource(node), new StreamResult(out));
            out.flush();
        }
        catch (TransformerException e) {
            throw new IOException(e);
        }
    }

    private Document parse(InputSource in) throws VisualizationException {
        try {
            return getBuilder().parse(in);
        }
        catch (SAXException e) {
            throw new VisualizationParseException(e);
        }
        catch (IOException e) {
            throw new VisualizationIOException(e);
        }
    }

    private DocumentBuilder getBuilder() throws VisualizationException {
        if (builder == null) {
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
                factory.setXIncludeAware(false);
                builder = factory.newDocumentBuilder();
            }
            catch (ParserConfigurationException e) {
                throw new VisualizationParserConfigurationException(e);
            }
        }
        return builder;
    }
}
