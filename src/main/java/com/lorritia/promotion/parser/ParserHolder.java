package com.lorritia.promotion.parser;

// Holds the ResponseParser singleton; it is created when this class is first initialized.
class ParserHolder {
    /**
     * The JVM runs this initializer once, on the first getInstance call.
     */
    public static ResponseParser instance = new ResponseParser();
}
