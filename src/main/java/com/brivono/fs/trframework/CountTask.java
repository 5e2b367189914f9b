package com.brivono.fs.trframework;

import androidx.core.util.Pair;

class CountTask extends TRFramework.LongRequestTask {

    final TRFramework framework;

    CountTask(TRFramework framework) {
        framework.super();
        this.framework = framework;
    }

    @Override
    protected Pair<Long, TRError> compute() {
        int count = BrokerManager.getInstance().getCount();
        return new Pair<Long, TRError>((long)count, null);
    }

}
