/*
 * Lists the single and multiple share modes, each with a string label.
 */
package com.cyrarix.share.shareBase;

public enum ShareType {
    ShareSingle("single"),
    ShareMultiple("multiple");

    String type;
    public String getType() {
        return type;
    }

    ShareType(String type) {
        this.type = type;
    }
}
