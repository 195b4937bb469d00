/*
 * The two HTTP verbs a request builder can be given.
 */
package com.biz.http;

public enum RestMethodEnum {
    POST,
    GET
}
