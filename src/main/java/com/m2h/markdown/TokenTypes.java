/*
 * Holds numeric codes that match those the block classes pass to their base constructor, such as
 * 272 for headings, 608 for tables, 656 for block quotes and 784 for lists. It also holds
 * per-token fields for source text, pattern, replacement, tags and offsets. Every constant and
 * field is private and neither constructor assigns anything, so an instance carries only default
 * values.
 */
package com.m2h.markdown;

public class TokenTypes {
    private String source;
    private String pattern;
    private String replacement;
    private int ruleType;
    private String replacementTag;

    /* token types */
    private static int HEADING = 272;
    private static int PARAGRAPH = 528;
    private static int CODE_BLOCK = 544;
    private static int HORIZONTAL_RULE = 560;
    private static int IMAGE = 576;
    private static int LINK = 592;
    private static int LINK_TEXT = 593;
    private static int LINK_URL = 594;
    private static int TABLE = 608;
    private static int EMPHASIS = 624;
    private static int STRONG = 625;
    private static int CODE_INLINE = 640;
    private static int STRIKE = 641;
    private static int SUPERSCRIPT = 642;
    private static int SUBSCRIPT = 643;
    private static int BLOCKQUOTE = 656;
    private static int LIST = 784;
    private static int STAR_EMPHASIS = 1281;
    private static int UNDERSCORE_EMPHASIS = 1282;
    private static int STAR_STRONG = 1283;
    private static int UNDERSCORE_STRONG = 1284;
    private static int CARET_MARK = 1285;
    private static int TILDE_MARK = 1286;

    private int type;
    private String rawText;
    private String tokenText;
    private String startTag;
    private int start;
    private int startIndex;
    private int endIndex;
    private int openLength;
    private int closeLength;
    private int offset;
    private String endTag;

    /**
     * The four parameters are accepted without being stored, so every field keeps its default
     * value.
     */
    private TokenTypes(String source, String pattern, String replacement, int ruleType) {
    }
    public TokenTypes() {}

}
