/*
 * Ends the agent's session with the update server by returning DmAgent's state to 0.
 */
package session;

import agent.DmAgent;
import logging.Log2;

/** Ends the agent's session with the update server. */
public final class SessionCleaner {
    private SessionCleaner() {
    }

    public static void closeSession() {
        Log2.debug("closeSession");
        DmAgent.setAgentState(0);
    }

    public static void abortSession() {
        Log2.debug("abortSession");
        DmAgent.setAgentState(0);
        // An abort also discards the pending result code.
        DmAgent.resultCode = null;
    }

    public static void release() {
        // Writes the field directly, bypassing setAgentState.
        DmAgent.agentState = 0;
    }
}
