package com.zalnenia.lovelink;

/** Ids of the data-binding variables that the layouts declare; 0 stands for all of them. */
public class BR {
    public static final int _all = 0;

    /**
     * Fixed ids: the binding code refers to these numbers.
     */
    public static final int listener = 1;
}
