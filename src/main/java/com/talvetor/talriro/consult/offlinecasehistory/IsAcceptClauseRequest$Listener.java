/*
 * Result callback of the clause-acceptance query, with its own method names for success and error.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

public interface IsAcceptClauseRequest$Listener {
    void onAcceptClauseSuccess(IsAcceptClauseResponse response);

    void onAcceptClauseError(Exception e);
}
