/*
 * Adds nothing to PurseBankCardClickListener; it only passes the FragmentPurse2 to that class's
 * constructor.
 */
package com.brivevex.tutu.ui;

/**
 * Tap on the "no bank card" tip: closes the dialog and opens the bank card screen (see
 * PurseBankCardClickListener).
 */
class NoBankCardClickListener extends PurseBankCardClickListener {

    NoBankCardClickListener(FragmentPurse2 purse) {
        super(purse);
    }
}
