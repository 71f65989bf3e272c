/*
 * Sends user data to one terminal on a background thread. It checks the IMEI and that the input is
 * non-empty, then converts the text to bytes in text or hex mode according to MainActivity1 flags.
 * It posts a log entry to the Handler with SEND_DATA and then writes a DC_MSG_DATA message over
 * ConnectMserverCommand's shared socket. Each failed check posts its own Handler code and sends
 * nothing.
 */
package org.selrano.command;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.Date;

import org.selrano.DEMO.MainActivity1;
import org.selrano.Util.AppProperties;
import org.selrano.Util.CommonResource;
import org.selrano.Util.dcc_client;
import org.selrano.Util.dcc_msg;

public class SendingCommand implements ICommand{
    private Handler handler;
    private String imei;
    private String data;
    public SendingCommand(Handler handler, String imei, String data){
        this.handler = handler;
        this.imei = imei;
        this.data = data;
    }
    @Override
    public void execute() {
        new Thread() {
            public void run() {
                if (!CommonResource.isValidImei(imei)) {

                    handler.sendEmptyMessage(AppProperties.IMEI_INVALIDATE);
                } else if (data.equals("")) {
                    handler.sendEmptyMessage(AppProperties.DATA_NULL);
                } else {
                    byte[] data_bytes = null;
                    // In text mode the string's bytes use the platform default charset; otherwise
                    // the input must pass isValidHexStr before HexString2Bytes converts it.
                    if(MainActivity1.text_checked){ 
                        data_bytes = data.getBytes();
                    }else {
                        if(!CommonResource.isValidHexStr(data)){
                            handler.sendEmptyMessage(AppProperties.HEXDATA_INVALIDATE);
                            return;
                        }
                        
                        data_bytes = CommonResource.HexString2Bytes(data);
                    }

                    /* 发送信息 */
                    dcc_msg message = new dcc_msg();
                    message.setImei(imei);
                    message.setName(""); // 发送名称
                    message.setMsg_type(AppProperties.DC_MSG_DATA);
                    message.setMsg_len(data_bytes.length);
                    message.setMsg_body(data_bytes);

                    StringBuffer sb = new StringBuffer();
                    sb.append("").append(data_bytes.length);
                    sb.append("").append(CommonResource.converDate2Str(new Date().getTime()))
                    .append("");
                    sb.append("").append("\n");
                    
                    sb.append("").append(message.getImei()).append("");

                    sb.append("").append("\n");

                    // The payload is appended only when show_data_checked is set. formatData gets
                    // false as its second argument when show_hex_checked is set, and true
                    // otherwise.
                    if(MainActivity1.show_data_checked){
                        if(MainActivity1.show_hex_checked){
                            sb.append(CommonResource.formatData(data_bytes, false));
                        }else{
                            sb.append(CommonResource.formatData(data_bytes, true));
                        }
                        sb.append("\n");
                    }
                    
                    String content = sb.toString();
                    Message m = new Message();
                    m.what = AppProperties.SEND_DATA;
                    m.obj = content;
                    // The log entry is posted before the send and whether or not a connection
                    // exists, so it appears even when nothing is sent.
                    handler.sendMessage(m);
                    if (ConnectMserverCommand.socket != null) {
                        try {
                            dcc_client.dcc_msg_send(ConnectMserverCommand.socket, message);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }.start();
    }
}
