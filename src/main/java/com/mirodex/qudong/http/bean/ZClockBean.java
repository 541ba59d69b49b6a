package com.mirodex.qudong.http.bean;

/**
 * The server's list of watch faces for the watch: their ids ("1-5,9": ranges and single ids) and the
 * folder they are kept in on the server.
 */
public class ZClockBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String clockid;
        private String path;

        public String getClockid() {
            return clockid;
        }

        public String getPath() {
            return path;
        }
    }

    @Override
    public String toString() {
        return data == null ? "ZClockBean{}" : "ZClockBean{clockid=" + data.clockid + ", path=" + data.path + "}";
    }
}
