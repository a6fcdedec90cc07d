package com.jalvenex.remy.commonobjects.dialog.systemutterance;

/**
 * Manage connectives for utterances
 */
public class ConnectiveUtterance extends AbstractDrsSystemUtterance {

    /** the connective words or phrase */
    private String connective;

    /**
     * Instantiate with the connectives value
     * @param connective the connectives value
     */
    public ConnectiveUtterance(String connective) {
        this.connective = connective;
    }

    /** {@inheritDoc} */
    @Override
    public String getWhatToSay() {
        // Returned verbatim, including surrounding spaces, so pieces join without extra
        // separators.
        return connective;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return getWhatToSay();
    }

}
