package velralia;

/**
 * Simple methods to replace strings and characters in strings.
 */
public final class StringUtil {
    /**
     * Replaces the value in match in the string with the value in repl.
     * Uses the first found match.
     * @param match string to match.
     * @param repl replacement string for match
     * @param s string to do the replacement in.
     * @return the string with the replacement. If no match is
      *        found the original string is returned.
     */
    public static String replaceFirst(
      final String match, final String repl, final String s) {
      return replaceFirst(match, repl, s, 0);
    }

    /**
     * Replaces the value in match in the string with the value in repl.
     * Uses the first found match. Starts the search at index.
     * @param match string to match.
     * @param repl replacement string for match
     * @param s string to do the replacement in.
     * @param index the position in <code>s</code> to start the search
     * @return the string with the replacement. If no match is
     * found the original string is returned.
     */
    public static String replaceFirst(
      final String match, 
      final String repl, 
      final String s,
      final int index
    ) {
        if (match == null) return s; // match is null, do nothing
        if( s == null ) return null;
        StringBuffer sb = new StringBuffer();
        int sIx = 0; // start index of the rest of the string
        int first = 0;
        // String.indexOf treats a negative index as 0 and finds nothing past the end. sIx stays 0,
        // so text before index is still copied unchanged.
        if ((first = s.indexOf(match, index)) > -1) {
            String before = s.substring(sIx, first);
            sb.append(before);
            // A null repl removes the match without inserting anything.
            if (repl != null) sb.append(repl);
            sIx = first + match.length();
        }
        // With no match sIx is still 0, so the whole of s is appended and an equal string comes
        // back.
        sb.append(s.substring(sIx));
        return sb.toString();
    }

  /**
   * Replaces all occurrences of match in the string with the value in repl.
   * @param match string to match.
   * @param repl replacement string for match
   * @param s string to do the replacement in.
   * @return the string with the replacements
   */
    public static String replace(
      final String match, final String repl, final String s) {
        return replace(match, repl, s, 0);
      }

    /**
    * Replaces all occurrences of match in the string with the value of repl.
    * @param match string to match.
      * @param repl replacement string for match
      * @param s string to do the replacement in.
      * @param index the position in <code>s</code> to start the search
      * @return the string with the replacements
    */
    public static String replace(
      final String match, 
      final String repl, 
      String s,
      final int index
    ) {
      if (match == null) return s; // match is null, do nothing
      if( s == null ) return null;
        int first = s.indexOf(match, index);
        while (first > -1) {
            // The search starts at first, so only the occurrence just found is replaced.
            s = replaceFirst(match, repl, s, first);
            if (repl == null) {
              // no replacement text: move on one position
              first = (first > s.length())
                ? -1 : first + 1;
            } else {
              // The search resumes after the inserted text, so a repl that contains match is not
              // scanned again. For example, replacing "a" with "aa" in "aa" gives "aaaa" and
              // stops.
              first = s.indexOf(match, first + repl.length());
            }
        }
        return s;
    }

    /**
     * Replaces the last occurrence of match in the string with the value of repl.
     * @param match string to match.
     * @param repl replacement string for match
     * @param s string to do the replacement in.
     * @return the string with the replacements
     */
    public static String replaceLast(
      final String match, final String repl, final String s) {
      // The last occurrence's position becomes the start index. When match is absent it is -1,
      // nothing is found and s comes back unchanged.
      return replaceFirst(match, repl, s, s.lastIndexOf(match));
    }

  /**
   * Capitalize the first letter of the string,
   * makes the rest of the string lower case
   */
  public static String capitalize( String value ) {
    if( value == null ) return null;
    // Only the first character is raised and the rest is lowered, so "hELLO" gives "Hello".
    return value.substring(0,1).toUpperCase() + value.substring(1).toLowerCase();
  }


  /**
   * Capitalize the first letter of all words
   */
  public static String capitalizeWords( String value ) {
    if( value == null ) return null;
    // Everything is lowered first, so only characters at the start of a word end up upper case.
    // For example, "FOO_bar baz" gives "Foo_Bar Baz".
    value = value.toLowerCase();
    char[] chars = value.toCharArray();
    // Starting as true capitalizes the very first character.
    boolean prevWasBlank = true;
    StringBuffer result = new StringBuffer();

    for( int i = 0; i < chars.length; i++ ) {
      if( prevWasBlank )
        result.append( Character.toUpperCase( chars[i] ));
      else
        result.append( chars[i] );
      // Both space and underscore start a new word, and the separator itself is kept in the
      // result.
      if( chars[i] == ' ' || chars[i] == '_' )
        prevWasBlank = true;
      else
        prevWasBlank = false;
    }
    return result.toString();
  }

}
