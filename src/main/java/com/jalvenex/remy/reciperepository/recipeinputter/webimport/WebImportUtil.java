/*
 * Static helpers that pull text out of HTML held as strings, mostly by regular expression. The tag
 * constants and findPatternBetweenTags supply patterns. getTokens strips a caller-given pattern,
 * pairs successive tag matches to cut out the text between them, trims and de-tags each piece with
 * cleanToken, then drops junk pieces through cleanRawTokens. findContentsOfTag uses plain index
 * search instead, and getContentsOfReader turns a reader into one newline-joined string for these
 * methods to scan. The only shared state is the logger.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class WebImportUtil {

    public static final String BR = "<br>";
    public static final String B = "<b>";
    public static final String B_CLOSE = "</b>";
    public static final String I = "<i>";
    public static final String I_CLOSE = "</i>";
    public static final String SUB = "<sub>";
    public static final String SUB_CLOSE = "</sub>";
    /**
     * The doubled backslash leaves "\+" in the string, so used as a regex it matches the literal
     * text "<font size=+2>".
     */
    public static final String FONT_SIZE = "<font size=\\+2>";
    public static final String HR = "<hr>";
    public static final String TABLE = "<table>";
    public static final String TABLE_CLOSE = "</table>";
    public static final String TR = "<tr>";
    public static final String TR_CLOSE = "</tr>";
    public static final String TD = "</*td>";
    public static final String TD_CLOSE = "</td>";
    public static final String UL_START = "<ul>";
    public static final String UL_END = "</*ul>";

    private static final Logger logger = Logger.getLogger(WebImportUtil.class.getName());

    /**
     * The pattern is a regular expression, not literal text, so characters such as "+" or "|" in
     * it must be escaped to be matched as themselves.
     */
    public static String remove(String pattern, String from) {
        String filtered = from.replaceAll(pattern, "");

        return filtered;
    }

    public static String removeInTd(String from) {
        // The first regex removes tags whose inside holds only word characters, whitespace, double
        // quotes, percent signs or vertical bars, such as "<td>" or "<td nowrap>". "</td>"
        // contains a slash and is not matched, which is why it is removed by the second call.
        return from.replaceAll("<[\\w|\\s|\\\"|%]*>", "").replaceAll(TD_CLOSE, "");
    }

    public static String removeTdWith(String from, String insideTd) {
        // insideTd is also treated as a regex and is removed first; the TD pattern then removes
        // every remaining "<td>" and "</td>".
        return from.replaceAll(insideTd, "").replaceAll(TD, "");
    }

    /**
     * Uses the first start tag and the first end tag, and the start tag must be exactly "<name>"
     * with no attributes. Example: "<b>x</b>" with "b" gives start 0, length 3, end 4, so
     * substring(3, 4) returns "x". With no end tag, endTagIndex is -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String findContentsOfTag(String from, String tagName) {
        String startTag = wrapStart(tagName);
        String endTag = wrapEnd(tagName);

        int lengthOfTag = startTag.length();
        int startOfTag = from.indexOf(startTag);
        int endTagIndex = from.indexOf(endTag);
        int endOfStartTag = startOfTag + lengthOfTag;

        String contents = from.substring(endOfStartTag, endTagIndex);
        return contents;
    }

    public static String wrapStart(String tagName) {
        return "<" + tagName + ">";
    }

    public static String wrapEnd(String tagName) {
        return "</" + tagName + ">";
    }

    /**
     * Each regex match becomes one cleaned token. Zero-length matches, possible with patterns such
     * as "a*", are skipped by the length check.
     */
    public static List<String> getTokensMatching(String from, String pattern) {
        List<String> tokens = new ArrayList<String>();

        Pattern patternEnd = Pattern.compile(pattern);
        Matcher matchE = patternEnd.matcher(from);

        while (matchE.find()) {
            int start = matchE.start();
            int end = matchE.end();

            String token = from.substring(start, end);
            if (token.length() > 0) {
                logger.debug("uncleaned token:" + token + ":");
                String cleanedToken = cleanToken(token);
                tokens.add(cleanedToken);
                logger.debug("cleaned token:" + cleanedToken + ":");

            }
        }
        return tokens;

    }

    /**
     * match all tokens between b4Token and afterToken tags, dropping junk tokens
     */
    public static List<String> getTokens(String from, String b4Token, String afterToken, String remove) {
        // The remove pattern is stripped before tags are paired, and the list returned is the same
        // one cleanRawTokens filters in place.
        List<String> rawTokens = getTokensGetActualOrEnd(from, b4Token, afterToken, remove);

        cleanRawTokens(rawTokens);

        return rawTokens;
    }

    /**
     * Removing through the iterator avoids the ConcurrentModificationException that list.remove
     * inside a for-each would raise. The list must support removal, which the ArrayList from
     * getTokens does.
     */
    public static void cleanRawTokens(List<String> rawTokens) {
        Iterator<String> iter = rawTokens.iterator();
        while (iter.hasNext()) {
            String tok = iter.next();
            boolean removeIt = false;
            if (isLineJunk(tok)) {
                removeIt = true;
            }
            if (removeIt) {
                iter.remove();
            }

        }
    }

    /**
     * Junk means at most one character (including empty) or exactly "&nbsp;". The check is
     * case-sensitive and untrimmed.
     */
    private static boolean isLineJunk(String tok) {
        boolean junk = false;
        if (hasSingleChar(tok)) {
            junk = true;
        } else if (isJustNbsp(tok)) {
            junk = true;
        }

        return junk;
    }

    private static boolean isJustNbsp(String tok) {

        return (tok.equals("&nbsp;"));
    }

    private static boolean isJustNonWordCharacters(String tok) {
        return !tok.matches(".*\\w+.*");
    }

    private static boolean hasSingleChar(String token) {
        return (token.length() <= 1);

    }

    private static List<String> getTokensGetActual(String from, String b4Token, String afterToken, String remove) {

        String s = from.replaceAll(remove, "");

        List<String> tokens = new ArrayList<String>();

        Pattern patternEnd = Pattern.compile(afterToken);
        Matcher matchE = patternEnd.matcher(s);

        int start = 0;

        while (matchE.find()) {
            int startOfEndToken = matchE.start();

            String token = s.substring(start, startOfEndToken);

            start = startOfEndToken + afterToken.length();

            if (token.length() > 0) {
                logger.debug("uncleaned token:" + token + ":");
                String cleanedToken = cleanToken(token);
                tokens.add(cleanedToken);
                logger.debug("cleaned token:" + cleanedToken + ":");

            }

        }

        return tokens;
    }

    /**
     * b4Token and afterToken are tag names, and both are turned into tag patterns by
     * findPatternBetweenTags. Matches are used in pairs, case-insensitively: the end of one match
     * opens a token and the start of the next closes it. The outer find then skips past that
     * closing match, so text between a closing tag and the next opening tag is never returned.
     * Example: "<li>a</li> <li>b</li>" with "li" twice gives "a" and "b" but not the space between
     * them.
     */
    private static List<String> getTokensGetActualOrEnd(String from, String b4Token, String afterToken, String remove) {

        String s = from.replaceAll(remove, "");

        List<String> tokens = new ArrayList<String>();

        Pattern pattern = Pattern.compile(findPatternBetweenTags(b4Token) + "|" + findPatternBetweenTags(afterToken),
                Pattern.CASE_INSENSITIVE);
        final Matcher match = pattern.matcher(s);

        while (match.find()) {
            int end = match.end();
            // This second find advances the same matcher. With an odd number of tag matches, the
            // last one has no partner and the loop stops.
            if (match.find()) {
                int startOfEndToken = match.start();

                String token = s.substring(end, startOfEndToken);

                // Adjacent tags give an empty token, which is skipped. Whitespace-only text
                // becomes "" after cleaning but is still added here; getTokens then drops it as
                // junk.
                if (token.length() > 0) {
                    String cleanedToken = cleanToken(token);
                    tokens.add(cleanedToken);
                    logger.debug("cleaned token:" + token + ":");

                }
            } else {
                break;
            }

        }

        return tokens;
    }

    private static List<String> getTokensGetActualOrEndSplit(String from, String b4Token, String afterToken,
            String remove) {

        String s = from.replaceAll(remove, "");

        List<String> tokens = new ArrayList<String>();

        String startPattern = findPatternBetweenTags(b4Token);
        String endPattern = findPatternBetweenTags(afterToken);
        
        Matcher startMatch = Pattern.compile(startPattern).matcher(s);
        
        int start = 0;
        if (startMatch.find()){
            start = startMatch.end();
        }
        
        String s1 = s.substring(start);
        
        Matcher endMatch = Pattern.compile(endPattern).matcher(s1);
        
        int end = s1.length();
        while (endMatch.find()){
            end = endMatch.start();
        }
        
        String[] tokensSplit = s1.substring(0, end).split(findPatternBetweenTags(b4Token) + "|" + findPatternBetweenTags(afterToken));
        for (String token: tokensSplit){
            logger.debug("token: " + token );
            String cleanedToken = cleanToken(token);
            tokens.add(cleanedToken);
            logger.debug("cleaned token:" + token + ":");            
        }

        return tokens;
    }

    private static List<String> getTokensGetActualOrEndOrig(String from, String b4Token, String afterToken,
            String remove) {

        String s = from.replaceAll(remove, "");

        List<String> tokens = new ArrayList<String>();

        Pattern pattern = Pattern.compile(b4Token + "|" + afterToken);
        final Matcher match = pattern.matcher(s);

        while (match.find()) {
            int end = match.end();
            if (match.find()) {
                int startOfEndToken = match.start();

                String token = s.substring(end + 1, startOfEndToken);

                if (token.length() > 0) {
                    String cleanedToken = cleanToken(token);
                    tokens.add(cleanedToken);
                    logger.debug("cleaned token:" + token + ":");

                }
            } else {
                break;
            }

        }

        return tokens;

    }

    /**
     * The "</?" prefix makes the slash optional, so one pattern matches opening, closing and
     * self-closing forms, with optional attributes whose values are double-quoted, single-quoted
     * or bare. For "li" it matches "<li>", "</li>" and "<li class=\"x\">". tagName is inserted as
     * regex text, not quoted.
     */
    public static String findPatternBetweenTags(String tagName) {
        String start = "</?";
        String end = "+((\\s+\\w+(\\s*=\\s*(?:\".*?\"|'.*?'|[^'\">\\s]+))?)+\\s*|\\s*)/?>";
        String pattern = start + tagName + end;
        return pattern;
    }

    /**
     * Trims before stripping tags, and the result is not trimmed again: "<b> x</b>" trims to
     * itself and then becomes " x".
     */
    public static String cleanToken(String token) {
        String cleaned = token;

        return stripHtml(cleaned.trim());
    }

    public static String stripHtml(String token) {
        // Removes each "<" up to the nearest ">"; a "<" with no later ">" is kept as text.
        return token.replaceAll("<[^>]*>", "");
    }

    /**
     * Every line, including the last, gets "\n" appended, so "\r\n" endings come out as "\n" and
     * an empty reader yields "". The debug call logs the line just read, which is null at the end.
     * The reader is not closed here, so the caller must close it. A read failure is logged and the
     * same exception is rethrown.
     */
    public static String getContentsOfReader(BufferedReader reader) throws FileNotFoundException, IOException {
        StringBuffer contentsOfFileBuffer = new StringBuffer();
        try {
            String line = reader.readLine();
            while (line != null) {
                contentsOfFileBuffer.append(line).append("\n");
                line = reader.readLine();
                logger.debug(line);
            }

        } catch (IOException e) {
            logger.error("error reading text from file ", e);
            throw e;
        }
        return contentsOfFileBuffer.toString();
    }

}
