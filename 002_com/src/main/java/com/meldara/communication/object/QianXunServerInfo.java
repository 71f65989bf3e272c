package com.meldara.communication.object;

/**
 * Account of the QianXun correction service. The service is reached through its SDK, which takes
 * its account from the app's own configuration, so no caller sets anything here.
 */
public class QianXunServerInfo {
}
