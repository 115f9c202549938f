/*
 * Produces diagnostic text for the Describable interface. A key starting with "system" yields
 * memory, processor and system property figures, and one starting with "xml" yields the
 * specification written as XML. Any other key yields an empty string. Output is gathered in a
 * StringWriter and wrapped as an AString.
 */
package com.qualara.vis.engine.builder;

import com.qualara.vis.labels.Describable;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.util.AString;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.format.Format;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Properties;

/**
 *  Describes either the running system or the VisualizationSpecification as XML.
 */
public class VisualizationDescriber implements Describable {

    /**
     * Read only when XML output is asked for.
     */
    private VisualizationSpecification spec;

    public VisualizationDescriber( VisualizationSpecification spec )
    {
        this.spec = spec;
    }

    public AString describe( String key, int i, Format f ) {

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        if ( key.startsWith("system") ) {
            writeSystemInfo( pw );
        }
        else if ( key.startsWith("xml") ) {
            writeXML( pw );
        }
        pw.close();

        return AString.getInstance( sw.getBuffer().toString() );
    }

    private void writeXML( PrintWriter pw ) {
        try {
            // On IOException a warning is logged, and whatever was written before the failure is
            // still returned.
            spec.writeXml( pw );
        } catch (IOException e) {
            Log.warning( "IOException" );
        }
    }

    private void writeSystemInfo( PrintWriter pw ) {
        Runtime r = Runtime.getRuntime();
        // Collection and finalization are requested before sampling, so the memory figures, given
        // in bytes, lean toward live data.
        r.gc();
        r.runFinalization();
        r.gc();

        int nCPUs = r.availableProcessors();
        long max = r.maxMemory();
        long total = r.totalMemory();
        long free = r.freeMemory();
        pw.print("Memory: ");
        pw.print("max = " + max );
        pw.print(", total = " + total );
        pw.println(", free = " + free );
        pw.println("# Processors = " + nCPUs );

        pw.print("Properties: ");
        Properties props = System.getProperties();
        Enumeration keysE = props.keys();
        while( keysE.hasMoreElements() )
        {
            Object key = keysE.nextElement();
            pw.print( key + "=" + props.get(key));
            // The separator is printed only between entries, never after the last one.
            if ( keysE.hasMoreElements() )
                pw.print(", ");
        }
        pw.println();
    }

    public int getItemCount() {
        // There is always exactly one item, and describe ignores its index argument.
        return 1;
    }
}
