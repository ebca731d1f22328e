/*
 * Collects column-name/value pairs and renders them as two comma-separated lists: the column
 * names, and the values as SQL-style literals. Both methods walk the same HashMap, so for an
 * unchanged map the two lists line up position by position. That order is the hash order, not the
 * insertion order.
 */
package com.altarex.airport.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ValuePairs {
    /**
     * Putting a name again replaces its earlier value, so each column appears once.
     */
    private final HashMap<String, Object> mValues = new HashMap<String,Object>(8);
    
    public void put(String colName, int value) {mValues.put(colName, value);}
    public void put(String colName, String value) {
        // Null is stored as an empty string, so it renders as '' rather than failing in toString.
        if(value == null) value = "";
        mValues.put(colName, value);
    }
    public void put(String colName, float value) {mValues.put(colName, value);}
    
    public String getColumns() {
        // Iterates a fixed count over the entry iterator, joining with " , ". An empty map gives
        // "".
        int elemsTotal = mValues.size();
        Iterator<Map.Entry<String, Object>> colsIterator = mValues.entrySet().iterator();
        String colsString = "";
        Map.Entry<String, Object> elem;
        for (int i=0; i<elemsTotal; i++) {
            elem = colsIterator.next();
            colsString += elem.getKey();
            if (i < (elemsTotal-1)) {
                colsString += " , ";
            }
        }
        
        return colsString;
    }
    
    public String getValues() {
        int elemsTotal = mValues.size();
        Iterator<Map.Entry<String, Object>> colsIterator = mValues.entrySet().iterator();
        String colsString = "";
        Map.Entry<String, Object> elem;
        
        for (int i=0; i<elemsTotal; i++) {
            elem = colsIterator.next();
            //Surround with apostrophes if string
            Object genericObj = elem.getValue();
            String currentElemString = genericObj.toString();
            // For example, O'Hare becomes 'O''Hare'. Numbers stay unquoted through toString, so
            // 1.5f renders as 1.5.
            if(genericObj instanceof String) currentElemString = "'" + ((String)genericObj).replace("'", "''") + "'"; //Have to insert two apostrophes instead when inside a string to avoid breaking the value
            colsString += currentElemString;
            if (i < (elemsTotal-1)) {
                colsString += " , ";
            }
        }
        
        return colsString;
    }
}
