package com.mirodex.qudong.bean;

/**
 * Table USER_INFO. Nothing reads or writes it yet (the user's data is kept in SharedPrefs); only
 * its key exists.
 */
public class UserInfo {

    private Long _id;

    public UserInfo(Long _id) {
        this._id = _id;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
