package com.qualara.vis.specification;

import com.qualara.vis.exception.SpecificationException;

/**
 * A reference that the specification does not declare: an attribute used as a reference that
 * is not one of the specification's reference attributes, or an id that no specification in
 * the tree carries.
 */
public class UndeclaredReferenceException extends SpecificationException {
    public UndeclaredReferenceException(AbstractSpecification specification, String reference) {
        // The message gives the offending id and the holder's id type and id, so the attribute can
        // be found.
        super("Undeclared reference '" + reference + "' in " + specification.getIdType() //$NON-NLS-1$ //$NON-NLS-2$
                + " '" + specification.getId() + "'"); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
