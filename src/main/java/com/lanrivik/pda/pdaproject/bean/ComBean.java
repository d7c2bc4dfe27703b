/*
 * Keeps a copy of bytes received on a port, with their count and the time they arrived.
 */
package com.lanrivik.pda.pdaproject.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ComBean {
    public byte[] bRec = null;
    public String sRecTime = "";
    public String sComPort="";
    public int sSize=0;
    public ComBean(String sPort, byte[] buffer, int size)
    {
        sComPort = sPort;
        sSize = size;
        // A copy, so reusing buffer afterwards cannot change bRec.
        bRec =  new byte[size];
        for (int i=0;i<size;i++)
        {
            bRec[i] = buffer[i];
        }
        // HH is the 24-hour field, so 13:05:09 is stored as 13:05:09.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
        sRecTime = sDateFormat.format(new Date());
    }
}
