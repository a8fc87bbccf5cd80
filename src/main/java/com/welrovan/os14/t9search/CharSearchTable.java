/*
 * Lets T9Splitter normalize a character, test whether it counts, and get its code.
 */
package com.welrovan.os14.t9search;

public interface CharSearchTable {
    boolean isSearchable(char c);

    byte getPinyinCode(char c);

    char toSearchChar(char c);
}
