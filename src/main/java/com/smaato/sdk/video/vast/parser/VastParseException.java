/*
 * Checked exception that carries only a message string.
 */
package com.smaato.sdk.video.vast.parser;

class VastParseException extends Exception {

    VastParseException(String msg) {
        super(msg);
    }
}
