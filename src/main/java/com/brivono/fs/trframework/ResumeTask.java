package com.brivono.fs.trframework;

class ResumeTask extends TRFramework.ErrorTask {

    final TRFramework framework;

    ResumeTask(TRFramework framework) {
        framework.super();
        this.framework = framework;
    }

    @Override
    protected TRError compute() {
        BrokerManager.getInstance().resume();

        // clear caches.
        framework.deviceScanner.clearCaches();

        return null;
    }
}
