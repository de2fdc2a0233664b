/*
 * Flush task: copies and empties F's queue under its lock, then posts outside it; an empty queue
 * sends nothing.
 */
package com.tencent.mm.opensdk.a;

import java.util.ArrayList;
import java.util.List;

final class e_2 implements Runnable {
    final b_2 F;

    e_2(b_2 b_) {
        F = b_;
    }

    @Override
    public final void run() {
        List batch;
        synchronized (F.E) {
            if (F.E.isEmpty()) {
                return;
            }
            batch = new ArrayList(F.E);
            F.E.clear();
        }
        b_2.a(batch);
    }
}
