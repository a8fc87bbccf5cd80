/*
 * Turns an app name into T9 search keys. The name is split into words of character codes through
 * the character table, then joined into full-name suffixes and initial-letter shortcuts.
 */
package com.welrovan.os14.t9search;

import com.welrovan.os14.launcher.util.WordLocaleUtils;

import java.util.ArrayList;
import java.util.Set;

public final class T9Splitter {
    private static final String nullText;
    private static final CharSearchTable charTable;
    private static Set<String> keywords;
    private static String unusedText;
    private static Set<String> wordSet;
    private static boolean useSortKey;
    private static boolean enabled;

    static {
        enabled = false;

        nullText = null;
        charTable = new CharSearchTableImpl();
    }

    public static ArrayList<String> buildSearchKeys(String appName) {
        ArrayList allStrings = new ArrayList();
        // A byte count in the default charset that differs from the char count means non-ASCII
        // text, such as any accented or CJK character under UTF-8; such names are first replaced
        // by their sort key.
        if (appName.getBytes().length != appName.length()) appName = WordLocaleUtils.getIntance().getSortKey(appName);
        ArrayList<String> arrayList1 = splitWords(appName);
        if (arrayList1.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            // Builds suffixes of the joined words from the back: for words A, B, C it adds C, BC,
            // ABC.
            for (int j = arrayList1.size() - 1; j >= 0; j--) {
                stringBuilder.insert(0, (String) arrayList1.get(j));
                allStrings.add(stringBuilder.toString());
            }
            ArrayList<String> arrayList = new ArrayList();
            arrayList.add(arrayList1.get(arrayList1.size() - 1));
            int mark1 = allStrings.size();
            int mark2 = allStrings.size();
            // Prefixes the first characters of earlier words. For A, B, C with first characters a
            // and b, it adds bC, aC, aBC, abC after the suffixes.
            for (int j = arrayList1.size() - 2; j >= 0; j--) {
                // Only the word just before the last and the first two words add initials, so with
                // five or more words the middle ones are skipped.
                if (j >= arrayList1.size() - 2 || j < 2) {
                    String firstChar = ((String) arrayList1.get(j)).substring(0, 1);
                    for (int k = 0; k < arrayList.size(); k++)
                        allStrings.add(firstChar + (String) arrayList.get(k));
                    // mark1 never moves, so this re-prefixes each key that earlier initial steps
                    // added, from mark1 up to the previous mark2.
                    for (int k = mark1; k < mark2; k++)
                        allStrings.add(firstChar + (String) allStrings.get(k));
                    mark2 = allStrings.size();
                    String lastSuffix = (String) arrayList.get(arrayList.size() - 1);
                    arrayList.add((String) arrayList1.get(j) + lastSuffix);
                }
            }
        }
        return allStrings;
    }

    private static ArrayList<String> splitWords(String appName) {
        int appLength = appName.length();
        ArrayList<String> appNameSplit = new ArrayList();
        StringBuilder searchStr = new StringBuilder();
        for (int i = 0; i < appLength; i++) {
            char srcChar = appName.charAt(i);
            char searchChar = charTable.toSearchChar(srcChar);
            if (charTable.isSearchable(searchChar)) {
                int code = charTable.getPinyinCode(searchChar);
                // append(int) writes the code in decimal, so a code of 12 adds two characters.
                searchStr.append(code);
            } else {
                // Any other character ends the current word, and a run of such characters adds no
                // empty words.
                if (searchStr.length() != 0) {
                    appNameSplit.add(searchStr.toString());
                }
                searchStr.delete(0, searchStr.length());
            }
        }
        if (searchStr.length() != 0) {
            appNameSplit.add(searchStr.toString());
        }
        return appNameSplit;
    }
}
