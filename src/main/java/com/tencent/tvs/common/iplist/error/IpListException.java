package com.tencent.tvs.common.iplist.error;

/**
 * A failure of the IP-list lookup.
 */
public class IpListException extends RuntimeException {
    public IpListException(String message) {
        super(message);
    }
}
