/*
 * Pool task that posts the batch G through b_2's static sender.
 */
package com.tencent.mm.opensdk.a;

import java.util.List;

final class d_2 implements Runnable {
    final b_2 F;
    final List G;

    d_2(b_2 b_, List list) {
        F = b_;
        G = list;
    }

    @Override
    public final void run() {
        b_2.a(G);
    }
}
