/*
 * Keeps at most one broker session per peripheral identifier in a static map shared by all
 * callers, touching that map only while holding its lock. getOrCreateSessionUsing first looks for
 * an existing session; otherwise it builds one from a supplied factory, or from the command's
 * desired connection mode when the peripheral supports it, or from a fallback order, then
 * initializes and stores it before returning.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;
import java.util.HashMap;

class BrokerSessions {

    /**
     * Keyed by peripheral.getIdentifier(), so storing a second session for the same identifier
     * replaces the first.
     */
    private static final HashMap<String, TRBrokerSession> sessions = new HashMap<>();

    static void putSession(TRBrokerSession session) {

        // Any exception, such as from a null session or peripheral, is swallowed and nothing is
        // stored.
        try {
            synchronized (sessions) {

                sessions.put(session.peripheral.getIdentifier(), session);
            }
        } catch (Exception ignored) {

        }
    }

    static void removeSession(TRBrokerSession session) {

        try {
            synchronized (sessions) {
                sessions.remove(session.peripheral.getIdentifier());
            }
        } catch (Exception ignored) {

        }
    }

    static TRBrokerSession findSession(BeaconPeripheral peripheral) {
        synchronized (sessions) {
            // A null peripheral yields null instead of throwing.
            if (peripheral != null && sessions.containsKey(peripheral.getIdentifier())) {
               return sessions.get(peripheral.getIdentifier());
            }
        }

        return null;
    }

    static TRBrokerSession getOrCreateSession(BeaconPeripheral brokerPeripheral, DKOperationRequest command) {
        return getOrCreateSessionUsing(brokerPeripheral, command, null);
    }

    /**
     * Locks the class, so two callers of this method cannot both miss the lookup and create
     * separate sessions for one peripheral.
     */
    static synchronized TRBrokerSession getOrCreateSessionUsing(BeaconPeripheral brokerPeripheral, DKOperationRequest command, SessionFactory providedGenerator) {
        TRBrokerSession session = findSession(brokerPeripheral);
        if (session == null) {
            if (providedGenerator != null) {
                session = providedGenerator.create(brokerPeripheral);
            } else {
                // A requested mode is used only if the peripheral supports it (Base needs no
                // check); e.g. Ecc requested without Ecc support leaves session null and falls to
                // the fallback.
                ConnectMode mode = null;
                if (command != null)
                    mode = command.desiredConnectionMode;

                if (mode != null) {
                    if (ConnectMode.Ecc == mode && brokerPeripheral.supportsEcc()) {
                        session = new EccBrokerSession(brokerPeripheral);
                    } else if (ConnectMode.ReducedInstructionSet == mode && brokerPeripheral.supportsReducedInstructionSet()) {
                        session = new ReducedInstructionSetBrokerSession(brokerPeripheral);
                    } else if (ConnectMode.FullyEncrypted == mode && brokerPeripheral.supportsFullyEncrypted()) {
                        session = new TRBrokerSession(brokerPeripheral);
                    } else if (ConnectMode.PartiallyEncrypted == mode && brokerPeripheral.supportsPartiallyEncrypted()) {
                        session = new TRBrokerSession(brokerPeripheral);
                    } else if (ConnectMode.Base == mode) {
                        session = new BaseBrokerSession(brokerPeripheral);
                    }
                }
            }

            // Fall back to the best session the peripheral supports
            if (session == null) {
                if (brokerPeripheral.supportsEcc()) {
                    session = new EccBrokerSession(brokerPeripheral);
                } else if (brokerPeripheral.supportsReducedInstructionSet()) {
                    session = new ReducedInstructionSetBrokerSession(brokerPeripheral);
                } else {
                    session = new TRBrokerSession(brokerPeripheral);
                }
            }

            // Stored only after initialize returns, so findSession never hands out an
            // uninitialized session; if initialize throws, nothing is stored.
            session.initialize();
            putSession(session);
        }

        return session;
    }

    interface SessionFactory {
        TRBrokerSession create(BeaconPeripheral brokerPeripheral);
    }

    static ArrayList<TRBrokerSession> getAllSessions() {
        synchronized (sessions) {
            // Returns a copy, so callers can iterate without the lock while sessions are added or
            // removed.
            return new ArrayList<>(sessions.values());
        }
    }
}
