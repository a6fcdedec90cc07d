package com.jalvenex.remy.commonobjects.dialog.systemutterance;

/**
 * Generate connectives - with "and" "also" , etc
 */
public class ConnectiveGenerator {

    /** The words/phrases to use for connectives */
    private String [] connectives = {" and ", " also ", " in addition ", " plus ", " furthermore "};

    /** which connective number we are on */
    private int connectiveNum = 0;

    /**
     * Instantiate with default connectives
     */
    public ConnectiveGenerator() {

    }

    /**
     * Instantiate with the given connectives
     * @param connectives the connectives to use
     */
    public ConnectiveGenerator(String [] connectives) {
        // The array must hold at least one entry, because nextConnective indexes it directly.
        this.connectives = connectives;

    }

    /**
     * get the next connective to insert
     * @return the next connective to insert
     */
    public ConnectiveUtterance nextConnective() {
        // Read before advancing, so the first call returns the first entry; with the five
        // defaults, the sixth call returns " and " again.
        String connective = connectives[connectiveNum];
        incrementAckNum();
        return new ConnectiveUtterance(connective);
    }

    /**
     * get comma as connective
     * @return comma as connective
     */
    public ConnectiveUtterance getCommaConnective() {
        // The comma is fixed and does not advance the rotation.
        return new ConnectiveUtterance(", ");
    }

    /**
     * advance to the next connective, wrapping around at the end
     */
    private void incrementAckNum() {
        connectiveNum++;
        if (connectiveNum >= connectives.length) {
            connectiveNum = 0;
        }
    }

}
