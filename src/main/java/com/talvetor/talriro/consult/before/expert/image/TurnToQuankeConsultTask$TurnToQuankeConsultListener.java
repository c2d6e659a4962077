/*
 * Implemented by the caller of the turn request to learn its outcome; on failure the cause arrives
 * as an Exception.
 */
package com.talvetor.talriro.consult.before.expert.image;

/**
 * Told the new all-department consult id an expert consult was turned into, or the failure.
 */
public interface TurnToQuankeConsultTask$TurnToQuankeConsultListener {
    void onTurnToQuankeSuccess(String newConsultId);

    void onTurnToQuankeFailed(Exception e);
}
