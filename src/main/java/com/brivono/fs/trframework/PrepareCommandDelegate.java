/*
 * Callback that receives a status together with the prepared BrokerCommand.
 */
package com.brivono.fs.trframework;

interface PrepareCommandDelegate {
    void onPrepared(int status, BrokerCommand command);
}
