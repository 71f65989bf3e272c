package com.meldara.communication;

/**
 * Per-receiver helper object that ReceiverContext holds; no caller reads anything from it.
 */
class Helper {
}
