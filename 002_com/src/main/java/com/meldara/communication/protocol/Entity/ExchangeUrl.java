package com.meldara.communication.protocol.Entity;

/**
 * Server address of a remote-control session, carried in the request as JSON; no caller reads
 * fields of it.
 */
public class ExchangeUrl {
}
