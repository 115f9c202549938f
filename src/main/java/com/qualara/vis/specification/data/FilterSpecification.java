package com.qualara.vis.specification.data;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;

import java.util.Arrays;
import java.util.List;

/**
 * Selects data from the named source by a domain. The exclude flag decides whether the domain is
 * removed from the result or kept.
 */
public final class FilterSpecification extends AbstractSpecification {

    private static final String DOMAIN = "domain";
    private static final String SOURCE_NAME = "sourceName";
    private static final String EXCLUDE = "exclude";
    /**
     * Only the domain is in the list passed to the base constructor; sourceName and exclude are
     * not.
     */
    private static final List REFERENCE_ATTRIBUTES = Arrays.asList(new String[] {  DOMAIN });

    /**
     * Create an instance.
     */
    public FilterSpecification() {
        super(REFERENCE_ATTRIBUTES);
    }

    /**
     * Create an instance.
     *
     * @param sourceName The name of the source to which the domain applies.
     */
    public FilterSpecification(String sourceName) {
        // The base constructor runs through this(), registering the reference list before the
        // source name is stored.
        this();
        setSourceName(sourceName);
    }

    /**
     * Get the domain child, if any.
     * @return the domain child, or null if none exists here.
     */
    public DomainSpecification getDomain() {
        return (DomainSpecification) getAttributeAsSpecification(DOMAIN);
    }

    /**
     * Set the domain child, if any
     * @param domain the desired domain child, or null to clear.
     */
    public void setDomain(DomainSpecification domain) {
        setAttribute(DOMAIN, domain);
    }

    /** Exclude the domain from the result.  If false, then include the domain.
     * @param exclude true for exclude, false for include.
     */
    public void setExclude(Boolean exclude) {
        // The Boolean parameter accepts null as well as true and false.
        setAttribute(EXCLUDE, exclude);
    }

    /** Exclude the domain from the result.  If false, then include the domain.
     * @return true for exclude, false for include.
     */
    public Boolean getExclude() {
        return getAttributeAsBoolean(EXCLUDE);
    }

    /**
     * Get the source name.
     * @return the name of the data source.
     */
    public String getSourceName() {
        return getAttributeAsString(SOURCE_NAME);
    }

    /**
     * Set the source name.
     * @param sourceName the new source name.
     */
    public void setSourceName(String sourceName) {
        setAttribute(SOURCE_NAME, sourceName);
    }

    
}
