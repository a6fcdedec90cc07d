/*
 * Splits recipe text into lines and into groups separated by blank lines. readAllLines stores each
 * line trimmed and ending in a newline; readGroups then calls readAGroup over and over, sharing a
 * one-element array as a cursor, until a call returns an empty group. The two
 * readUntilBlankLineOrEnd helpers read text up to a blank line, one from a list of lines and one
 * straight from a reader.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class RecipeTextUtil {
    private static final Logger logger = Logger.getLogger(RecipeTextUtil.class.getName());

    public static List<String> readAllLines(BufferedReader reader) throws IOException {
        List<String> lines = new ArrayList<>();
        String line = reader.readLine();
        while (line != null) {
            // Trimming first makes a blank or whitespace-only line exactly "\n", of length 1,
            // which is the form isBlankLine tests for.
            lines.add(line.trim() + "\n");
            line = reader.readLine();
        }
        return lines;
    }



    public static List<TextGroup> readGroups(List<String> lines) {
        List<TextGroup> groups = new ArrayList<>();
        // A one-element array so readAGroup can move the cursor forward and readGroups sees the
        // new position on the next call.
        int startAt[] = {0};
        List<String> group;
        // Stops at the first empty group, which happens once the cursor is past the end or only
        // blank lines remain; for ["a\n","\n","\n","b\n"] this yields groups [a] and [b], then the
        // cursor is at 4 and the loop ends.
        do {
            group = readAGroup(lines, startAt);
            if (group.size() > 0) {
                groups.add(new TextGroup(group));
            }
        } while (group.size() > 0);

        return groups;
    }

    /**
     * reads a group of lines, skipping leading blank lines and stopping at the next blank line or the end.
     *
     * @param lines
     * @param nextStartAt holds the position to start reading at; on return holds the position past the group read
     * @return
     */
    public static List<String> readAGroup(List<String> lines, int[] nextStartAt) {
        int startAt = nextStartAt[0];
        List<String> group = new ArrayList<>();
        if (startAt >= lines.size()) {//empty if after the end
            return group;
        }
        int currentlyAt = startAt;
        String currentLine = lines.get(currentlyAt);
        // Leading blank lines are skipped first; if they run to the end, isBlank stays true, the
        // next loop is skipped and an empty group is returned.
        boolean isBlank = isBlankLine(currentLine);
        while (isBlank) {
            currentlyAt = currentlyAt + 1;
            if (currentlyAt >= lines.size()) {
                break;
            }
            String nextLine = lines.get(currentlyAt);
            isBlank = isBlankLine(nextLine);
        }
        while (!isBlank) {
            String line = lines.get(currentlyAt);
            group.add(line);
            logger.debug("added line: " + line+"size: "+line.length());
            currentlyAt = currentlyAt + 1;
            if (currentlyAt >= lines.size()) {
                break;
            }
            isBlank = isBlankLine(lines.get(currentlyAt));
        }
        // The cursor is left on the blank line that ended the group, or at the list size, and the
        // next call skips that blank line.
        nextStartAt[0] = currentlyAt;
        return group;
    }

    private static boolean isBlankLine(String currentLine) {
        // Lines are stored trimmed with a newline, so length 1 or less means blank: "\n", while a
        // one-character line such as "4\n" is kept.
        boolean isBlank = currentLine.length() <= 1;
        return isBlank;
    }


    public static String readUntilBlankLineOrEnd(List<String> lines, int startAt, boolean stopAfterOneBlankLine,
                                                 List<String> linesRead) {
        StringBuffer ings = new StringBuffer();
        boolean readNonBlank = false;
        for (int i = startAt; i < lines.size(); i++) {
            String currentLine = lines.get(i);
            // Here blank means an empty string; every line visited, blank or not, is added to
            // linesRead, including the one that stops the loop.
            boolean isBlank = currentLine.length() == 0;
            linesRead.add(currentLine);
            if (isBlank) {
                // Stops only after some non-blank text has been read, so leading blank lines are
                // passed over; non-blank lines are joined with no separator added.
                if (stopAfterOneBlankLine && readNonBlank) {
                    break;
                }
            } else {
                readNonBlank = true;
                ings.append(lines.get(i));
            }
        }
        return ings.toString();
    }

    public static String readUntilBlankLineOrEnd(BufferedReader reader) throws IOException {
        StringBuffer ings = new StringBuffer();
        String line = reader.readLine();
        // Lines are trimmed, leading blank lines are skipped, and each following non-blank line is
        // added with a newline until a blank line or the end of the stream; a null from readLine
        // ends both loops, and an empty string comes back if nothing was read.
        line = line == null ? null : line.trim();

        while (line != null && line.length() == 0) {
            line = reader.readLine(); //skip lines until something other than blank
            line = line == null ? null : line.trim();
        }
        while (line != null && line.length() > 0) {
            ings.append(line.trim()).append("\n");
            line = reader.readLine();
            line = line == null ? null : line.trim();
        }
        return ings.toString();
    }
}
