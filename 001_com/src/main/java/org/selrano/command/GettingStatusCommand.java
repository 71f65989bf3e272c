/*
 * Asks the server for one terminal's status on a background thread. An invalid IMEI posts
 * IMEI_INVALIDATE; otherwise a body-less DC_MSG_GETSTATUS message goes out over
 * ConnectMserverCommand's shared socket. The reply comes back through that class's receive loop as
 * a status result.
 */
package org.selrano.command;

import android.os.Handler;

import java.io.IOException;

import org.selrano.Util.AppProperties;
import org.selrano.Util.CommonResource;
import org.selrano.Util.dcc_client;
import org.selrano.Util.dcc_msg;

public class GettingStatusCommand implements ICommand{
    private Handler handler;
    private String imei;
    public GettingStatusCommand(Handler handler, String imei){
        this.handler = handler;
        this.imei = imei;
    }
    @Override
    public void execute() {
        new Thread() {
            public void run() {
                if (!CommonResource.isValidImei(imei)) {
                    handler.sendEmptyMessage(AppProperties.IMEI_INVALIDATE);
                } else {
                    /* 发送信息 */
                    dcc_msg message = new dcc_msg();
                    message.setImei(imei);
                    message.setName(""); // 发送名称
                    message.setMsg_len(0);
                    message.setMsg_type(AppProperties.DC_MSG_GETSTATUS);


                    // With no connection the request is skipped without notice, and send errors
                    // are only logged.
                    if (ConnectMserverCommand.socket != null) {
                        try {
                            dcc_client.dcc_msg_send(ConnectMserverCommand.socket, message);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            ;
        }.start();
    }
}
