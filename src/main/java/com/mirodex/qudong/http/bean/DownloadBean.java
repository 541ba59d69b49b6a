package com.mirodex.qudong.http.bean;

/** How much of a download has arrived: bytes read of the total (-1 while the total is unknown). */
public class DownloadBean {

    private final long bytesReaded;
    private final long total;

    public DownloadBean(long bytesReaded, long total) {
        this.bytesReaded = bytesReaded;
        this.total = total;
    }

    public long getBytesReaded() {
        return bytesReaded;
    }

    public long getTotal() {
        return total;
    }
}
