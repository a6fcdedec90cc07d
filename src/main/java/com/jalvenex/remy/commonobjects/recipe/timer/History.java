/*
 * A single dated record, such as one session of a recipe timer, holding a long timestamp and a map
 * of string annotations. Callers read and write entries through METADATA constants, and each
 * constant is stored under its name string. toString writes the timestamp and then one key=value
 * line per entry.
 */
package com.jalvenex.remy.commonobjects.recipe.timer;

import java.util.HashMap;
import java.util.Map;

public class History {

    /**
     * No constant overrides toString, so each is stored under its declared name; for example,
     * TIME_TO_COOK becomes the map key "TIME_TO_COOK".
     */
    public enum METADATA {
        PIC, DATE, NOTES, STARTED, TIME_TO_COOK
    }

    private long dateRecorded;
    private Map<String, String> metadata;

    public History(long date) {
        this(date, new HashMap<String, String>());
    }

    /**
     * The given map is stored, not copied, so changes made through this object and through the
     * caller's reference affect the same entries.
     */
    public History(long date, Map<String, String> metadata) {
        this.dateRecorded = date;
        this.metadata = metadata;
    }

    public void put(METADATA meta, String value) {
        this.metadata.put(meta.toString(), value);
    }

    public String get(METADATA meta) {
        return this.metadata.get(meta.toString());
    }

    /**
     * Returns the backing map itself, including any keys that were put directly rather than
     * through a METADATA constant.
     */
    public Map<String,String> getMetadata() {
        return metadata;
    }

    public long getDateRecorded() {
        return dateRecorded;
    }

    public void setDateRecorded(long dateRecorded) {
        this.dateRecorded = dateRecorded;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append(this.getDateRecorded()).append("\n");

        // With the default HashMap, the lines come out in an unspecified order.
        for(Map.Entry<String,String> entry : metadata.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
        }

        return sb.toString();
    }

}
