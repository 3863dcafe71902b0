package com.sun.admin.cis.common;

/**
 * Removes from help text every HTML element whose start tag carries a
 * given attribute value, e.g. name="priv": the start tag, the matching
 * end tag and everything between them. Elements of the same tag name
 * nested inside are counted, so the right end tag is found.
 */
public class HTMLTagRemovalDecorator {

    private String attrName;
    private String attrValue;

    public HTMLTagRemovalDecorator(String attrName, String attrValue)
	throws HelpDecoratorException {

	if (attrName == null || attrName.length() == 0 || attrValue == null)
	    throw new HelpDecoratorException(
		"attribute name and value are required");
	this.attrName = attrName.toLowerCase();
	this.attrValue = attrValue;
    }

    /**
     * Returns the help text without the marked elements.
     *
     * @throws HelpDecoratorException if a marked element has no end tag
     */
    public String decorate(String origHelp) throws HelpDecoratorException {
	if (origHelp == null)
	    return null;

	StringBuffer result = new StringBuffer();
	String lower = origHelp.toLowerCase();
	int pos = 0;
	int start;
	while ((start = findMarkedTag(origHelp, lower, pos)) >= 0) {
	    result.append(origHelp.substring(pos, start));
	    pos = findElementEnd(lower, start);
	}
	result.append(origHelp.substring(pos));
	return result.toString();
    }

    /**
     * Returns the index of the next start tag at or after from that
     * carries the attribute value, or -1.
     */
    private int findMarkedTag(String text, String lower, int from) {
	int lt = lower.indexOf('<', from);
	while (lt >= 0) {
	    int gt = lower.indexOf('>', lt);
	    if (gt < 0)
		return -1;
	    if (lt + 1 < gt && lower.charAt(lt + 1) != '/' &&
		attributeValue(text.substring(lt, gt), lower.substring(lt, gt))
		    != null)
		return lt;
	    lt = lower.indexOf('<', gt);
	}
	return -1;
    }

    /**
     * Returns the value of the attribute in a start tag if it is the one
     * looked for, else null.
     */
    private String attributeValue(String tag, String lowerTag) {
	int i = lowerTag.indexOf(attrName);
	while (i > 0) {
	    char before = lowerTag.charAt(i - 1);
	    int j = i + attrName.length();
	    while (j < lowerTag.length() && lowerTag.charAt(j) == ' ')
		j++;
	    if (Character.isWhitespace(before) && j < lowerTag.length() &&
		lowerTag.charAt(j) == '=') {
		j++;
		while (j < lowerTag.length() && lowerTag.charAt(j) == ' ')
		    j++;
		String value = tag.substring(j);
		if (value.startsWith("\"") || value.startsWith("'")) {
		    int end = value.indexOf(value.charAt(0), 1);
		    value = end < 0 ? value.substring(1) :
			value.substring(1, end);
		} else {
		    int end = value.indexOf(' ');
		    if (end >= 0)
			value = value.substring(0, end);
		}
		if (value.equals(attrValue))
		    return value;
	    }
	    i = lowerTag.indexOf(attrName, i + 1);
	}
	return null;
    }

    /**
     * Returns the index just past the end tag that closes the element
     * starting at start.
     */
    private int findElementEnd(String lower, int start)
	throws HelpDecoratorException {

	int gt = lower.indexOf('>', start);
	int nameEnd = start + 1;
	while (nameEnd < gt && !Character.isWhitespace(lower.charAt(nameEnd)))
	    nameEnd++;
	String name = lower.substring(start + 1, nameEnd);
	// an element written as <name ... /> has no end tag
	if (lower.charAt(gt - 1) == '/')
	    return gt + 1;

	String open = "<" + name;
	String close = "</" + name;
	int depth = 1;
	int pos = gt + 1;
	while (depth > 0) {
	    int nextOpen = indexOfTag(lower, open, pos);
	    int nextClose = indexOfTag(lower, close, pos);
	    if (nextClose < 0)
		throw new HelpDecoratorException("no end tag for <" + name + ">");
	    if (nextOpen >= 0 && nextOpen < nextClose) {
		depth++;
		pos = nextOpen + open.length();
	    } else {
		depth--;
		pos = lower.indexOf('>', nextClose) + 1;
		if (pos == 0)
		    throw new HelpDecoratorException("no end tag for <" + name + ">");
	    }
	}
	return pos;
    }

    /**
     * Finds a tag beginning with prefix whose name ends right after it.
     */
    private int indexOfTag(String lower, String prefix, int from) {
	int i = lower.indexOf(prefix, from);
	while (i >= 0) {
	    int after = i + prefix.length();
	    if (after >= lower.length())
		return -1;
	    char c = lower.charAt(after);
	    if (c == '>' || c == '/' || Character.isWhitespace(c))
		return i;
	    i = lower.indexOf(prefix, after);
	}
	return -1;
    }
}
