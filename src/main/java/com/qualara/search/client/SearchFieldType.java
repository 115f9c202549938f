/*
 * Maps each search field kind to the name of a pager column type, and back again. Each constant
 * stores its column type's string form, and a static index by that name lets getSearchFieldType
 * turn a stored name into a constant.
 */
package com.qualara.search.client;

import com.qualara.search.schema.pager.types.ColumnTypeColTypeType;

import java.util.HashMap;
import java.util.Map;

public enum SearchFieldType {
       STRING (ColumnTypeColTypeType.STRING.toString()),
       DATETIME (ColumnTypeColTypeType.STAMP.toString()),
       NUMBER (ColumnTypeColTypeType.NUMBER.toString());
    
    private final String pesName;
    private final static Map<String, SearchFieldType> pesMap;
    
    /**
     * Runs after every constant is built, so values() holds all three; a repeated name would keep
     * the last constant.
     */
    static 
    {
        pesMap = new HashMap<String, SearchFieldType>();
        for (SearchFieldType searchFieldType : SearchFieldType.values())
        {
            pesMap.put(searchFieldType.getPesName(), searchFieldType);
        }
    }
    
    SearchFieldType(String pesStorageName)
    {
        pesName = pesStorageName;
    }
    
    String getPesName()
    {
        return pesName;
    }
    
    /**
     * Returns null for a name that matches no constant, and for null.
     */
    static SearchFieldType getSearchFieldType(String pesName)
    {
        return pesMap.get(pesName);
    }
    
}
