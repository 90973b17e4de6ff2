/*
 * Accepts a file name when it ends with any of the given suffixes. Matching is case-sensitive, and
 * an empty suffix list accepts nothing.
 */
package com.ellano.wallpaperfemale.util;

import java.io.File;
import java.io.FilenameFilter;

public class SuffixFilenameFilter implements FilenameFilter {

    private String[] suffixes;

    public SuffixFilenameFilter(String... suffixes) {
        this.suffixes = suffixes;
    }

    @Override
    public boolean accept(File dir, String filename) {
        boolean accepted = false;
        for (String suffix : suffixes) {
            if (filename.endsWith(suffix)) {
                accepted = true;
                break;
            }
        }
        return accepted;
    }
}
