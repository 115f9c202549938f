package com.qualara.vis.action.source;

import com.qualara.vis.Credentials;
import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.Sources;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.MeasurementLevel;
import com.qualara.vis.specification.data.SourceVariableSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the data of a specification's source variables into one embedded source and points the
 * variables at it, so that the specification carries its own data.
 */
public class ConvertToEmbeddedAction {
    private final Source[] userSources;
    private final Credentials credentials;

    /**
     * @param userSources sources that the data specifications of the same id read from
     * @param credentials the logins of the databases that the other data specifications read
     */
    public ConvertToEmbeddedAction(Source[] userSources, Credentials credentials) {
        this.userSources = userSources;
        this.credentials = credentials;
    }

    /**
     * @return the embedded source, which the caller adds to the specification; a column is named
     *         by the variable's name in its source, or by the variable's id where two sources use
     *         that name
     */
    public EmbeddedSourceSpecification modifyWhole(VisualizationSpecification spec) throws VisualizationException {
        List<SourceVariableSpecification> variables = new ArrayList<SourceVariableSpecification>();
        List<String> names = new ArrayList<String>();
        List<Object> columns = new ArrayList<Object>();
        for (SourceVariableSpecification variable : spec.findDescendantsOfType(SourceVariableSpecification.class)) {
            // A variable without a source has no data to read and is left pointing where it was.
            if (variable.getSource() == null)
                continue;
            Source source = source(variable.getSource());
            String column = variable.getSourceName();
            // index is -1 when the source lacks the column; such a column is then read as numbers.
            int index = Arrays.asList(source.getVariables()).indexOf(column);
            // Only nominal columns are read as text; every other level is read as doubles.
            boolean text = index >= 0 && source.getType()[index].getMeasurementLevel() == MeasurementLevel.nominal;
            List<Object> cells = new ArrayList<Object>();
            // Only this column is asked for; each source gives its own row count, so columns can
            // differ in length.
            for (Iterator<Row> rows = source.iterator(Collections.singleton(column)); rows.hasNext();) {
                Row row = rows.next();
                cells.add(text ? (Object) row.getString(column) : (Object) row.getDouble(column));
            }
            variables.add(variable);
            // A name an earlier column took gives way to the variable's id, e.g. a second "salary"
            // becomes the second variable's id.
            names.add(names.contains(column) ? variable.getId() : column);
            // A text column becomes a String[], any other a double[].
            columns.add(text ? cells.toArray(new String[0]) : doubles(cells));
        }
        EmbeddedSourceSpecification embedded = new EmbeddedSourceSpecification(names.toArray(new String[0]),
                columns.toArray());
        // Variables are repointed only after every column is read, so a read that fails leaves
        // them unchanged.
        for (int i = 0; i < variables.size(); i++) {
            variables.get(i).setSource(embedded);
            variables.get(i).setSourceName(names.get(i));
        }
        return embedded;
    }

    private Source source(DataSpecification data) throws VisualizationException {
        // A user source of the same id is used before one is made from the data specification.
        for (Source source : userSources) {
            if (source.getID().equals(data.getId()))
                return source;
        }
        return Sources.makeSource(data, credentials);
    }

    private static double[] doubles(List<Object> cells) {
        double[] values = new double[cells.size()];
        for (int i = 0; i < values.length; i++) {
            // Cells of a numeric column hold the Doubles that getDouble returned, so the cast
            // holds.
            values[i] = (Double) cells.get(i);
        }
        return values;
    }
}
