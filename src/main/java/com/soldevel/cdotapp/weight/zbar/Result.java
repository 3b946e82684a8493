package com.soldevel.cdotapp.weight.zbar;

/**
 * One code read by the scanner: its text, a URL or a plain pile number.
 */
public class Result {
    private final String contents;

    public Result(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
