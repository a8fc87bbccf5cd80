/*
 * Turns byte counts into short size strings for the cleanup widget: formatBytes picks byte, KB, MB
 * or GB, and the other two floor a size to a multiple of 50 or 100 MB.
 */
package com.welrovan.os14.cleanupwidget;

import java.text.DecimalFormat;

public final class MemoryFormatter {

    /**
     * 格式化字节<br>
     * 
     * @param memsize 字节大小
     * @return 字符串
     */
    public static String formatBytes(long memsize) {
        String s = "";
        DecimalFormat df;
        if (memsize < 1024) {
            s = memsize + "byte";
        } else if (memsize >= 1024 && memsize < 1024 * 1024) {
            df = new DecimalFormat("####.00");
            // Whole kilobytes are cut off before formatting, so 1,536 bytes shows as 1.00KB.
            long mSize = memsize >> 10;
            s = df.format((float) mSize) + "KB";
        } else if (memsize > 1024 * 1024 * 1024) {
            // Only sizes strictly above 1 GiB reach here, so exactly 1 GiB falls to the MB branch
            // and shows as 1024MB; 1,610,612,736 bytes gives 1.50GB.
            df = new DecimalFormat("####.00");
            s = df.format((double) memsize / 1024 / 1024 / 1024) + "GB";
        } else {
            // Truncates to whole MB: 5.9 MB shows as 5MB.
            long mSize = memsize >> 20;
            df = new DecimalFormat("####");
            s = df.format((float) mSize) + "MB";
        }
        return s;
    }
    
    /**
     * 以byte为单位，返回以MB为单位，以50MB为底的格式化字符串；如250<=s<300时返回250MB
     * @param memsize 字节大小
     * @return 字符串
     */
    public static String formatMbBy50(long memsize) {
        String s = "";
        DecimalFormat df;
        if (memsize < 1024 * 1024) {
            s = "1MB";
        } else {
            int mSize = (int) (memsize >> 20);
            // Integer division floors: 287 MB becomes 287/50*50 = 250.
            mSize = mSize/50*50;
            df = new DecimalFormat("####");
            s = df.format(mSize) + "MB";
        }
        return s;
    }
    
    /**
     * 以byte为单位，返回以MB为单位，以100MB为底的格式化字符串；如200<=s<300时返回200MB
     * @param memsize 字节大小
     * @return 字符串
     */
    public static String formatMbBy100(long memsize) {
        String s = "";
        DecimalFormat df;
        if (memsize < 1024 * 1024) {
            s = "1MB";
        } else {
            int mSize = (int) (memsize >> 20);
            // 287 MB becomes 287/100*100 = 200.
            mSize = mSize/100*100;
            df = new DecimalFormat("####");
            s = df.format(mSize) + "MB";
        }
        return s;
    }
}
