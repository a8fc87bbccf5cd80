package com.welrovan.os14.t9search;

/**
 * Phone-keypad table: letters map to their key digit (abc 2 ... wxyz 9), digits to themselves;
 * anything else separates words.
 */
public final class CharSearchTableImpl implements CharSearchTable {
    private static final String KEYS = "22233344455566677778889999";

    @Override
    public boolean isSearchable(char c) {
        return (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9');
    }

    @Override
    public byte getPinyinCode(char c) {
        if (c >= '0' && c <= '9') return (byte) (c - '0');
        return (byte) (KEYS.charAt(c - 'a') - '0');
    }

    @Override
    public char toSearchChar(char c) {
        return Character.toLowerCase(c);
    }
}
