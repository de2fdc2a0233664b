/*
 * Callback that Helper.doAttackStrategy invokes with the context and strategy code it received.
 */
package com.bridalix.drisk;

import android.content.Context;

/**
 * 文件名：AttackStrategyCallback
 */
public interface AttackStrategyCallback
{
    public void callback(Context context, int strategy);
}
