package com.qualara.statistics.datafile.jdbc.openaccess;

/**
 * Holds the type and row count of the latest statement result, and hands each type out once
 * through getNextResultType, which maps raw codes 0, 1, 2 and 3 to the RESULT_ constants.
 */
class Result {
    
    static final int RESULT_ROWCOUNT = 100;
    
    static final int RESULT_RESULTSET = 101;
    
    static final int RESULT_UNKNOWN = 102;
    static final int RESULT_END = 103;
    static final int RESULT_NEED_NEXTRESULT = 104;
    
    /**
     * Set only when getNextResultType reports code 3; after that, setResult ignores new results
     * and every call reports RESULT_END.
     */
    private boolean isEnd;
    
    // actual real result type
    private int resultType;
    
    // the value if result type is ROWCOUNT
    private int rowCount;
    
    // true if returned by getNextResultType()
    private boolean isResultTypeReturned;
    
    /**
     * Clears the returned flag so the new type is reported once: setResult(0, 5) then gives
     * RESULT_ROWCOUNT, and a second call gives RESULT_NEED_NEXTRESULT.
     */
    void setResult(int sspStmtResultType, int rowCount) {
        if (isEnd) return;
        this.resultType = sspStmtResultType;
        this.rowCount = rowCount;
        this.isResultTypeReturned = false;
    }
        
    int getRowCount() {
        return rowCount;
    }
    
    boolean isResultSet() {
        return resultType == 1;
    }
    
    boolean isEnd() {
        // Code 3 counts as the end even before getNextResultType has set isEnd.
        return (resultType == 3) || isEnd;
    }
    
    int getNextResultType() {

        if (isEnd) {
            return RESULT_END;
        } else if (isResultTypeReturned) {
            return RESULT_NEED_NEXTRESULT;
        } else {
            if (resultType == 1) {
                isResultTypeReturned = true;
                return RESULT_RESULTSET;
            } else if (resultType == 0) {
                isResultTypeReturned = true;
                return RESULT_ROWCOUNT;
            } else if (resultType == 2) {
                isResultTypeReturned = true;
                return RESULT_UNKNOWN;
            } else if (resultType == 3) {
                isEnd = true;
                return RESULT_END;
            } else {
                // Codes outside 0 to 3 are reported as RESULT_UNKNOWN.
                isResultTypeReturned = true;
                return RESULT_UNKNOWN;
            }
       }
   }
}
