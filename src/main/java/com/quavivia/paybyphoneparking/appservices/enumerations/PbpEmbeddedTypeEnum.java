/*
 * Names the embedded content formats and gives each a lowercase text form through toString, such
 * as "markdown".
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum PbpEmbeddedTypeEnum {

    PbpEmbeddedType_Plain,
    PbpEmbeddedType_MarkDown,
    PbpEmbeddedType_Html;

    @Override
    public String toString() {
        String s;

        switch (this) {
            // Default falls through into the plain branch, so any constant without its own case
            // reads as "plain".
            default:
            case PbpEmbeddedType_Plain:
                s = "plain";
                break;
            case PbpEmbeddedType_MarkDown:
                s = "markdown";
                break;
            case PbpEmbeddedType_Html:
                s = "html";
                break;
        }

        return s;
    }
}
