package com.qualara.statistics.datafile.jdbc.oabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The restrictions of a catalog request (catalog, schema and name patterns, types, flags), in
 * the order of the request's parameters; a null restriction matches everything.
 */
public class BaseFilterDescriptor {
	/**
	 * Kept in the order given, nulls included, so an index keeps pointing at the same request
	 * parameter.
	 */
	private final List<Object> restrictions = new ArrayList<Object>();

	public BaseFilterDescriptor(Object... restrictions) {
		for (Object r : restrictions)
			this.restrictions.add(r);
	}

	public int getRestrictionCount() {
		// Zero after removeAllRestrictions; getRestrictionByIndex then fails for every index.
		return restrictions.size();
	}

	public Object getRestrictionByIndex(int index) {
		return restrictions.get(index);
	}

	/** Called once the server applies the restrictions itself. */
	public void removeAllRestrictions() {
		restrictions.clear();
	}
}
