/*
 * Checks U's input rules: server addresses with or without a required port, adding or stripping a
 * default URL header, and account names made of letters and digits, optionally with Chinese
 * characters.
 */
package com.meldara.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UTest {

    @Test
    public void serverAddressRules() {
        assertTrue(U.checkIPURLIsValid("192.168.1.10:8080", true));
        assertTrue(U.checkIPURLIsValid("ws://track.example.com:9000/api", true));
        // When the second argument is true a port is required; the same host passes once that is
        // false.
        assertFalse(U.checkIPURLIsValid("192.168.1.10", true));
        assertTrue(U.checkIPURLIsValid("192.168.1.10", false));
        // An octet above 255 is refused, and so is a port above 65535 on the next line.
        assertFalse(U.checkIPURLIsValid("300.1.1.1:80", true));
        assertFalse(U.checkIPURLIsValid("host:70000", true));
        assertFalse(U.checkUrlIsValid(""));
    }

    @Test
    public void defaultUrlHeaderIsAddedOrRemoved() {
        assertEquals("ws://a.b:1", U.getDefaultURL("a.b:1", true, "ws://"));
        assertEquals("ws://a.b:1", U.getDefaultURL("ws://a.b:1", true, "ws://"));
        // The header is stripped even when its case differs from the given one.
        assertEquals("a.b:1/x", U.getDefaultURL("WS://a.b:1/x", false, "ws://"));
    }

    @Test
    public void accountCharacterRules() {
        assertTrue(U.isMatchLetterAndNum("abc123"));
        // An underscore falls outside letters and digits, as does the space on the Chinese rule
        // below.
        assertFalse(U.isMatchLetterAndNum("abc_123"));
        assertTrue(U.isMatchChineseLetterAndNum("测量abc1"));
        assertFalse(U.isMatchChineseLetterAndNum("a b"));
    }
}
