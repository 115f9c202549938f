package com.qualara.vis.specification.data;

import com.qualara.vis.specification.facet.VariableReferenceSpecification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A multipleResponseVariable groups source variables as responses into a single categorical variable.
 * 
 *  
 */
public class MultipleResponseVariableSpecification extends VariableSpecification {

    /**
     * This constant holds the attribute key "categoryComponents".
     */
    private static final String CATEGORICAL_COMPONENTS = "categoryComponents";
    
    public MultipleResponseVariableSpecification()
    {
        // Starts with an empty list for the base class and is always categorical.
        super(Collections.EMPTY_LIST);
        setCategorical(true);
    }

    /**
     * Create an instance
     * @param responses Add these to the instance created.
     */
    public MultipleResponseVariableSpecification(SourceVariableSpecification[] responses)
    {
        this();
        // The responses array must be non-null; each response is added in array order.
        for (SourceVariableSpecification response : responses)
        {
            addResponse(response);
        }
    }

    /**
     * Add a response variable.
     * @param response the {@link SourceVariableSpecification SourceVariableSpecification} to add.
     * 
     */
    public void addResponse(SourceVariableSpecification response)
    {
        // Each response is held as a reference child wrapping the variable, not as a copy of it.
        add(new VariableReferenceSpecification(response));
    }

    /**
     * Remove a response variable.
     * @param response the {@link SourceVariableSpecification SourceVariableSpecification} to remove
     * as a response.
     */
    public void removeResponse(SourceVariableSpecification response)
    {
        for (VariableReferenceSpecification ref : (VariableReferenceSpecification[]) getChildrenAsArray(VariableReferenceSpecification.class))
        {
            // Matches by identity, not equals. Only the first matching reference is removed, and
            // no match does nothing.
            if (ref.getReference() == response) {
                remove(ref);
                return;
            }
        }
    }                

    /**
     * Get the response variables.
     * @return the response variables registered to this instance. This value is never null.
     */
    public SourceVariableSpecification[] getResponses()
    {
        VariableReferenceSpecification[] refs = (VariableReferenceSpecification[]) getChildrenAsArray(VariableReferenceSpecification.class);
        List results = new ArrayList();
        for (VariableReferenceSpecification ref : refs)
        {
            // The cast requires every reference child to point at a SourceVariableSpecification.
            // Results follow child order.
            results.add((SourceVariableSpecification)ref.getReference());
        }
        // With no responses this is an empty array, never null.
        return (SourceVariableSpecification[])results.toArray(new SourceVariableSpecification[results.size()]);
    }                

    public void setCategoryComponents(Boolean value) {
    	setAttribute(CATEGORICAL_COMPONENTS, value);
    }    
    public Boolean getCategoryComponents() {
    	return getAttributeAsBoolean(CATEGORICAL_COMPONENTS);
    }
}
